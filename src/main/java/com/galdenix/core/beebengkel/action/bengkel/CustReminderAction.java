/*
 * Abstract menu action with the same fixed object id as AntrianAction and no icon.
 */
package com.galdenix.core.beebengkel.action.bengkel;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class CustReminderAction extends MenuAction {

    public String getObjId() {
        return "881000";
    }

    public ImageIcon getIcon() {
        return null;
    }
}
