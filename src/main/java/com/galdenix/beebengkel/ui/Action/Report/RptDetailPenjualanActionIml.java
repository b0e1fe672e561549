/*
 * Action that overrides the inherited RptDetailPenjualanAction handler and, on every trigger,
 * creates a new FrmRptDetailPenjualanBengkel frame and adds it to the main frame as an internal
 * frame.
 */
package com.galdenix.beebengkel.ui.Action.Report;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.beebengkel.ui.FrmRptDetailPenjualanBengkel;
import com.galdenix.core.bee.action.sale.rpt.RptDetailPenjualanAction;

import java.awt.event.ActionEvent;

public class RptDetailPenjualanActionIml extends RptDetailPenjualanAction {

  public void actionPerformed(ActionEvent e) {
    ScreenManager.getMainFrame().addInternalFrame(new FrmRptDetailPenjualanBengkel());
  }
}
