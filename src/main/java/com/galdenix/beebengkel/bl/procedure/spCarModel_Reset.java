/*
 * Wraps stored procedure spCarModel_Reset. execute(cmodelid) sets the cmodelid parameter, the name
 * also given to the base class, then runs it.
 */
package com.galdenix.beebengkel.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

public class spCarModel_Reset extends BProcSimple
{
    public spCarModel_Reset() {
        super(BDM.getDefault(), "spCarModel_Reset", "cmodelid");
        initParams();
    }

    public void execute(String cmodelid) throws Exception {
        paramSetString("cmodelid", cmodelid);
        execute();
    }

}
