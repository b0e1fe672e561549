package com.galdenix.beebengkel.ui;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.lib.dbswing.JBDialog;

public class DlgImportSOBengkel extends JBDialog {

    private boolean saved = false;

    public DlgImportSOBengkel() {
        super(ScreenManager.getParent(), "New Antrian Import SO");
    }

    public boolean isSaved() {
        return saved;
    }
}
