/*
 * Answers per-sale questions about the linked sugest record: its km, description and date. It
 * keeps a cached join of sugestsale and sugest in memory. Each getter first looks up the sale in
 * that cache and, on a miss, queries the database for that one sale. The instance registers with
 * InstanceMgr; doUpdate drops it and doCache reloads it.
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

import org.openide.util.Exceptions;

public class SugestSaleList implements CachingProcess, InstanceObserver {

    /**
     * Cache of the join: one row per sugestsale link with all sugest columns, and sugest columns
     * are null when no matching sugest exists.
     */
    private QueryDataSet qds = new QueryDataSet();
    /**
     * Reused by every getter for its single-sale fallback query; each call closes it and points it
     * at a new query.
     */
    private QueryDataSet qdsSingle = new QueryDataSet();
    /**
     * Holds only the saleno key for lookups; it is built in doLoadList, so it stays null if that
     * load failed.
     */
    private DataRow lookupRow;
    private DataRow resultRow;
    private String lookupCols = "saleno";
    private static SugestSaleList singleton;
    
    /**
     * The first call loads the cache and registers for instance updates; later calls return the
     * same object until doUpdate clears it.
     */
    public static synchronized SugestSaleList getInstance(){
        if (null == singleton) {
            singleton = new SugestSaleList();
            singleton.doLoadList();
            InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }

    /**
     * Goes through getInstance, so after a doUpdate this builds and loads a new instance rather
     * than reloading this one.
     */
    public void doCache() {
        getInstance().doLoadList();
    }

    /**
     * Only clears the static reference; the next getInstance call builds and loads a new instance.
     */
    public void doUpdate() {
        singleton = null;
    }

    private void doLoadList() {
        String query = "Select sugestsale.saleno, sugest.* from sugestsale LEFT JOIN sugest ON sugest.sugestno=sugestsale.sugestno";
        try {
            // A QueryDataSet has to be closed before it is given a new query.
            if (qds.isOpen()) {
                qds.close();
            }
            qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), query));
            qds.open();
            // Both rows are rebuilt against the freshly opened dataset; on an exception they keep
            // their earlier values, or stay null on the first load, and the getters then return
            // their defaults.
            lookupRow = new DataRow(qds, this.lookupCols);
            resultRow = new DataRow(qds);
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
        }
    }
    /**
     * Returns 0 when the cache rows are missing or saleno is null. A cache hit returns the cached
     * sugestkm. A miss runs the one-sale query and reads sugestkm from its current row.
     */
    public BigDecimal getSugestKm(String saleno) {
         StringBuilder querySingle = new StringBuilder();
        querySingle.append("Select sugest.sugestkm from sugestsale LEFT JOIN sugest ON sugest.sugestno=sugestsale.sugestno "
                        + "WHERE saleno = " + BHelp.QuoteSingle(saleno));
        // 0 is returned only when the lookup is skipped; a hit or a fallback can return whatever
        // sugestkm holds there.
        BigDecimal retval = new BigDecimal(0);

        if (null != lookupRow && null != resultRow && saleno != null) {
            lookupRow.setString("saleno", saleno);
            if (qds.lookup(lookupRow, resultRow, Locate.FIRST)) {
                retval = resultRow.getBigDecimal("sugestkm");
            } else {
                if (qdsSingle.isOpen()) {
                    qdsSingle.close();
                }
                qdsSingle.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), querySingle.toString()));
                qdsSingle.open();
                retval = qdsSingle.getBigDecimal("sugestkm");           
            }
        }
        return retval;
    }
    /**
     * Same flow as getSugestKm, but the result stays null when saleno is null or the cache rows
     * are missing.
     */
    public String getSugestDesc(String saleno) {
        StringBuilder querySingle = new StringBuilder();
        querySingle.append("Select sugest.sugestdesc from sugestsale LEFT JOIN sugest ON sugest.sugestno=sugestsale.sugestno "
                        + " WHERE saleno = " + BHelp.QuoteSingle(saleno));
        String retval = null;

        if (null != lookupRow && null != resultRow && saleno != null) {
            lookupRow.setString("saleno", saleno);
            if (qds.lookup(lookupRow, resultRow, Locate.FIRST)) {
                retval = resultRow.getString("sugestdesc");
            } else {
                if (qdsSingle.isOpen()) {
                    qdsSingle.close();
                }
                qdsSingle.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), querySingle.toString()));
                qdsSingle.open();
                retval = qdsSingle.getString("sugestdesc");
            }
        }
        return retval;
    }
    /**
     * Same flow as the other getters, but a date that prints as 1970-01-01, the epoch day, is
     * returned as null just like a missing date.
     */
    public Date getSugestDate(String saleno) {
        StringBuilder querySingle = new StringBuilder();
        querySingle.append("Select sugest.sugestdate from sugestsale LEFT JOIN sugest ON sugest.sugestno=sugestsale.sugestno "
                        + "WHERE saleno = " + BHelp.QuoteSingle(saleno));
        Date retval = null;

        if (null != lookupRow && null != resultRow && saleno != null) {
            lookupRow.setString("saleno", saleno);
            if (qds.lookup(lookupRow, resultRow, Locate.FIRST)) {
                retval = resultRow.getDate("sugestdate");
                // For example, a stored sugestdate whose toString is "1970-01-01" yields null,
                // while "2020-05-01" is returned unchanged.
                if(retval==null || retval.toString().equalsIgnoreCase("1970-01-01"))
                retval= null;
            } else {
                if (qdsSingle.isOpen()) {
                    qdsSingle.close();
                }
                qdsSingle.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), querySingle.toString()));
                qdsSingle.open();
                retval = qdsSingle.getDate("sugestdate");
                if (retval==null || retval.toString().equalsIgnoreCase("1970-01-01"))
                retval= null;
            }
        }
        return retval;
    }
}
