// Stand-in for the host ERP's sales-order browse contract, written from this module's calls and the host menu's.
package com.galdenix.bee.ui.abstraction.browse;

import javax.swing.JInternalFrame;

public interface BrowseSOForm {

    JInternalFrame getFormComponent();
}
