package com.galdenix.beebengkel;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.lib.dx.BDM;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/** Drives the program's windows the way a user does, for the tests. */
public final class Gui {

    static {
        // set by the host before the module runs
        System.setProperty("bcon.date", java.time.LocalDate.now().toString());
    }

    private Gui() {
    }

    public static void onEdt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    /** Runs a handler that shows a message box, and answers it with the button of that text. */
    public static String answer(Runnable r, String buttonText) throws Exception {
        SwingUtilities.invokeLater(r);
        JDialog box = showing(JDialog.class);
        String[] message = new String[1];
        onEdt(() -> {
            message[0] = String.valueOf(find(box, JOptionPane.class).get(0).getMessage());
            button(box, buttonText).doClick();
        });
        return message[0];
    }

    /** Runs a handler that opens a modal dialog, and waits until a dialog of that type shows. */
    public static <T extends Window> T opened(Runnable r, Class<T> type) throws Exception {
        SwingUtilities.invokeLater(r);
        return showing(type);
    }

    private static <T extends Window> T showing(Class<T> type) throws Exception {
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows()) {
                if (type.isInstance(w) && w.isShowing()) {
                    Thread.sleep(100);
                    return type.cast(w);
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + type.getSimpleName() + " was shown");
    }

    /** The frame of that class that the action added to the main window. */
    public static <T extends JInternalFrame> T frame(Class<T> type) throws Exception {
        onEdt(() -> ScreenManager.getMainFrame().setVisible(true));
        JDesktopPane desktop = (JDesktopPane) ScreenManager.getMainFrame().getContentPane();
        for (JInternalFrame f : desktop.getAllFrames()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " in the main window");
    }

    public static <T> List<T> find(Container root, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            }
            if (c instanceof Container) {
                found.addAll(find((Container) c, type));
            }
        }
        return found;
    }

    public static AbstractButton button(Container root, String text) {
        for (AbstractButton b : find(root, AbstractButton.class)) {
            if (text.equals(b.getText())) {
                return b;
            }
        }
        throw new AssertionError("no button " + text);
    }

    public static void sql(String sql) throws Exception {
        try (Statement st = BDM.getDefault().getDatabase().getJdbcConnection().createStatement()) {
            st.execute(sql);
        }
    }

    /** The rows of a query, each row's columns joined by "|". */
    public static List<String> rows(String sql) throws Exception {
        List<String> rows = new ArrayList<>();
        try (Statement st = BDM.getDefault().getDatabase().getJdbcConnection().createStatement();
                ResultSet rs = st.executeQuery(sql)) {
            while (rs.next()) {
                String row = "";
                for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                    row += (i > 1 ? "|" : "") + rs.getString(i);
                }
                rows.add(row);
            }
        }
        return rows;
    }

    static {
        // Loaded before any window shows: a window appearing under the pointer makes the toolkit
        // thread load it too, and the two loads can deadlock.
        try {
            Class.forName("java.awt.event.MouseEvent");
        } catch (ClassNotFoundException ex) {
            throw new ExceptionInInitializerError(ex);
        }
    }
}
