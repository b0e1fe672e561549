/*
 * Keeps the work-order lines of a sale, keyed by saleno, saledno and itemid, in one shared
 * dataset. The item description and rep name are computed for each row from the cached ItemList
 * and SRepList. A row posted without a saleno is discarded before it can be stored.
 */
package com.galdenix.beebengkel.bl;

import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.SRepList;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.JBSQL;
import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.Variant;

import java.util.HashMap;
import java.util.TooManyListenersException;

import org.openide.util.Exceptions;

public class SaleDWO extends BTable implements CalcFieldsListener, DataChangeListener{
    private static SaleDWO singleton;
    private DataRow lookuprow;
    private DataRow resultrow;
    public SaleDWO()
    {
        // The third argument lists the three key columns in the same order as the first three
        // entries of cols.
        super(BDM.getDefault(),"saledwo", "saleno, saledno, itemid");
        Column[] cols = new Column[]
                        {
            new Column("saleno", "saleno", Variant.STRING),
            new Column("saledno", "saledno", Variant.SHORT),
            new Column("itemid", "itemid", Variant.STRING),
            new Column("srepid", "srepid", Variant.STRING),
            new Column("itemreffid", "itemreffid", Variant.STRING),
            new Column("salewonote", "salewonote", Variant.STRING),
            new Column("itemdesc", "itemdesc", Variant.STRING),
            new Column("srepname", "srepname", Variant.STRING),
            new Column("woitemprc", "woitemprc", Variant.BIGDECIMAL),
            new Column("qty", "qty", Variant.BIGDECIMAL),
            new Column("woitemsubtotal", "woitemsubtotal", Variant.BIGDECIMAL),
            new Column("woitemtotal", "woitemtotal", Variant.BIGDECIMAL)
        };
      
        // The columns are indexed by name so that the two display columns can be flagged as
        // calculated before the dataset is built from them.
        HashMap hm = JBSQL.ColumnsToHashMap(cols);
        // itemdesc and srepname get no stored value; calcFields fills them for each row.
        JBSQL.setCalc((Column)hm.get("itemdesc"));
        JBSQL.setCalc((Column)hm.get("srepname"));
       
        // The listeners can only be attached once createDataSet has built the dataset.
        createDataSet(cols);
        
        try {
            // A failure to register is printed and the constructor goes on, so the dataset can
            // open without calculated names or the saleno check.
            dataset.addCalcFieldsListener(this);
            dataset.addDataChangeListener(this);
        } catch (DataSetException ex) {
            ex.printStackTrace();
        } catch (TooManyListenersException ex) {
            ex.printStackTrace();
        }
        dataset.open();
    }
    /**
     * Builds and loads the shared instance on first use; if that throws, the error is printed and
     * singleton goes back to null, so this call returns null and the next call tries again.
     */
    public static synchronized SaleDWO getInstance(){
        if(null==singleton){
            try {
                singleton = new SaleDWO();
                singleton.Load();
            } catch (Exception ex) {
                Exceptions.printStackTrace(ex);
                singleton = null;
           }
        }
        return singleton;
    }
    /**
     * Reads itemid and srepid from the row being computed and writes the looked-up names into the
     * calculated columns.
     */
    public void calcFields(ReadRow readRow, DataRow dataRow,
            boolean isRefresh) {
         dataRow.setString("itemdesc", ItemList.getInstance().getItemDesc(readRow.getString("itemid")));
         dataRow.setString("srepname", SRepList.getInstance().getSRepName(readRow.getString("srepid")));
    }

    /**
     * Before a row is posted, a null or zero-length saleno makes emptyRow discard the current row
     * instead of keeping it.
     */
    @Override
    public void postRow(DataChangeEvent dce) throws Exception {
       if(dataset.isNull("saleno") || dataset.getString("saleno").length()<1){
           dataset.emptyRow();
       }
    } 
    public void dataChanged(DataChangeEvent dataChangeEvent) {
    }
}
