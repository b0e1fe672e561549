// Replacement for the maker's library, written from this module's calls: a grid cell editor around a field, combo or picker.
package com.galdenix.lib.dbswing;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;
import javax.swing.text.JTextComponent;

public class BCellEditor extends AbstractCellEditor implements TableCellEditor {

    private final JComponent component;
    private boolean showing;

    /** A choice in the combo or picker, or Enter in the field, ends the edit. */
    public BCellEditor(JComponent component) {
        this.component = component;
        if (component instanceof JBdbComboBox) {
            ((JBdbComboBox) component).addActionListener(e -> chosen());
        } else if (component instanceof JBPicker) {
            component.addPropertyChangeListener("pickerkey", e -> chosen());
        } else if (component instanceof JTextField) {
            ((JTextField) component).addActionListener(e -> chosen());
        } else if (component instanceof JBSPicker) {
            component.addPropertyChangeListener("pickerkey", e -> chosen());
            ((JBSPicker) component).getTextComponent().addActionListener(e -> chosen());
        }
    }

    private void chosen() {
        if (!showing) {
            stopCellEditing();
        }
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        String v = value == null || value.toString().isEmpty() ? null : value.toString();
        showing = true;
        if (component instanceof JBdbComboBox) {
            ((JBdbComboBox) component).setKeyValue(v);
        } else if (component instanceof JBPicker) {
            ((JBPicker) component).setKeyValue(v);
        } else if (component instanceof JTextComponent) {
            ((JTextComponent) component).setText(v == null ? "" : v);
        } else if (component instanceof JBSPicker) {
            ((JBSPicker) component).setKeyValue(v);
        }
        showing = false;
        return component;
    }

    @Override
    public Object getCellEditorValue() {
        if (component instanceof JBdbComboBox) {
            return ((JBdbComboBox) component).getKeyValue();
        } else if (component instanceof JBPicker) {
            return ((JBPicker) component).getKeyValue();
        } else if (component instanceof JBSPicker) {
            return ((JBSPicker) component).getKeyValue();
        }
        return ((JTextComponent) component).getText();
    }
}
