// Replacement for the maker's library, written from this module's calls: the rights check a toolbar asks.
package com.galdenix.lib.security;

public interface AuthMgr {

    boolean getAuthDlg(String objid, String action);
}
