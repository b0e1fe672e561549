/*
 * Gives shared access to the servstatus table, a list of status ids and descriptions, as one
 * lazily loaded dataset.
 */
package com.galdenix.beebengkel.bl;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;

import org.openide.util.Exceptions;

public class ServStatus extends BTable{
    private static ServStatus singleton;
    public ServStatus() {
        super(BDM.getDefault(), "servstatus", "servstatusid");
        Column[] cols = new Column[]
                {new Column("servstatusid", "servstatusid", Variant.STRING),
                new Column("servstatusdesc", "servstatusdesc", Variant.STRING)
                };
        createDataSet(cols);
        dataset.open();
    }
     /**
      * Builds and loads the shared instance on first call; a failed load is printed and leaves
      * null, which is returned and retried on the next call.
      */
     public static synchronized ServStatus getInstance() {
        if (null == singleton) {
            try {
                singleton = new ServStatus();
                singleton.Load();
            } catch (Exception ex) {
                Exceptions.printStackTrace(ex);
                singleton = null;
            }
        }
        return singleton;
    }
}
