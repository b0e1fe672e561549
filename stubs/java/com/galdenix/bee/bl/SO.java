// Stand-in for the host ERP's sales order header (table so), written from this module's calls.
package com.galdenix.bee.bl;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.borland.dx.dataset.Variant;

public class SO extends BTable {

    public SO() {
        super(BDM.getDefault(), "so", "sono");
        createDataSet(addAdditionalColumn(new Column[]{
            new Column("sono", "No. SO", Variant.STRING),
            new Column("sodate", "Tanggal", Variant.DATE),
            new Column("custid", "Pelanggan", Variant.STRING),
            new Column("istaxed", "Kena Pajak", Variant.BOOLEAN)}));
        dataset.open();
    }
}
