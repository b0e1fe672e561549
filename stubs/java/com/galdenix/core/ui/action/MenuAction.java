// Stand-in for the host ERP's menu action base, written from this module's calls.
package com.galdenix.core.ui.action;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

public abstract class MenuAction extends AbstractAction {

    public abstract String getObjId();

    public abstract ImageIcon getIcon();
}
