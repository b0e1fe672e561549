// Stand-in for the host ERP's main window, written from this module's calls.
package com.galdenix.bee.ui;

import java.beans.PropertyVetoException;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;

public class MainFrame extends JFrame {

    private final JDesktopPane desktop = new JDesktopPane();

    public MainFrame() {
        super("Bee ERP");
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        setContentPane(desktop);
        setSize(1024, 768);
    }

    /** Adds the frame to the desktop, shows it and selects it. */
    public void addInternalFrame(JInternalFrame frame) {
        desktop.add(frame);
        frame.setVisible(true);
        try {
            frame.setSelected(true);
        } catch (PropertyVetoException ex) {
            // the frame refused the selection; it stays shown
        }
    }
}
