/*
 * Edits the carmodel table through one shared instance and shows each model's brand name next to
 * its brand id. cbrandname is not read as a stored field: it is marked as calculated, and
 * calcFields fills it from CarBrand whenever the dataset asks for calculated values. New starts a
 * row with the defaults from DefaultValues.
 */
package com.galdenix.beebengkel.bl;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.JBSQL;
import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.Variant;

import java.util.HashMap;
import java.util.TooManyListenersException;

import org.openide.util.Exceptions;

public class CarModel extends BTable implements CalcFieldsListener {

    private static CarModel singleton;

    /**
     * Creates a new instance of CarModel
     */
    public CarModel() {
        super(BDM.getDefault(), "carmodel", "cmodelid");

        Column[] cols = new Column[]{
            new Column("cmodelid", "cmodelid", Variant.STRING),
            new Column("cbrandid", "cbrandid", Variant.STRING),
            new Column("cmodelno", "cmodelno", Variant.STRING),
            new Column("cmodelname", "cmodelname", Variant.STRING),
            new Column("cbrandname", "cbrandname", Variant.STRING)
        };
        // The columns are indexed by name so cbrandname can be flagged as calculated before
        // createDataSet builds the dataset from the same array.
        HashMap hm = JBSQL.ColumnsToHashMap(cols);
        JBSQL.setCalc((Column) hm.get("cbrandname"));
        createDataSet(cols);
        try {
            // Without this listener cbrandname would stay empty; registration errors are silently
            // ignored.
            dataset.addCalcFieldsListener(this);
        } catch (DataSetException ex) {
        } catch (TooManyListenersException ex) {
        }
        dataset.open();
    }

    /**
     * Runs after the base New; cmodelid starts as AUTO under transaction code CARMODEL.
     */
    private void DefaultValues() throws Exception {
        super.setTransCode("CARMODEL");
        getDataSet().setString("cmodelid", "AUTO");
    }

    @Override
    public void New() {
        super.New();
        try {
            DefaultValues();
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * Construction or load failures are printed and leave the singleton null, so a later call
     * retries.
     */
    public static synchronized CarModel getInstance() {
        if (null == singleton) {
            try {
                singleton = new CarModel();
                singleton.Load();
            } catch (Exception ex) {
                Exceptions.printStackTrace(ex);
                singleton = null;
            }
        }
        return singleton;
    }

    @Override
    public void calcFields(ReadRow rr, DataRow dr, boolean bln) {
        // Reads cbrandid from the source row and writes the name into the calculated row; each
        // call goes through CarBrand.getInstance, which loads the brand table on first use.
        dr.setString("cbrandname", CarBrand.getInstance().getCarBrand(rr.getString("cbrandid")));
    }
}
