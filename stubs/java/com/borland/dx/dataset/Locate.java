// Replacement for Borland DataExpress, written from this module's calls: search options.
package com.borland.dx.dataset;

public class Locate {

    public static final int FIRST = 32;
}
