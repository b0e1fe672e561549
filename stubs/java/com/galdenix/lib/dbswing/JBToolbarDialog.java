// Replacement for the maker's library, written from this module's calls: the New/Edit/Refresh toolbar of a list dialog.
package com.galdenix.lib.dbswing;

import java.awt.Component;

import javax.swing.JButton;

public class JBToolbarDialog extends JBToolbar {

    public JBToolbarDialog() {
        for (Component c : getComponents()) {
            String text = ((JButton) c).getText();
            c.setVisible(text.equals("Baru") || text.equals("Ubah") || text.equals("Refresh"));
        }
    }
}
