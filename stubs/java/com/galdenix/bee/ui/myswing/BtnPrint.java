// Stand-in for the host ERP's report Print button.
package com.galdenix.bee.ui.myswing;

import javax.swing.JButton;

public class BtnPrint extends JButton {

    public BtnPrint() {
        super("Cetak");
    }
}
