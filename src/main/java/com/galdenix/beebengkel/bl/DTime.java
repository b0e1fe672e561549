package com.galdenix.beebengkel.bl;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.borland.dx.dataset.Column;

import org.openide.util.Exceptions;

/**
 * Rows are keyed on the pair timename and timeno together.
 */
public class DTime extends BTable {

    private static DTime singleton;

    public DTime() {
        super(BDM.getDefault(), "dtime", "timename, timeno");
        Column[] cols = new Column[]{
            new Column("timename", "timename", 16),
            new Column("timeno", "timeno", 4),
            new Column("timedetail", "timedetail", 14),
            new Column("timedesc", "timedesc", 16)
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
