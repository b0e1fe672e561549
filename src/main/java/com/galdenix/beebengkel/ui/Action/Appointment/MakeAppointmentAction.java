/*
 * Base menu action for making appointments; unlike AppointmentAction and TimeDesignerAction it
 * reports a null object id, and it has no icon.
 */
package com.galdenix.beebengkel.ui.Action.Appointment;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class MakeAppointmentAction extends MenuAction {
   public String getObjId() {
    return null;
  }

  public ImageIcon getIcon() {
    return null;
  }
}
