package com.galdenix.beebengkel.ui;

import com.galdenix.bee.ui.FrmEdc;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

/**
 * Variant of FrmEdc that, after the parent has built its table, renames the cashid caption to
 * "Kode", shows the edctype column and resizes the frame to 520 by 300. Every resource lookup goes
 * through FrmEdc's bundle, so this form shares that form's texts.
 */
public class FrmEdcBengkelTemp extends FrmEdc implements ResourceGetter {
    
    LocaleInstance l = LocaleInstance.getInstance();
    
    public FrmEdcBengkelTemp() {
        super();
        initNewColumn();
        this.setSize(520, 300);
    }
    
    private void initNewColumn() {
        table.getDataSet().getColumn("cashid").setCaption("Kode");
        table.getDataSet().getColumn("edctype").setVisible(1);
    }
    
    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(FrmEdc.class, key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(FrmEdc.class, key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(FrmEdc.class, key);
    }
}
