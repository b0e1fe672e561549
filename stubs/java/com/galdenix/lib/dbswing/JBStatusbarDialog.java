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

    private final JLabel f3 = new JLabel();
    private final JLabel f4 = new JLabel();

    public void setCaptF2(String caption) {
        f2.setText("F2 " + caption);
    }

    public void setCaptF3(String caption) {
        f3.setText("F3 " + caption);
        add(f3);
    }

    public void setCaptF4(String caption) {
        f4.setText("F4 " + caption);
        add(f4);
    }

    public void setShowF3(boolean show) {
        f3.setVisible(show);
    }

    public void setShowF4(boolean show) {
        f4.setVisible(show);
    }

    public void setShowF1(boolean show) {
        f1.setVisible(show);
    }

    public void setShowF5(boolean show) {
        f5.setVisible(show);
    }

    public void setCaptF1(String caption) {
        f1.setText("F1 " + caption);
    }
}
