/*
 * A picker that shows a BP name for an id, taking it either from the dialog built by
 * AbstractBPBengkelDialogFactory or from BPList, depending on the CACHEDLIST registry flag. Once
 * the dialog exists, setBPGetter copies its BpGetter so that getCarid, getBpId, getBpName and
 * getKm can read the car id, BP id, name and km from it.
 */
package com.galdenix.beebengkel.ui;

import com.galdenix.bee.bl.BPList;
import com.galdenix.bee.bl.Reg;
import com.galdenix.beebengkel.ui.Abstraction.AbstractBPBengkelDialog;
import com.galdenix.beebengkel.ui.Action.dlg.BpGetter;
import com.galdenix.beebengkel.ui.factory.dlg.AbstractBPBengkelDialogFactory;
import com.galdenix.lib.dbswing.BeforeShowHandler;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBPicker;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.Dimension;
import java.math.BigDecimal;

public class PikCustBengkel extends JBPicker implements ResourceGetter, BeforeShowHandler {
   //dialog buat sumber picker
      private AbstractBPBengkelDialog dlgBp = null;
      BpGetter bpGetter;
      String nopol;
      int carid;
      

    /**
     * A null or empty id gives null. With CACHEDLIST off, the dialog is asked first and BPList is
     * used when the dialog returns null or an empty string. With CACHEDLIST on, only BPList is
     * used.
     */
    protected String getDescription(String id) {
        if (id == null || id.length() < 1) 
        {
            return null;
        }
        
        if (!Reg.getInstance().getValueBoolean("CACHEDLIST")) 
        {
            // This call creates dlgBp if needed, which also readies it for setBPGetter.
            dlgBp = (AbstractBPBengkelDialog) getDefaultDialog();
            String dlgReturn = (String) dlgBp.getSelectedObject(id);
            if (dlgReturn == null || dlgReturn.length() <= 0) 
            {
                return BPList.getInstance().getBPName(id);
            } 
            else 
            {
                return (String) dlgBp.getSelectedObject(id);
            }
        } 
        else 
        {
           return BPList.getInstance().getBPName(id);
        }
    }

    /**
     * Built once from the factory and reused on later calls.
     */
    public JBDialog getDefaultDialog() {
        if (null == dlgBp) {
            dlgBp = AbstractBPBengkelDialogFactory.getDefault().getDialog();
        }
        return dlgBp;
    }

    public PikCustBengkel() {
        super();
        setPreferredSize(new Dimension(180, 19));
        initLang();
        initListener();

    }

    private void initListener() {
        // Registers this picker as its own before-show handler. beforeShow is empty, so nothing
        // runs before the dialog appears.
        setBeforeShowHandler(this);
    }


    private void initLang() {
        setToolTipText("Pilih Customer/Pelanggan yang digunakan");
    }

    public void beforeShow() {
    }
    /**
     * dlgBp must already exist (via getDefaultDialog or an uncached getDescription). The four
     * getters below need this call first, or bpGetter is null.
     */
    public void setBPGetter()
    {
        this.bpGetter=this.dlgBp.getBpGetter();
    }
    
    public int getCarid(){
         return this.bpGetter.getCarid();
    }

    public String getBpId() {
        return this.bpGetter.getBpid();
    }

    public String getBpName() {
        return this.bpGetter.getBp();
    }

    public BigDecimal getKm() {
        return this.bpGetter.getKm();
    }
    /**
     * Each of the three resource lookups ends in UnsupportedOperationException.
     */
    public String getResourcesUI(String key) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public String getResourcesBL(String key) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public String getResourcesLib(String key) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
