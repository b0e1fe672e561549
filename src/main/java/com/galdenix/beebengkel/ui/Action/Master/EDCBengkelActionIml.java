/*
 * Opens a new FrmEdcBengkel form inside the application's main frame whenever this EDCAction
 * subclass is triggered.
 */
package com.galdenix.beebengkel.ui.Action.Master;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.beebengkel.ui.FrmEdcBengkel;
import com.galdenix.core.bee.action.master.EDCAction;

import java.awt.event.ActionEvent;

public class EDCBengkelActionIml extends EDCAction {

    public EDCBengkelActionIml() {
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // A new form instance is built on every event, and this class keeps no reference to reuse
        // an earlier one.
        ScreenManager.getMainFrame().addInternalFrame(new FrmEdcBengkel());
    }

}
