/*
 * Base menu action for the time designer; it shares object id "881000" with AppointmentAction and
 * supplies no icon.
 */
package com.galdenix.beebengkel.ui.Action.Appointment;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class TimeDesignerAction extends MenuAction {
  public String getObjId() {
    return "881000";
  }

  public ImageIcon getIcon() {
    return null;
  }
}
