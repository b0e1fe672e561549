/*
 * Abstract menu action whose fixed object id is a word rather than the digit id its sibling
 * actions return.
 */
package com.galdenix.core.beebengkel.action.bengkel;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

abstract public class ItemWOAction extends MenuAction {

    public String getObjId() {
        return "ALWAYS";
    }

    public ImageIcon getIcon() {
        return null;
    }
}
