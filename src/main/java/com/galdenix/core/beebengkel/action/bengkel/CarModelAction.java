/*
 * Abstract menu action that reports a null object id and a null icon, leaving everything else to
 * subclasses.
 */
package com.galdenix.core.beebengkel.action.bengkel;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class CarModelAction extends MenuAction {

    public String getObjId() {
        return null;
    }

    public ImageIcon getIcon() {
        return null;
    }
}
