// Stand-in for the host ERP's customer receipt (rcv, what it settles in rcvs, the payments in rcvd), written from this module's calls.
package com.galdenix.bee.bl;

import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.BTrans;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Variant;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class RcvTrans extends BTrans {

    private static final int S = Variant.STRING, N = Variant.BIGDECIMAL, B = Variant.BOOLEAN;

    public RcvTrans() {
        super(BDM.getDefault(), "RCV", "rcvno", "rcv");
        setMaster(new Table("rcv", "rcvno", col("rcvno", S), col("rcvdate", Variant.DATE), col("bpid", S),
                col("reftype", S), col("refno", S), col("branchid", S), col("crcid", S), col("excrate", N),
                col("fisrate", N), col("isautogen", B), col("isautogendp", B), col("totpaid", N), col("totpaidbc", N),
                col("totrcvd", N), col("totrcvdbc", N), col("overpay", N)));
        addDetail(new Table("rcvs", "rcvno, rcvsno", col("rcvno", S), col("rcvsno", Variant.SHORT), col("refno", S),
                col("crcid", S), col("excrate", N), col("fisrate", N), col("spaidamt", N)));
        addDetail(new Table("rcvd", "rcvno, rcvdno", col("rcvno", S), col("rcvdno", Variant.SHORT), col("crcid", S),
                col("excrate", N), col("fisrate", N), col("refno", S), col("rcvdnote", S), col("cashid", S),
                col("cbgid", S), col("rcvdmtd", S), col("rcvdamt", N)));
        setspNew(new BProcSimple(BDM.getDefault(), "sprcv_new", "rcvno"));
    }

    private static Column col(String name, int type) {
        return new Column(name, name, type);
    }

    /** A new down-payment receipt of today, with one line for the down payment it settles. */
    public void NewDP() {
        New();
        DataSet m = getDataSetMaster();
        m.setString("rcvno", "AUTO");
        m.setDate("rcvdate", BHelp.getCurrentDate_SQL());
        m.setBoolean("isautogen", false);
        m.setBoolean("isautogendp", true);
        getDetail(0).New();
        getDataSetDetail(0).setShort("rcvsno", (short) 1);
    }

    /** A payment line without an amount is no payment: it is left out of the save. */
    @Override
    public void Save() throws Exception {
        DataSet paid = getDataSetDetail(1);
        for (int i = paid.getRowCount() - 1; i >= 0; i--) {
            paid.goToRow(i);
            if (paid.isNull("rcvdamt")) {
                paid.emptyRow();
            }
        }
        super.Save();
    }

    /** totpaid: what the receipt settles, in its currency. */
    public void CalcTotalPaid() {
        getDataSetMaster().setBigDecimal("totpaid", sum(getDataSetDetail(0), "spaidamt", false));
    }

    /** totpaidbc: the same in the base currency. */
    public void CalcTotalPaidBC() {
        getDataSetMaster().setBigDecimal("totpaidbc", sum(getDataSetDetail(0), "spaidamt", true));
    }

    /** totrcvd: the payments, each at its own rate, in the receipt's currency. */
    public void CalcTotalrcvd() {
        BigDecimal rate = getDataSetMaster().getBigDecimal("excrate");
        getDataSetMaster().setBigDecimal("totrcvd", sum(getDataSetDetail(1), "rcvdamt", true)
                .divide(rate.signum() == 0 ? BigDecimal.ONE : rate, 2, RoundingMode.HALF_UP));
    }

    /** totrcvdbc: the payments in the base currency. */
    public void CalcTotalrcvdBC() {
        getDataSetMaster().setBigDecimal("totrcvdbc", sum(getDataSetDetail(1), "rcvdamt", true));
    }

    /** overpay: what is paid beyond what is settled, in the base currency; never below 0. */
    public void CalcOverPay() {
        DataSet m = getDataSetMaster();
        m.setBigDecimal("overpay", m.getBigDecimal("totrcvdbc").subtract(m.getBigDecimal("totpaidbc")).max(BigDecimal.ZERO));
    }

    private static BigDecimal sum(DataSet d, String column, boolean baseCurrency) {
        BigDecimal total = BigDecimal.ZERO;
        for (int i = 0; i < d.getRowCount(); i++) {
            Object amt = d.getValueAt(i, d.findOrdinal(column));
            Object rate = d.getValueAt(i, d.findOrdinal("excrate"));
            if (amt != null) {
                total = total.add(baseCurrency && rate != null ? ((BigDecimal) amt).multiply((BigDecimal) rate) : (BigDecimal) amt);
            }
        }
        return total;
    }

    /** One of the receipt's tables. */
    private static class Table extends BTable {

        Table(String table, String keys, Column... cols) {
            super(BDM.getDefault(), table, keys);
            createDataSet(cols);
            dataset.open();
        }
    }
}
