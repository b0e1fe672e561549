// Stand-in for the host ERP's sales rep table (the workshop keeps its mechanics here), written from this module's calls.
package com.galdenix.bee.bl;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;

public class SRep extends BTable {

    public SRep() {
        super(BDM.getDefault(), "srep", "srepid");
        String[] names = {"srepid", "srepname", "email", "phone", "mobile", "addr", "cityid", "zipcode"};
        Column[] cols = new Column[names.length + 1];
        for (int i = 0; i < names.length; i++) {
            cols[i] = new Column(names[i], names[i], Variant.STRING);
        }
        cols[names.length] = new Column("active", "active", Variant.BOOLEAN);
        createDataSet(cols);
        dataset.open();
    }

    /** A new rep starts active. */
    @Override
    public void New() {
        super.New();
        dataset.setBoolean("active", true);
    }
}
