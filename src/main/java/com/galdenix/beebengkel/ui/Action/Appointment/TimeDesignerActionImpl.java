/*
 * Opens the time designer: each action event obtains a TimeDesignerForm from the default factory
 * and adds its component as an internal frame of the main window.
 */
package com.galdenix.beebengkel.ui.Action.Appointment;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.beebengkel.formfactory.TimeDesignerFormFactory;
import com.galdenix.beebengkel.ui.Abstraction.TimeDesignerForm;

import java.awt.event.ActionEvent;

public class TimeDesignerActionImpl extends TimeDesignerAction{
  public void actionPerformed(ActionEvent e) {
     TimeDesignerForm form=TimeDesignerFormFactory.getDefault().createTimeDesignerForm();
    ScreenManager.getMainFrame().addInternalFrame(form.getFormComponent());
  }
}
