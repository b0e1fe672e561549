// Stand-in for the host ERP's form background panel.
package com.galdenix.bee.ui.myswing;

import javax.swing.JPanel;

public class JFormBackgroundPanel extends JPanel {
}
