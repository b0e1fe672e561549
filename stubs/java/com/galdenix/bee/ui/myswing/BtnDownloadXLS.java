// Stand-in for the host ERP's "Download XLS" template button.
package com.galdenix.bee.ui.myswing;

import javax.swing.JButton;

public class BtnDownloadXLS extends JButton {

    public BtnDownloadXLS() {
        super("Download XLS");
    }
}
