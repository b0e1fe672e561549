// Replacement for Borland DataExpress, written from this module's calls: a change of a dataset's rows (1 = a row added).
package com.borland.dx.dataset;

import java.util.EventObject;

public class DataChangeEvent extends EventObject {

    public static final int ROW_ADDED = 1;
    private final int id;

    public DataChangeEvent(Object source, int id) {
        super(source);
        this.id = id;
    }

    public int getID() {
        return id;
    }
}
