// Replacement for the maker's library, written from this module's calls: static UI helpers.
package com.galdenix.lib;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class BUtil {

    public static void setEnabledPanel(JPanel panel, boolean enabled) {
        setEnabledAll(panel, enabled);
    }

    public static void setEnabledJTabbedPane(JTabbedPane pane, boolean enabled) {
        setEnabledAll(pane, enabled);
        for (int i = 0; i < pane.getTabCount(); i++) {
            pane.setEnabledAt(i, enabled);
        }
    }

    private static void setEnabledAll(Component c, boolean enabled) {
        c.setEnabled(enabled);
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                setEnabledAll(child, enabled);
            }
        }
    }

    /** Makes every column of the dataset editable or not. */
    public static void setEnabledAllColumnDataSet(com.borland.dx.dataset.DataSet ds, boolean enabled) {
        for (int i = 0; i < ds.getColumnCount(); i++) {
            ds.getColumn(i).setEditable(enabled);
        }
    }

    /** Makes every column of the dataset editable or read-only. */
    public static void setEditableAllColumnDataSet(com.borland.dx.dataset.DataSet ds, boolean editable) {
        for (int i = 0; i < ds.getColumnCount(); i++) {
            ds.getColumn(i).setEditable(editable);
        }
    }
}
