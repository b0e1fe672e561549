/*
 * Returns a customer's main contact phone by calling the database function fmaincontphone through
 * one shared query dataset held by a lazily built singleton.
 */
package com.galdenix.beebengkel.bl;

import com.galdenix.lib.dx.BDM;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

/**
 * The phone of a customer's main contact, for the bill.
 */
public class BPContactList {

    private static BPContactList singleton;
    private QueryDataSet qds = new QueryDataSet();

    public static synchronized BPContactList getInstance() {
        if (null == singleton) {
            singleton = new BPContactList();
        }
        return singleton;
    }

    public String getBPPhone(String bpid) {
        if (qds.isOpen()) {
            qds.close();
        }
        // The previous result is closed first, then the query is reissued with bpid bound as a
        // parameter. Every caller of the singleton shares qds.
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), "SELECT fmaincontphone(?) AS phone", bpid));
        qds.open();
        return qds.getString("phone");
    }
}
