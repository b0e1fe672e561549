// Stand-in for the host ERP's list of down payments (table dp), written from this module's calls.
package com.galdenix.bee.bl;

import com.galdenix.lib.dx.BDM;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

public class DPList {

    private final QueryDataSet qds = new QueryDataSet();

    /** The down payments made on one document (reftype "SALE", "SO") and what is left of each. */
    public void loadID(String reftype, String refno) throws Exception {
        qds.close();
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                "SELECT paidno, dpdate, crcid, dpamt, usedamt, dpbal FROM dp WHERE reftype = ? AND refno = ? ORDER BY paidno",
                reftype, refno));
        qds.open();
    }
}
