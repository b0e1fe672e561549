package com.galdenix.beebengkel.ui;

import com.galdenix.beebengkel.ui.report.FrmRptSalePeriode;
import com.galdenix.lib.dx.JBSQL;

/**
 * Report frame for the workshop's detailed sales: every line of the non-draft sales in the
 * period, with the sale's plate and customer and the line's mechanics from saledwo.
 */
public class FrmRptDetailPenjualanBengkel extends FrmRptSalePeriode {

    public FrmRptDetailPenjualanBengkel() {
        super(FrmRptDetailPenjualanBengkel.class);
    }

    @Override
    protected void prepareReport() throws Exception {
        StringBuffer filter = new StringBuffer();
        StringBuffer sql = new StringBuffer();
        sql.append("SELECT sale.saleno, sale.saledate, sale.carnopol, fbpname(sale.custid) AS bpname, d.itemid, d.itemdesc, ");
        sql.append("d.qty, d.listprice, d.subtotal, crcsymbol, (SELECT string_agg(DISTINCT m.srepname, ', ') FROM saledwo w ");
        sql.append("JOIN srep m ON m.srepid = w.srepid WHERE w.saleno = d.saleno AND w.saledno = d.saledno) AS mekaniklist ");
        sql.append("FROM sale JOIN saled d ON sale.saleno = d.saleno ");
        sql.append("LEFT JOIN crc ON sale.crcid = crc.crcid ");
        addSaleFilter(filter);
        JBSQL.setWHERE(sql, filter);
        JBSQL.setORDERBY(sql, "sale.saledate, sale.saleno, d.saledno");

        fillReport("RptDetailPenjualanBengkel.jrxml", sql.toString());
    }
}
