// Replacement for the maker's library, written from this module's calls: a read-only list of some columns of a table.
package com.galdenix.lib.dx;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

public class BQuerySimple {

    protected BDM bdm;
    protected String tableName;
    protected String selectColumns;
    protected QueryDataSet dataset = new QueryDataSet();
    protected String orderBy;

    public BQuerySimple(BDM bdm, String tableName, String keyColumns, String selectColumns) {
        this.bdm = bdm;
        this.tableName = tableName;
        this.selectColumns = selectColumns;
        dataset.setQuery(new QueryDescriptor(bdm.getDatabase(), "SELECT " + selectColumns + " FROM " + tableName + " WHERE false"));
    }

    public DataSet getDataSet() {
        return dataset;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public void Load() throws Exception {
        Load(null, orderBy);
    }

    public void Load(String where, String orderBy) throws Exception {
        dataset.close();
        dataset.setQuery(new QueryDescriptor(bdm.getDatabase(), "SELECT " + selectColumns + " FROM " + tableName
                + (where == null ? "" : " WHERE " + where) + (orderBy == null ? "" : " ORDER BY " + orderBy)));
        dataset.open();
    }

    /** The value of resultCol in the first row whose keyCol equals keyVal, or null. */
    public String find(String keyCol, String keyVal, String resultCol) {
        int k = dataset.findOrdinal(keyCol);
        int r = dataset.findOrdinal(resultCol);
        for (int i = 0; k >= 0 && r >= 0 && i < dataset.getRowCount(); i++) {
            Object v = dataset.getValueAt(i, k);
            if (v != null && v.toString().equals(keyVal)) {
                Object result = dataset.getValueAt(i, r);
                return result == null ? null : result.toString();
            }
        }
        return null;
    }
}
