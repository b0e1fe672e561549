// Replacement for the maker's library, written from this module's calls: a text field bound to a dataset column.
package com.galdenix.lib.dbswing;

import com.borland.dx.dataset.DataSet;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class JBdbTextField extends JTextField {

    private final ColumnBinding binding = new ColumnBinding(v -> {
        if (!v.equals(getText())) {
            setText(v);
        }
    });

    public JBdbTextField() {
        getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                binding.write(getText());
            }

            public void removeUpdate(DocumentEvent e) {
                binding.write(getText());
            }

            public void changedUpdate(DocumentEvent e) {
            }
        });
    }

    public void setColumnName(String columnName) {
        binding.setColumnName(columnName);
    }

    public void setDataSet(DataSet dataSet) {
        binding.setDataSet(dataSet);
    }
}
