package com.galdenix.beebengkel.swing.custom;

/**
 * Cells of a table joined into blocks. A block is kept at its first cell, which holds the block's
 * row and column count; every other cell of it holds the (negative) offset back to that cell.
 */
public interface CellSpan {

    int ROW = 0;
    int COLUMN = 1;

    int[] getSpan(int row, int column);

    /** Joins the cells of the given rows and columns (each a run from its first entry). */
    void combine(int[] rows, int[] columns);

    /** True for a cell shown on its own or as the first cell of a block; false inside a block or off the table. */
    boolean isVisible(int row, int column);
}
