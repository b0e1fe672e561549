// Stand-in for the maker's sign-in and rights service: every object id is allowed.
package com.galdenix.lib.security;

public class BAuthMgr implements AuthMgr {

    private static final BAuthMgr instance = new BAuthMgr();

    public static AuthMgr getDefault() {
        return instance;
    }

    @Override
    public boolean getAuthDlg(String objid, String action) {
        return true;
    }
}
