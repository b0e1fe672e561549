/*
 * Gives shared access to the waitstat table of wait ids and descriptions as one lazily loaded
 * dataset.
 */
package com.galdenix.beebengkel.bl;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;

import org.openide.util.Exceptions;

public class Waitstat extends BTable{
    private static Waitstat singleton;
    public Waitstat(){
        super(BDM.getDefault(), "waitstat", "waitid");
        Column[] cols = new Column[]{
            new Column("waitid", "waitid", Variant.STRING),
            new Column("waitdesc", "waitdescc", Variant.STRING)
        };
        createDataSet(cols);
        dataset.open();
    }
    /**
     * On the first call it builds and loads the table; a failure is printed and leaves null, which
     * is returned and retried on the next call.
     */
    public static synchronized Waitstat getInstance() {
        if (null == singleton) {
            try {
                singleton = new Waitstat();
                singleton.Load();
            } catch (Exception ex) {
                Exceptions.printStackTrace(ex);
                singleton = null;
            }
        }
        return singleton;
    }
}
