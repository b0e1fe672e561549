package com.galdenix.beebengkel.ui.report;

import com.galdenix.lib.dx.JBSQL;

/**
 * Report frame for the revenue chart per vehicle: the totals of the non-draft sales in the
 * period summed per vehicle, largest first.
 */
public class FrmRptGrafikOmzetPerKendaraan extends FrmRptSalePeriode {

    public FrmRptGrafikOmzetPerKendaraan() {
        super(FrmRptGrafikOmzetPerKendaraan.class);
    }

    @Override
    protected void prepareReport() throws Exception {
        StringBuffer filter = new StringBuffer();
        StringBuffer sql = new StringBuffer();
        sql.append("SELECT c.carnopol, c.cardesc, count(*) AS jum_sale, sum(sale.total) AS omzet FROM sale ");
        sql.append("JOIN car c ON c.carid = sale.carid ");
        addSaleFilter(filter);
        JBSQL.setWHERE(sql, filter);
        JBSQL.setGROUPBY(sql, "c.carid, c.carnopol, c.cardesc");
        JBSQL.setORDERBY(sql, "omzet DESC, c.carnopol");

        fillReport("RptGrafikOmzetPerKendaraan.jrxml", sql.toString());
    }
}
