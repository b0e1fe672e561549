// Stand-in for the host ERP's partner-code prompt, written from this module's calls.
package com.galdenix.bee.ui;

import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.lib.dbswing.JBDialog;

import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class DlgKodeBP extends JBDialog {

    private static DlgKodeBP instance;
    private final JLabel lblCode = new JLabel("Kode :");
    private final JTextField txtCode = new JTextField(12);

    public DlgKodeBP() {
        super(ScreenManager.getParent(), "Kode");
        JPanel panel = new JPanel(new FlowLayout());
        BtnOK btnOK = new BtnOK();
        BtnCancel btnCancel = new BtnCancel();
        panel.add(lblCode);
        panel.add(txtCode);
        panel.add(btnCancel);
        panel.add(btnOK);
        setContentPane(panel);
        txtCode.addActionListener(e -> btnOK.doClick());
        btnOK.addActionListener(e -> {
            setSelectedID(txtCode.getText());
            OK();
        });
        btnCancel.addActionListener(e -> Cancel());
        setTopFocusComponent(txtCode);
        pack();
        ScreenManager.setCenter(this);
    }

    public static synchronized DlgKodeBP getInstance() {
        if (instance == null) {
            instance = new DlgKodeBP();
        }
        return instance;
    }

    public void setTxtLabel(String text) {
        lblCode.setText(text);
        pack();
    }
}
