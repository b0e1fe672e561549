// Stand-in for the host ERP's sales-browse contract, written from this module's calls and the host menu's.
package com.galdenix.bee.ui.abstraction.browse;

import javax.swing.JInternalFrame;

public interface BrowseSalesForm {

    JInternalFrame getFormComponent();
}
