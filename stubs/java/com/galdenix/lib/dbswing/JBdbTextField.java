// Replacement for the maker's library, written from this module's calls: a text field bound to a dataset column.
package com.galdenix.lib.dbswing;

import com.borland.dx.dataset.DataSet;

import javax.swing.JTextField;

public class JBdbTextField extends JTextField {

    private final ColumnBinding binding = ColumnBinding.forText(this);

    public void setColumnName(String columnName) {
        binding.setColumnName(columnName);
    }

    public void setDataSet(DataSet dataSet) {
        binding.setDataSet(dataSet);
    }
}
