// Stand-in for the host ERP's detailed sales report menu action, written from this module's calls.
package com.galdenix.core.bee.action.sale.rpt;

import javax.swing.AbstractAction;

public abstract class RptDetailPenjualanAction extends AbstractAction {

    public RptDetailPenjualanAction() {
        super("Laporan Detail Penjualan");
    }
}
