// Stand-in for the host ERP's screen helpers, written from this module's calls.
package com.galdenix.bee.ui;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Frame;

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

    public static void setCursorThinking(Component c) {
        c.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }

    public static void setCursorDefault(Component c) {
        c.setCursor(Cursor.getDefaultCursor());
    }
}
