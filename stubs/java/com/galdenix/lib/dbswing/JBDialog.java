// Replacement for the maker's library, written from this module's calls: a modal dialog that ends with OK or Cancel.
package com.galdenix.lib.dbswing;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

public class JBDialog extends JDialog {

    private String selectedID;
    private Object selectedObject;
    private boolean cancel = true;
    private Component topFocusComponent;

    public JBDialog(Frame parent, String title) {
        super(parent, title, true);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                Cancel();
            }

            @Override
            public void windowOpened(WindowEvent e) {
                if (topFocusComponent != null) {
                    topFocusComponent.requestFocusInWindow();
                }
            }
        });
        bindKey(KeyEvent.VK_F1, this::f1Action);
        bindKey(KeyEvent.VK_F5, this::f5Action);
        bindKey(KeyEvent.VK_ESCAPE, this::Cancel);
    }

    private void bindKey(int key, Runnable action) {
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(key, 0), "key" + key);
        getRootPane().getActionMap().put("key" + key, new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                action.run();
            }
        });
    }

    /** Showing starts a new choice: until OK, the dialog counts as cancelled. */
    @Override
    public void setVisible(boolean visible) {
        if (visible) {
            cancel = true;
        }
        super.setVisible(visible);
    }

    public void OK() {
        cancel = false;
        setVisible(false);
    }

    public void Cancel() {
        cancel = true;
        selectedID = null;
        setVisible(false);
    }

    public boolean isCancel() {
        return cancel;
    }

    public String getSelectedID() {
        return selectedID;
    }

    public void setSelectedID(String selectedID) {
        this.selectedID = selectedID;
    }

    public Object getSelectedObject() {
        return selectedObject;
    }

    public void setSelectedObject(Object selectedObject) {
        this.selectedObject = selectedObject;
    }

    public void setTopFocusComponent(Component c) {
        topFocusComponent = c;
    }

    protected void f1Action() {
    }

    protected void f5Action() {
    }
}
