package com.galdenix.beebengkel.swing.custom;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.plaf.basic.BasicTableUI;

/**
 * A table over an AttributiveCellTableModel that draws each block of joined cells as one cell and
 * treats a point anywhere in a block as its first cell. Blocks can carry a content: the vector
 * [id, name, description] of what they show, whose id getContentValue gives for every cell of the
 * block.
 */
public class MultiSpanCellTable extends JTable {

    /** Pixel height of a row at factor 1. */
    private static final int ROW_HEIGHT = 5;
    private final Vector[][] contents;

    /**
     * @param rowHeightFactor rows are this many times the base height: small factors for long
     *        label blocks, so a block keeps about the same height
     */
    public MultiSpanCellTable(AttributiveCellTableModel model, int rowHeightFactor) {
        super(model);
        contents = new Vector[model.getRowCount()][model.getColumnCount()];
        setUI(new MultiSpanCellTableUI());
        getTableHeader().setReorderingAllowed(false);
        setCellSelectionEnabled(true);
        setRowHeight(ROW_HEIGHT * rowHeightFactor);
    }

    private CellSpan getCellSpan() {
        return ((AttributiveCellTableModel) getModel()).getCellAttribute();
    }

    private boolean onTable(int row, int column) {
        return row >= 0 && column >= 0 && row < getRowCount() && column < getColumnCount();
    }

    /** A cell inside a block gets the whole block's rectangle. */
    @Override
    public Rectangle getCellRect(int row, int column, boolean includeSpacing) {
        if (!onTable(row, column)) {
            return super.getCellRect(row, column, includeSpacing);
        }
        int[] span = getCellSpan().getSpan(row, column);
        if (!getCellSpan().isVisible(row, column)) {
            row += span[CellSpan.ROW];
            column += span[CellSpan.COLUMN];
            span = getCellSpan().getSpan(row, column);
        }
        return super.getCellRect(row, column, includeSpacing).union(super.getCellRect(
                row + span[CellSpan.ROW] - 1, column + span[CellSpan.COLUMN] - 1, includeSpacing));
    }

    @Override
    public int rowAtPoint(Point point) {
        int row = super.rowAtPoint(point);
        int column = super.columnAtPoint(point);
        return !onTable(row, column) || getCellSpan().isVisible(row, column) ? row
                : row + getCellSpan().getSpan(row, column)[CellSpan.ROW];
    }

    @Override
    public int columnAtPoint(Point point) {
        int row = super.rowAtPoint(point);
        int column = super.columnAtPoint(point);
        return !onTable(row, column) || getCellSpan().isVisible(row, column) ? column
                : column + getCellSpan().getSpan(row, column)[CellSpan.COLUMN];
    }

    /** The id of the content of the block holding the cell, or null for a cell without one. */
    public Object getContentValue(int row, int column) {
        return onTable(row, column) && contents[row][column] != null ? contents[row][column].get(0) : null;
    }

    /**
     * Gives the content to the length rows from row in the column, and shows its entries, one a
     * line, in the first of them.
     */
    public void setContentValueS(Vector content, int row, int column, int length) {
        if (!onTable(row, column)) {
            return;
        }
        StringBuilder text = new StringBuilder("<html>");
        for (Object entry : content) {
            if (entry != null) {
                text.append(text.length() > 6 ? "<br>" : "").append(entry);
            }
        }
        for (int i = row; i < row + length && i < getRowCount(); i++) {
            contents[i][column] = content;
        }
        setValueAt(text.append("</html>").toString(), row, column);
    }

    /** The index of the column with that header, or -1. */
    public int getColumnIndex(String headerValue) {
        for (int i = 0; i < getColumnCount(); i++) {
            if (getColumnName(i).equals(headerValue)) {
                return i;
            }
        }
        return -1;
    }

    /** Paints every cell shown on its own and every block once, with the grid line at its right and below it. */
    private static class MultiSpanCellTableUI extends BasicTableUI {

        @Override
        public void paint(Graphics g, JComponent c) {
            Rectangle clip = g.getClipBounds();
            CellSpan span = ((AttributiveCellTableModel) table.getModel()).getCellAttribute();
            for (int row = 0; row < table.getRowCount(); row++) {
                for (int column = 0; column < table.getColumnCount(); column++) {
                    Rectangle rect = table.getCellRect(row, column, true);
                    if (!span.isVisible(row, column) || !rect.intersects(clip)) {
                        continue;
                    }
                    Component renderer = table.prepareRenderer(table.getCellRenderer(row, column), row, column);
                    rendererPane.paintComponent(g, renderer, table, rect.x, rect.y, rect.width - 1, rect.height - 1, true);
                    g.setColor(table.getGridColor());
                    g.drawLine(rect.x + rect.width - 1, rect.y, rect.x + rect.width - 1, rect.y + rect.height - 1);
                    if (rect.height > table.getRowHeight()) {
                        g.drawLine(rect.x, rect.y + rect.height - 1, rect.x + rect.width - 1, rect.y + rect.height - 1);
                    }
                }
            }
            rendererPane.removeAll();
        }
    }
}
