// Stand-in for the host ERP's sale receipt recap menu action, written from this module's calls.
package com.galdenix.core.bee.action.pos.rpt;

import javax.swing.AbstractAction;

public abstract class RekapSaleCrcvAction extends AbstractAction {

    public RekapSaleCrcvAction() {
        super("Rekap Penerimaan Penjualan");
    }
}
