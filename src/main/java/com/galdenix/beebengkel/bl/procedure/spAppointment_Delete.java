/*
 * Wraps stored procedure spAppointment_Delete. execute(appno) fills the appno parameter, the same
 * name given to the base class, then runs it.
 */
package com.galdenix.beebengkel.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

public class spAppointment_Delete extends BProcSimple {

    public spAppointment_Delete() {
        super(BDM.getDefault(), "spAppointment_Delete", "appno");
        initParams();
    }

    public void execute(String appno) throws Exception {
        paramSetString("appno", appno);
        execute();
    }
}
