// Stand-in for the host ERP's sale header (table sale), written from this module's calls.
package com.galdenix.bee.bl;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.Variant;

import java.util.HashMap;

public class Sale extends BTable implements CalcFieldsListener, ColumnChangeListener {

    /**
     * The stored columns, then the payment sums a loaded sale shows (kept on the client), then the
     * change, calculated; a subclass appends its own through addAdditionalColumn.
     */
    public Sale() {
        super(BDM.getDefault(), "sale", "saleno");
        Column[] cols = addAdditionalColumn(new Column[]{
            new Column("saleno", "No. Penjualan", Variant.STRING),
            new Column("saledate", "Tanggal", Variant.DATE),
            new Column("custid", "Pelanggan", Variant.STRING),
            new Column("srepid", "Sales", Variant.STRING),
            new Column("crcid", "Mata Uang", Variant.STRING),
            new Column("branchid", "Cabang", Variant.STRING),
            new Column("cashid", "Kas", Variant.STRING),
            new Column("isdraft", "Draft", Variant.BOOLEAN),
            new Column("isvoid", "Void", Variant.BOOLEAN),
            new Column("taxinc", "Termasuk Pajak", Variant.BOOLEAN),
            new Column("istaxed", "Kena Pajak", Variant.BOOLEAN),
            new Column("subtotal", "Subtotal", Variant.BIGDECIMAL),
            new Column("discamt", "Diskon", Variant.BIGDECIMAL),
            new Column("taxamt", "Pajak", Variant.BIGDECIMAL),
            new Column("freight", "Ongkos Kirim", Variant.BIGDECIMAL),
            new Column("total", "Total", Variant.BIGDECIMAL),
            new Column("salenote", "Catatan", Variant.STRING),
            client("totrcvamt", Variant.BIGDECIMAL),
            client("totdebitamt", Variant.BIGDECIMAL),
            client("totcreditamt", Variant.BIGDECIMAL),
            client("totvcramt", Variant.BIGDECIMAL),
            client("totsurcamt", Variant.BIGDECIMAL),
            client("dccardno", Variant.STRING),
            client("cccardno", Variant.STRING),
            client("cctrefno", Variant.STRING),
            client("totchgamt", Variant.BIGDECIMAL)});
        addCalcFields(JBSQL.ColumnsToHashMap(cols));
        createDataSet(cols);
        try {
            dataset.addCalcFieldsListener(this);
            dataset.addColumnChangeListener(this);
        } catch (java.util.TooManyListenersException ex) {
            throw new IllegalStateException(ex);
        }
        dataset.open();
    }

    private static Column client(String name, int type) {
        Column c = new Column(name, name, type);
        c.setResolvable(false);
        return c;
    }

    /** Marks the calculated columns in the map of column name to column. */
    protected void addCalcFields(HashMap hm) {
        JBSQL.setCalc((Column) hm.get("totchgamt"));
    }

    /** Change: what was received against the total. */
    public void calcFields(ReadRow from, DataRow to, boolean post) {
        to.setBigDecimal("totchgamt", from.getBigDecimal("totrcvamt").subtract(from.getBigDecimal("total")));
    }

    /** The hook for a subclass to follow edits of the header's columns. */
    public void changed(DataSet ds, com.borland.dx.dataset.Column column, Variant value) {
    }

    public void validate(DataSet ds, com.borland.dx.dataset.Column column, Variant value) {
    }

}
