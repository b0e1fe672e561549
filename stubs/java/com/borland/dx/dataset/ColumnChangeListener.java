// Replacement for Borland DataExpress, written from this module's calls: hears a column's value change.
package com.borland.dx.dataset;

import java.util.EventListener;

public interface ColumnChangeListener extends EventListener {

    void changed(DataSet dataSet, Column column, Variant value);

    void validate(DataSet dataSet, Column column, Variant value) throws Exception, DataSetException;
}
