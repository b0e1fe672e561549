// Stand-in for the host ERP's EDC menu action, written from this module's calls.
package com.galdenix.core.bee.action.master;

import javax.swing.AbstractAction;

public abstract class EDCAction extends AbstractAction {

    public EDCAction() {
        super("Mesin EDC");
    }
}
