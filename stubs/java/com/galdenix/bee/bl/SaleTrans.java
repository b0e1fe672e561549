// Stand-in for the host ERP's sale (header, lines, receipts), written from this module's calls: totals, checks, save.
package com.galdenix.bee.bl;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.EditListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SaleTrans extends BTrans {

    protected static Logger logger = LoggerFactory.getLogger(SaleTrans.class);
    protected LocaleInstance l = LocaleInstance.getInstance();
    protected Sale sale;
    protected SaleD saled;
    protected DPList dpList = new DPList();
    protected boolean isEdit;
    /** The details by their number: 0 the lines, 5 the receipts; 1 to 4 are the host's others, unused here. */
    private final List<BTable> slots = new ArrayList<>();
    private BProcSimple spNew;

    /** noid is the numbering code of new sales. */
    public SaleTrans(String noid) {
        super(BDM.getDefault(), noid, "saleno", "sale");
        setMaster(createMaster());
        addDetail(createSaleD());
        saled.master = getDataSetMaster();
        for (int i = 1; i <= 4; i++) {
            slots.add(null);
        }
        addDetail(createSaleCRcv());
        initSale();
    }

    public Sale createMaster() {
        sale = new Sale();
        return sale;
    }

    public SaleD createSaleD() {
        saled = new SaleD();
        return saled;
    }

    /** The totals follow every edit of a line and every deleted line. */
    protected void initSale() {
        saled.addPropertyChangeListener(e -> totalCalc());
        saled.getDataSet().addEditListener(new EditListener() {
            public void deleting(DataSet ds) {
            }

            public void deleted(DataSet ds) {
                totalCalc();
            }
        });
    }

    @Override
    public void addDetail(BTable detail) {
        super.addDetail(detail);
        slots.add(detail);
    }

    @Override
    public BTable getDetail(int i) {
        return slots.get(i);
    }

    @Override
    public DataSet getDataSetDetail(int i) {
        return slots.get(i).getDataSet();
    }

    @Override
    public void setspNew(BProcSimple spNew) {
        this.spNew = spNew;
        super.setspNew(spNew);
    }

    public void setBypass(boolean bypass) {
        saled.setBypass(bypass);
    }

    @Override
    public void New() {
        super.New();
        New_SetDefaultValues();
    }

    /**
     * A new sale: numbered on save, dated on the working date, in the default currency, untaxed,
     * paid into the workstation's cash account.
     */
    public void New_SetDefaultValues() {
        DataSet m = getDataSetMaster();
        m.setString("saleno", "AUTO");
        m.setDate("saledate", java.sql.Date.valueOf(System.getProperty("bcon.date")));
        m.setString("crcid", Crc.getInstance().getCrcID_Default());
        m.setString("cashid", LocalSetting.getInstance().getString("CashID"));
        for (String flag : new String[]{"isdraft", "isvoid", "taxinc", "istaxed"}) {
            m.setBoolean(flag, false);
        }
        for (String amount : new String[]{"subtotal", "discamt", "taxamt", "freight", "total", "totrcvamt",
            "totdebitamt", "totcreditamt", "totvcramt", "totsurcamt"}) {
            m.setBigDecimal(amount, BigDecimal.ZERO);
        }
        saled.setTaxInc(false);
        saled.setTaxed(false);
        isEdit = false;
    }

    /** The header's sums from the lines: total = subtotal - discount + tax (unless prices hold it) + freight. */
    public void totalCalc() {
        DataSet d = getDataSetDetail();
        DataSet m = getDataSetMaster();
        if (m.getRowCount() == 0) {
            return;
        }
        BigDecimal subtotal = BigDecimal.ZERO;
        BigDecimal tax = BigDecimal.ZERO;
        for (int i = 0; i < d.getRowCount(); i++) {
            subtotal = subtotal.add(amount(d.getValueAt(i, d.findOrdinal("subtotal"))));
            tax = tax.add(amount(d.getValueAt(i, d.findOrdinal("totaltaxamt"))));
        }
        m.setBigDecimal("subtotal", subtotal);
        m.setBigDecimal("taxamt", tax);
        m.setBigDecimal("total", subtotal.subtract(m.getBigDecimal("discamt"))
                .add(m.getBoolean("taxinc") ? BigDecimal.ZERO : tax).add(m.getBigDecimal("freight")));
    }

    private static BigDecimal amount(Object value) {
        return value == null ? BigDecimal.ZERO : (BigDecimal) value;
    }

    /** A sale needs a customer and at least one line with an item. */
    public void validate_Sale() throws Exception {
        DataSet m = getDataSetMaster();
        if (m.getString("custid").isEmpty()) {
            throw new Exception("Customer belum diisi !");
        }
        DataSet d = getDataSetDetail();
        if (d.getRowCount() == 0) {
            throw new Exception("Detail penjualan masih kosong !");
        }
        for (int i = 0; i < d.getRowCount(); i++) {
            if (d.getValueAt(i, d.findOrdinal("itemid")) == null) {
                throw new Exception("Kode item belum diisi !");
            }
        }
    }

    /**
     * Checks the sale, numbers the receipts that have no number yet, then saves it all; only a
     * sale that is not a draft is posted through spNew.
     */
    @Override
    public void Save() throws Exception {
        getDataSetMaster().post();
        getDataSetDetail().post();
        validate_Sale();
        DataSet rcv = getDataSetDetail(5);
        short last = 0;
        for (int i = 0; i < rcv.getRowCount(); i++) {
            rcv.goToRow(i);
            last = (short) Math.max(last, rcv.getShort("rcvno"));
        }
        for (int i = 0; i < rcv.getRowCount(); i++) {
            rcv.goToRow(i);
            if (rcv.isNull("rcvno")) {
                rcv.setShort("rcvno", ++last);
            }
        }
        super.setspNew(getDataSetMaster().getBoolean("isdraft") ? null : spNew);
        try {
            super.Save();
        } finally {
            super.setspNew(spNew);
        }
        isEdit = true;
    }

    /** The lines, receipts and the other details of a sale are written anew on each save. */
    @Override
    protected boolean isDetailRewritten() {
        return true;
    }

    /** Payments taken later through customer receipts are kept by the host's receipts, not held here. */
    public void LoadSPaid(String saleno) {
    }

    /** Prepares the sale for printing: the header and the lines print as they stand. */
    public void initPrint() {
    }

    /**
     * Replaces the receipts with one row per kind paid: cash, debit and credit card (through their
     * EDC machines), voucher, and the change given back.
     */
    public void generateSaleCRcv(String edcidCredit, String edcidDebit, String debitCardNo, String creditCardNo,
            String creditTRefNo, BigDecimal cashAmt, BigDecimal debitAmt, BigDecimal creditAmt, BigDecimal voucherAmt,
            BigDecimal changeAmt) {
        DataSet m = getDataSetMaster();
        getDataSetDetail(5).deleteAllRows();
        addRcv("CASH", m.getString("cashid"), null, null, null, cashAmt);
        addRcv("DC", null, edcidDebit, debitCardNo, null, debitAmt);
        addRcv("CC", null, edcidCredit, creditCardNo, creditTRefNo, creditAmt);
        addRcv("VOUC", m.getString("cashid"), null, null, null, voucherAmt);
        addRcv("CHG", m.getString("cashid"), null, null, null, changeAmt);
        m.setBigDecimal("totrcvamt", cashAmt);
        m.setBigDecimal("totdebitamt", debitAmt);
        m.setBigDecimal("totcreditamt", creditAmt);
        m.setBigDecimal("totvcramt", voucherAmt);
        m.setString("dccardno", debitCardNo);
        m.setString("cccardno", creditCardNo);
        m.setString("cctrefno", creditTRefNo);
    }

    /** A receipt row for an amount above zero; a card's cash account is its EDC machine's. */
    private void addRcv(String type, String cashid, String edcid, String cardno, String trefno, BigDecimal amount) {
        if (amount == null || amount.signum() <= 0) {
            return;
        }
        DataSet rcv = getDataSetDetail(5);
        DataRow row = new DataRow(rcv);
        row.setString("saleno", getDataSetMaster().getString("saleno"));
        row.setString("rcvtype", type);
        row.setString("cashid", edcid == null ? cashid : Edc.getInstance().find("edcid", edcid, "cashid"));
        row.setString("edcid", edcid);
        row.setString("cardno", cardno);
        row.setString("trefno", trefno);
        row.setBigDecimal("rcvamt", amount);
        row.setBigDecimal("surcamt", BigDecimal.ZERO);
        rcv.addRow(row);
    }

    /**
     * Copies a sales order into the sale: its customer and each line's item, quantity and price,
     * and the order line it came from, which the posted sale counts as billed.
     */
    public void Import_SO(String sono) throws Exception {
        SO order = (SO) BTableProvider.createTable(SO.class);
        order.LoadID(sono);
        getDataSetMaster().setString("custid", order.getDataSet().getString("custid"));
        SOD lines = (SOD) BTableProvider.createTable(SOD.class);
        lines.Load("sono = ?", sono);
        DataSet d = lines.getDataSet();
        for (int i = 0; i < d.getRowCount(); i++) {
            d.goToRow(i);
            saled.New();
            saled.getDataSet().setString("itemid", d.getString("itemid"));
            saled.getDataSet().setBigDecimal("qty", d.getBigDecimal("qty"));
            saled.getDataSet().setBigDecimal("listprice", d.getBigDecimal("listprice"));
            saled.getDataSet().setString("sono", sono);
            saled.getDataSet().setShort("sodno", d.getShort("sodno"));
        }
        totalCalc();
    }

    /** Imports every order ticked in column 0 of a sales-order browse. */
    public void ImportSOFromBrowseSO(DataSetView dsv) throws Exception {
        for (int i = 0; i < dsv.getRowCount(); i++) {
            dsv.goToRow(i);
            if (dsv.getBoolean(0)) {
                Import_SO(dsv.getString("sono"));
            }
        }
    }

    /** Deliveries are not held by this stand-in. */
    public void Import_Deli(String delino) throws Exception {
        throw new UnsupportedOperationException("Import pengiriman tidak tersedia");
    }

    /** The receipts of the sale, detail 5; a subclass gives its own. */
    public SaleCRcv createSaleCRcv() {
        return (SaleCRcv) BTableProvider.createTable(SaleCRcv.class);
    }
}
