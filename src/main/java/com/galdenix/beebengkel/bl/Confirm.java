/*
 * Holds the rows of the confirm table, keyed by confirmid, in a BTable dataset with confirmid,
 * confirmno and confirmdesc columns, and shares one loaded copy through getInstance.
 */
package com.galdenix.beebengkel.bl;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;

import org.openide.util.Exceptions;

public class Confirm extends BTable {

    private static Confirm singleton;

    public Confirm() {
        super(BDM.getDefault(), "confirm", "confirmid");
        // The columns must be defined and the dataset opened here, before getInstance calls Load
        // to fill it.
        Column[] cols = new Column[]{
            new Column("confirmid", "confirmid", Variant.STRING),
            new Column("confirmno", "confirmno", Variant.INT),
            new Column("confirmdesc", "confirmdesc", Variant.STRING)
        };
        createDataSet(cols);
        dataset.open();
    }

    /**
     * If the constructor or Load throws, the error is reported, null is returned and the next call
     * tries again.
     */
    public synchronized static Confirm getInstance() {
        if (null == singleton) {
            try {
                singleton = new Confirm();
                singleton.Load();
            } catch (Exception ex) {
                Exceptions.printStackTrace(ex);
                singleton = null;
            }
        }
        return singleton;
    }

}
