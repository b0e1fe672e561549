/*
 * Holds the carbrand table of brand ids and names, with captions on its two columns, and gives one
 * shared, loaded instance for looking up a brand name by id.
 */
package com.galdenix.beebengkel.bl;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;

import org.openide.util.Exceptions;

public class CarBrand extends BTable {

    private static CarBrand singleton;

    /**
     * Creates a new instance of CarBrand
     */
    public CarBrand() {
        // Keyed by cbrandid.
        super(BDM.getDefault(), "carbrand", "cbrandid");
        Column[] cols = new Column[]{
            new Column("cbrandid", "Kode Merk", Variant.STRING),
            new Column("cbrandname", "Nama Merk", Variant.STRING)
        };
        createDataSet(cols);
        dataset.open();
    }

    /**
     * Load errors are reported and null is returned, so the next call loads again.
     */
    public static synchronized CarBrand getInstance() {
        if (null == singleton) {
            try {
                singleton = new CarBrand();
                singleton.Load();
            } catch (Exception ex) {
                Exceptions.printStackTrace(ex);
                singleton = null;
            }
        }
        return singleton;
    }

    /**
     * Returns the cbrandname for an id through the base find on the loaded rows; CarModel uses it
     * to fill its calculated brand name.
     */
    public String getCarBrand(String id) {
        return find("cbrandid", id, "cbrandname");
    }
}
