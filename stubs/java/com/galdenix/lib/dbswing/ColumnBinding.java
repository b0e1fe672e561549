// Replacement for the maker's library and dbswing: ties a widget to one column of a dataset's current row.
package com.galdenix.lib.dbswing;

import com.borland.dx.dataset.DataSet;

import java.util.function.Consumer;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

public class ColumnBinding {

    private final Consumer<String> show;
    private DataSet dataSet;
    private String columnName;
    private boolean busy;

    public ColumnBinding(Consumer<String> show) {
        this.show = show;
    }

    /** A binding that shows the value as the component's text and writes what is typed back. */
    public static ColumnBinding forText(JTextComponent c) {
        ColumnBinding b = new ColumnBinding(v -> {
            if (!v.equals(c.getText())) {
                c.setText(v);
            }
        });
        c.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                b.write(c.getText());
            }

            public void removeUpdate(DocumentEvent e) {
                b.write(c.getText());
            }

            public void changedUpdate(DocumentEvent e) {
            }
        });
        return b;
    }

    public void setDataSet(DataSet dataSet) {
        this.dataSet = dataSet;
        dataSet.addChangeListener(e -> {
            if (this.dataSet == dataSet) {
                refresh();
            }
        });
        refresh();
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
        refresh();
    }

    private boolean bound() {
        return dataSet != null && columnName != null && dataSet.findOrdinal(columnName) >= 0;
    }

    /** Shows the column's value of the current row. */
    public void refresh() {
        if (bound() && !busy) {
            busy = true;
            show.accept(dataSet.getRowCount() == 0 ? "" : dataSet.getString(columnName));
            busy = false;
        }
    }

    /** Writes an edit back to the current row. */
    public void write(Object value) {
        if (bound() && !busy && dataSet.getRowCount() > 0
                && !dataSet.getString(columnName).equals(value == null ? "" : value.toString())) {
            busy = true;
            dataSet.setValue(dataSet.findOrdinal(columnName), value);
            busy = false;
        }
    }
}
