// Stand-in for the host ERP's sales-order lines (table sod), written from this module's calls.
package com.galdenix.bee.bl;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.Variant;

import java.util.TooManyListenersException;

public class SOD extends BTable implements CalcFieldsListener, ResourceGetter {

    public SOD() {
        super(BDM.getDefault(), "sod", "sono, sodno");
        Column[] cols = {
            new Column("sono", "No. SO", Variant.STRING),
            new Column("sodno", "No.", Variant.SHORT),
            new Column("itemid", "Kode Item", Variant.STRING),
            new Column("itemdesc", "Nama Item", Variant.STRING),
            new Column("qty", "Qty", Variant.BIGDECIMAL),
            new Column("listprice", "Harga", Variant.BIGDECIMAL),
            new Column("subtotal", "Subtotal", Variant.BIGDECIMAL)
        };
        cols[0].setVisible(0);
        JBSQL.setCalc(cols[3]);
        cols[3].setEditable(false);
        cols[6].setEditable(false);
        createDataSet(addAdditionalColumn(cols));
        try {
            dataset.addCalcFieldsListener(this);
        } catch (TooManyListenersException ex) {
            throw new IllegalStateException(ex);
        }
        dataset.open();
    }

    /** The hook a subclass appends its own columns with. */
    protected Column[] addAdditionalColumn(Column[] cols) {
        return cols;
    }

    public void calcFields(ReadRow changed, DataRow calculated, boolean post) {
        calculated.setString("itemdesc", ItemList.getInstance().getItemDesc(changed.getString("itemid")));
    }

    public String getResourcesUI(String key) {
        return LocaleInstance.getInstance().getMessageUI(SOD.class, key);
    }

    public String getResourcesBL(String key) {
        return LocaleInstance.getInstance().getMessageBL(SOD.class, key);
    }

    public String getResourcesLib(String key) {
        return LocaleInstance.getInstance().getMessageLib(SOD.class, key);
    }
}
