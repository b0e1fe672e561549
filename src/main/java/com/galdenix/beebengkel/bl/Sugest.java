/*
 * Edits records in the sugest table, each holding a date, a km value and a description for a car
 * and a business partner. New records get default values, and a save is refused when date, km and
 * description are all empty.
 */
package com.galdenix.beebengkel.bl;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;

import org.openide.util.Exceptions;

public class Sugest extends BTable{
    private static Sugest singleton;
    public Sugest(){
        super(BDM.getDefault(), "sugest","sugestno");
        Column[] cols = new Column[]{
            new Column("sugestno", "sugestno", Variant.STRING),
            new Column("sugestdate", "sugestdate", Variant.DATE),
            new Column("sugestkm", "sugestkm", Variant.BIGDECIMAL),
            new Column("sugestdesc", "sugestdesc", Variant.STRING),
            new Column("carid", "carid", Variant.INT),
            new Column("bpid", "bpid", Variant.STRING),
            new Column("carkm", "carkm", Variant.BIGDECIMAL)
        };
        
        // carkm (index 6) is shown in the dataset but is not written back when changes are saved.
        cols[6].setResolvable(false);

        createDataSet(cols);
        dataset.open();
    }
    public static synchronized Sugest getInstance() {
        if (null == singleton) {
            try {
                singleton = new Sugest();
                singleton.Load();
            } catch (Exception ex) {
                Exceptions.printStackTrace(ex);
                singleton = null;
            }
        }
        return singleton;
    }
    /**
     * Sets the transaction code and puts the literal "AUTO" into sugestno on the current row; it
     * relies on New having just inserted that row.
     */
    private void Default_Values(){
        super.setTransCode("SUGEST");
        getDataSet().setString("sugestno", "AUTO");
    }
    /**
     * The base New must run first so that the defaults land on the new row and not on the previous
     * one.
     */
    @Override
    public void New() {
        super.New();
        Default_Values();
    }
    /**
     * At least one of sugestdate, sugestkm or sugestdesc must be non-null; only when all three are
     * null is an exception thrown.
     */
    private void validate() throws Exception{
        if (getDataSet().isNull("sugestdate") 
                && getDataSet().isNull("sugestkm")
                && getDataSet().isNull("sugestdesc") ){
            throw new Exception("Saran Reservice tidak ada yang diisi !");
        }
    }
    @Override
    public void saveChanges() throws Exception {
        // An exception from validate ends the save before anything reaches the base saveChanges.
        validate();
        super.saveChanges();
    }
}
