package com.galdenix.beebengkel.ui;

import com.galdenix.bee.conf.InstanceMgr;

/**
 * Lookup dialog listing the sales people of srepbengkel: the mechanics' list over the workshop's
 * own table. A double-click, Enter or OK takes the current row's srepid as the selection.
 */
public class DlgSalesListBengkel extends DlgSRepListBengkel {

    private static DlgSalesListBengkel dlg = null;

    public DlgSalesListBengkel() {
        super("Daftar Sales", "srepbengkel");
    }

    /**
     * One shared dialog, registered with InstanceMgr, whose doUpdate callback drops it.
     */
    public static synchronized DlgSalesListBengkel getInstance() {
        if (dlg == null) {
            dlg = new DlgSalesListBengkel();
            InstanceMgr.getInstance().addObserver(dlg);
        }
        return dlg;
    }

    @Override
    public void doUpdate() {
        dlg = null;
    }
}
