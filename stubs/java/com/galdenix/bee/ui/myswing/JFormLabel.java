// Stand-in for the host ERP's form heading label, written from this module's calls.
package com.galdenix.bee.ui.myswing;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JLabel;

public class JFormLabel extends JLabel {

    public JFormLabel() {
        setFont(new Font("DejaVu Sans", Font.BOLD, 12));
        setForeground(new Color(102, 102, 102));
    }
}
