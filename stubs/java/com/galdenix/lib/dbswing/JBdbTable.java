// Replacement for the maker's library, written from this module's calls: a grid over a dataset that follows its cursor.
package com.galdenix.lib.dbswing;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

public class JBdbTable extends JTable {

    private DataSet dataSet;
    private boolean editable = true;
    private final List<Integer> shown = new ArrayList<>();
    private final AbstractTableModel model = new AbstractTableModel() {
        @Override
        public int getRowCount() {
            return dataSet == null ? 0 : dataSet.getRowCount();
        }

        @Override
        public int getColumnCount() {
            return shown.size();
        }

        @Override
        public String getColumnName(int c) {
            return dataSet.getColumn(shown.get(c)).getCaption();
        }

        @Override
        public Object getValueAt(int r, int c) {
            return dataSet.getValueAt(r, shown.get(c));
        }

        @Override
        public boolean isCellEditable(int r, int c) {
            return editable && dataSet.getColumn(shown.get(c)).isEditable();
        }

        @Override
        public void setValueAt(Object value, int r, int c) {
            dataSet.goToRow(r);
            dataSet.setValue(shown.get(c), value);
        }
    };

    public JBdbTable() {
        setModel(model);
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        getSelectionModel().addListSelectionListener(e -> {
            int r = getSelectedRow();
            if (dataSet != null && r >= 0 && r != dataSet.getRow()) {
                dataSet.goToRow(r);
            }
        });
    }

    public void setDataSet(DataSet dataSet) {
        this.dataSet = dataSet;
        dataSet.addChangeListener(e -> {
            if (SwingUtilities.isEventDispatchThread()) {
                refresh();
            } else {
                SwingUtilities.invokeLater(this::refresh);
            }
        });
        refresh();
    }

    /** Rebuilds the grid from the dataset: visible columns, rows, and the selection on the current row. */
    private void refresh() {
        if (isEditing() && getEditingRow() >= dataSet.getRowCount()) {
            getCellEditor().cancelCellEditing();
        }
        List<Integer> cols = new ArrayList<>();
        for (int i = 0; i < dataSet.getColumnCount(); i++) {
            if (dataSet.getColumn(i).getVisible() != 0) {
                cols.add(i);
            }
        }
        if (!cols.equals(shown) || isStructureChanged()) {
            shown.clear();
            shown.addAll(cols);
            model.fireTableStructureChanged();
            for (int c = 0; c < shown.size(); c++) {
                Column col = dataSet.getColumn(shown.get(c));
                getColumnModel().getColumn(c).setPreferredWidth(col.getWidth() * 8);
            }
        } else if (!isEditing()) {
            model.fireTableDataChanged();
        } else {
            repaint();
        }
        int r = dataSet.getRow();
        if (r < dataSet.getRowCount() && getSelectedRow() != r) {
            changeSelection(r, 0, false, false);
        }
    }

    private boolean isStructureChanged() {
        if (getColumnCount() != shown.size()) {
            return true;
        }
        for (int c = 0; c < shown.size(); c++) {
            if (!String.valueOf(getColumnName(c)).equals(dataSet.getColumn(shown.get(c)).getCaption())) {
                return true;
            }
        }
        return false;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /** A column's item editor, when it has one, edits its cells. */
    @Override
    public javax.swing.table.TableCellEditor getCellEditor(int row, int column) {
        javax.swing.table.TableCellEditor editor = dataSet.getColumn(shown.get(convertColumnIndexToModel(column))).getItemEditor();
        return editor != null ? editor : super.getCellEditor(row, column);
    }

    /** A boolean column shows and edits as a tick box. */
    @Override
    public Class<?> getColumnClass(int column) {
        int c = convertColumnIndexToModel(column);
        return c < shown.size() && dataSet.getColumn(shown.get(c)).getDataType() == com.borland.dx.dataset.Variant.BOOLEAN
                ? Boolean.class : Object.class;
    }

    /** The grid always shows its dataset: a model set from outside (a form designer's empty one) is not taken. */
    @Override
    public void setModel(javax.swing.table.TableModel m) {
        super.setModel(model != null ? model : m);
    }

    /** The grid has no delete key, appended row or popup menu of its own: there is nothing to switch off. */
    public void setEnableDeleteAction(boolean enable) {
    }

    public void setEnabledAppendRow(boolean enable) {
    }

    public void setPopupMenuEnabled(boolean enable) {
    }
}
