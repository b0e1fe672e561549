/*
 * Opens the make-appointment screen by creating a form through the default
 * MakeAppointmentFormFactory and adding that form's component to the main frame as an internal
 * frame.
 */
package com.galdenix.beebengkel.ui.Action.Appointment;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.beebengkel.formfactory.MakeAppointmentFormFactory;
import com.galdenix.beebengkel.ui.Abstraction.MakeAppointmentForm;

import java.awt.event.ActionEvent;

public class MakeAppointmentActionImpl extends MakeAppointmentAction{
  public void actionPerformed(ActionEvent e) {
    MakeAppointmentForm maf = MakeAppointmentFormFactory.getDefault().createMakeAppointmentForm();
    ScreenManager.getMainFrame().addInternalFrame(maf.getFormComponent());
  }

}
