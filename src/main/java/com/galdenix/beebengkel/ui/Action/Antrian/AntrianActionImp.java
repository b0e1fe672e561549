/*
 * Menu action for Antrian: each invocation asks the default AntrianFormFactory for a form and
 * docks its component as an internal frame of the main window.
 */
package com.galdenix.beebengkel.ui.Action.Antrian;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.beebengkel.formfactory.AntrianFormFactory;
import com.galdenix.beebengkel.ui.Abstraction.AntrianForm;
import com.galdenix.core.beebengkel.action.bengkel.AntrianAction;

import java.awt.event.ActionEvent;

public class AntrianActionImp extends AntrianAction{
  public AntrianActionImp() {
  }

  public void actionPerformed(ActionEvent e) {
    AntrianForm form = AntrianFormFactory.getDefault().createAntrianForm();
    ScreenManager.getMainFrame().addInternalFrame(form.getFormComponent());
  }
}
