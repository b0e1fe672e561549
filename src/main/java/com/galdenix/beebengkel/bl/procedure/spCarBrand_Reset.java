/*
 * Wraps stored procedure spCarBrand_Reset. execute(cbrandid) sets the cbrandid parameter, the name
 * also given to the base class, then runs it.
 */
package com.galdenix.beebengkel.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

public class spCarBrand_Reset extends BProcSimple {

    public spCarBrand_Reset() {
        super(BDM.getDefault(), "spCarBrand_Reset", "cbrandid");
        initParams();
    }

    public void execute(String cbrandid) throws Exception {
        paramSetString("cbrandid", cbrandid);
        execute();
    }
}
