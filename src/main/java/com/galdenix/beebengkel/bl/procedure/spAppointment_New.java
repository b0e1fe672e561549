package com.galdenix.beebengkel.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

import java.sql.Date;

public class spAppointment_New extends BProcSimple {

    /**
     * Uses the constructor without a key parameter name, so all six parameters are declared here
     * before initParams.
     */
    public spAppointment_New() {
        super(BDM.getDefault(), "spAppointment_new");
        paramAdd("appid", 16, PARAM_IN);
        paramAdd("starttime", 16, PARAM_IN);
        paramAdd("endtime", 16, PARAM_IN);
        // appdate has its own type code, matching paramSetDate below; the other five are set as
        // strings.
        paramAdd("appdate", 13, PARAM_IN);
        paramAdd("srepid", 16, PARAM_IN);
        paramAdd("timename", 16, PARAM_IN);
        initParams();
    }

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
