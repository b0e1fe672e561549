/*
 * Maps the itemwod table onto a dataset keyed on both item codes, hides woitemid and marks
 * itemdesc as calculated. It then registers itself as the calc listener, so each row's description
 * comes from its component code.
 */
package com.galdenix.beebengkel.bl;

import com.galdenix.bee.bl.ItemList;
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

/**
 * Components of a work-order package item, keyed on woitemid and woditemid together; woitemprc is
 * the component's share of the package price in percent. itemdesc is calculated from ItemList.
 */
public class ItemWOD extends BTable implements CalcFieldsListener {

    public ItemWOD() {
        super(BDM.getDefault(), "itemwod", "woitemid, woditemid");
        Column[] cols = new Column[]{
            new Column("woitemid", "woitemid", Variant.STRING),
            new Column("woditemid", "Kode Item", Variant.STRING),
            new Column("itemdesc", "Nama Item", Variant.STRING),
            new Column("woitemprc", "Persentase (%)", Variant.BIGDECIMAL)
        };
        // The map lets the columns be picked by name and adjusted before createDataSet uses them.
        HashMap hm = JBSQL.ColumnsToHashMap(cols);
        JBSQL.setCalc((Column) hm.get("itemdesc"));
        ((Column) hm.get("woitemid")).setVisible(0);
        createDataSet(cols);
        try {
            // The listener is added before open, so rows get itemdesc from the first fetch.
            dataset.addCalcFieldsListener(this);
        } catch (DataSetException ex) {
        } catch (TooManyListenersException ex) {
        }
        dataset.open();
    }

    @Override
    public void calcFields(ReadRow rr, DataRow dr, boolean bln) {
        // Only woditemid feeds the description; woitemid and woitemprc play no part.
        dr.setString("itemdesc", ItemList.getInstance().getItemDesc(rr.getString("woditemid")));
    }
}
