package com.galdenix.beebengkel.ui.mySwing;

import com.galdenix.lib.dbswing.JBToolbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPopupMenu;

/**
 * The workshop's form toolbar: the library toolbar, on which the queue and reminder forms switch
 * their buttons by hand instead of through a form state.
 */
public class JBToolbarCustom extends JBToolbar {

    public JBToolbarCustom() {
        super();
    }

    /**
     * Adds a button to the toolbar's expand area that drops the popup down below itself when
     * pressed, for example "Import" with its "Import Appointment" item.
     */
    public void addExpandDropDownButton(String text, ImageIcon icon, final JPopupMenu popup) {
        final JButton button = new JButton(text, icon);
        button.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                popup.show(button, 0, button.getHeight());
            }
        });
        addExpandComponent(button);
    }
}
