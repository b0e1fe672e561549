/*
 * Offers a cached list of car models, reading cmodelid, cmodelno and cmodelname from carmodel
 * keyed by cmodelid, through one shared instance. getInstance loads it, logs load errors without
 * dropping the instance, and registers it with InstanceMgr; doUpdate clears it so the next call
 * reloads.
 */
package com.galdenix.beebengkel.bl;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BQuerySimple;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CModelList extends BQuerySimple implements InstanceObserver {

    private static Logger logger = LoggerFactory.getLogger(CModelList.class);
    private static CModelList singleton = null;

    public CModelList() {
        super(BDM.getDefault(), "carmodel", "cmodelid", "cmodelid,cmodelno,cmodelname");
        dataset.open();
    }

    public static synchronized CModelList getInstance() {
        if (singleton == null) {
            singleton = new CModelList();
            try {
                singleton.Load();
            } catch (Exception ex) {
                logger.error("", ex);
            }
            InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }

    /**
     * Returns cmodelname for a cmodelid from the loaded rows.
     */
    public String getModelName(String id) {
        return find("cmodelid", id, "cmodelname");
    }

    @Override
    public void doUpdate() {
        singleton = null;
    }
}
