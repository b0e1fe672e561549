// Replacement for Borland dbswing, written from this module's calls: a check box bound to a boolean column.
package com.borland.dbswing;

import com.borland.dx.dataset.DataSet;
import com.galdenix.lib.dbswing.ColumnBinding;

import javax.swing.JCheckBox;

public class JdbCheckBox extends JCheckBox {

    private final ColumnBinding binding = new ColumnBinding(v -> setSelected(Boolean.parseBoolean(v)));

    public JdbCheckBox() {
        addItemListener(e -> binding.write(isSelected()));
    }

    public void setColumnName(String columnName) {
        binding.setColumnName(columnName);
    }

    public void setDataSet(DataSet dataSet) {
        binding.setDataSet(dataSet);
    }
}
