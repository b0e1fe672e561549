package com.galdenix.beebengkel.swing.custom;

import java.awt.Color;

/**
 * The joins and colours of the cells of an AttributiveCellTableModel, sized rows by columns. Cells
 * off the table are left alone: they are never joined or coloured and have no colour.
 */
public class DefaultCellAttribute implements CellSpan, ColoredCell {

    private final int[][][] span;
    private final Color[][] foreground;
    private final Color[][] background;

    public DefaultCellAttribute(int numRows, int numColumns) {
        span = new int[numRows][numColumns][];
        foreground = new Color[numRows][numColumns];
        background = new Color[numRows][numColumns];
        for (int i = 0; i < numRows; i++) {
            for (int j = 0; j < numColumns; j++) {
                span[i][j] = new int[]{1, 1};
            }
        }
    }

    private boolean inside(int row, int column) {
        return row >= 0 && row < span.length && column >= 0 && column < span[row].length;
    }

    @Override
    public int[] getSpan(int row, int column) {
        return span[row][column];
    }

    @Override
    public boolean isVisible(int row, int column) {
        return inside(row, column) && span[row][column][ROW] > 0 && span[row][column][COLUMN] > 0;
    }

    /**
     * A block laid over cells of earlier blocks takes their place: those blocks fall apart into
     * single cells first. Cells off the table leave everything as it is.
     */
    @Override
    public void combine(int[] rows, int[] columns) {
        if (rows.length == 0 || columns.length == 0 || !inside(rows[0], columns[0])
                || !inside(rows[0] + rows.length - 1, columns[0] + columns.length - 1)) {
            return;
        }
        int startRow = rows[0];
        int startColumn = columns[0];
        for (int i = 0; i < rows.length; i++) {
            for (int j = 0; j < columns.length; j++) {
                split(startRow + i, startColumn + j);
            }
        }
        for (int i = 0; i < rows.length; i++) {
            for (int j = 0; j < columns.length; j++) {
                span[startRow + i][startColumn + j] = new int[]{-i, -j};
            }
        }
        span[startRow][startColumn] = new int[]{rows.length, columns.length};
    }

    /** Makes single cells of the block holding the cell. */
    private void split(int row, int column) {
        int[] offset = isVisible(row, column) ? new int[]{0, 0} : span[row][column];
        int firstRow = row + offset[ROW];
        int firstColumn = column + offset[COLUMN];
        int[] size = span[firstRow][firstColumn];
        for (int i = 0; i < size[ROW]; i++) {
            for (int j = 0; j < size[COLUMN]; j++) {
                span[firstRow + i][firstColumn + j] = new int[]{1, 1};
            }
        }
    }

    @Override
    public Color getForeground(int row, int column) {
        return inside(row, column) ? foreground[row][column] : null;
    }

    @Override
    public void setForeground(Color color, int[] rows, int[] columns) {
        set(foreground, color, rows, columns);
    }

    @Override
    public Color getBackground(int row, int column) {
        return inside(row, column) ? background[row][column] : null;
    }

    @Override
    public void setBackground(Color color, int[] rows, int[] columns) {
        set(background, color, rows, columns);
    }

    private void set(Color[][] colors, Color color, int[] rows, int[] columns) {
        for (int row : rows) {
            for (int column : columns) {
                if (inside(row, column)) {
                    colors[row][column] = color;
                }
            }
        }
    }
}
