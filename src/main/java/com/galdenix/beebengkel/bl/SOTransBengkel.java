/*
 * Extends the sales-order transaction so that its master and detail objects are the Bengkel
 * variants. It also carries a list of down-payment records in SO_DP mode, which LoadID fills for
 * the same id after the base load has run.
 */
package com.galdenix.beebengkel.bl;

import com.galdenix.bee.bl.DPTransBLList;
import com.galdenix.bee.bl.SO;
import com.galdenix.bee.bl.SOD;
import com.galdenix.bee.bl.SOTrans;

public class SOTransBengkel extends SOTrans {

    protected DPTransBLList dpTransBLList = new DPTransBLList(DPTransBLList.DP_MODE.SO_DP);

    public SOTransBengkel() {
        super();
    }

    public SOTransBengkel(String noid) {
        super(noid);
    }

    public DPTransBLList getDPTransList() {
        return dpTransBLList;
    }

    public SO createMaster() {
        so = new SOBengkel();
        return so;
    }

    public SOD createSOD() {
        sod = new SODBengkel();
        return sod;
    }

    @Override
    public void LoadID(String id) throws Exception {
        super.LoadID(id);
        dpTransBLList.loadID(id,"SO");
    }
}
