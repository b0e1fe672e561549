package com.galdenix.beebengkel.bl;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.borland.dx.dataset.Column;

public class Confirm extends BTable {

    private static Confirm singleton;

    public Confirm() {
        super(BDM.getDefault(), "confirm", "confirmid");
        Column[] cols = new Column[]{
            new Column("confirmid", "confirmid", 16),
            new Column("confirmno", "confirmno", 4),
            new Column("confirmdesc", "confirmdesc", 16)
        };
        createDataSet(cols);
        dataset.open();
    }

    /**
     * If the constructor throws, null is returned and the next call tries again. If only Load
     * throws, the built instance is kept and returned.
     */
    public synchronized static Confirm getInstance() {
        if (null == singleton) {
            try {
                singleton = new Confirm();
                singleton.Load();
            } catch (Exception ex) {
            }
        }
        return singleton;
    }

}
