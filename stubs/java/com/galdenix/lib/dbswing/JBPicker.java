// Replacement for the maker's library, written from this module's calls: a key field with a button that picks from a dialog.
package com.galdenix.lib.dbswing;

import com.borland.dx.dataset.DataSet;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public abstract class JBPicker extends JPanel {

    private final JTextField txtKey = new JTextField(8);
    private final JButton btnPick = new JButton("...");
    private final JLabel lblDescription = new JLabel();
    private final ColumnBinding binding = new ColumnBinding(v -> setKeyValue(v.isEmpty() ? null : v));
    private BeforeShowHandler beforeShowHandler;
    private String keyValue;

    public JBPicker() {
        super(new BorderLayout());
        add(txtKey, BorderLayout.WEST);
        add(btnPick, BorderLayout.CENTER);
        add(lblDescription, BorderLayout.EAST);
        txtKey.addActionListener(e -> setKeyValue(txtKey.getText().isEmpty() ? null : txtKey.getText()));
        btnPick.addActionListener(e -> pick());
    }

    /** Shows the dialog and takes its choice unless it was cancelled. */
    private void pick() {
        JBDialog dlg = getDefaultDialog();
        if (beforeShowHandler != null) {
            beforeShowHandler.beforeShow();
        }
        dlg.setVisible(true);
        if (!dlg.isCancel()) {
            setKeyValue(dlg.getSelectedID());
        }
    }

    public abstract JBDialog getDefaultDialog();

    protected abstract String getDescription(String id);

    public String getDescription() {
        return keyValue == null ? null : getDescription(keyValue);
    }

    public void setBeforeShowHandler(BeforeShowHandler handler) {
        beforeShowHandler = handler;
    }

    public String getKeyValue() {
        return keyValue;
    }

    /** Sets the key, shows its description, writes the bound column and fires "pickerkey". */
    public void setKeyValue(String key) {
        String old = keyValue;
        keyValue = key;
        txtKey.setText(key == null ? "" : key);
        lblDescription.setText(key == null ? "" : getDescription(key));
        binding.write(key);
        firePropertyChange("pickerkey", old, key);
    }

    public void setColumnName(String columnName) {
        binding.setColumnName(columnName);
    }

    public void setDataSet(DataSet dataSet) {
        binding.setDataSet(dataSet);
    }

    public void addActionListener(ActionListener l) {
        btnPick.addActionListener(l);
    }

    /** The field that shows the key. */
    public JTextField getTextComponent() {
        return txtKey;
    }

    /** The picker has no clear button: there is nothing to hide. */
    public void setVisibleClear(boolean visible) {
    }
}
