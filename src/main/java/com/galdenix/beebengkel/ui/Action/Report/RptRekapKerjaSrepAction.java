/*
 * Swing action that creates a new FrmRptRekapKerjaSrep frame on every trigger and adds it to the
 * main application frame as an internal frame.
 */
package com.galdenix.beebengkel.ui.Action.Report;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.beebengkel.ui.report.FrmRptRekapKerjaSrep;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class RptRekapKerjaSrepAction extends AbstractAction {

  public RptRekapKerjaSrepAction() {
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    ScreenManager.getMainFrame().addInternalFrame(new FrmRptRekapKerjaSrep());
  }
}
