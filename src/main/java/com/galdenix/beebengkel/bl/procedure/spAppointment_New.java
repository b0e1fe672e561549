/*
 * Wraps stored procedure spAppointment_new with six input parameters for an appointment slot.
 * execute fills all six before running it.
 */
package com.galdenix.beebengkel.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;
import com.borland.dx.dataset.Variant;

import java.sql.Date;

public class spAppointment_New extends BProcSimple {

    /**
     * No key name goes to the base class here; every input is declared with paramAdd before
     * initParams.
     */
    public spAppointment_New() {
        super(BDM.getDefault(), "spAppointment_new");
        paramAdd("appid", Variant.STRING, PARAM_IN);
        paramAdd("starttime", Variant.STRING, PARAM_IN);
        paramAdd("endtime", Variant.STRING, PARAM_IN);
        paramAdd("appdate", Variant.DATE, PARAM_IN);
        paramAdd("srepid", Variant.STRING, PARAM_IN);
        paramAdd("timename", Variant.STRING, PARAM_IN);
        initParams();
    }

    /**
     * Start and end times travel as strings; only appdate is typed as a date.
     */
    public void execute(String appid, String starttime, String endtime, Date appdate, String srepid, String timename) throws Exception {
        paramSetString("appid", appid);
        paramSetString("starttime", starttime);
        paramSetString("endtime", endtime);
        paramSetDate("appdate", appdate);
        paramSetString("srepid", srepid);
        paramSetString("timename", timename);
        execute();
    }
}
