/*
 * Extends the sale document with workshop fields for the car, its visit and the payment totals.
 * addAdditionalColumn appends these columns to the base set, addCalcFields marks some of them as
 * calculated, and calcFields fills them for each row from BillSaleList and CarNopolList along with
 * two payment sums. changed reacts to a new plate number by filling in customer, car id and
 * default currency. updatePrclvlid writes a price level directly to the bp table through its own
 * query dataset.
 */
package com.galdenix.beebengkel.bl;

import com.galdenix.bee.bl.Crc;
import com.galdenix.bee.bl.Sale;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.util.ArrayList;
import java.util.HashMap;

public class SaleBengkel extends Sale {

    /**
     * Private query dataset reused by every updatePrclvlid call; it is closed before each new
     * query is set.
     */
    private QueryDataSet qdsUpdate = new QueryDataSet();

    protected Column[] addAdditionalColumn(Column[] cols) {

        // Only carid, carnopol, isqueue and statid are resolvable, so only they are written back
        // when the sale is saved; the others hold display or calculated values.
        Column carid = new Column("carid", "carid", Variant.INT);
        carid.setResolvable(true);

        Column carnopol = new Column("carnopol", "carnopol", Variant.STRING);
        carnopol.setResolvable(true);

        Column isqueue = new Column("isqueue", "isqueue", Variant.BOOLEAN);
        isqueue.setResolvable(true);

        Column desc = new Column("desc", "desc", Variant.STRING);
        desc.setResolvable(false);

        Column problem = new Column("problem", "problem", Variant.STRING);
        problem.setResolvable(false);

        Column timesale = new Column("timesale", "timesale", Variant.TIME);
        timesale.setResolvable(false);

        Column carkm = new Column("carkm", "carkm", Variant.BIGDECIMAL);
        carkm.setResolvable(false);

        Column timeout = new Column("timeout", "timeout", Variant.TIME);
        timeout.setResolvable(false);

        Column dateout = new Column("dateout", "dateout", Variant.DATE);
        dateout.setResolvable(false);

        Column norangka = new Column("norangka", "norangka", Variant.STRING);
        norangka.setResolvable(false);

        Column nomesin = new Column("nomesin", "nomesin", Variant.STRING);
        nomesin.setResolvable(false);

        Column cmodelname = new Column("cmodelname", "cmodelname", Variant.STRING);
        cmodelname.setResolvable(false);

        Column temptime = new Column("temptime", "temptime", Variant.STRING);
        temptime.setResolvable(false);

        Column carkmlalu = new Column("carkmlalu", "carkmlalu", Variant.BIGDECIMAL);
        carkmlalu.setResolvable(false);

        Column carcol = new Column("carcol", "carcol", Variant.STRING);
        carcol.setResolvable(false);

        Column statid = new Column("statid", "statid", Variant.STRING);
        statid.setResolvable(true);

        Column sugestkm = new Column("sugestkm", "sugestkm", Variant.BIGDECIMAL);
        sugestkm.setResolvable(false);

        Column sugestdate = new Column("sugestdate", "sugestdate", Variant.DATE);
        sugestdate.setResolvable(false);

        Column sugestdesc = new Column("sugestdesc", "sugestdesc", Variant.STRING);
        sugestdesc.setResolvable(false);

        Column totdpamt = new Column("totdpamt", "totdpamt", Variant.BIGDECIMAL);
        totdpamt.setResolvable(false);

        Column totpayamt = new Column("totpayamt", "totpayamt", Variant.BIGDECIMAL);
        totpayamt.setResolvable(false);
        
        Column srepidlist = new Column("srepidlist", "srepidlist", Variant.STRING);
        srepidlist.setResolvable(false);
        
        Column sreplist = new Column("sreplist", "sreplist", Variant.STRING);
        sreplist.setResolvable(false);
        
        Column mekanikidlist = new Column("mekanikidlist", "mekanikidlist", Variant.STRING);
        mekanikidlist.setResolvable(false);
        
        Column mekaniklist = new Column("mekaniklist", "mekaniklist", Variant.STRING);
        mekaniklist.setResolvable(false);

        // Any new column whose name already exists among the base columns is dropped. The rest are
        // appended after all base columns in the order listed, so base ordinals stay unchanged.
        Column[] colscustom = checkDuplicateColumn(cols, carid, carnopol, isqueue, desc, problem, timesale, carkm, timeout, dateout, norangka, nomesin, cmodelname, temptime, carkmlalu, carcol, statid, sugestkm, sugestdate, sugestdesc, totdpamt, totpayamt, srepidlist, sreplist, mekanikidlist, mekaniklist);
        Column[] concat = new Column[cols.length + colscustom.length];
        System.arraycopy(cols, 0, concat, 0, cols.length);
        System.arraycopy(colscustom, 0, concat, cols.length, colscustom.length);
        return concat;
    }

    @Override
    protected void addCalcFields(HashMap hm) {
        super.addCalcFields(hm);
        // Calls setCalc on the column for each of these ten names, taken from the map the base
        // class built; other added columns such as sugestkm or totdpamt are not marked here.
        JBSQL.setCalc((Column) hm.get("carkm"));
        JBSQL.setCalc((Column) hm.get("carcol"));
        JBSQL.setCalc((Column) hm.get("problem"));
        JBSQL.setCalc((Column) hm.get("timesale"));
        JBSQL.setCalc((Column) hm.get("temptime"));
        JBSQL.setCalc((Column) hm.get("nomesin"));
        JBSQL.setCalc((Column) hm.get("norangka"));
        JBSQL.setCalc((Column) hm.get("desc"));
        JBSQL.setCalc((Column) hm.get("cmodelname"));
        JBSQL.setCalc((Column) hm.get("totpayamt"));
    }

    @Override
    public void calcFields(ReadRow from, DataRow to, boolean post) {
        super.calcFields(from, to, post);

        // Set for every row, whether or not a car is attached; a sale without a bill has no time.
        java.sql.Time arrivetime = BillSaleList.getInstance().getBillArrivetime(from.getString("saleno"));
        // java.sql.Time.toString produces hh:mm:ss text, so an arrival at half past eight is
        // stored as 08:30:00.
        to.setString("temptime", arrivetime == null ? null : arrivetime.toString());

        // Change due is everything received minus the sale total: cash, debit, credit, voucher and
        // down payment are summed, then total is subtracted. For example, 100000 cash plus 20000
        // down payment against a total of 110000 gives 10000; a negative result means the payments
        // fall short.
        to.setBigDecimal("totchgamt",
                from.getBigDecimal("totrcvamt").add(
                from.getBigDecimal("totdebitamt")).add(
                from.getBigDecimal("totcreditamt")).add(
                from.getBigDecimal("totvcramt")).add(
                from.getBigDecimal("totdpamt")).subtract(
                from.getBigDecimal("total")));

        // Total paid uses the same five amounts but adds the surcharge instead of subtracting the
        // total, so with the figures above and a 2000 surcharge it comes to 122000.
        to.setBigDecimal("totpayamt",
                from.getBigDecimal("totrcvamt").add(
                from.getBigDecimal("totdebitamt")).add(
                from.getBigDecimal("totcreditamt")).add(
                from.getBigDecimal("totvcramt")).add(
                from.getBigDecimal("totdpamt")).add(
                from.getBigDecimal("totsurcamt")));

        // Car details are filled only when both plate number and customer are non-empty; otherwise
        // carkm, problem, timesale and the car fields are not set for that row. Car values are
        // read by plate from CarNopolList, and visit values are read by sale number from
        // BillSaleList.
        if (!from.getString("carnopol").isEmpty() && !from.getString("custid").isEmpty()) {
            String carcol = CarNopolList.getInstance().getColor(from.getString("carnopol"));
            String nomesin = CarNopolList.getInstance().getNoMesin(from.getString("carnopol"));
            String norangka = CarNopolList.getInstance().getNoRangka(from.getString("carnopol"));
            String desc = CarNopolList.getInstance().getDesc(from.getString("carnopol"));
            String cmodelname = CarNopolList.getInstance().getCModel(from.getString("carnopol"));

            to.setBigDecimal("carkm", BillSaleList.getInstance().getCarKm(from.getString("saleno")));
            to.setString("problem", BillSaleList.getInstance().getProblem(from.getString("saleno")));
            to.setTime("timesale", BillSaleList.getInstance().getBillArrivetime(from.getString("saleno")));
            to.setString("carcol", carcol);
            to.setString("nomesin", nomesin);
            to.setString("norangka", norangka);
            to.setString("desc", desc);
            to.setString("cmodelname", cmodelname);
        }
    }

    @Override
    public void changed(DataSet ds, com.borland.dx.dataset.Column column, com.borland.dx.dataset.Variant value) {
        super.changed(ds, column, value);
        String columnname = column.getColumnName();
        // The column name is compared case-insensitively and an empty plate is skipped, so
        // clearing the plate leaves custid, carid and crcid unchanged.
        if ("carnopol".equalsIgnoreCase(columnname) && !"".equalsIgnoreCase(getDataSet().getString("carnopol"))) {
            CarNopolList.getInstance().doUpdate();
            String custid = CarNopolList.getInstance().getBpID(getDataSet().getString("carnopol"));
            int carid = CarNopolList.getInstance().getCarID(getDataSet().getString("carnopol"));
            getDataSet().setString("custid", custid);
            getDataSet().setInt("carid", carid);
            // Currency is reset to the Crc default every time a non-empty plate is entered,
            // whatever it was before.
            getDataSet().setString("crcid", Crc.getInstance().getCrcID_Default());

        }
    }

    public void updatePrclvlid(String custid, String prclvlid) {
        // escape quotes so the id cannot break out of the SQL literal
        String safeCustid = custid == null ? null : custid.replace("'", "''");
        // Selects only prclvlid from the bp row whose bpid equals the given id; a null custid
        // becomes the text null between the quotes.
        StringBuffer sql = new StringBuffer("Select prclvlid from bp Where bpid= '" + safeCustid + "' ");
        if (qdsUpdate.isOpen()) {
            qdsUpdate.close();
        }

        qdsUpdate.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qdsUpdate.open();
        // The new level is set on the current row of the result, and saveChanges writes it to bp
        // at once, independently of saving the sale.
        qdsUpdate.setString("prclvlid", prclvlid);
        qdsUpdate.saveChanges();

    }

    /**
     * Names must match exactly, including case. The result keeps the order of the columns to add
     * and is an empty array, not null, when every one of them already exists.
     */
    private Column[] checkDuplicateColumn(Column[] cols, Column... tobeAddedColumn) {
        ArrayList<Column> list = new ArrayList<Column>();
        Column[] retval = new Column[0];
        for (Column aColumn : tobeAddedColumn) {
            boolean found = false;
            for (Column column : cols) {
                if (column.getColumnName().equals(aColumn.getColumnName())) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                list.add(aColumn);
            }
        }
        if (!list.isEmpty()) {
            retval = new Column[list.size()];
            retval = list.toArray(retval);
        }
        return retval;
    }
}
