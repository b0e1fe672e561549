// Replacement for Borland dbswing, written from this module's calls: a text area bound to a dataset column.
package com.borland.dbswing;

import com.borland.dx.dataset.DataSet;
import com.galdenix.lib.dbswing.ColumnBinding;

import javax.swing.JTextArea;

public class JdbTextArea extends JTextArea {

    private final ColumnBinding binding = ColumnBinding.forText(this);

    public void setColumnName(String columnName) {
        binding.setColumnName(columnName);
    }

    public void setDataSet(DataSet dataSet) {
        binding.setDataSet(dataSet);
    }
}
