// Stand-in for the host ERP's combo of who pays a card surcharge, written from this module's calls.
package com.galdenix.bee.ui.myswing;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.TableDataSet;
import com.borland.dx.dataset.Variant;

public class JCboSurchargePayTo extends BCboComboBox {

    public JCboSurchargePayTo() {
        TableDataSet list = new TableDataSet();
        list.setColumns(new Column[]{new Column("surcpayto", "surcpayto", Variant.STRING),
            new Column("surcpaytoname", "surcpaytoname", Variant.STRING)});
        list.open();
        DataRow row = new DataRow(list);
        row.setString(0, "CUST");
        row.setString(1, "Pelanggan");
        list.addRow(row);
        row.setString(0, "CMP");
        row.setString(1, "Perusahaan");
        list.addRow(row);
        setListDataSet(list);
        setListKeyName("surcpayto");
        setListDisplayName("surcpaytoname");
    }
}
