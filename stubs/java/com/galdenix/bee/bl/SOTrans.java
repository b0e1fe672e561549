// Stand-in for the host ERP's sales-order transaction (so with its lines in sod), written from this module's calls.
package com.galdenix.bee.bl;

import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;
import com.galdenix.lib.dx.BTrans;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Variant;

import java.math.BigDecimal;
import java.util.TooManyListenersException;

public class SOTrans extends BTrans {

    protected SO so;
    protected SOD sod;

    public SOTrans() {
        this("SO");
    }

    /** noid is the numbering code of a new order's "AUTO" number. */
    public SOTrans(String noid) {
        super(BDM.getDefault(), noid, "sono", "so");
        setMaster(createMaster());
        addDetail(createSOD());
        setspVoid(new BProcSimple(BDM.getDefault(), "spso_void", "sono"));
        try {
            sod.getDataSet().addDataChangeListener(new LineNumbering());
            sod.getDataSet().addColumnChangeListener(new LineTotal());
        } catch (TooManyListenersException ex) {
            throw new IllegalStateException(ex);
        }
    }

    /** The master table; a subclass hands back its own. */
    public SO createMaster() {
        so = new SO();
        return so;
    }

    /** The line table; a subclass hands back its own. */
    public SOD createSOD() {
        sod = new SOD();
        return sod;
    }

    /** A new order numbered on save, dated today, in the default currency. */
    @Override
    public void New() {
        super.New();
        DataSet m = getDataSetMaster();
        m.setString("sono", "AUTO");
        m.setDate("sodate", BHelp.getCurrentDate_SQL());
        m.setString("crcid", Crc.getInstance().getCrcID_Default());
        m.setBigDecimal("excrate", BigDecimal.ONE);
        m.setBigDecimal("fisrate", BigDecimal.ONE);
        m.setBoolean("istaxed", false);
        m.setBoolean("isvoid", false);
        m.setBigDecimal("total", BigDecimal.ZERO);
    }

    /** The order's total is the sum of its lines' subtotals. */
    public void calcTotal() {
        DataSet d = getDataSetDetail();
        BigDecimal total = BigDecimal.ZERO;
        for (int i = 0; i < d.getRowCount(); i++) {
            Object subtotal = d.getValueAt(i, d.findOrdinal("subtotal"));
            total = total.add(subtotal == null ? BigDecimal.ZERO : (BigDecimal) subtotal);
        }
        getDataSetMaster().setBigDecimal("total", total);
    }

    /** A new (inserted) line takes the number after the highest one. */
    private class LineNumbering implements DataChangeListener {

        public void dataChanged(DataChangeEvent e) {
            DataSet d = getDataSetDetail();
            if (e.getID() == DataChangeEvent.ROW_ADDED && d.isNull("sodno")) {
                short last = 0;
                for (int i = 0; i < d.getRowCount(); i++) {
                    Object no = d.getValueAt(i, d.findOrdinal("sodno"));
                    last = no == null ? last : (short) Math.max(last, (Short) no);
                }
                d.setShort("sodno", (short) (last + 1));
            }
        }

        public void postRow(DataChangeEvent e) {
        }
    }

    /** qty or price edits give the line's subtotal and the order's total. */
    private class LineTotal implements ColumnChangeListener {

        public void changed(DataSet d, Column column, Variant value) {
            String name = column.getColumnName();
            if ("qty".equalsIgnoreCase(name) || "listprice".equalsIgnoreCase(name)) {
                d.setBigDecimal("subtotal", d.getBigDecimal("qty").multiply(d.getBigDecimal("listprice")));
                calcTotal();
            }
        }

        public void validate(DataSet d, Column column, Variant value) {
        }
    }
}
