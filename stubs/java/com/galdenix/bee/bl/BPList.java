// Stand-in for the host ERP's cached list of business partners, written from this module's calls.
package com.galdenix.bee.bl;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BQuerySimple;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BPList extends BQuerySimple {

    private static final Logger logger = LoggerFactory.getLogger(BPList.class);
    private static BPList instance;

    public BPList() {
        super(BDM.getDefault(), "bp", "bpid", "bpid, bpname");
    }

    public static synchronized BPList getInstance() {
        if (instance == null) {
            instance = new BPList();
            try {
                instance.Load();
            } catch (Exception ex) {
                logger.error("", ex);
            }
        }
        return instance;
    }

    public String getBPName(String bpid) {
        return find("bpid", bpid, "bpname");
    }
}
