/*
 * Master-data form for EDC machines, built on a table generated from the Edc class. The
 * constructor gives the transaction manager the default data module and attaches custom cell
 * editors to the cash, note, surcharge-account, surcharge-payee and EDC type columns. doSave
 * checks the current row, saves the dataset through the transaction manager and resets the form
 * state. Refresh_CachedDataSet reloads the cached Edc list. Every text lookup goes through the
 * bundle keyed to FrmEdc, so this form shares that form's wording.
 */
package com.galdenix.beebengkel.ui;

import com.galdenix.bee.bl.Edc;
import com.galdenix.bee.bl.TransactionMgr;
import com.galdenix.bee.ui.FrmEdc;
import com.galdenix.bee.ui.FrmMasterAbstract;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.myswing.JCboCashBank;
import com.galdenix.bee.ui.myswing.JCboSurchargePayTo;
import com.galdenix.bee.ui.myswing.PikAcc;
import com.galdenix.beebengkel.swing.forPOS.JCboEDCType;
import com.galdenix.lib.dbswing.BCellEditor;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import javax.swing.GroupLayout;
import javax.swing.JTextField;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FrmEdcBengkel extends FrmMasterAbstract implements ResourceGetter {

    private static Logger classLogger = LoggerFactory.getLogger(FrmEdcBengkel.class);
    private LocaleInstance l = LocaleInstance.getInstance();
    private EdcTransactionMgr transMgr = new EdcTransactionMgr();

    /**
     * Creates new form FrmEdcBengkel
     */
    public FrmEdcBengkel() {
        // The title given here is overwritten by initLang with the resource "title".
        super(BTableProvider.createTable(Edc.class), "Mesin EDC | Master", "140202", 20);
        // Set before any save, because doSave relies on transMgr to write the dataset.
        transMgr.setBDM(BDM.getDefault());
        initLang();
        initTable();
    }

    private void initTable() {
        // Each listed column gets its own editor component: a cash/bank combo, a plain text field,
        // an account picker, a surcharge-payee combo and an EDC type combo. The edctype column is
        // also made visible.
        table.getDataSet().getColumn("cashid").setItemEditor(new BCellEditor(new JCboCashBank()));
        table.getDataSet().getColumn("cashid").setCaption(getResourcesUI("col.cashid"));
        table.getDataSet().getColumn("edcnote").setItemEditor(new BCellEditor(new JTextField()));
        table.getDataSet().getColumn("surcacc").setItemEditor(new BCellEditor(new PikAcc()));
        table.getDataSet().getColumn("surcpayto").setItemEditor(new BCellEditor(new JCboSurchargePayTo()));
        table.getDataSet().getColumn("edctype").setVisible(1);
        table.getDataSet().getColumn("edctype").setItemEditor(new BCellEditor(new JCboEDCType()));
    }

    @Override
    public void Refresh_CachedDataSet() {
        try {
            // Init the cached dataset
            Edc.getInstance().Load();
        } catch (Exception ex) {
            classLogger.error("", ex);
        }
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 422, Short.MAX_VALUE)
                );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 267, Short.MAX_VALUE)
                );

        pack();
    }

    @Override
    public void doSave() {
        if (validateData()) {
            try {
                ScreenManager.setCursorThinking(this);
                transMgr.saveDataSets(getTable().getDataSet());
                UIMgr.showMessageDialog(l.getMessageUI(null, "ok.save"), this);
                state.setState(0);
            } catch (Exception ex) {
                UIMgr.showErrorDialog(l.getMessageUI(null, "ex.save"), ex, this, null);
            } finally {
                ScreenManager.setCursorDefault(this);
            }
        }
    }

    class EdcTransactionMgr extends TransactionMgr {
    }

    /**
     * Checks only the current row and reports the first failing rule. edcid and cashid must be
     * non-null and non-empty, so a value of spaces passes. edcname is trimmed first, so "  "
     * becomes "" with length 0 and is rejected.
     */
    private boolean validateData() {
        if (getTable().getDataSet().isNull("edcid") || getTable().getDataSet().getString("edcid").length() < 1) {
            UIMgr.showErrorDialog(getResourcesUI("ex.edcid"));
            return false;
        } else if (getTable().getDataSet().isNull("cashid") || getTable().getDataSet().getString("cashid").length() < 1) {
            UIMgr.showErrorDialog(getResourcesUI("ex.cashid"));
            return false;
        } else if (getTable().getDataSet().isNull("edcname") || getTable().getDataSet().getString("edcname").trim().length() < 1) {
            UIMgr.showErrorDialog(getResourcesUI("ex.edcname"));
            return false;
        }
        return true;
    }

    private void initLang() {
        this.setTitle(getResourcesUI("title"));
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
