/*
 * Gives read-only lookups of bill details by sale number. doLoadList caches the join of billsale
 * with bill and sale in qds. Most getters put saleno into lookupRow, search qds for the first
 * matching row into resultRow, and fall back to a one-off query on qdsSingle when the cached rows
 * lack that sale. getBillOutDate and getBillLeavetime skip the cache and always query. The
 * instance is registered with InstanceMgr; doUpdate drops it so the next getInstance reloads, and
 * doCache reloads the cached join.
 */
package com.galdenix.beebengkel.bl;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.abstraction.CachingProcess;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Locate;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Time;

import org.openide.util.Exceptions;

public class BillSaleList implements CachingProcess, InstanceObserver {

    /**
     * Holds the cached join loaded by doLoadList; every cache lookup searches it.
     */
    private QueryDataSet qds = new QueryDataSet();
    /**
     * Shared by every getter for its fallback query and closed and re-queried on each use, so only
     * one such result is open at a time.
     */
    private QueryDataSet qdsSingle = new QueryDataSet();
    /**
     * lookupRow carries only the saleno key to search for; resultRow has all columns of qds and
     * receives the matched row.
     */
    private DataRow lookupRow,  resultRow;
    private String lookupCols = "saleno";
    private static BillSaleList singleton;

    /**
     * Construction here does not throw: a failed load is reported inside doLoadList, and the
     * instance is still returned and registered.
     */
    public static synchronized BillSaleList getInstance() {
        if (null == singleton) {
            singleton = new BillSaleList();
            singleton.doLoadList();
            InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }

    @Override
    public void doCache() {
        getInstance().doLoadList();
    }

    @Override
    public void doUpdate() {
        singleton = null;
    }

    /**
     * Errors are reported. If the load fails, lookupRow and resultRow can stay null, and the
     * getters that depend on them return their defaults without querying.
     */
    private void doLoadList() {
        // The LEFT JOINs keep every billsale row even when its bill or sale is missing, in which
        // case the bill columns are null.
        String query = "Select billsale.saleno,billsale.billno, bill.* from billsale"
                + " LEFT JOIN bill ON bill.billno=billsale.billno"
                + " LEFT JOIN sale ON billsale.saleno=sale.saleno";
        try {
            if (qds.isOpen()) {
                qds.close();
            }
            qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), query));
            qds.open();
            // The lookup rows are built only after the query opens, because they take their
            // columns from qds.
            lookupRow = new DataRow(qds, lookupCols);
            resultRow = new DataRow(qds);
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * Returns 0 rather than null when the cache rows are not ready or saleno is null. Otherwise
     * the cached join is searched first, and only a sale absent from it triggers the direct query,
     * which picks up links added after the last load.
     */
    public BigDecimal getCarKm(String saleno) {
        StringBuilder querySingle = new StringBuilder("Select bill.carkm from billsale"
                + " LEFT JOIN bill ON bill.billno=billsale.billno"
                + " WHERE saleno = " + BHelp.QuoteSingle(saleno));
        BigDecimal retval = new BigDecimal(0);
        if (null != lookupRow && null != resultRow
                && saleno != null) {
            lookupRow.setString("saleno", saleno);
            // Locate.FIRST stops at the first row with this saleno, so if several rows share one
            // sale, the earliest row in qds wins.
            if (qds.lookup(lookupRow, resultRow, Locate.FIRST)) {
                retval = resultRow.getBigDecimal("carkm");
            } else {
                if (qdsSingle.isOpen()) {
                    qdsSingle.close();
                }
                qdsSingle.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), querySingle.toString()));
                qdsSingle.open();
                retval = qdsSingle.getBigDecimal("carkm");
            }
        }
        return retval;
    }

    /**
     * Same cache-then-query path as getCarKm, but the default is null instead of 0.
     */
    public String getProblem(String saleno) {
        StringBuilder querySingle = new StringBuilder("Select bill.problem from billsale"
                + " LEFT JOIN bill ON bill.billno=billsale.billno"
                + " WHERE saleno = " + BHelp.QuoteSingle(saleno));
        String retval = null;
        if (null != lookupRow && null != resultRow
                && saleno != null) {
            lookupRow.setString("saleno", saleno);
            if (qds.lookup(lookupRow, resultRow, Locate.FIRST)) {
                retval = resultRow.getString("problem");
            } else {
                if (qdsSingle.isOpen()) {
                    qdsSingle.close();
                }
                qdsSingle.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), querySingle.toString()));
                qdsSingle.open();
                retval = qdsSingle.getString("problem");
            }
        }
        return retval;
    }

    /**
     * Returns the carnopol of the bill linked to the sale, using the cache first and the direct
     * query for sales added since the last load; null when the cache rows are not ready or saleno
     * is null.
     */
    public String getNopol(String saleno) {
        StringBuilder querySingle = new StringBuilder("Select bill.carnopol from billsale"
                + " LEFT JOIN bill ON bill.billno=billsale.billno"
                + " WHERE saleno = " + BHelp.QuoteSingle(saleno));
        String retval = null;
        if (null != lookupRow && null != resultRow
                && saleno != null) {
            lookupRow.setString("saleno", saleno);
            if (qds.lookup(lookupRow, resultRow, Locate.FIRST)) {
                retval = resultRow.getString("carnopol");
            } else {
                if (qdsSingle.isOpen()) {
                    qdsSingle.close();
                }
                qdsSingle.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), querySingle.toString()));
                qdsSingle.open();
                retval = qdsSingle.getString("carnopol");
            }
        }
        return retval;
    }

    /**
     * Always queries the database and ignores the cache. The date is read only when the returned
     * row has a non-empty billno; otherwise null is returned.
     */
    public Date getBillOutDate(String saleno) {
        StringBuilder querySingle = new StringBuilder("Select bill.billoutdate, billsale.billno"
                + " from billsale"
                + " LEFT JOIN bill ON bill.billno=billsale.billno"
                + " LEFT JOIN sale ON billsale.saleno=sale.saleno"
                + " WHERE billsale.saleno = " + BHelp.QuoteSingle(saleno));
        Date retval = null;
        if (qdsSingle.isOpen()) {
            qdsSingle.close();
        }
        qdsSingle.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), querySingle.toString()));
        qdsSingle.open();
        if (qdsSingle.getString("billno") != null && qdsSingle.getString("billno").length() > 0) {
            retval = qdsSingle.getDate("billoutdate");
        } else {
            retval = null;
        }
        return retval;
    }

    /**
     * Reads the cache first and the database otherwise, like the other getters, but also returns
     * null when the matched row has no billno, so a sale without a bill gives no date.
     */
    public Date getBillDate(String saleno) {
        StringBuilder querySingle = new StringBuilder("Select bill.billdate, billsale.billno"
                + " from billsale"
                + " LEFT JOIN bill ON bill.billno=billsale.billno"
                + " LEFT JOIN sale ON billsale.saleno=sale.saleno"
                + " WHERE billsale.saleno = " + BHelp.QuoteSingle(saleno));
        Date retval = null;
        if (null != lookupRow && null != resultRow
                && saleno != null) {
            lookupRow.setString("saleno", saleno);
            if (qds.lookup(lookupRow, resultRow, Locate.FIRST)) {
                if (resultRow.getString("billno") != null && resultRow.getString("billno").length() > 0) {
                    retval = resultRow.getDate("billdate");
                } else {
                    retval = null;
                }
            } else {
                if (qdsSingle.isOpen()) {
                    qdsSingle.close();
                }
                qdsSingle.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), querySingle.toString()));
                qdsSingle.open();
                if (qdsSingle.getString("billno") != null && qdsSingle.getString("billno").length() > 0) {
                    retval = qdsSingle.getDate("billdate");
                } else {
                    retval = null;
                }
            }
        }
        return retval;
    }

    /**
     * Cache-then-query lookup of the arrival time; null when the cache rows are not ready or
     * saleno is null.
     */
    public Time getBillArrivetime(String saleno) {
        StringBuilder querySingle = new StringBuilder("Select bill.arrivetime from billsale"
                + " LEFT JOIN bill ON bill.billno=billsale.billno"
                + " WHERE saleno = " + BHelp.QuoteSingle(saleno));
        Time retval = null;
        if (null != lookupRow && null != resultRow
                && saleno != null) {
            lookupRow.setString("saleno", saleno);
            if (qds.lookup(lookupRow, resultRow, Locate.FIRST)) {
                retval = resultRow.getTime("arrivetime");
            } else {
                if (qdsSingle.isOpen()) {
                    qdsSingle.close();
                }
                qdsSingle.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), querySingle.toString()));
                qdsSingle.open();
                retval = qdsSingle.getTime("arrivetime");
            }
        }
        return retval;
    }

    /**
     * Always queries the database, so it returns the stored leave time even when the cached join
     * was loaded earlier.
     */
    public Time getBillLeavetime(String saleno) {
        StringBuilder querySingle = new StringBuilder("Select bill.leavetime from billsale"
                + " LEFT JOIN bill ON bill.billno=billsale.billno"
                + " WHERE saleno = " + BHelp.QuoteSingle(saleno));
        Time retval = null;
        if (qdsSingle.isOpen()) {
            qdsSingle.close();
        }
        qdsSingle.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), querySingle.toString()));
        qdsSingle.open();
        retval = qdsSingle.getTime("leavetime");
        return retval;
    }
}
