// Stand-in for the host ERP's EDC machine master form, written from this module's calls.
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Edc;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;

public class FrmEdc extends FrmMasterAbstract {

    public FrmEdc() {
        super(BTableProvider.createTable(Edc.class), LocaleInstance.getInstance().getMessageUI(FrmEdc.class, "title"), "140202");
    }
}
