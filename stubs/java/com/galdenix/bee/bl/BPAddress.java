// Stand-in for the host ERP's partner-address table, written from this module's calls.
package com.galdenix.bee.bl;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;

public class BPAddress extends BTable {

    public BPAddress() {
        super(BDM.getDefault(), "addr", "addrno");
        createDataSet(new Column[]{
            new Column("addrno", "No", Variant.STRING),
            new Column("bpid", "Kode", Variant.STRING),
            new Column("addrname", "Nama Alamat", Variant.STRING),
            new Column("addr", "Alamat", Variant.STRING),
            new Column("phone", "Telepon", Variant.STRING)
        });
        dataset.open();
    }
}
