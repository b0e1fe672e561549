/*
 * Menu action for car models: on each event it requests a CarModelForm from the default factory
 * and docks its component in the main frame as an internal frame.
 */
package com.galdenix.beebengkel.ui.Action.Master;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.beebengkel.formfactory.CarModelFormFactory;
import com.galdenix.beebengkel.ui.Abstraction.CarModelForm;
import com.galdenix.core.beebengkel.action.bengkel.CarModelAction;

import java.awt.event.ActionEvent;

public class CarModelActionImp extends CarModelAction{


  public CarModelActionImp() {
  }

  public void actionPerformed(ActionEvent e)
  {
    CarModelForm form=CarModelFormFactory.getDefault().createCarModelForm();
    ScreenManager.getMainFrame().addInternalFrame(form.getFormComponent());
  }
}
