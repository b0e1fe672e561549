package com.galdenix.beebengkel.ui.report;

import com.galdenix.lib.dx.JBSQL;

/**
 * Report frame for the recap of the sale receipts: the receipts of the non-draft sales in the
 * period summed per receipt type, EDC machine and card type. Change (CHG) is not a receipt.
 */
public class FrmRptRekapSaleCrcv extends FrmRptSalePeriode {

    public FrmRptRekapSaleCrcv() {
        super(FrmRptRekapSaleCrcv.class);
    }

    @Override
    protected void prepareReport() throws Exception {
        StringBuffer filter = new StringBuffer();
        StringBuffer sql = new StringBuffer();
        sql.append("SELECT r.rcvtype, r.edcid, e.edcname, r.cctype, t.cctypedesc, count(*) AS jum, ");
        sql.append("sum(r.rcvamt) AS rcvamt, sum(r.surcamt) AS surcamt FROM salecrcv r ");
        sql.append("JOIN sale ON sale.saleno = r.saleno ");
        sql.append("LEFT JOIN edc e ON e.edcid = r.edcid ");
        sql.append("LEFT JOIN cctype t ON t.cctype = r.cctype ");
        JBSQL.ANDFilter(filter, "r.rcvtype <> 'CHG'");
        addSaleFilter(filter);
        JBSQL.setWHERE(sql, filter);
        JBSQL.setGROUPBY(sql, "r.rcvtype, r.edcid, e.edcname, r.cctype, t.cctypedesc");
        JBSQL.setORDERBY(sql, "r.rcvtype, r.edcid, r.cctype");

        fillReport("RptRekapSaleCrcv.jrxml", sql.toString());
    }
}
