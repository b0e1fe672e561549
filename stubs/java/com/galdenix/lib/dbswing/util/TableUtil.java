// Replacement for the maker's library, written from this module's calls: grid helpers.
package com.galdenix.lib.dbswing.util;

import com.galdenix.lib.dbswing.JBdbTable;

public class TableUtil {

    /** A read-only grid only browses: its cells cannot be edited. */
    public static void setReadOnlyTable(JBdbTable table, boolean readOnly) {
        table.setEditable(!readOnly);
    }
}
