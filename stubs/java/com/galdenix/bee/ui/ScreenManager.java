// Stand-in for the host ERP's screen helpers, written from this module's calls.
package com.galdenix.bee.ui;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;

import javax.swing.JInternalFrame;

public class ScreenManager {

    private static MainFrame mainFrame;

    public static synchronized MainFrame getMainFrame() {
        if (mainFrame == null) {
            mainFrame = new MainFrame();
        }
        return mainFrame;
    }

    public static Frame getParent() {
        return getMainFrame();
    }

    /** Centres a dialog on the screen, or an internal frame in the main window. */
    public static void setCenter(Component c) {
        Dimension area = c instanceof JInternalFrame ? getMainFrame().getContentPane().getSize()
                : Toolkit.getDefaultToolkit().getScreenSize();
        c.setLocation(Math.max(0, (area.width - c.getWidth()) / 2), Math.max(0, (area.height - c.getHeight()) / 2));
    }

    public static void setCursorThinking(Component c) {
        c.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }

    public static void setCursorDefault(Component c) {
        c.setCursor(Cursor.getDefaultCursor());
    }
}
