// Stand-in for the host ERP's save-error translator, written from this module's calls.
package com.galdenix.bee.bl.exception;

public enum PKExceptionFactory {

    INSTANCE;

    /** A duplicate key (the "pk_" constraint in the detail) becomes a plain message; other errors keep their detail. */
    public Exception createException(String detail, Exception cause, String extra) {
        String msg = detail != null && detail.contains("pk_") ? "Kode sudah ada !" : detail;
        return new Exception(msg + extra, cause);
    }
}
