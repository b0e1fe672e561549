// Stand-in for the host ERP's touch-screen button, written from this module's calls.
package com.galdenix.core.ui.touch;

import javax.swing.JButton;

public class TouchButton extends JButton {
}
