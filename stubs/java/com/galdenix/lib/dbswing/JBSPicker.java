// Replacement for the maker's library, written from this module's calls: a code field that searches through a dialog.
package com.galdenix.lib.dbswing;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class JBSPicker extends JPanel {

    private final JTextField txtKey = new JTextField();
    private final JButton btnSearch = new JButton("...");
    private JBDialog dialog;

    public JBSPicker() {
        super(new BorderLayout());
        add(txtKey, BorderLayout.CENTER);
        add(btnSearch, BorderLayout.EAST);
        btnSearch.addActionListener(e -> {
            dialog.setVisible(true);
            Close_Dialog();
        });
    }

    public void setDialog(JBDialog dialog) {
        this.dialog = dialog;
    }

    /** After the dialog closes: its choice, unless cancelled, goes into the field. */
    protected void Close_Dialog() {
        if (!dialog.isCancel()) {
            setKeyValue(dialog.getSelectedID());
        }
    }

    public JTextField getTextComponent() {
        return txtKey;
    }

    /** The key in the field, or null when it is empty. */
    public String getKeyValue() {
        return txtKey.getText().isEmpty() ? null : txtKey.getText();
    }

    /** Shows the key and fires "pickerkey". */
    public void setKeyValue(String key) {
        String old = getKeyValue();
        txtKey.setText(key == null ? "" : key);
        firePropertyChange("pickerkey", old, key);
    }
}
