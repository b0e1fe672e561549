// Stand-in for the host ERP's partner-account table (one row per currency), written from this module's calls.
package com.galdenix.bee.bl;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;

public class BPAcc extends BTable {

    public BPAcc() {
        super(BDM.getDefault(), "bpacc", "bpid, crcid");
        createDataSet(new Column[]{
            new Column("bpid", "Kode", Variant.STRING),
            new Column("crcid", "Mata Uang", Variant.STRING),
            new Column("isdefault", "Default", Variant.BOOLEAN),
            new Column("load", "Load", Variant.STRING)
        });
        dataset.open();
    }

    /** A new account row of the partner in the currency. */
    public void New(String bpid, String crcid) {
        New();
        dataset.setString("bpid", bpid);
        dataset.setString("crcid", crcid);
    }

    private static BPAcc instance;

    /** The accounts of all partners, loaded once. */
    public static synchronized BPAcc getInstance() {
        if (instance == null) {
            instance = new BPAcc();
            try {
                instance.Load();
            } catch (Exception ex) {
                throw new IllegalStateException(ex);
            }
        }
        return instance;
    }

    /** Takes in accounts just saved: the cache is read again. */
    public void updateCache(com.borland.dx.dataset.DataSet saved) throws Exception {
        Load();
    }
}
