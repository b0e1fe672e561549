/*
 * Wraps stored procedure spBP_ResetBengkel. execute(bpid) sets the bpid parameter, the name also
 * given to the base class, then runs it.
 */
package com.galdenix.beebengkel.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

public class spBP_ResetBengkel extends BProcSimple {

    public spBP_ResetBengkel() {
        super(BDM.getDefault(), "spBP_ResetBengkel", "bpid");
        initParams();
    }

    public void execute(String bpid) throws Exception {
        paramSetString("bpid", bpid);
        execute();
    }
}
