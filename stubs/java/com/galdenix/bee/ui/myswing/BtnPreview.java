// Stand-in for the host ERP's report Preview button.
package com.galdenix.bee.ui.myswing;

import javax.swing.JButton;

public class BtnPreview extends JButton {

    public BtnPreview() {
        super("Preview");
    }
}
