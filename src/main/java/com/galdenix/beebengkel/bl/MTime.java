package com.galdenix.beebengkel.bl;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;

import org.openide.util.Exceptions;

/**
 * Table-backed list of time slots keyed by timename. Use getInstance for the shared, loaded copy.
 */
public class MTime
        extends BTable {
    private static MTime singleton;

    public MTime() {
        super(BDM.getDefault(), "mtime", "timename");

        Column[] cols = {new Column("timename", "timename", Variant.STRING),
                        new Column("timestart", "timestart", Variant.TIME),
                        new Column("timeend", "timeend", Variant.TIME),
                        new Column("duration", "duration", Variant.BIGDECIMAL),
                        new Column("desctime", "desctime", Variant.STRING)};
        createDataSet(cols);
        dataset.open();
    }

    /**
     * Synchronized so that concurrent first calls build only one instance. A failing Load is
     * reported and clears the field, so null is returned and the next call loads again.
     */
    public static synchronized MTime getInstance() {
        if (null == singleton) {
            try {
                singleton = new MTime();
                singleton.Load();
            } catch (Exception e) {
                Exceptions.printStackTrace(e);
                singleton = null;
            }
        }
        return singleton;
    }

}
