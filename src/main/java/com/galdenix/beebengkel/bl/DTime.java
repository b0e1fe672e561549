/*
 * Holds the rows of the dtime table in a BTable dataset whose key is the pair timename and timeno,
 * with a TIME-typed timedetail column. getInstance shares one loaded copy.
 */
package com.galdenix.beebengkel.bl;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;

import org.openide.util.Exceptions;

public class DTime extends BTable {

    private static DTime singleton;

    public DTime() {
        // Both key columns are passed as one comma-separated string.
        super(BDM.getDefault(), "dtime", "timename, timeno");
        Column[] cols = new Column[]{
            new Column("timename", "timename", Variant.STRING),
            new Column("timeno", "timeno", Variant.INT),
            new Column("timedetail", "timedetail", Variant.TIME),
            new Column("timedesc", "timedesc", Variant.STRING)
        };
        createDataSet(cols);
        dataset.open();
    }

    /**
     * If the constructor or Load throws, the error is reported, null is returned and the next call
     * retries.
     */
    public synchronized static DTime getInstance() {
        if (null == singleton) {
            try {
                singleton = new DTime();
                singleton.Load();
            } catch (Exception ex) {
                Exceptions.printStackTrace(ex);
                singleton = null;
            }
        }
        return singleton;
    }

}
