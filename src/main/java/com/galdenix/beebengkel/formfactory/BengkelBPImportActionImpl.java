/*
 * Business-partner import action that, each time it fires, adds a new FrmBPImportBengkel as an
 * internal frame of the main frame.
 */
package com.galdenix.beebengkel.formfactory;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.beebengkel.ui.FrmBPImportBengkel;
import com.galdenix.core.bee.action.master.impor.BPImportAction;

import java.awt.event.ActionEvent;

public class BengkelBPImportActionImpl extends BPImportAction {
    public BengkelBPImportActionImpl() {
    }

    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmBPImportBengkel());
    }

}
