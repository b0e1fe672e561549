// Stand-in for the host ERP's cached list of sales reps, written from this module's calls.
package com.galdenix.bee.bl;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BQuerySimple;

import org.slf4j.LoggerFactory;

public class SRepList extends BQuerySimple {

    private static SRepList srepList;

    public SRepList() {
        super(BDM.getDefault(), "srep", "srepid", "srepid, srepname");
        setOrderBy("srepid");
    }

    public static synchronized SRepList getInstance() {
        if (srepList == null) {
            srepList = new SRepList();
            try {
                srepList.Load();
            } catch (Exception ex) {
                LoggerFactory.getLogger(SRepList.class).error("", ex);
            }
        }
        return srepList;
    }

    public String getSRepName(String id) {
        return find("srepid", id, "srepname");
    }
}
