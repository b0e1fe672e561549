// Stand-in for the host ERP's workstation settings, written from this module's calls: each tag from the system property conf.<tag>.
package com.galdenix.bee.confui;

public class ConfMgr {

    private static final ConfMgr instance = new ConfMgr();

    public static ConfMgr getInstance() {
        return instance;
    }

    /** The tag's value ("BranchID": this workstation's branch), or null when not set. */
    public String getValByTag(String tag) {
        return System.getProperty("conf." + tag);
    }
}
