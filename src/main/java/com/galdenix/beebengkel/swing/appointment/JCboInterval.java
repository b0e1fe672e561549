package com.galdenix.beebengkel.swing.appointment;

import javax.swing.JComboBox;

/**
 * The spacing of the time labels of the appointment grid, in grid rows (5-minute slots). Entries 0
 * to 2 lay the grid out alike: PanelAppointment gives them the same row height and 4-row label
 * blocks.
 */
public class JCboInterval extends JComboBox {

    private static final int[] ROWS = {4, 4, 4, 6, 12};

    public JCboInterval() {
        super(new String[]{"20 Menit", "20 Menit", "20 Menit", "30 Menit", "60 Menit"});
    }

    public int getKeyValue() {
        return ROWS[Math.max(0, getSelectedIndex())];
    }
}
