/*
 * Plain Swing action that opens the car brand screen, constructing FrmCarBrand directly rather
 * than going through a form factory.
 */
package com.galdenix.beebengkel.ui.Action.Master;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.beebengkel.ui.FrmCarBrand;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class CarBrandAction extends AbstractAction{
  public CarBrandAction() {
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    ScreenManager.getMainFrame().addInternalFrame(new FrmCarBrand());
  }
}
