package com.galdenix.beebengkel.swing.custom;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows a cell's value (text or html) in the colours its ColoredCell gives it while it is not
 * selected: from the top, and in the first column (the time labels) at the bottom, on the line of
 * the time a label block ends at.
 */
public class AttributiveCellRenderer extends DefaultTableCellRenderer {

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        setVerticalAlignment(column == 0 ? BOTTOM : TOP);
        if (!isSelected) {
            ColoredCell cell = ((AttributiveCellTableModel) table.getModel()).getCellAttribute();
            Color foreground = cell.getForeground(row, column);
            Color background = cell.getBackground(row, column);
            setForeground(foreground != null ? foreground : table.getForeground());
            setBackground(background != null ? background : table.getBackground());
        }
        return this;
    }
}
