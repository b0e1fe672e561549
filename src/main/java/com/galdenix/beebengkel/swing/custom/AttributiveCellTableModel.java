package com.galdenix.beebengkel.swing.custom;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * A read-only table model whose cells can be joined and coloured through its cell attribute, one
 * object that is both the CellSpan and the ColoredCell of the model.
 */
public class AttributiveCellTableModel extends DefaultTableModel {

    private final DefaultCellAttribute cellAtt;

    public AttributiveCellTableModel(Vector columnNames, int numRows) {
        super(columnNames, numRows);
        cellAtt = new DefaultCellAttribute(numRows, columnNames.size());
    }

    public DefaultCellAttribute getCellAttribute() {
        return cellAtt;
    }

    /** The cells are filled by the program; a double-click selects rather than edits. */
    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }
}
