// Replacement for the maker's library, written from this module's calls: a table loaded into and saved from a dataset.
package com.galdenix.lib.dx;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.TableDataSet;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class BTable {

    protected BDM bdm;
    protected String tableName;
    protected String[] keyColumns;
    protected TableDataSet dataset = new TableDataSet();
    protected String orderBy;

    public BTable(BDM bdm, String tableName, String keyColumns) {
        this.bdm = bdm;
        this.tableName = tableName;
        this.keyColumns = keyColumns.split("\\s*,\\s*");
    }

    protected void createDataSet(Column[] cols) {
        dataset.setColumns(cols);
    }

    public DataSet getDataSet() {
        return dataset;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public void Load() throws Exception {
        Load(null);
    }

    public void Load(String where) throws Exception {
        String cols = "";
        for (Column c : dataset.getColumns()) {
            if (c.isResolvable() && !c.isCalculated()) {
                cols += (cols.isEmpty() ? "" : ", ") + c.getColumnName();
            }
        }
        String sql = "SELECT " + cols + " FROM " + tableName
                + (where == null ? "" : " WHERE " + where) + (orderBy == null ? "" : " ORDER BY " + orderBy);
        try (PreparedStatement ps = bdm.getDatabase().getJdbcConnection().prepareStatement(sql);
                ResultSet rs = ps.executeQuery()) {
            dataset.loadFrom(rs);
        }
    }

    /** Appends a new row and makes it current. */
    public void New() {
        dataset.insertRow();
    }

    /** Writes every change of the dataset to the table in one transaction. */
    public void saveChanges() throws Exception {
        Connection con = bdm.getDatabase().getJdbcConnection();
        con.setAutoCommit(false);
        try {
            dataset.saveTo(con, tableName, keyColumns);
            con.commit();
            dataset.resolved();
        } catch (Exception ex) {
            con.rollback();
            throw ex;
        } finally {
            con.setAutoCommit(true);
        }
    }

    /** The value of resultCol in the first loaded row whose keyCol equals keyVal, or null. */
    public String find(String keyCol, String keyVal, String resultCol) {
        int k = dataset.findOrdinal(keyCol);
        int r = dataset.findOrdinal(resultCol);
        if (k < 0 || r < 0) {
            return null;
        }
        for (int i = 0; i < dataset.getRowCount(); i++) {
            Object v = dataset.getValueAt(i, k);
            if (v != null && v.toString().equals(keyVal)) {
                Object result = dataset.getValueAt(i, r);
                return result == null ? null : result.toString();
            }
        }
        return null;
    }
}
