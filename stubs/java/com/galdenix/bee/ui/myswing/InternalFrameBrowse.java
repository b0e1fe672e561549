// Stand-in for the host ERP's browse-style internal frame, written from this module's calls.
package com.galdenix.bee.ui.myswing;

import javax.swing.JInternalFrame;

public class InternalFrameBrowse extends JInternalFrame {
}
