// Stand-in for the host ERP's EDC machine table, written from this module's calls.
package com.galdenix.bee.bl;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.i18n.LocaleInstance;

import org.slf4j.LoggerFactory;

public class Edc extends BTable {

    private static Edc edc;

    public Edc() {
        super(BDM.getDefault(), "edc", "edcid");
        String[] names = {"edcid", "cashid", "edcname", "edcnote", "surcacc", "surcpayto", "edctype"};
        Column[] cols = new Column[names.length];
        for (int i = 0; i < names.length; i++) {
            cols[i] = new Column(names[i], LocaleInstance.getInstance().getMessageBL(Edc.class, "col." + names[i]), Variant.STRING);
        }
        cols[6].setVisible(0);
        createDataSet(cols);
        dataset.setTableName(tableName);
        cols[0].setRowId(true);
        dataset.open();
    }

    /** The shared list of machines, loaded on first use. */
    public static synchronized Edc getInstance() {
        if (edc == null) {
            edc = new Edc();
            try {
                edc.Load();
            } catch (Exception ex) {
                LoggerFactory.getLogger(Edc.class).error("", ex);
            }
        }
        return edc;
    }
}
