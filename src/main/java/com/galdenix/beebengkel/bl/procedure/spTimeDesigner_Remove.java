/*
 * Wraps stored procedure spTimeDesigner_Remove. execute(timename) sets the timename parameter, the
 * name also given to the base class, then runs it.
 */
package com.galdenix.beebengkel.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

public class spTimeDesigner_Remove extends BProcSimple {

    public spTimeDesigner_Remove() {
        super(BDM.getDefault(), "spTimeDesigner_Remove", "timename");
        initParams();
    }

    public void execute(String timename) throws Exception {
        paramSetString("timename", timename);
        execute();
    }
}
