/*
 * Action that replaces the inherited RekapSaleCrcvAction behaviour: each time it fires, it builds
 * a new FrmRptRekapSaleCrcv frame and adds it to the main frame as an internal frame.
 */
package com.galdenix.beebengkel.ui.Action.Report;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.beebengkel.ui.report.FrmRptRekapSaleCrcv;
import com.galdenix.core.bee.action.pos.rpt.RekapSaleCrcvAction;

import java.awt.event.ActionEvent;

public class RekapSaleCrcvBengkelActionImpl extends RekapSaleCrcvAction {
  public RekapSaleCrcvBengkelActionImpl() {
  }

  public void actionPerformed(ActionEvent e) {
    ScreenManager.getMainFrame().addInternalFrame(new FrmRptRekapSaleCrcv());

  }
}
