/*
 * Holds the billsale link table, which pairs bill numbers with sale numbers under the composite
 * key billno, saleno, and hands out one shared instance. getSaleno reads the loaded rows first and
 * queries the database only when the bill is not found there.
 */
package com.galdenix.beebengkel.bl;

import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import org.openide.util.Exceptions;

public class BillSale extends BTable {

    private static BillSale singleton;
    /**
     * Per-instance dataset used only for the fallback query in getSaleno.
     */
    private QueryDataSet qds = new QueryDataSet();

    public BillSale() {
        super(BDM.getDefault(), "billsale", "billno, saleno");
        Column[] cols = new Column[]{
            new Column("billno", "billno", Variant.STRING),
            new Column("saleno", "saleno", Variant.STRING),
            new Column("isdefault", "isdefault", Variant.BOOLEAN),
            new Column("ispaid", "ispaid", Variant.BOOLEAN),
            new Column("ischeckout", "ischeckout", Variant.BOOLEAN)
        };
        createDataSet(cols);

        dataset.open();
    }

    /**
     * Construction or load failures are printed and leave the singleton null, so the next call
     * retries.
     */
    public static synchronized BillSale getInstance() {
        if (null == singleton) {
            try {
                singleton = new BillSale();
                singleton.Load();
            } catch (Exception ex) {
                Exceptions.printStackTrace(ex);
                singleton = null;
            }
        }
        return singleton;
    }

    /**
     * When find returns null, the database is queried directly for the bill. An empty saleno from
     * that query is returned as null, so callers see null both when nothing was found and when the
     * value is blank.
     */
    public String getSaleno(String billNo) {
       String saleno = find("billno", billNo, "saleno");
        if (saleno == null) {
            StringBuffer sb = new StringBuffer("Select saleno from billsale WHERE billno=" + BHelp.QuoteSingle(billNo));
            // Closed before the query is swapped so the dataset reopens with the new statement.
            if (qds.isOpen()) {
                qds.close();
            }
            qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sb.toString()));
            qds.open();
            saleno = qds.getString("saleno");
            if (saleno.length() > 0) {
                return saleno;
            } else {
                return null;
            }
        }else{
            return saleno;
        }
    }
    
}
