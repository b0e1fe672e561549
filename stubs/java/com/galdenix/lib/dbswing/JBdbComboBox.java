// Replacement for the maker's library, written from this module's calls: a combo box listing a dataset's rows, bound by key.
package com.galdenix.lib.dbswing;

import com.borland.dx.dataset.DataSet;

import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

public class JBdbComboBox extends JComboBox {

    private final List<String> keys = new ArrayList<>();
    private final ColumnBinding binding = new ColumnBinding(this::setKeyValue);
    private DataSet listDataSet;
    private String listKeyName;
    private String listDisplayName;

    public JBdbComboBox() {
        addActionListener(e -> binding.write(getKeyValue()));
    }

    public void setListDataSet(DataSet listDataSet) {
        this.listDataSet = listDataSet;
        listDataSet.addChangeListener(e -> fillList());
        fillList();
    }

    public void setListKeyName(String listKeyName) {
        this.listKeyName = listKeyName;
        fillList();
    }

    public void setListDisplayName(String listDisplayName) {
        this.listDisplayName = listDisplayName;
        fillList();
    }

    /** Rebuilds the items from the list dataset's rows, keeping the selected key. */
    private void fillList() {
        if (listDataSet == null || listKeyName == null || listDisplayName == null) {
            return;
        }
        String selected = getKeyValue();
        int k = listDataSet.findOrdinal(listKeyName);
        int d = listDataSet.findOrdinal(listDisplayName);
        DefaultComboBoxModel<Object> model = new DefaultComboBoxModel<>();
        keys.clear();
        for (int i = 0; i < listDataSet.getRowCount(); i++) {
            keys.add(String.valueOf(listDataSet.getValueAt(i, k)));
            model.addElement(listDataSet.getValueAt(i, d));
        }
        model.setSelectedItem(null);
        setModel(model);
        setKeyValue(selected);
    }

    /** The key of the selected row, or null. */
    public String getKeyValue() {
        int i = getSelectedIndex();
        return i >= 0 && i < keys.size() ? keys.get(i) : null;
    }

    public void setKeyValue(String key) {
        setSelectedIndex(key == null ? -1 : keys.indexOf(key));
    }

    public void setColumnName(String columnName) {
        binding.setColumnName(columnName);
    }

    public void setDataSet(DataSet dataSet) {
        binding.setDataSet(dataSet);
    }
}
