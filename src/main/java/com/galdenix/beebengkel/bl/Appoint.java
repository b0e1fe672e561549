/*
 * Sets up the appointment table's fourteen columns on the default data manager, fills a fresh row
 * with its defaults in New, and checks a row in saveValidate before it is saved. The defaults are
 * written through getDataSet after super.New, so New must run before the row has them.
 */
package com.galdenix.beebengkel.bl;

import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.confui.ConfMgr;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;

/**
 * One appointment of a customer's vehicle with a mechanic (srep) on a date, from a start to an end
 * time. A new one is numbered on save (code APPOINT).
 */
public class Appoint extends BTable {

    public Appoint() {
        // appid is the key column.
        super(BDM.getDefault(), "appoint", "appid");
        Column[] cols = new Column[]{
            new Column("appid", "appid", Variant.STRING),
            new Column("custid", "custid", Variant.STRING),
            new Column("carnopol", "carnopol", Variant.STRING),
            new Column("srepid", "srepid", Variant.STRING),
            new Column("itemid", "itemid", Variant.STRING),
            new Column("appdate", "appdate", Variant.DATE),
            new Column("starttime", "starttime", Variant.TIME),
            new Column("endtime", "endtime", Variant.TIME),
            new Column("appnote", "appnote", Variant.STRING),
            new Column("timename", "timename", Variant.STRING),
            new Column("confirmid", "confirmid", Variant.STRING),
            new Column("iscancel", "iscancel", Variant.BOOLEAN),
            new Column("isfinish", "isfinish", Variant.BOOLEAN),
            new Column("branchid", "branchid", Variant.STRING)
        };
        // The dataset is built from the column list first and only then opened.
        createDataSet(cols);
        dataset.open();
    }

    /**
     * A new appointment is open, today, at this workstation's branch and in the schedule named by
     * the registry.
     */
    @Override
    public void New() {
        super.New();
        super.setTransCode("APPOINT");
        // "AUTO" is only a marker in the key.
        getDataSet().setString("appid", "AUTO");
        getDataSet().setBoolean("iscancel", false);
        getDataSet().setBoolean("isfinish", false);
        getDataSet().setString("branchid", ConfMgr.getInstance().getValByTag("BranchID"));
        // Only a date goes in here; start and end times stay empty for the user to fill.
        getDataSet().setDate("appdate", BHelp.getCurrentDate_SQL());
        getDataSet().setString("timename", Reg.getInstance().getValueString("TIME_APPOINT"));
    }

    public String getTimeName() {
        return getDataSet().getString("timename");
    }

    /**
     * The checks run in this order, so the user sees the first failing message, for example the
     * customer one before the mechanic one.
     */
    public void saveValidate() throws Exception {
        // Either field is enough: custid "" with carnopol "B 123" passes, and only both empty
        // fails.
        if (getDataSet().getString("custid").length() == 0 && getDataSet().getString("carnopol").length() == 0) {
            throw new Exception("Customer atau kendaraan harus diisi !");
        }
        if (getDataSet().getString("srepid").length() == 0) {
            throw new Exception("Mekanik harus diisi !");
        }
        if (getDataSet().isNull("appdate")) {
            throw new Exception("Tanggal appointment harus diisi !");
        }
        // The null checks come first, so getTime is reached only when both times are set. The
        // start must be strictly earlier: 09:00 to 09:30 passes, while 09:00 to 09:00 or 10:00 to
        // 09:00 fails.
        if (getDataSet().isNull("starttime") || getDataSet().isNull("endtime")
                || !getDataSet().getTime("starttime").before(getDataSet().getTime("endtime"))) {
            throw new Exception("Jam mulai harus sebelum jam selesai !");
        }
    }
}
