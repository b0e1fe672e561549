// Stand-in for the host ERP's business-partner table, written from this module's calls.
package com.galdenix.bee.bl;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;

public class BP extends BTable {

    public BP() {
        super(BDM.getDefault(), "bp", "bpid");
        createDataSet(new Column[]{
            new Column("bpid", "Kode", Variant.STRING),
            new Column("bpname", "Nama", Variant.STRING),
            new Column("crcid", "Mata Uang", Variant.STRING),
            new Column("prclvlid", "Level Harga", Variant.STRING)
        });
        dataset.open();
    }
}
