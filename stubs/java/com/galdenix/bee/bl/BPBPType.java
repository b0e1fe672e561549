// Stand-in for the host ERP's table of partner types per partner, written from this module's calls.
package com.galdenix.bee.bl;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;

public class BPBPType extends BTable {

    public BPBPType() {
        super(BDM.getDefault(), "bpbptype", "bpid, bptype");
        createDataSet(new Column[]{
            new Column("bpid", "Kode", Variant.STRING),
            new Column("bptype", "Tipe", Variant.STRING)
        });
        dataset.open();
    }
}
