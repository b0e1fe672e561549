/*
 * Supplies a fixed two-entry list of edctype codes with their names, DC for Debit and CC for
 * Kredit, built in memory rather than read from a table. getInstance shares one copy and registers
 * it as an observer, and doUpdate drops it so the next call rebuilds it.
 */
package com.galdenix.beebengkel.bl;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.dx.BSimpleData;
import com.galdenix.lib.dx.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Variant;

public class DCType extends BSimpleData implements InstanceObserver {

    private static DCType dCType = null;

    public DCType() {
        super("edctype", "edcname");
        initBTable();
    }

    public static synchronized DCType getInstance() {
        if (dCType == null) {
            dCType = new DCType();
            InstanceMgr.getInstance().addObserver(dCType);
        }
        return dCType;
    }

    @Override
    public void doUpdate() {
        dCType = null;
    }

    private void initBTable() {
        Column[] cols = new Column[]{
            new Column("edctype", "edctype", Variant.STRING),
            new Column("edcname", "edcname", Variant.STRING)};
        createDataSet(cols);
        dataset.open();
        // Index 0 is edctype and index 1 is edcname, following the column order above; the same
        // row object is filled and added twice.
        DataRow row = new DataRow(dataset);
        row.setString(0, "DC");
        row.setString(1, "Debit");
        dataset.addRow(row);
        row.setString(0, "CC");
        row.setString(1, "Kredit");
        dataset.addRow(row);
    }
}
