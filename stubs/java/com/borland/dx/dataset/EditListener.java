// Replacement for Borland DataExpress, written from this module's calls: hears rows being deleted.
package com.borland.dx.dataset;

import java.util.EventListener;

public interface EditListener extends EventListener {

    /** Before the current row is deleted, while it can still be read. */
    void deleting(DataSet dataSet) throws Exception;

    /** After the row is gone. */
    void deleted(DataSet dataSet);
}
