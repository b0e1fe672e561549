// Stand-in for the host ERP's sales-order master (table so), written from this module's calls.
package com.galdenix.bee.bl;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Variant;

import java.util.TooManyListenersException;

public class SO extends BTable implements ColumnChangeListener, ResourceGetter {

    public SO() {
        super(BDM.getDefault(), "so", "sono");
        Column[] cols = {
            new Column("sono", "No. SO", Variant.STRING),
            new Column("sodate", "Tanggal", Variant.DATE),
            new Column("custid", "Customer", Variant.STRING),
            new Column("crcid", "Mata Uang", Variant.STRING),
            new Column("excrate", "Kurs", Variant.BIGDECIMAL),
            new Column("fisrate", "Kurs Pajak", Variant.BIGDECIMAL),
            new Column("branchid", "Cabang", Variant.STRING),
            new Column("istaxed", "Pajak", Variant.BOOLEAN),
            new Column("sonote", "Keterangan", Variant.STRING),
            new Column("total", "Total", Variant.BIGDECIMAL),
            new Column("isvoid", "Void", Variant.BOOLEAN)
        };
        createDataSet(addAdditionalColumn(cols));
        try {
            dataset.addColumnChangeListener(this);
        } catch (TooManyListenersException ex) {
            throw new IllegalStateException(ex);
        }
        dataset.open();
    }

    /** The hook a subclass appends its own columns with. */
    protected Column[] addAdditionalColumn(Column[] cols) {
        return cols;
    }

    /** No column rule of its own here; the module's subclass adds its rules after calling this. */
    public void changed(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) {
    }

    public void validate(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) {
    }

    public String getResourcesUI(String key) {
        return LocaleInstance.getInstance().getMessageUI(SO.class, key);
    }

    public String getResourcesBL(String key) {
        return LocaleInstance.getInstance().getMessageBL(SO.class, key);
    }

    public String getResourcesLib(String key) {
        return LocaleInstance.getInstance().getMessageLib(SO.class, key);
    }
}
