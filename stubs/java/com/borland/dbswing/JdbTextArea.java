// Replacement for Borland dbswing, written from this module's calls: a text area bound to a dataset column.
package com.borland.dbswing;

import com.borland.dx.dataset.DataSet;
import com.galdenix.lib.dbswing.ColumnBinding;

import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class JdbTextArea extends JTextArea {

    private final ColumnBinding binding = new ColumnBinding(v -> {
        if (!v.equals(getText())) {
            setText(v);
        }
    });

    public JdbTextArea() {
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
