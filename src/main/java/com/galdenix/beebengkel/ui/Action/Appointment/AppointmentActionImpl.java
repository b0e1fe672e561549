/*
 * Opens the appointment screen: each action event gets a form from the default
 * AppointmentFormFactory and adds its component to the main frame as an internal frame.
 */
package com.galdenix.beebengkel.ui.Action.Appointment;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.beebengkel.formfactory.AppointmentFormFactory;
import com.galdenix.beebengkel.ui.Abstraction.AppointmentForm;

import java.awt.event.ActionEvent;

public class AppointmentActionImpl extends AppointmentAction{
  public void actionPerformed(ActionEvent e) {
    AppointmentForm af = AppointmentFormFactory.getDefault().createAppointmentForm();
    ScreenManager.getMainFrame().addInternalFrame(af.getFormComponent());
  }
}
