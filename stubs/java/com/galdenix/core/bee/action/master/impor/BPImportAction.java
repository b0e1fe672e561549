// Stand-in for the host ERP's partner-import menu action, written from this module's calls.
package com.galdenix.core.bee.action.master.impor;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class BPImportAction extends MenuAction {

    public String getObjId() {
        return null;
    }

    public ImageIcon getIcon() {
        return null;
    }
}
