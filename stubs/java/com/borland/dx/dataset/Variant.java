// Replacement for Borland DataExpress, written from this module's calls: the column type codes.
package com.borland.dx.dataset;

public class Variant {

    public static final int SHORT = 3;
    public static final int INT = 4;
    public static final int LONG = 5;
    public static final int BIGDECIMAL = 10;
    public static final int BOOLEAN = 11;
    public static final int DATE = 13;
    public static final int TIME = 14;
    public static final int STRING = 16;
}
