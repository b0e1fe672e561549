/*
 * Plain Swing action that builds a new FrmRptGrafikOmzetPerKendaraan frame each time it fires and
 * hosts it in the main frame; its constructor sets no name or icon.
 */
package com.galdenix.beebengkel.ui.Action.Report;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.beebengkel.ui.report.FrmRptGrafikOmzetPerKendaraan;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class RptGrafikOmzetPerkendaraanAction extends AbstractAction {

  public RptGrafikOmzetPerkendaraanAction() {
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    ScreenManager.getMainFrame().addInternalFrame(new FrmRptGrafikOmzetPerKendaraan());
  }
}
