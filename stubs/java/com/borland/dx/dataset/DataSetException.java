// Replacement for Borland DataExpress, written from this module's calls: an unchecked dataset error.
package com.borland.dx.dataset;

public class DataSetException extends RuntimeException {

    public DataSetException(String message) {
        super(message);
    }
}
