// Replacement for the maker's library, written from this module's calls: a list held only in memory.
package com.galdenix.lib.dx;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.TableDataSet;

public class BSimpleData {

    protected TableDataSet dataset = new TableDataSet();
    protected String keyColumn;
    protected String descColumn;

    public BSimpleData(String keyColumn, String descColumn) {
        this.keyColumn = keyColumn;
        this.descColumn = descColumn;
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
}
