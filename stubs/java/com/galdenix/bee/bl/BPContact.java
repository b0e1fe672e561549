// Stand-in for the host ERP's partner-contact table, written from this module's calls.
package com.galdenix.bee.bl;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;

public class BPContact extends BTable {

    public BPContact() {
        super(BDM.getDefault(), "bpcontact", "contid");
        createDataSet(new Column[]{
            new Column("contid", "No", Variant.STRING),
            new Column("bpid", "Kode", Variant.STRING),
            new Column("contname", "Nama", Variant.STRING),
            new Column("phone", "Telepon", Variant.STRING),
            new Column("address", "Alamat", Variant.STRING)
        });
        dataset.open();
    }
}
