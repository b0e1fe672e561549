// Stand-in for the host ERP's partner-name finder: a modal prompt for part of a name.
package com.galdenix.bee.ui;

import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.lib.dbswing.JBDialog;

import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class DlgFindBPName extends JBDialog {

    private static DlgFindBPName instance;
    private final JTextField txtName = new JTextField(20);

    public DlgFindBPName() {
        super(ScreenManager.getParent(), "Cari Nama");
        JPanel panel = new JPanel(new FlowLayout());
        BtnOK btnOK = new BtnOK();
        BtnCancel btnCancel = new BtnCancel();
        panel.add(new JLabel("Nama :"));
        panel.add(txtName);
        panel.add(btnCancel);
        panel.add(btnOK);
        setContentPane(panel);
        txtName.addActionListener(e -> btnOK.doClick());
        btnOK.addActionListener(e -> {
            setSelectedID(txtName.getText());
            OK();
        });
        btnCancel.addActionListener(e -> Cancel());
        setTopFocusComponent(txtName);
        pack();
        ScreenManager.setCenter(this);
    }

    public static synchronized DlgFindBPName getInstance() {
        if (instance == null) {
            instance = new DlgFindBPName();
        }
        return instance;
    }
}
