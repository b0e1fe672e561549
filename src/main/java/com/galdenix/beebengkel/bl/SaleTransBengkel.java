package com.galdenix.beebengkel.bl;

import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.SO;
import com.galdenix.bee.bl.SRepList;
import com.galdenix.bee.bl.Sale;
import com.galdenix.bee.bl.SaleCRcv;
import com.galdenix.bee.bl.SaleD;
import com.galdenix.bee.bl.SaleTrans;
import com.galdenix.beePrepaid.bl.PrepaidStockList;
import com.galdenix.beebengkel.bl.help.BengkelHelp;
import com.galdenix.beebengkel.bl.procedure.SpSale_NewBengkel;
import com.galdenix.beebengkel.bl.procedure.SpSale_VoidBengkel;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;
import com.galdenix.lib.dx.FTransNoGet;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.EditListener;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.dataset.TableDataSet;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.jb.util.ErrorResponse;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.sql.Date;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.openide.util.Exceptions;

public class SaleTransBengkel  extends SaleTrans {

    private String lastSrepid;
    /**
     * Static, so this set and qdsWO are shared by every instance. Each call to getKunjungan or
     * GetItemWO closes, re-queries and reopens it, so a result holds only until the next call from
     * any instance.
     */
    private static QueryDataSet qdsQ = new QueryDataSet();
    private static QueryDataSet qdsWO = new QueryDataSet();
    private SpSale_NewBengkel spNew;
    private SpSale_VoidBengkel spVoid;
    protected BillSale billSale;//untuk field tambahan billno pada saledetail
    /**
     * Work-order rows tied to sale lines only by saledno; generateSaleDWO rebuilds them and the
     * renumber methods keep them in step with the lines.
     */
    protected SaleDWO saleDwo;
    protected SugestSale sugestSale;
    /**
     * Used only by Void, to clear the out date and leave time of the bill a sale was made from.
     */
    protected BillBengkel billBengkel = (BillBengkel) BTableProvider.createTable(BillBengkel.class);
    /**
     * Filled by initPrintWO and handed out by DataSetService; qdsItem plays the same role for
     * DataSetItem, and qdsPrepaid backs GetItemOriginal and is reopened on each call.
     */
    private QueryDataSet qdsService = new QueryDataSet();
    private QueryDataSet qdsItem = new QueryDataSet();
    private QueryDataSet qdsPrepaid = new QueryDataSet();
    /**
     * Detail positions passed to getDetail and getDataSetDetail; they must keep matching the order
     * in which initSale adds the extra tables.
     */
    public final static int BILLSALE = 6;
    public final static int SALEDWO = 7;
    public final static int SUGESTSALE = 8;
    public final static int INSERT = 0;
    public final static int DELETE = 1;
    /**
     * Mirror of the sale lines with only saleno, saledno, itemid and itemdesc;
     * disableAutoChangeCloneSaleD turns its dataset events off and its bypass flag on right after
     * construction.
     */
    private SaleD cloneSaleD = (SaleD) BTableProvider.createTable(SaleD.class);
    /**
     * Raised around every pass over the SALEDWO rows and restored afterwards; refilter() is called
     * after raising it so that view re-evaluates its rows with the flag on.
     */
    private boolean disableFilter = false;
    private SaleDWOAdapter saleDWOAdapter;
    /**
     * Created during field initialization, which runs after the base constructor and before the
     * constructor body registers it on the detail dataset.
     */
    private RowEditListener rowEditListener = new RowEditListener();

    /**
     * Uses the transaction id "SALE"; the delegated constructor already registers the row
     * listener.
     */
    public SaleTransBengkel() {
        this("SALE");
        disableAutoChangeCloneSaleD();
    }

    /**
     * After the base constructor has run, registers the delete handling on the detail dataset and
     * makes the line mirror passive.
     */
    public SaleTransBengkel(String noid) {
        super(noid);
        addRowListener();
        disableAutoChangeCloneSaleD();
    }

    /**
     * Keeps the workshop master in the inherited sale field as well as returning it.
     */
    @Override
    public Sale createMaster() {
        sale = new SaleBengkel();
        return sale;
    }

    /**
     * The line table is an anonymous SaleDBengkel that looks up the item type of the detail
     * dataset's current row. For PREP items the subtotal, tax and discount fields are forced to
     * zero instead of being computed; every other type uses the inherited calculation.
     */
    @Override
    public SaleD createSaleD() {
        saled = new SaleDBengkel() {
            @Override
            public void calcItemSubtotal() {
                String itemtype = ImportItemTypeBengkel.getInstance().getType(SaleTransBengkel.this.getDataSetDetail().getString("itemid"));
                if("PREP".equals(itemtype)){
                    SaleTransBengkel.this.getDataSetDetail().setBigDecimal("subtotal", BigDecimal.ZERO);
                    SaleTransBengkel.this.getDataSetDetail().setBigDecimal("basesubtotal", BigDecimal.ZERO);
                }else{
                    super.calcItemSubtotal();
                }
            }

            @Override
            public void calcItemTax() {
                String itemtype = ImportItemTypeBengkel.getInstance().getType(SaleTransBengkel.this.getDataSetDetail().getString("itemid"));
                if("PREP".equals(itemtype)){
                    SaleTransBengkel.this.getDataSetDetail().setBigDecimal("totaltaxamt", BigDecimal.ZERO);
                    SaleTransBengkel.this.getDataSetDetail().setBigDecimal("basftotaltaxamt", BigDecimal.ZERO);
                    SaleTransBengkel.this.getDataSetDetail().setBigDecimal("basetotaltaxamt", BigDecimal.ZERO);
                    SaleTransBengkel.this.getDataSetDetail().setBigDecimal("taxableamt", BigDecimal.ZERO);
                    SaleTransBengkel.this.getDataSetDetail().setBigDecimal("taxamt", BigDecimal.ZERO);
                }else{
                    super.calcItemTax();
                }
            }

            @Override
            public void calcItemDisc() {
                String itemtype = ImportItemTypeBengkel.getInstance().getType(SaleTransBengkel.this.getDataSetDetail().getString("itemid"));
                if("PREP".equals(itemtype)){
                    SaleTransBengkel.this.getDataSetDetail().setBigDecimal("totaldiscamt", BigDecimal.ZERO);
                    SaleTransBengkel.this.getDataSetDetail().setBigDecimal("discamt", BigDecimal.ZERO);
                }else{
                    super.calcItemDisc();
                }
            }
        };
        return saled;
    }

    /**
     * Supplies the workshop receipt table in place of the base one.
     */
    @Override
    public SaleCRcv createSaleCRcv() {
        return new SaleCRcvBengkel();
    }

    /**
     * Adds the three workshop detail tables and the workshop new and void procedures on top of the
     * base setup, then hooks the work-order adapter to the line table.
     */
    @Override
    protected void initSale() {
        super.initSale();
        billSale = (BillSale) BTableProvider.createTable(BillSale.class);
        saleDwo = (SaleDWO) BTableProvider.createTable(SaleDWO.class);
        sugestSale = (SugestSale) BTableProvider.createTable(SugestSale.class);
        spNew = new SpSale_NewBengkel();
        spVoid = new SpSale_VoidBengkel();
        saleDWOAdapter = new SaleDWOAdapter();


        // BILLSALE, SALEDWO and SUGESTSALE (6, 7, 8) fetch these tables back by position, so this
        // add order must keep matching them.
        addDetail(billSale);
        addDetail(saleDwo); //untuk insert pertama mekanik, internal cost saledwo
        addDetail(sugestSale);


        setspNew(spNew);
        setspVoid(spVoid);

        // These five line properties (item, price, quantity, rep, unit) feed the work-order rows,
        // so a change to any of them makes SaleDWOAdapter rebuild that line's rows.
        saled.addPropertyChangeListener("itemid", saleDWOAdapter);
        saled.addPropertyChangeListener("listprice", saleDWOAdapter);
        saled.addPropertyChangeListener("qty", saleDWOAdapter);
        saled.addPropertyChangeListener("srepid", saleDWOAdapter);
        saled.addPropertyChangeListener("unit", saleDWOAdapter);
    }

    public SaleD getCloneSaleD() {
        return cloneSaleD;
    }

    private void addRowListener() {
        ((TableDataSet) getDataSetDetail()).addEditListener(rowEditListener);
    }

    /**
     * Draws the next number of the QUENO series for the sale date and stores it as an int in
     * queno. A non-numeric number or any other failure is only printed, and queno keeps its
     * previous value.
     */
    public void initNoAntrian() {
        try {
            FTransNoGet transno = new FTransNoGet(BDM.getDefault(), "QUENO", true);
            String noAntrian = transno.getNewNo(getDataSetMaster().getDate("saledate"));
            getDataSetMaster().setInt("queno", Integer.parseInt(noAntrian));
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * Appends data only when it is not yet present, so the list keeps first-seen order without
     * duplicates; for example, adding A, B, A gives [A, B]. The lookup is a linear indexOf.
     */
    public void checkAndAdd(ArrayList<String> al, String data) {
        if (al.indexOf(data) < 0) {
            al.add(data);

        }
    }

    @Override
    public void New_SetDefaultValues() {
        super.New_SetDefaultValues();
        getDataSetMaster().setString("statid", "Q1");
    }

    /**
     * Fills the master's print fields before the base print setup runs: suggestion text, km and
     * date for this sale number, the rep and mechanic lists on the master and on each line, and
     * each line's isstock flag.
     */
    public void initPrint() {
        String SaleNo = getDataSetMaster().getString("saleno");
        getDataSetMaster().setString("sugestdesc", SugestSaleList.getInstance().getSugestDesc(SaleNo));
        getDataSetMaster().setBigDecimal("sugestkm", SugestSaleList.getInstance().getSugestKm(SaleNo));
        getDataSetMaster().setDate("sugestdate", SugestSaleList.getInstance().getSugestDate(SaleNo));
        InitSrepListMaster();
        InitSrepListDetail();
        initIsStock();
        super.initPrint();
    }

    /**
     * Writes isstock on every line from ItemList with bypass on and dataset events off, then moves
     * back to the row that was current.
     */
    private void initIsStock() {
        DataSet ds = getDataSetDetail();
        setBypass(true);
        int bookmark = ds.getRow();
        enableDataSetEvents(false);
        int rowCount = ds.getRowCount();
        for (int i = 0; i < rowCount; i++) {
            ds.goToRow(i);
            ds.setBoolean("isstock", ItemList.getInstance().isStock(ds.getString("itemid")));
        }
        enableDataSetEvents(true);
        ds.goToRow(bookmark);
        setBypass(false);
    }

    public void InitMekanikList() {

    }

    /**
     * Builds comma-separated lists of distinct sales reps (from the lines) and distinct mechanics
     * (from the work-order rows) in first-seen order, with names from SRepList. For example, line
     * reps S1, S2, S1 give srepidlist "S1, S2". A list with no entries is stored as null rather
     * than an empty string.
     */
    private void InitSrepListMaster() {
        DataSet ds = getDataSetDetail();
        DataSet dswo = getDataSetDetail(SALEDWO);
        int bookmark = ds.getRow();
        StringBuilder srepidlist = new StringBuilder();
        StringBuilder srepname = new StringBuilder();
        StringBuilder mekanikidlist = new StringBuilder();
        StringBuilder mekaniklist= new StringBuilder();
        ArrayList<String> srepidAl = new ArrayList<>();
        ArrayList<String> mekanikAl = new ArrayList<>();
        try {
            enableDataSetEvents(false);
            int rowCount = ds.getRowCount();
            for (int i = 0; i < rowCount; i++) {
                ds.goToRow(i);
                // Lines with a null rep are skipped; work-order rows are skipped instead when
                // their srepid has zero length.
                if (ds.isNull("srepid")) {
                    continue;
                }
                checkAndAdd(srepidAl, ds.getString("srepid"));
            }
            for (int j = 0; j < dswo.getRowCount(); j++) {
                dswo.goToRow(j);
                if (dswo.getString("srepid").length() <= 0) {
                    continue;
                }
                checkAndAdd(mekanikAl, dswo.getString("srepid"));
            }
        } finally {
            // Events come back on and the line cursor returns to its start row even if a read
            // throws.
            enableDataSetEvents(true);
            ds.goToRow(bookmark);
        }
        boolean first = true;
        for (String string : srepidAl) {
            if (first) {
                srepidlist.append(string);
                srepname.append(SRepList.getInstance().getSRepName(string));
                first = false;
            } else {
                srepidlist.append(", ").append(string);
                srepname.append(", ").append(SRepList.getInstance().getSRepName(string));
            }
        }
        first = true;
        for (String string : mekanikAl) {
            if (first) {
                mekanikidlist.append(string);
                mekaniklist.append(SRepList.getInstance().getSRepName(string));
                first = false;
            } else {
                mekanikidlist.append(", ").append(string);
                mekaniklist.append(", ").append(SRepList.getInstance().getSRepName(string));
            }
        }

        getDataSetMaster().setString("srepidlist", srepidlist.length() > 0 ? srepidlist.toString() : null);
        getDataSetMaster().setString("sreplist", srepname.length() > 0 ? srepname.toString() : null);
        getDataSetMaster().setString("mekanikidlist", mekanikidlist.length() > 0 ? mekanikidlist.toString() : null);
        getDataSetMaster().setString("mekaniklist", mekaniklist.length() > 0 ? mekaniklist.toString() : null);
    }

    /**
     * For each line, collects the distinct mechanics of the work-order rows with the same saledno
     * and writes the id and name lists onto that line, or null when there are none. Every
     * work-order row is scanned for every line, so the cost grows with lines times work-order
     * rows.
     */
    private void InitSrepListDetail() {
        DataSet ds = getDataSetDetail();
        DataSet dswo = getDataSetDetail(SALEDWO);
        int bookmark = ds.getRow();
        try {
            enableDataSetEvents(false);
            int rowCount = ds.getRowCount();
            int rowCountWO = dswo.getRowCount();
            for (int i = 0; i < rowCount; i++) {
                ds.goToRow(i);
                StringBuilder mekanikidlist = new StringBuilder();
                StringBuilder mekaniklist = new StringBuilder();

                ArrayList<String> mekanikidAl = new ArrayList<>();
                for (int j = 0; j < rowCountWO; j++) {
                    dswo.goToRow(j);

                    // The match is by saledno alone, which is why renumbering must rewrite
                    // work-order rows together with the lines.
                    if (dswo.getShort("saledno") == ds.getShort("saledno")) {
                        if (dswo.getString("srepid").length() <= 0) {
                            continue;
                        }
                        checkAndAdd(mekanikidAl, dswo.getString("srepid"));
                    }

                }
                boolean first = true;
                for (String string : mekanikidAl) {
                    if (first) {
                        mekanikidlist.append(string);
                        mekaniklist.append(SRepList.getInstance().getSRepName(string));
                        first = false;
                    } else {
                        mekanikidlist.append(", ").append(string);
                        mekaniklist.append(", ").append(SRepList.getInstance().getSRepName(string));
                    }
                }
                ds.setString("mekanikidlist", mekanikidlist.length() > 0 ? mekanikidlist.toString() : null);
                ds.setString("mekaniklist", mekaniklist.length() > 0 ? mekaniklist.toString() : null);
            }
        } finally {
            enableDataSetEvents(true);
            ds.goToRow(bookmark);
        }
    }

    /**
     * Opens two print queries for the current sale number. The first returns service items
     * (itemtype SERV) with mechanic, note and qty. The second returns the remaining item types
     * joined from the sale lines, with their qty and unit. The sale number is quoted with
     * BHelp.QuoteSingle before going into the SQL. Each set is closed first if a previous call
     * left it open.
     */
    public void initPrintWO() {
        StringBuffer query = new StringBuffer("select saledwo.itemid, fitemdesc(saledwo.itemid) as service, " +
                "fsrepname(srepid)as mekanik, salewonote, qty from saledwo " +
                "LEFT JOIN item i ON saledwo.itemid = i.itemid  where saledwo.saleno= " + BHelp.QuoteSingle(getDataSetMaster().getString("saleno"))
                + " And itemtype ='SERV'");
        if (qdsService.isOpen()) {
            qdsService.close();
        }
        qdsService.setQuery(new QueryDescriptor(
                BDM.getDefault().getDatabase(),
                query.toString()));
        qdsService.open();

        StringBuffer queryItem = new StringBuffer("select saledwo.itemid, fitemdesc(saledwo.itemid) as good, " +
                "saled.qty as qtygood,unit as unitgood, fsrepname(saledwo.srepid) as mekanik  from saled " +
                "LEFT JOIN saledwo ON saled.saleno=saledwo.saleno and saled.saledno=saledwo.saledno " +
                "LEFT JOIN item i ON saledwo.itemid = i.itemid " +
                "where saledwo.saleno= " + BHelp.QuoteSingle(getDataSetMaster().getString("saleno"))
                + " And itemtype NOT LIKE 'SERV'");
        if (qdsItem.isOpen()) {
            qdsItem.close();
        }
        qdsItem.setQuery(new QueryDescriptor(
                BDM.getDefault().getDatabase(),
                queryItem.toString()));
        qdsItem.open();
    }

    public DataSet DataSetService() {
        return this.qdsService;
    }

    public DataSet DataSetItem() {
        return this.qdsItem;
    }

    /**
     * After the base load, passes the tax flags and customer to the line table. It then rebuilds
     * the payment summary fields from the detail at index 5 and refills the line mirror.
     */
    @Override
    public void LoadID(String id) throws Exception {
        super.LoadID(id);
        saled.setTaxInc(getDataSetMaster().getBoolean("taxinc"));
        saled.setTaxed(getDataSetMaster().getBoolean("istaxed"));
        saled.setBPID(getDataSetMaster().getString("custid"));

        LoadSPaid(id);

        BigDecimal debitAmt = BigDecimal.ZERO;
        BigDecimal creditAmt = BigDecimal.ZERO;
        BigDecimal surcAmt = BigDecimal.ZERO;
        BigDecimal dpAmt = BigDecimal.ZERO;

        // All receipt rows, CHG included, are loaded first only to compute the totals; the set is
        // reloaded without CHG rows once the totals are written.
        getDetail(5).Load("saleno = " + BHelp.QuoteSingle(id));
        getDataSetMaster().setBigDecimal("totsurcamt", surcAmt);

        // CASH and VOUC rows overwrite their master total, so the last such row wins. DC and CC
        // rows add rcvamt minus surcamt to their total and add surcamt to the surcharge total; for
        // example, a DC row of 102000 with surcharge 2000 adds 100000 debit and 2000 surcharge. DP
        // rows are summed. The card fields keep the values of the last DC or CC row seen.
        for (int i = 0; i < getDataSetDetail(5).getRowCount(); i++) {
            getDataSetDetail(5).goToRow(i);
            if (getDataSetDetail(5).getString("rcvtype").equals("CASH")) {

                getDataSetMaster().setBigDecimal("totrcvamt", getDataSetDetail(5).getBigDecimal("rcvamt"));

            } else if (getDataSetDetail(5).getString("rcvtype").equals("DC")) {
                debitAmt = debitAmt.add(getDataSetDetail(5).getBigDecimal("rcvamt").subtract(getDataSetDetail(5).getBigDecimal("surcamt")));
                surcAmt = surcAmt.add(getDataSetDetail(5).getBigDecimal("surcamt"));

                getDataSetMaster().setString("dccardno", getDataSetDetail(5).getString("cardno"));

            } else if (getDataSetDetail(5).getString("rcvtype").equals("CC")) {
                creditAmt = creditAmt.add(getDataSetDetail(5).getBigDecimal("rcvamt").subtract(getDataSetDetail(5).getBigDecimal("surcamt")));
                surcAmt = surcAmt.add(getDataSetDetail(5).getBigDecimal("surcamt"));

                getDataSetMaster().setString("cccardno", getDataSetDetail(5).getString("cardno"));
                getDataSetMaster().setString("cctrefno", getDataSetDetail(5).getString("trefno"));

            } else if (getDataSetDetail(5).getString("rcvtype").equals("VOUC")) {

                getDataSetMaster().setBigDecimal("totvcramt", getDataSetDetail(5).getBigDecimal("rcvamt"));

            } else if (getDataSetDetail(5).getString("rcvtype").equals("DP")) {
                dpAmt = dpAmt.add(getDataSetDetail(5).getBigDecimal("rcvamt"));
                getDataSetMaster().setBigDecimal("totdpamt", getDataSetDetail(5).getBigDecimal("rcvamt"));
            }
        }
        getDataSetMaster().setBigDecimal("totsurcamt", surcAmt);

        getDataSetMaster().setBigDecimal("totdebitamt", debitAmt);
        getDataSetMaster().setBigDecimal("totcreditamt", creditAmt);
        // The summed DP amount replaces the single-row value written inside the loop.
        getDataSetMaster().setBigDecimal("totdpamt", dpAmt);

        // exclude "CHG" rcvtype
        getDetail(5).Load(String.format("rcvtype<>'CHG' AND saleno=%s", BHelp.QuoteSingle(id)));

        // DP
        try {
            // A failure while loading down payments is logged and does not abort the load.
            dpList.loadID("SALE", id);
        } catch (Exception ex) {
            logger.error(getResourcesBL("ex.loaddp"), ex);
        }

        isEdit = true;

        // The mirror is emptied and rebuilt with one row per loaded line, so it starts in step
        // with the lines before any edit.
        DataSet dataSet = cloneSaleD.getDataSet();
        dataSet.emptyAllRows();
        for (int i = 0; i < getDataSetDetail().rowCount(); i++) {
            getDataSetDetail().goToRow(i);
            cloneSaleD.New();
            dataSet.setString("saleno", getDataSetDetail().getString("saleno"));
            dataSet.setShort("saledno", getDataSetDetail().getShort("saledno"));
            dataSet.setString("itemid", getDataSetDetail().getString("itemid"));
            dataSet.setString("itemdesc", getDataSetDetail().getString("itemdesc"));
        }

    }

    /**
     * Lines are renumbered 1..n before the base save, closing gaps left by deletions, and the
     * mirror and work-order rows take the new numbers.
     */
    @Override
    public void Save() throws Exception {
        renumberSaleDno();
        super.Save();
    }

    /**
     * If the sale is linked to a bill, clears that bill's out date and leave time and saves the
     * bill before the void runs, so a failing void leaves that change saved. The base void then
     * runs with a SpSale_VoidBengkel built with true. The previous void procedure is put back in
     * finally whether or not the void throws.
     */
    @Override
    public void Void() throws Exception {
        String billno = getDataSetDetail(SaleTransBengkel.BILLSALE).getString("billno");

        if (billno != null && billno.length() > 0) {
            billBengkel.Load("billno =" + BHelp.QuoteSingle(billno));
            billBengkel.getDataSet().editRow();
            billBengkel.getDataSet().setDate("billoutdate", null);
            billBengkel.getDataSet().setTime("leavetime", null);

            billBengkel.saveChanges();
        }
        BProcSimple spvoid = getspVoid();

        try {
            setspVoid(new SpSale_VoidBengkel(true));//spvoid bengkel
            super.Void();
        } catch (Exception ex) {
            throw ex;
        } finally {
            setspVoid(spvoid);
        }
    }

    /**
     * A non-zero current km must not be below the previous km (carkmlalu). For example, 15000
     * against 16000 throws, while 0 skips the check.
     */
    @Override
    public void validate_Sale() throws Exception {
        super.validate_Sale();

        if (getDataSetMaster().getBigDecimal("carkm").compareTo(BigDecimal.ZERO) != 0) {
            if (getDataSetMaster().getBigDecimal("carkm").compareTo(getDataSetMaster().getBigDecimal("carkmlalu")) == -1) {
                throw new Exception("KM kini tidak boleh lebih kecil dari KM lalu !");
            }
        }
    }

    /**
     * After the base receipts are generated, a sale whose total is zero and whose cash amount has
     * an integer part of zero also gets an explicit CASH receipt row. That row carries the cash
     * amount and the master's cash id.
     */
    @Override
    public void generateSaleCRcv(String edcidCredit, String edcidDebit, String debitCardNo, String creditCardNo, String creditTRefNo, BigDecimal cashAmt, BigDecimal debitAmt, BigDecimal creditAmt, BigDecimal voucherAmt, BigDecimal changeAmt) {
        super.generateSaleCRcv(edcidCredit, edcidDebit, debitCardNo, creditCardNo, creditTRefNo, cashAmt, debitAmt, creditAmt, voucherAmt, changeAmt);

        if (cashAmt.intValue() == 0 && getDataSetMaster().getBigDecimal("total").compareTo(BigDecimal.ZERO) == 0) {

            DataRow cashRow = new DataRow(getDataSetDetail(5));
            cashRow.setString("saleno", getDataSetMaster().getString("saleno"));
            cashRow.setString("rcvtype", "CASH");
            cashRow.setString("cashid", getDataSetMaster().getString("cashid"));
            cashRow.setBigDecimal("rcvamt", cashAmt);

            getDataSetDetail(5).addRow(cashRow);
        }
    }

    /**
     * Counts the customer's non-draft sales, limited to the current car when carid is positive.
     * The SQL excludes the CASH customer, so a sale to CASH counts 0. The query runs on the shared
     * static qdsQ and the result is read from column 0 of its first row.
     */
    public long getKunjungan(){
        StringBuffer query = new StringBuffer();

        if(getDataSetMaster().getInt("carid") > 0){
           query = new StringBuffer("Select count(saleno) as kunjungan from sale Where custid = " + BHelp.QuoteSingle(getDataSetMaster().getString("custid")) +" "
                + "AND carid =" + BHelp.QuoteSingle(Integer.toString(getDataSetMaster().getInt("carid"))) + " AND custid <> 'CASH' AND isdraft = false");
        }else {
           query = new StringBuffer("Select count(saleno) as kunjungan from sale Where custid = " + BHelp.QuoteSingle(getDataSetMaster().getString("custid")) +" "
                + " AND custid <> 'CASH' AND isdraft = false");
        }

        if (qdsQ.isOpen()) {
            qdsQ.close();
        }

        qdsQ.setQuery(new QueryDescriptor(
                BDM.getDefault().getDatabase(),
                query.toString()));
        qdsQ.open();
        return qdsQ.getLong(0);
    }

    /**
     * Returns the work-order component item ids defined for the base item that fGetPrep_Itemid
     * maps itemid to. When none are defined, the list holds just that base item, so an item
     * without components still yields one work-order row.
     */
    public ArrayList<String> GetItemWO(String itemid) {
        ArrayList<String> ItemWO = new ArrayList<>();

        StringBuffer query = new StringBuffer("SELECT  woditemid FROM itemwod WHERE woitemid=fGetPrep_Itemid(" + BHelp.QuoteSingle(itemid) + ")");
        if (qdsWO.isOpen()) {
            qdsWO.close();
        }

        qdsWO.setQuery(new QueryDescriptor(
                BDM.getDefault().getDatabase(),
                query.toString()));
        qdsWO.open();
        if (qdsWO.rowCount() > 0) {
            for (int i = 0; i < qdsWO.rowCount(); i++) {
                qdsWO.goToRow(i);
                ItemWO.add(qdsWO.getString("woditemid"));
            }
        } else {
            ItemWO.add(GetItemOriginal(itemid));
        }
        return ItemWO;
    }

    /**
     * Asks the database function fGetPrep_Itemid for the base item id of itemid and returns it
     * from the first row of the shared qdsPrepaid set.
     */
    public String GetItemOriginal(String itemid) {
        StringBuffer query = new StringBuffer("SELECT * FROM fGetPrep_Itemid(" + BHelp.QuoteSingle(itemid) + ") AS Itemid");

        if (qdsPrepaid.isOpen()) {
            qdsPrepaid.close();
        }

        qdsPrepaid.setQuery(new QueryDescriptor(
                BDM.getDefault().getDatabase(),
                query.toString()));
        qdsPrepaid.open();
        return qdsPrepaid.getString("itemid");
    }

    /**
     * Same as the full form, with a null plate number (carnopol).
     */
    public void NewFromBill(String billNo, String custid, Date saledate, String srepid, String branchid) {
        NewFromBill(billNo, null, custid, saledate, srepid, branchid);
    }

    /**
     * Prefills a new sale from a workshop bill: the master fields, the rep passed to the line
     * table through SetLastSrepid, and the bill-link row with billno and the master's current sale
     * number.
     */
    public void NewFromBill(String billNo, String carnopol, String custid, Date saledate, String srepid, String Branchid) {
        getDataSetMaster().setString("carnopol", carnopol);
        getDataSetMaster().setString("custid", custid);
        getDataSetMaster().setDate("saledate", saledate);
        getDataSetMaster().setString("branchid", Branchid);
        ((SaleDBengkel) getDetail()).SetLastSrepid(srepid);
        getDataSetDetail(SaleTransBengkel.BILLSALE).setString("billno", billNo);
        getDataSetDetail(SaleTransBengkel.BILLSALE).setString("saleno", getDataSetMaster().getString("saleno"));
    }

    /**
     * Returns the conversion factor for the line unit: conv2 if it equals unit2, conv3 if it
     * equals unit3 (case-insensitive), otherwise 1. For example, unit BOX with unit2 BOX and conv2
     * 12 gives 12.
     */
    private BigDecimal getUnitConv(String itemid, String unit) {
        ItemList itemList = ItemList.getInstance();//ambil convertions item
        if (unit.equalsIgnoreCase(itemList.getUnit2(itemid))) {
            return itemList.getConv2(itemid);
        } else if (unit.equalsIgnoreCase(itemList.getUnit3(itemid))) {
            return itemList.getConv3(itemid);
        } else {
            return BigDecimal.ONE;
        }
    }

    /**
     * Clears all work-order and mirror rows with the filter flag raised, restores the flag, then
     * rebuilds both from every current line. The import methods call it after adding lines in
     * bulk.
     */
    public void generateAllWO() {
        boolean disableFilterTmp = disableFilter;
        setDisableFilter(true);
        getDataSetDetail(SaleTransBengkel.SALEDWO).refilter();
        getDataSetDetail(SaleTransBengkel.SALEDWO).deleteAllRows();
        cloneSaleD.getDataSet().deleteAllRows();
        getDataSetDetail(SaleTransBengkel.SALEDWO).emptyAllRows();
        cloneSaleD.getDataSet().emptyAllRows();
        setDisableFilter(disableFilterTmp);
        for (int i = 0; i < getDataSetDetail().rowCount(); i++) {
            getDataSetDetail().goToRow(i);
            generateCLoneSaleD(getDataSetDetail());
            generateSaleDWO(getDataSetDetail());
        }
    }

    /**
     * A stored percentage of zero is treated as 100, so the component takes the full line price.
     */
    private BigDecimal getWOProcentage(String itemMaster, String itemDetail) {
        BigDecimal woitemprc = ItemWOList.getInstance().getProcentage(itemMaster, itemDetail);
        if (woitemprc.compareTo(BigDecimal.ZERO) == 0) {
            return new BigDecimal(100);
        }
        return woitemprc;
    }

    /**
     * Makes the mirror passive: its dataset raises no events and its bypass flag is set.
     */
    private void disableAutoChangeCloneSaleD() {
        cloneSaleD.getDataSet().enableDataSetEvents(false);
        cloneSaleD.setBypass(true);
    }

    /**
     * Empties the mirror and rebuilds it from every line in current row order with events off,
     * then restores both the row position and the BengkelHelp bookmark. Called when BengkelHelp
     * reports the lines are being sorted.
     */
    public void reGenerateCLoneSaleD() {
        cloneSaleD.getDataSet().deleteAllRows();
        cloneSaleD.getDataSet().emptyAllRows();
        DataSet dsDetail = getDataSetDetail();
        int bookmark = dsDetail.getRow();
        boolean isBookmarkOwner = BengkelHelp.bookmarkCurrentRow(dsDetail);
        try {
            setBypass(true);
            enableDataSetEvents(false);
            int rowcount = dsDetail.getRowCount();
            for (int i = 0; i < rowcount; i++) {
                getDataSetDetail().goToRow(i);
                generateCLoneSaleD(getDataSetDetail());
            }


        } finally {
            enableDataSetEvents(true);
            dsDetail.goToRow(bookmark);
            BengkelHelp.locateToBookmarkBengkel(dsDetail, isBookmarkOwner);
            setBypass(false);
        }
    }

    /**
     * Works as an upsert by saledno: it updates itemid and itemdesc of the first mirror row with
     * the same saledno, or appends a new row when none matches.
     */
    private void generateCLoneSaleD(ReadWriteRow rwr) {
        DataSet dataSet = cloneSaleD.getDataSet();
        boolean isNew = true;
        for (int i = 0; i < dataSet.getRowCount(); i++) {
            dataSet.goToRow(i);

            if (dataSet.getShort("saledno") == rwr.getShort("saledno")) {
                dataSet.setString("itemid", rwr.getString("itemid"));
                dataSet.setString("itemdesc", rwr.getString("itemdesc"));
                isNew = false;
                break;
            }
        }
        if (isNew) {
            cloneSaleD.New();
            dataSet.setString("saleno", rwr.getString("saleno"));
            dataSet.setShort("saledno", rwr.getShort("saledno"));
            dataSet.setString("itemid", rwr.getString("itemid"));
            dataSet.setString("itemdesc", rwr.getString("itemdesc"));
        }
    }

    /**
     * Empties the first mirror row whose saledno equals the given line's.
     */
    private void deleteCloneSaleD(ReadWriteRow rwr) {
        DataSet dataSet = cloneSaleD.getDataSet();
        for (int i = 0; i < dataSet.getRowCount(); i++) {
            dataSet.goToRow(i);
            if (dataSet.getShort("saledno") == rwr.getShort("saledno")) {
                dataSet.emptyRow();
                break;
            }
        }
    }

    /**
     * Appends one work-order row per component item of the line. qty is the line qty times the
     * unit factor. woitemsubtotal is percentage times listprice divided by 100, and woitemtotal is
     * that times qty; for example, 40% of 50000 with qty 2 and factor 1 gives 20000 and 40000.
     * Blank component ids are skipped. Any exception is printed and swallowed, and the filter flag
     * is restored in finally.
     */
    private void generateSaleDWO(ReadWriteRow dr) {
        //filter WO row
        boolean disableFilterTmp = disableFilter;
        try {
            setDisableFilter(true);
            getDataSetDetail(SaleTransBengkel.SALEDWO).refilter();

            ItemWOList.getInstance();
            ArrayList<String> listItemWO = GetItemWO(dr.getString("itemid"));

            for (int j = 0; j < listItemWO.size(); j++) {
                String woditemid = listItemWO.get(j);

                //ambil procentage 
                BigDecimal woitemprc = getWOProcentage(GetItemOriginal(dr.getString("itemid")), woditemid);

                BigDecimal conv = getUnitConv(dr.getString("itemid"), dr.getString("unit"));
                BigDecimal qty = dr.getBigDecimal("qty").multiply(conv);

                DataRow addRow = new DataRow(getDataSetDetail(SaleTransBengkel.SALEDWO));
                if (woditemid == null || woditemid.length() <= 0) {
                    continue;
                }
                addRow.setString("saleno", getDataSetMaster().getString("saleno"));
                addRow.setShort("saledno", dr.getShort("saledno"));
                addRow.setString("itemreffid", dr.getString("itemid"));
                addRow.setString("itemid", woditemid);
                addRow.setString("srepid", dr.getString("srepid"));
                addRow.setBigDecimal("woitemprc", woitemprc);
                addRow.setBigDecimal("qty", qty);
                addRow.setBigDecimal("woitemsubtotal", woitemprc.multiply(dr.getBigDecimal("listprice")).divide(BigDecimal.valueOf(100)));
                addRow.setBigDecimal("woitemtotal", woitemprc.multiply(dr.getBigDecimal("listprice")).divide(BigDecimal.valueOf(100)).multiply(qty));
                getDataSetDetail(SaleTransBengkel.SALEDWO).addRow(addRow);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            setDisableFilter(disableFilterTmp);
        }
    }

    /**
     * Empties every work-order row whose saledno equals the line's. Each pass scans from the top,
     * empties the first match and starts over, and the loop stops once a pass reaches the last
     * row. The filter flag is raised for the scan and restored afterwards.
     */
    private void deleteSaleDWO(ReadWriteRow dr) {
        boolean stop;
        boolean disableFilterTmp = disableFilter;
        setDisableFilter(true);
        getDataSetDetail(SaleTransBengkel.SALEDWO).refilter();
        stop = false;
        while (!stop && getDataSetDetail(SaleTransBengkel.SALEDWO).rowCount() > 0) {
            getDataSetDetail(SaleTransBengkel.SALEDWO).goToRow(0);
            for (int i = 0; i < getDataSetDetail(SaleTransBengkel.SALEDWO).rowCount(); i++) {
                getDataSetDetail(SaleTransBengkel.SALEDWO).goToRow(i);
                if (getDataSetDetail(SaleTransBengkel.SALEDWO).atLast()) {
                    stop = true;
                }
                if (getDataSetDetail(SaleTransBengkel.SALEDWO).getShort("saledno") == dr.getShort("saledno")) {
                    getDataSetDetail(SaleTransBengkel.SALEDWO).emptyRow();
                    break;
                }
            }
        }
        setDisableFilter(disableFilterTmp);
    }

    public void renumberSaleDno() {
        DataSet dsDetail = getDataSetDetail();
        int bookmark = dsDetail.getRow();
        boolean isBookmarkOwner = BengkelHelp.bookmarkCurrentRow(dsDetail);
        try {
            setBypass(true);
            enableDataSetEvents(false);

            Map<Short, Short> saleDnoMap = new HashMap<Short, Short>();
            // Renumber dsDetail saledno
            for (int i = 1; i <= dsDetail.getRowCount(); i++) {
                dsDetail.goToRow(i - 1);
                short oldSaleDno = dsDetail.getShort("saledno");
                short newSaleDno = (short) i;
                if (oldSaleDno != newSaleDno) {
                    saleDnoMap.put(oldSaleDno, newSaleDno);
                    dsDetail.setShort("saledno", newSaleDno);
                }
            }

            if (saleDnoMap.isEmpty()) {
                return;
            }


            // Renumber cloneSaleD saledno
            renumberCloneSaleD(saleDnoMap);
            renumberSaleDWo(saleDnoMap);
        } finally {
            enableDataSetEvents(true);
            dsDetail.goToRow(bookmark);
            BengkelHelp.locateToBookmarkBengkel(dsDetail, isBookmarkOwner);
            setBypass(false);
        }
    }

    /**
     * Each work-order row's saledno is looked up in the map once and rewritten, so a chain such as
     * 3 to 2 and 2 to 1 is not applied twice to one row. The cursor returns to its start row.
     */
    private void renumberSaleDWo(Map<Short, Short> saleDnoMap) {
        // Renumber saledwo saledno
        //filter WO row
        boolean disableFilterTmp = disableFilter;
        setDisableFilter(true);
        getDataSetDetail(SaleTransBengkel.SALEDWO).refilter();
        DataSet dsSaleDWo = getDataSetDetail(SaleTransBengkel.SALEDWO);
        if (dsSaleDWo.getRowCount() > 0) {
            int initialRow = dsSaleDWo.getRow();
            for (int i = 0; i < dsSaleDWo.getRowCount(); i++) {
                //move caret selected row
                dsSaleDWo.goToRow(i);
                short currentSaleDno = dsSaleDWo.getShort("saledno");
                Short newSaleDno = saleDnoMap.get(currentSaleDno);
                if (newSaleDno != null) {
                    dsSaleDWo.setShort("saledno", newSaleDno);
                }
            }
            dsSaleDWo.goToRow(initialRow);
        }
        setDisableFilter(disableFilterTmp);
    }

    /**
     * Same single-pass rewrite as for the work-order rows, applied to the mirror; an empty mirror
     * is left as it is.
     */
    private void renumberCloneSaleD(Map<Short, Short> saleDnoMap) {
        // Renumber cloneSaleD saledno
        DataSet dsCloneSaleD = cloneSaleD.getDataSet();
        if (dsCloneSaleD.getRowCount() <= 0) {
            return;
        }
        int initialRow = dsCloneSaleD.getRow();
        for (int i = 0; i < dsCloneSaleD.getRowCount(); i++) {
            //move caret selected row
            dsCloneSaleD.goToRow(i);
            short currentSaleDno = dsCloneSaleD.getShort("saledno");
            Short newSaleDno = saleDnoMap.get(currentSaleDno);
            if (newSaleDno != null) {
                dsCloneSaleD.setShort("saledno", newSaleDno);
            }
        }
        dsCloneSaleD.goToRow(initialRow);
    }

    /**
     * True when the suggestion table returns a non-null suggestion number for saleno.
     */
    public boolean isSugestRelation(String saleno) {
        boolean exist = false;
        String sugestno = ((SugestSale) getDetail(SUGESTSALE)).getSugestNo(saleno);
        if (sugestno != null) {
            exist = true;
        }
        return exist;
    }

    /**
     * Copies the car id (only when the order has one), the plate and the tax flag from the sales
     * order to the master, then runs the base import. It rebuilds all work-order rows after that,
     * once the imported lines exist.
     */
    @Override
    public void Import_SO(String sono) throws Exception {
        SO so = (SO) BTableProvider.createTable(SO.class);
        so.LoadID(sono);
        if(!so.getDataSet().isNull("carid")) getDataSetMaster().setInt("carid", so.getDataSet().getInt("carid"));
        getDataSetMaster().setString("carnopol", so.getDataSet().getString("carnopol"));
        getDataSetMaster().setBoolean("istaxed", so.getDataSet().getBoolean("istaxed"));
        super.Import_SO(sono);

        generateAllWO();
    }

    /**
     * After the base import, takes the plate from the first browse row whose first column is true,
     * then rebuilds the work-order rows. Bypass stays on and events off throughout, and the browse
     * view returns to its start row.
     */
    @Override
    public void ImportSOFromBrowseSO(DataSetView dsv) throws Exception {
        super.ImportSOFromBrowseSO(dsv);
        boolean first = true;
        setBypass(true);
        enableDataSetEvents(false);
        int bookmark = dsv.getRow();
        for (int i = 0; i < dsv.getRowCount(); i++) {
            dsv.goToRow(i);
            if (dsv.getBoolean(0) && first) {
                getDataSetMaster().setString("carnopol", dsv.getString("carnopol"));
                first = false;
            }
        }
        generateAllWO();
        dsv.goToRow(bookmark);
        enableDataSetEvents(true);
        setBypass(false);
    }

    /**
     * Rebuilds the work-order rows once the base delivery import has added the lines.
     */
    @Override
    public void Import_Deli(String delino) throws Exception {
        super.Import_Deli(delino);
        generateAllWO();
    }

    public boolean isDisableFilter() {
        return disableFilter;
    }

    public void setDisableFilter(boolean disableFilter) {
        this.disableFilter = disableFilter;
    }

    /**
     * Messages are looked up under SaleTrans rather than this subclass, so the base resource keys
     * apply.
     */
    public String getResourcesUI(String key) {
        return l.getMessageUI(SaleTrans.class, key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(SaleTrans.class, key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(SaleTrans.class, key);
    }

    /**
     * Returns this instance typed as the base transaction.
     */
    public SaleTrans getSaleTrans() {
        return this;
    }

    //saledwo generator
    class SaleDWOAdapter implements PropertyChangeListener {

        /**
         * Runs on each of the five watched line properties. For a PREP item it first replaces
         * listprice with the customer's prepaid unit price and recalculates totals. It then drops
         * the line's work-order rows and either renumbers and rebuilds the whole mirror, when
         * BengkelHelp reports sorting, or just upserts this line in the mirror. Finally it
         * regenerates the line's work-order rows.
         */
        public void propertyChange(PropertyChangeEvent evt) {
            String propertyName = evt.getPropertyName();
            String itemtype = ImportItemTypeBengkel.getInstance().getType(getDataSetDetail().getString("itemid"));
            getDataSetDetail().getString("itemid");

            if ("itemid".equalsIgnoreCase(propertyName)
                    || "listprice".equalsIgnoreCase(propertyName)
                    || "qty".equalsIgnoreCase(propertyName)
                    || "srepid".equalsIgnoreCase(propertyName)
                    || "unit".equalsIgnoreCase(propertyName)) {


                //detail                                                                                                       
                DataSet dsDetail = getDataSetDetail();
                BengkelHelp.locateToBookmarkBengkel(dsDetail, false);

                if ("PREP".equalsIgnoreCase(itemtype)) {
                    PrepaidStockList list = PrepaidStockList.getInstance();
                    BigDecimal priceUnit = list.getPriceUnit(getDataSetMaster().getString("custid"),
                            getDataSetDetail().getString("itemid"));
                    getDataSetDetail().setBigDecimal("listprice", priceUnit);
                    totalCalc();
                    BengkelHelp.locateToBookmarkBengkel(dsDetail, false);
                }

                // Old rows are removed before regeneration, so repeated changes to one line do not
                // pile up duplicate work-order rows.
                deleteSaleDWO(getDataSetDetail());
                if (BengkelHelp.isSorting(dsDetail)) {
                    renumberSaleDno();
                    reGenerateCLoneSaleD();
                } else {
                    generateCLoneSaleD(dsDetail);
                }
                //WO
                generateSaleDWO(getDataSetDetail());
            }
        }
    }

    /**
     * Only the two delete callbacks do work; every other callback is left empty.
     */
    class RowEditListener implements EditListener{

        public void deleteError(DataSet ds, DataSetException dse, ErrorResponse er) {
        }

        public void updateError(DataSet ds, ReadWriteRow rwr, DataSetException dse, ErrorResponse er) {
        }

        public void addError(DataSet ds, ReadWriteRow rwr, DataSetException dse, ErrorResponse er) {
        }

        public void editError(DataSet ds, Column column, Variant vrnt, DataSetException dse, ErrorResponse er) {
        }

        public void inserted(DataSet ds) {
        }

        public void inserting(DataSet ds) throws Exception {
        }

        public void modifying(DataSet ds) throws Exception {
        }

        /**
         * After a line is removed, closes the numbering gap and rebuilds the mirror when
         * BengkelHelp reports sorting. Errors are printed and not rethrown.
         */
        public void deleted(DataSet ds) {
            try {
                renumberSaleDno();
                if (BengkelHelp.isSorting(getDataSetDetail())) {
                    reGenerateCLoneSaleD();
                }
            } catch (Exception ex) {
                Exceptions.printStackTrace(ex);
            }

        }

        /**
         * Runs before the line is removed, so its saledno can still be read to drop its work-order
         * and mirror rows.
         */
        public void deleting(DataSet ds) throws Exception {
            deleteSaleDWO(ds);
            deleteCloneSaleD(ds);
        }

        public void added(DataSet ds) {
        }

        public void adding(DataSet ds, ReadWriteRow rwr) throws Exception {
        }

        public void updated(DataSet ds) {
        }

        public void updating(DataSet ds, ReadWriteRow rwr, ReadRow rr) throws Exception {
        }

        public void canceling(DataSet ds) throws Exception {
        }
    }
}
