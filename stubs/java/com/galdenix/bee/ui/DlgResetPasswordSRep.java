// Stand-in for the host ERP's sales rep password dialog, written from this module's calls.
package com.galdenix.bee.ui;

import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dx.BDM;

import java.awt.GridLayout;
import java.sql.PreparedStatement;

import javax.swing.JLabel;
import javax.swing.JPasswordField;

public class DlgResetPasswordSRep extends JBDialog {

    private final JPasswordField txtNew = new JPasswordField(12);
    private final JPasswordField txtConfirm = new JPasswordField(12);

    public DlgResetPasswordSRep(String srepid) {
        super(ScreenManager.getParent(), "Ganti Password " + srepid);
        BtnOK ok = new BtnOK();
        BtnCancel cancel = new BtnCancel();
        ok.addActionListener(e -> save(srepid));
        cancel.addActionListener(e -> Cancel());
        getContentPane().setLayout(new GridLayout(3, 2, 5, 5));
        getContentPane().add(new JLabel("Password Baru :"));
        getContentPane().add(txtNew);
        getContentPane().add(new JLabel("Ulangi Password :"));
        getContentPane().add(txtConfirm);
        getContentPane().add(cancel);
        getContentPane().add(ok);
        pack();
        ScreenManager.setCenter(this);
    }

    /** Stores the new password's MD5 hash, for a mechanic or a sales person, when both entries agree. */
    private void save(String srepid) {
        String pass = new String(txtNew.getPassword());
        if (!pass.equals(new String(txtConfirm.getPassword()))) {
            UIMgr.showErrorDialog("Password tidak sama !", null, this, null);
            return;
        }
        try {
            for (String table : new String[]{"srep", "srepbengkel"}) {
                try (PreparedStatement ps = BDM.getDefault().getDatabase().getJdbcConnection().prepareStatement(
                        "UPDATE " + table + " SET passwd = md5(?) WHERE srepid = ?")) {
                    ps.setString(1, pass);
                    ps.setString(2, srepid);
                    ps.executeUpdate();
                }
            }
            OK();
        } catch (Exception ex) {
            UIMgr.showErrorDialog("Save Gagal !", ex, this, null);
        }
    }
}
