// Stand-in for the host ERP's Refresh button.
package com.galdenix.bee.ui.myswing;

import javax.swing.JButton;

public class BtnRefresh extends JButton {

    public BtnRefresh() {
        super("Refresh");
    }
}
