/*
 * Abstract menu action that gives a fixed object id and no icon, leaving everything else to
 * subclasses.
 */
package com.galdenix.core.beebengkel.action.bengkel;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class AntrianAction extends MenuAction {

    public String getObjId() {
        return "881000";
    }

    public ImageIcon getIcon() {
        return null;
    }
}
