// Stand-in for the host ERP's business-layer helpers, written from this module's calls.
package com.galdenix.bee.bl;

import com.borland.dx.dataset.Column;

public class BLUtil {

    /** Each column is shown at its place in the array. */
    public static void setDataPreferredOrdinal(Column[] cols) {
        for (int i = 0; i < cols.length; i++) {
            cols[i].setPreferredOrdinal(i);
        }
    }
}
