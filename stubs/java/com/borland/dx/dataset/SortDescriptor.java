// Replacement for Borland DataExpress, written from this module's calls: the columns a dataset is sorted by.
package com.borland.dx.dataset;

public class SortDescriptor {

    private final String[] keys;

    public SortDescriptor(String[] keys) {
        this.keys = keys;
    }

    public String[] getKeys() {
        return keys;
    }
}
