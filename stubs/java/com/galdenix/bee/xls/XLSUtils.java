// Stand-in for the host ERP's spreadsheet helpers, written from this module's calls.
package com.galdenix.bee.xls;

public class XLSUtils {

    /** The trimmed text, or null when nothing is left. */
    public static String trimmedOrNull(String s) {
        return s == null || s.trim().isEmpty() ? null : s.trim();
    }
}
