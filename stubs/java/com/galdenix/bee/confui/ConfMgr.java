// Stand-in for the host ERP's workstation settings: each tag is read from the system property conf.<tag>.
package com.galdenix.bee.confui;

public class ConfMgr {

    private static final ConfMgr instance = new ConfMgr();

    public static ConfMgr getInstance() {
        return instance;
    }

    /** The tag's value, null when the workstation has none (BranchID: no branch). */
    public String getValByTag(String tag) {
        return System.getProperty("conf." + tag);
    }
}
