/*
 * Wraps stored procedure spBillBengkel_Delete. execute(billno) sets the billno parameter, the name
 * also given to the base class, then runs it.
 */
package com.galdenix.beebengkel.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

public class spBillBengkel_Delete extends BProcSimple
{
    public spBillBengkel_Delete()
    {
        super(BDM.getDefault(), "spBillBengkel_Delete", "billno");
        initParams();
    }

    public void execute(String billno) throws Exception {
        paramSetString("billno", billno);
        execute();
    }
}
