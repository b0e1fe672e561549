/*
 * Wraps stored procedure spItemWO_Remove. execute(woitemid) sets the woitemid parameter, the name
 * also given to the base class, then runs it.
 */
package com.galdenix.beebengkel.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

public class spItemWO_Remove extends BProcSimple
{
    public spItemWO_Remove()
    {
        super(BDM.getDefault(), "spItemWO_Remove", "woitemid");
        initParams();
    }

    public void execute(String woitemid) throws Exception {
        paramSetString("woitemid", woitemid);
        execute();
    }
}
