/*
 * Keeps the workshop's bill table in a dataset with one column per bill field, and getInstance
 * hands out one shared, loaded instance. New fills default values, including a queue number that
 * getNoAntrian derives from the highest number already used that day in the configured branch.
 * Setting carnopol makes the column listener pull the customer, car and previous mileage from
 * CarNopolList and the phone from BPContactList. saveChanges runs validateBill before anything is
 * written.
 */
package com.galdenix.beebengkel.bl;

import com.galdenix.bee.confui.ConfMgr;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.JBSQL;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.math.BigDecimal;
import java.sql.Date;
import java.util.TooManyListenersException;

import org.openide.util.Exceptions;

public class BillBengkel extends BTable implements ColumnChangeListener {

    /**
     * Shared instance built lazily by getInstance; it stays null until both construction and Load
     * succeed.
     */
    private static BillBengkel singleton;
    /**
     * One query dataset, static and so shared by every BillBengkel, used only for the queue-number
     * lookup; getNoAntrian closes and reuses it on each call.
     */
    private static QueryDataSet qdsQ = new QueryDataSet();

    /**
     * Creates a new instance of BillBengkel
     */
    public BillBengkel() {
        // Binds to table bill with billno as the key column.
        super(BDM.getDefault(), "bill", "billno");
        Column[] cols = new Column[]{
            new Column("billno", "billno", Variant.STRING),
            new Column("bpid", "bpid", Variant.STRING),
            new Column("bpname", "bpname", Variant.STRING),
            new Column("carid", "carid", Variant.INT),
            new Column("carnopol", "carnopol", Variant.STRING),
            new Column("custx", "custx", Variant.STRING),
            new Column("carkm", "carkm", Variant.BIGDECIMAL),
            new Column("carkmpast", "carkmpast", Variant.BIGDECIMAL),
            new Column("problem", "problem", Variant.STRING),
            new Column("bpphone", "bpphone", Variant.STRING),
            new Column("billtype", "billtype", Variant.STRING),
            new Column("billdate", "billdate", Variant.DATE),
            new Column("billoutdate", "billoutdate", Variant.DATE),
            new Column("arrivetime", "arrivetime", Variant.TIME),
            new Column("leavetime", "leavetime", Variant.TIME),
            new Column("billnote", "billnote", Variant.STRING),
            new Column("billtotal", "billtotal", Variant.BIGDECIMAL),
            new Column("paystatus", "paystatus", Variant.STRING),
            new Column("billstatus", "billstatus", Variant.STRING),
            new Column("srepid", "srepid", Variant.STRING),
            new Column("srepname", "srepname", Variant.STRING),
            new Column("dpamt", "dpamt", Variant.BIGDECIMAL),
            new Column("queno", "queno", Variant.INT),
            new Column("waitid", "waitid", Variant.STRING),
            new Column("servstatusid", "servstatusid", Variant.STRING),
            new Column("branchid", "branchid", Variant.STRING),
            new Column("estimateday", "estimateday", Variant.LONG),
            new Column("estimatedate", "estimatedate", Variant.DATE),
            new Column("apprefno", "apprefno", Variant.STRING)
        };
        // The dataset must exist before the listener is attached below and before it is opened.
        createDataSet(cols);

        try {
            // Registers this object so changed and validate are called for column edits on the
            // bill dataset; registration errors are only printed, leaving the bill usable without
            // the carnopol lookup.
            dataset.addColumnChangeListener(this);
        } catch (DataSetException ex) {
            ex.printStackTrace();
        } catch (TooManyListenersException ex) {
            ex.printStackTrace();
        }
        dataset.open();
    }

    /**
     * A failure in the constructor or in Load is reported and leaves the singleton null, so the
     * next call tries again.
     */
    public static synchronized BillBengkel getInstance() {
        if (null == singleton) {
            try {
                singleton = new BillBengkel();
                // Load runs only after construction has built and opened the dataset, and a
                // failure in either step lands in the same handler.
                singleton.Load();
            } catch (Exception ex) {
                Exceptions.printStackTrace(ex);
                singleton = null;
            }
        }
        return singleton;
    }

    /**
     * Called from New after the base class has started a fresh row. billdate must be set before
     * queno, because the queue number is computed for the date read back from the row; with a
     * billdate whose highest stored queno is 7, queno becomes 8. bpid starts as CASH and billno as
     * AUTO.
     */
    private void DefaultValues() throws Exception {
        super.setTransCode("BILL");
        getDataSet().setString("billno", "AUTO");
        getDataSet().setString("branchid", ConfMgr.getInstance().getValByTag("BranchID"));
        getDataSet().setDate("billdate", BHelp.getCurrentDate_SQL());
        getDataSet().setTime("arrivetime", BHelp.getCurrentTime());
        getDataSet().setInt("queno", getNoAntrian(getDataSet().getDate("billdate")));
        getDataSet().setString("bpid", "CASH");
        getDataSet().setString("servstatusid", "N");
        getDataSet().setString("waitid", "W"); //Menunggu
    }

    /**
     * Checks run in order and the first failure throws with its message, so saveChanges stops
     * before writing. bpid and billno must be non-null and non-empty. The mileage check compares
     * with compareTo, which gives 1 only when carkmpast is larger: carkmpast 15000 with carkm
     * 12000 fails, while equal values pass.
     */
    public void validateBill() throws Exception {
        if (getDataSet().isNull("bpid") || getDataSet().getString("bpid").length() == 0) {
            throw new Exception("Kode Customer belum diisi !");
        }

        if (getDataSet().isNull("billno") || getDataSet().getString("billno").length() == 0) {
            throw new Exception("Kode bill belum diisi !");
        }

        if (getDataSet().getBigDecimal("carkmpast").compareTo(getDataSet().getBigDecimal("carkm")) == 1) {
            throw new Exception("Km lalu tidak boleh lebih besar dari Km kini !");
        }
    }

    /**
     * Maps a sale number back to its bill through the BillSale link table.
     */
    public String getBillNo(String saleno) {
        return BillSale.getInstance().find("saleno", saleno, "billno");
    }

    /**
     * Delegates to BillSale.getSaleno, which may fall back to a database query.
     */
    public String getSaleNo(String billno) {
        return BillSale.getInstance().getSaleno(billno);
    }

    @Override
    public void New() {
        // The base New runs first so the default values go into the new row.
        super.New();
        try {
            DefaultValues();
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    @Override
    public void saveChanges() throws Exception {
        validateBill();
        super.saveChanges();
    }

    /**
     * Builds SELECT max(queno) over the bills of the given date that have a queue number, limited
     * to the configured BranchID when one is set, and returns that maximum plus one.
     */
    public int getNoAntrian(Date date) {
        StringBuffer query = new StringBuffer("SELECT max(queno) as nomor FROM bill ");
        StringBuffer filter = new StringBuffer();
        filter.append(" billdate = '" + date + "'");
        filter.append(" and queno is not null");
        if (ConfMgr.getInstance().getValByTag("BranchID") != null) {
            filter.append(" and branchid = " + BHelp.QuoteSingle(ConfMgr.getInstance().getValByTag("BranchID")));
        }
        JBSQL.setWHERE(query, filter);
        // The shared dataset is closed before its query is replaced and reopened.
        if (qdsQ.isOpen()) {
            qdsQ.close();
        }
        qdsQ.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), query.toString()));
        qdsQ.open();

        // Returns 1 when the result has no rows and no positive maximum, so the first bill of a
        // date starts the queue; otherwise the maximum is incremented, e.g. 12 gives 13.
        if (qdsQ.rowCount() <= 0 && qdsQ.getInt("nomor") <= 0) {
            return 1;
        }
        return qdsQ.getInt("nomor") + 1;
    }

    @Override
    public void changed(DataSet ds, Column column, Variant vrnt) {
        // Only edits to carnopol trigger the lookup; writes to any other column, including those
        // made below, pass through without work.
        String columnName = column.getColumnName();
        if ("carnopol".equalsIgnoreCase(columnName)) {
            // An empty carnopol leaves the customer and car fields unchanged.
            if (!"".equalsIgnoreCase(getDataSet().getString("carnopol"))) {
                // CarNopolList.doUpdate is called before the lookups, and the customer id found
                // for carnopol is then used to fetch the phone from BPContactList.
                CarNopolList.getInstance().doUpdate();
                String custid = CarNopolList.getInstance().getBpID(getDataSet().getString("carnopol"));
                String bpName = CarNopolList.getInstance().getBpName(getDataSet().getString("carnopol"));
                int carid = CarNopolList.getInstance().getCarID(getDataSet().getString("carnopol"));
                BigDecimal carkmpast = CarNopolList.getInstance().getCarKm(getDataSet().getString("carnopol"));
                String mainContact = BPContactList.getInstance().getBPPhone(custid);
                getDataSet().setString("bpid", custid);
                getDataSet().setString("bpname", bpName);
                getDataSet().setInt("carid", carid);
                getDataSet().setBigDecimal("carkmpast", carkmpast);
                getDataSet().setString("bpphone", mainContact);
            }
        }
    }

    /**
     * No column-level validation is done here; validateBill covers the checks at save time.
     */
    @Override
    public void validate(DataSet ds, Column column, Variant vrnt) throws Exception, DataSetException {
    }
}
