/*
 * Offers a fixed list of reminder intervals: day counts 30 to 180 in steps of 30, each paired with
 * a month label. The list is built in memory as one shared instance and is never read from the
 * database. doUpdate drops the instance so that the next getInstance builds it again.
 */
package com.galdenix.beebengkel.bl;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.dx.BSimpleData;
import com.galdenix.lib.dx.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Variant;

public class TimeReminder extends BSimpleData implements InstanceObserver {

    private static TimeReminder tr = null;

    /**
     * The dataset is filled as soon as the object is built, so getInstance always hands out a
     * populated list.
     */
    public TimeReminder() {
        super("day", "day");
        initBTable(); 
    }

    /**
     * Registers each new instance with InstanceMgr so that instance updates reach doUpdate.
     */
    public static synchronized TimeReminder getInstance() {
        if (tr == null) {
            tr = new TimeReminder();
            InstanceMgr.getInstance().addObserver(tr);
        }
        return tr;
    }

    @Override
    public void doUpdate() {
        tr = null;
    }

    /**
     * The one DataRow is reused for all six entries: each addRow takes the row's current values,
     * and the next pair of setString calls overwrites them. Values are set by column index, 0 for
     * day and 1 for month.
     */
    private void initBTable() {
        Column[] cols = new Column[]{
            new Column("day", "hari", Variant.STRING),
            new Column("month", "bulan", Variant.STRING)
        };

        createDataSet(cols);
        dataset.open();
        DataRow row = new DataRow(dataset);
        row.setString(0, "30");
        row.setString(1, "1 Bulan");
        dataset.addRow(row);
        row.setString(0, "60");
        row.setString(1, "2 Bulan");
        dataset.addRow(row);
        row.setString(0, "90");
        row.setString(1, "3 Bulan");
        dataset.addRow(row);
        row.setString(0, "120");
        row.setString(1, "4 Bulan");
        dataset.addRow(row);
        row.setString(0, "150");
        row.setString(1, "5 Bulan");
        dataset.addRow(row);
        row.setString(0, "180");
        row.setString(1, "6 Bulan");
        dataset.addRow(row);

    }
}
