package com.galdenix.beebengkel.swing.custom;

import java.awt.Color;

/**
 * Foreground and background colours of single cells; null where the table's own colour applies.
 */
public interface ColoredCell {

    Color getForeground(int row, int column);

    void setForeground(Color color, int[] rows, int[] columns);

    Color getBackground(int row, int column);

    void setBackground(Color color, int[] rows, int[] columns);
}
