// Replacement for Borland DataExpress, written from this module's calls: a second cursor over another dataset's rows.
package com.borland.dx.dataset;

public class DataSetView extends DataSet {

    private DataSet storage;

    public void setStorageDataSet(DataSet storage) {
        if (this.storage != storage) {
            storage.addChangeListener(e -> {
                if (this.storage == storage) {
                    fireChanged();
                }
            });
        }
        this.storage = storage;
    }

    @Override
    public void open() {
        columns = storage.columns;
        rows = storage.rows;
        super.open();
    }
}
