// Replacement for the maker's library, written from this module's calls: the function-key captions under a list.
package com.galdenix.lib.dbswing;

import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class JBStatusbarDialog extends JPanel {

    private final JLabel f1 = new JLabel("F1 Cari");
    private final JLabel f2 = new JLabel("F2");
    private final JLabel f5 = new JLabel("F5 Refresh");

    public JBStatusbarDialog() {
        super(new FlowLayout(FlowLayout.LEFT));
        add(f1);
        add(f2);
        add(f5);
    }

    public void setShowF2(boolean show) {
        f2.setVisible(show);
    }
}
