/*
 * Action that, when fired, gets a customer reminder form from the default CustReminderFormFactory
 * and shows it inside the main application frame.
 */
package com.galdenix.beebengkel.ui.Action.Reminder;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.beebengkel.formfactory.CustReminderFormFactory;
import com.galdenix.beebengkel.ui.Abstraction.CustReminderForm;
import com.galdenix.core.beebengkel.action.bengkel.CustReminderAction;

import java.awt.event.ActionEvent;

public class CustReminderActionImp extends CustReminderAction {

  public CustReminderActionImp() {
  }

  public void actionPerformed(ActionEvent e) {
    CustReminderForm form = CustReminderFormFactory.getDefault().createCustReminderForm();
    // Only the component exposed by the form is hosted as an internal frame, not the form object
    // itself.
    ScreenManager.getMainFrame().addInternalFrame(form.getFormComponent());
  }
}
