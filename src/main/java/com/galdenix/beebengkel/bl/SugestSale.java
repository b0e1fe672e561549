/*
 * Stores links between sales and sugest records in the sugestsale table, keyed by saleno and
 * sugestno. It loads lazily as one shared instance and can find the sugestno for a sale.
 */
package com.galdenix.beebengkel.bl;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;

import org.openide.util.Exceptions;

public class SugestSale extends BTable{
    private static SugestSale singleton;
     public SugestSale(){
        super(BDM.getDefault(), "sugestsale","saleno, sugestno");
        Column[] cols = new Column[]{
            new Column("saleno", "saleno", Variant.STRING),
            new Column("sugestno", "sugestno", Variant.STRING)
        };
                  
        createDataSet(cols);
        dataset.open();
    }
    /**
     * If construction or Load throws, the error is printed, null is returned and the next call
     * builds the instance again.
     */
    public static synchronized SugestSale getInstance() {
        if (null == singleton) {
            try {
                singleton = new SugestSale();
                singleton.Load();
            } catch (Exception ex) {
                Exceptions.printStackTrace(ex);
                singleton = null;
            }
        }
        return singleton;
    }
    /**
     * Uses the base find to search column saleno for saleNo and return that row's sugestno.
     */
    public String getSugestNo(String saleNo){
       return  find("saleno", saleNo, "sugestno");
       
    }
}
