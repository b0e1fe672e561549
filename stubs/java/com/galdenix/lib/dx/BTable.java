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
    private String transCode;

    public BTable(BDM bdm, String tableName, String keyColumns) {
        this.bdm = bdm;
        this.tableName = tableName;
        this.keyColumns = keyColumns.split("\\s*,\\s*");
    }

    protected Column[] addAdditionalColumn(Column[] cols) {
        return cols;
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
        load(where);
    }

    /** Loads the one row whose key equals id. */
    public void LoadID(String id) throws Exception {
        load(keyColumns[0] + " = ?", id);
    }

    void load(String where, Object... params) throws Exception {
        String cols = "";
        for (Column c : dataset.getColumns()) {
            if (c.isResolvable() && !c.isCalculated()) {
                cols += (cols.isEmpty() ? "" : ", ") + c.getColumnName();
            }
        }
        String sql = "SELECT " + cols + " FROM " + tableName
                + (where == null ? "" : " WHERE " + where) + (orderBy == null ? "" : " ORDER BY " + orderBy);
        try (PreparedStatement ps = bdm.getDatabase().getJdbcConnection().prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                ps.setObject(i + 1, params[i]);
            }
            try (ResultSet rs = ps.executeQuery()) {
                dataset.loadFrom(rs);
            }
        }
    }

    /** Appends a new row and makes it current. */
    public void New() {
        dataset.insertRow();
    }

    /** The numbering code that replaces a key of "AUTO" on save. */
    public void setTransCode(String transCode) {
        this.transCode = transCode;
    }

    /** Writes every change of the dataset to the table in one transaction; a current key of "AUTO" is numbered first. */
    public void saveChanges() throws Exception {
        if (transCode != null && dataset.getRowCount() > 0 && "AUTO".equals(dataset.getString(keyColumns[0]))) {
            dataset.setString(keyColumns[0], new FTransNoGet(bdm, transCode).getNewNo());
        }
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

    /** Loads the rows matching a condition whose ? marks take the parameters in order. */
    public void Load(String where, Object... params) throws Exception {
        load(where, params);
    }

    /** The column's value in the current row ("" for null). */
    public String getString(String columnName) {
        return dataset.getString(columnName);
    }

    /** The hook for a subclass to append its own columns to those given, before the dataset is made. */
    protected com.galdenix.lib.dx.Column[] addAdditionalColumn(com.galdenix.lib.dx.Column[] cols) {
        return cols;
    }

    /** Writes a column of the current row. */
    public void setString(String columnName, String value) {
        dataset.setString(columnName, value);
    }

    public void setDate(String columnName, java.sql.Date value) {
        dataset.setDate(columnName, value);
    }

    public void setBigDecimal(String columnName, java.math.BigDecimal value) {
        dataset.setBigDecimal(columnName, value);
    }

    public void setBoolean(String columnName, boolean value) {
        dataset.setBoolean(columnName, value);
    }
}
