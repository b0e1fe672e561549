// Stand-in for the host ERP's data-aware combo box, written from this module's calls.
package com.galdenix.bee.ui.myswing;

import com.galdenix.lib.dbswing.JBdbComboBox;

public class BCboComboBox extends JBdbComboBox {

    /** The combo opens no master form on a right click: there is nothing to switch off. */
    public void setEnableRightClickEvent(boolean enable) {
    }
}
