// Stand-in for the host ERP's form heading label, written from this module's calls.
package com.galdenix.bee.ui.myswing;

import java.awt.Font;

import javax.swing.JLabel;

public class JFormLabel extends JLabel {

    public JFormLabel() {
        setFont(getFont().deriveFont(Font.BOLD, 14f));
    }
}
