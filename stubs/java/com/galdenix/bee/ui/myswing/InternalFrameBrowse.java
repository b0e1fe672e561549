// Stand-in for the host ERP's browse-style internal frame, written from this module's calls.
package com.galdenix.bee.ui.myswing;

import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.KeyStroke;

public class InternalFrameBrowse extends JInternalFrame {

    /** F1, F3 and F5 anywhere in the frame run f1Action, f3Action and f5Action. */
    public InternalFrameBrowse() {
        bind(KeyEvent.VK_F1, this::f1Action);
        bind(KeyEvent.VK_F3, this::f3Action);
        bind(KeyEvent.VK_F5, this::f5Action);
    }

    private void bind(int key, Runnable action) {
        String name = "browse-F" + key;
        getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(key, 0), name);
        getRootPane().getActionMap().put(name, new AbstractAction() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                action.run();
            }
        });
    }

    protected void f1Action() {
    }

    protected void f3Action() {
    }

    protected void f5Action() {
    }
}
