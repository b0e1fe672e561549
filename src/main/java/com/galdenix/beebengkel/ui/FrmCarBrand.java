/*
 * Master-data form for vehicle brands, built on FrmMasterAbstract with a CarBrand data object.
 * initForm sizes the first two grid columns, loads the table and enables an XLS import, which
 * doXLS opens as FrmCarBrandImport. doSave checks the current row for values made only of spaces,
 * then for empty values, and saves only when both checks pass, after which it resets the form
 * state to 0. Save failures are sorted into messages by the text of the exception.
 */
package com.galdenix.beebengkel.ui;

import com.galdenix.bee.ui.FrmMasterAbstract;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.beebengkel.bl.CarBrand;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.security.BAuthMgr;

import javax.swing.GroupLayout;

public class FrmCarBrand extends FrmMasterAbstract {

    /**
     * Label of the first column that failed ValidateSpace, used in the error message in doSave; it
     * is empty when the check passes.
     */
    private String ErrorSpace = "";
    /**
     * Label of the first empty column found by ValidateEmpty, used the same way in doSave.
     */
    private String ErrorEmpty = "";
    private static final String OBJID = "999992";

    public FrmCarBrand() {
        super(new CarBrand(), "Merk", null);

        super.getToolbar().getBtnHelp().setVisible(false);
        initLang();
        initForm();
    }

    private void initForm() {
        table.getDataSet().getColumn(0).setWidth(8);
        table.getDataSet().getColumn(1).setWidth(20);
        try {
            // A failed load is only logged, and the form still opens.
            table.Load();
        } catch (Exception ex) {
            logger.error("", ex);
        }
        setEnableXLS(true);
        super.getToolbar().setObjid(OBJID);
        super.getToolbar().setAuthMgr(BAuthMgr.getDefault());
    }

    /**
     * Removes every space and flags the first column whose value is non-empty but becomes empty. "
     * " fails (length 3, stripped to ""), " a " passes, and "" passes here and is left to
     * ValidateEmpty. Only columns 0 and 1 set a label, so a failing later column leaves ErrorSpace
     * empty.
     */
    private boolean ValidateSpace() {
        boolean valid = true;
        ErrorSpace = "";
        String[] content = new String[3];
        for (int i = 0; i < table.getDataSet().getColumnCount(); i++) {
            content[i] = table.getDataSet().getString(i);
            String temp = content[i].replace(" ", "");
            if ((content[i].length() > 0) && ("".equalsIgnoreCase(temp))) {
                valid = false;
                if (i == 0) {
                    ErrorSpace = "Kode Merk";
                } else if (i == 1) {
                    ErrorSpace = "Nama Merk";
                }
                break;
            }
        }
        return valid;
    }

    /**
     * Flags the first column of the current row whose string has length 0, using the same
     * column-to-label mapping as ValidateSpace.
     */
    private boolean ValidateEmpty() {
        boolean valid = true;
        ErrorEmpty = "";
        String[] content = new String[3];
        for (int i = 0; i < table.getDataSet().getColumnCount(); i++) {
            content[i] = table.getDataSet().getString(i);
            if (content[i].length() <= 0) {
                valid = false;
                if (i == 0) {
                    ErrorEmpty = "Kode Merk";
                } else if (i == 1) {
                    ErrorEmpty = "Nama Merk";
                }
                break;
            }
        }
        return valid;
    }

    /**
     * Reloads the shared CarBrand instance rather than this form's table; failures are only
     * logged.
     */
    public void Refresh_CachedDataSet() {
        try {
            CarBrand.getInstance().Load();
        } catch (Exception ex) {
            logger.error("", ex);
        }
    }

    public void doXLS() {
        ScreenManager.getMainFrame().addInternalFrame(new FrmCarBrandImport());
    }

    private void initLang() {
        this.setTitle("Master Merk Kendaraan | Bengkel");
    }

    public void doSave() {
        try {
            // The space check runs before the empty check, so a row with both problems reports the
            // spaces first.
            if (!ValidateSpace()) {
                UIMgr.showErrorDialog(ErrorSpace + " Tidak Boleh Diisi Dengan Spasi !", null, this, logger);
            } else if (!ValidateEmpty()) {
                UIMgr.showErrorDialog("Masukkan " + ErrorEmpty + " !", null, this, logger);
            } else {
                table.saveChanges();
                UIMgr.showMessageDialog("Saved, OK !", this);
                state.setState(0);
            }
        } catch (Exception e) {
            // The exception detail is matched by position: an indexOf greater than 0 for "pk_"
            // gives the duplicate-code message, failing that the same test for "null" gives the
            // empty-field message, and anything else gets a generic save error.
            if (BHelp.getExceptionDetail(e).indexOf("pk_") > 0) {
                UIMgr.showErrorDialog("Error Simpan Data, Kode Duplikat !", e, this, logger);
            } else if (BHelp.getExceptionDetail(e).indexOf("null") > 0) {
                UIMgr.showErrorDialog("Error Simpan Data, Field Tidak Boleh Kosong !", e, this, logger);
            } else {
                UIMgr.showErrorDialog("Error Simpan Data !", e, this, logger);
            }
        }
    }

    private void initComponents() {

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 394, Short.MAX_VALUE));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 274, Short.MAX_VALUE));
        pack();
    }
}
