// Stand-in for the host ERP's receipts of a sale (table salecrcv), written from this module's calls.
package com.galdenix.bee.bl;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.Variant;

import java.util.HashMap;

public class SaleCRcv extends BTable implements CalcFieldsListener {

    /** One row per kind of payment: CASH, DC, CC, VOUC, DP or CHG (the change given back). */
    public SaleCRcv() {
        super(BDM.getDefault(), "salecrcv", "saleno, rcvno");
        Column[] cols = addAdditionalColumn(new Column[]{
            new Column("saleno", "saleno", Variant.STRING),
            new Column("rcvtype", "rcvtype", Variant.STRING),
            new Column("cashid", "cashid", Variant.STRING),
            new Column("rcvno", "No", Variant.SHORT),
            new Column("edcname", "edcname", Variant.STRING),
            new Column("edctype", "edctype", Variant.STRING),
            new Column("edcid", "edcid", Variant.STRING),
            new Column("rcvamt", "rcvamt", Variant.BIGDECIMAL),
            new Column("cardno", "cardno", Variant.STRING),
            new Column("trefno", "trefno", Variant.STRING),
            new Column("surcamt", "surcamt", Variant.BIGDECIMAL)});
        HashMap hm = JBSQL.ColumnsToHashMap(cols);
        JBSQL.setCalc((Column) hm.get("edcname"));
        JBSQL.setCalc((Column) hm.get("edctype"));
        createDataSet(cols);
        try {
            dataset.addCalcFieldsListener(this);
        } catch (java.util.TooManyListenersException ex) {
            throw new IllegalStateException(ex);
        }
        dataset.open();
    }

    /** The EDC machine's name and type. */
    public void calcFields(ReadRow from, DataRow to, boolean post) {
        to.setString("edcname", Edc.getInstance().find("edcid", from.getString("edcid"), "edcname"));
        to.setString("edctype", Edc.getInstance().find("edcid", from.getString("edcid"), "edctype"));
    }
}
