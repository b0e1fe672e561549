/*
 * Maps between named time schedules (timename) and their numbered slots (timeno) with a clock time
 * (timedetail). The rows come from dtime, and calls without a name use the time table. The whole
 * dtime table is cached in one dataset, and exact lookups try that cache before querying the
 * database. The rounding methods pick the nearest lower or higher slot number when no exact match
 * exists. The instance is shared, registers with InstanceMgr, and is dropped by doUpdate.
 */
package com.galdenix.beebengkel.bl;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.abstraction.CachingProcess;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.dx.BDM;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Locate;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import org.openide.util.Exceptions;

public class TimeList implements CachingProcess, InstanceObserver {

    /**
     * Cache of every dtime row; both lookup row pairs are bound to it.
     */
    private QueryDataSet qds = new QueryDataSet();
    /**
     * Each fallback or rounding path has its own QueryDataSet, reopened with a new query on every
     * call.
     */
    private QueryDataSet qdsSingle = new QueryDataSet();
    private QueryDataSet qdsSinglex = new QueryDataSet();
    private QueryDataSet qdsTmp = new QueryDataSet();
    private QueryDataSet qdsTmpx = new QueryDataSet();
    private DataRow lookupRow;
    private DataRow resultRow;
    private DataRow lookupRowx;
    private DataRow resultRowx;
    /**
     * Key columns for getTimeNo: a slot is found by schedule name plus clock time.
     */
    private String[] lookupCols = {"timename",
        "timedetail"};
    /**
     * Key columns for getTimeDetail: a slot is found by schedule name plus slot number.
     */
    private String[] lookupColsx = {"timename",
        "timeno"};
    private static TimeList singleton;

    /**
     * The first call loads the dtime cache and registers for instance updates; later calls reuse
     * it until doUpdate clears it.
     */
    public static synchronized TimeList getInstance() {
        if (null == singleton) {
            singleton = new TimeList();
            singleton.doLoadTimeList();
            InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }

    /**
     * Reloads the cache and rebuilds both lookup/result row pairs against it; if this throws, the
     * rows keep their old values, or stay null, and the exact lookups return their defaults.
     */
    public void doLoadTimeList() {
        String query = "SELECT timeno, timename, timedesc , timedetail FROM dtime ";
        try {
            if (qds.isOpen()) {
                qds.close();
            }
            qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), query));
            qds.open();
            lookupRow = new DataRow(qds, lookupCols);
            resultRow = new DataRow(qds);
            lookupRowx = new DataRow(qds, lookupColsx);
            resultRowx = new DataRow(qds);
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * timedetail must be non-null because it is turned into text for the fallback query before any
     * check. Returns 0 when the cache rows are missing or timename is null. Otherwise it returns
     * the cached timeno or the timeno from the one-row query.
     */
    public int getTimeNo(String timename, java.sql.Time timedetail) {
        StringBuilder querySingle = new StringBuilder("SELECT timeno from dtime WHERE timename = "
                + com.galdenix.lib.BHelp.QuoteSingle(timename) + " and timedetail=" + com.galdenix.lib.BHelp.QuoteSingle(timedetail.toString()));
        int retval = 0;
        if (null != lookupRow && null != resultRow && timename != null) {
            lookupRow.setString("timename", timename);
            lookupRow.setTime("timedetail", timedetail);
            if (qds.lookup(lookupRow, resultRow, Locate.FIRST)) {
                retval = resultRow.getInt("timeno");
            } else {
                if (qdsSingle.isOpen()) {
                    qdsSingle.close();
                }
                qdsSingle.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), querySingle.toString()));
                qdsSingle.open();
                retval = qdsSingle.getInt("timeno");
            }
        }
        return retval;
    }

    /**
     * Returns null when the cache rows are missing or timename is null; otherwise it tries the
     * cache first, then queries dtime for that name and number.
     */
    public java.sql.Time getTimeDetail(String timename, int timeno) {
        StringBuilder querySingle = new StringBuilder("SELECT timedetail from dtime WHERE timename = "
                + com.galdenix.lib.BHelp.QuoteSingle(timename) + " and timeno=" + timeno);
        java.sql.Time retval = null;
        if (null != lookupRowx && null != resultRowx && timename != null) {

            lookupRowx.setString("timename", timename);
            lookupRowx.setInt("timeno", timeno);

            if (qds.lookup(lookupRowx, resultRowx, Locate.FIRST)) {
                retval = resultRowx.getTime("timedetail");
            } else {
                if (qdsSinglex.isOpen()) {
                    qdsSinglex.close();
                }
                qdsSinglex.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), querySingle.toString()));
                qdsSinglex.open();
                retval = qdsSinglex.getTime("timedetail");
            }
        }
        return retval;
    }

    /**
     * A non-empty timename goes to getTimeDetail on dtime; a null or empty one reads timedetail
     * for timeno from the time table, with no name filter.
     */
    public java.sql.Time getTimeDetail_Default(String timename, int timeno) {
        if (timename != null && timename.length() > 0) {
            return getTimeDetail(timename, timeno);
        } else {
            StringBuilder querySingle = new StringBuilder("SELECT timedetail from time WHERE  timeno=" + timeno);
            if (qdsTmpx.isOpen()) {
                qdsTmpx.close();
            }
            qdsTmpx.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), querySingle.toString()));
            qdsTmpx.open();
            return qdsTmpx.getTime("timedetail");
        }
    }

    /**
     * The exact match is tried first. If it returns 0 or less, the method takes the highest timeno
     * in that schedule with a strictly earlier timedetail. That is the nearest earlier slot only
     * when timeno rises with timedetail. For example, with slots 1=08:00, 2=09:00 and 3=10:00,
     * asking for 09:30 has no exact match and returns 2.
     */
    public int getTimeNoRoundDown(String timename, java.sql.Time timedetail) {
        int retval = 0;
        if (timename != null && timename.length() > 0) {
            retval = getTimeNo(timename, timedetail);
            if (retval <= 0) {
                StringBuilder querySingle = new StringBuilder("SELECT MAX(timeno) AS timeno from dtime WHERE timename = "
                        + com.galdenix.lib.BHelp.QuoteSingle(timename) + " and timedetail<" + com.galdenix.lib.BHelp.QuoteSingle(timedetail.toString()));
                if (qdsTmp.isOpen()) {
                    qdsTmp.close();
                }
                qdsTmp.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), querySingle.toString()));
                qdsTmp.open();
                retval = qdsTmp.getInt("timeno");
            }
        } else {
            // With no schedule name the comparison is <=, so an exact time in the time table
            // returns its own timeno directly.
            StringBuilder querySingle = new StringBuilder("SELECT MAX(timeno) AS timeno from time where timedetail<="
                    + com.galdenix.lib.BHelp.QuoteSingle(timedetail.toString()));
            if (qdsTmp.isOpen()) {
                qdsTmp.close();
            }
            qdsTmp.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), querySingle.toString()));
            qdsTmp.open();
            retval = qdsTmp.getInt("timeno");


        }
        return retval;
    }

    /**
     * Mirror of getTimeNoRoundDown: with the slots above, 09:30 returns 3, the lowest timeno in
     * that schedule with a strictly later timedetail.
     */
    public int getTimeNoRoundUp(String timename, java.sql.Time timedetail) {
        int retval = 0;
        if (timename != null && timename.length() > 0) {
            retval = getTimeNo(timename, timedetail);
            if (retval <= 0) {
                StringBuilder querySingle = new StringBuilder("SELECT MIN(timeno) AS timeno from dtime WHERE timename = "
                        + com.galdenix.lib.BHelp.QuoteSingle(timename) + " and timedetail>" + com.galdenix.lib.BHelp.QuoteSingle(timedetail.toString()));
                if (qdsTmp.isOpen()) {
                    qdsTmp.close();
                }
                qdsTmp.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), querySingle.toString()));
                qdsTmp.open();
                retval = qdsTmp.getInt("timeno");
            }
        } else {
            // Without a name the time table is searched with >=, so an exact time matches its own
            // slot.
            StringBuilder querySingle = new StringBuilder("SELECT MIN(timeno) AS timeno from time where timedetail>="
                    + com.galdenix.lib.BHelp.QuoteSingle(timedetail.toString()));
            if (qdsTmp.isOpen()) {
                qdsTmp.close();
            }
            qdsTmp.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), querySingle.toString()));
            qdsTmp.open();
            retval = qdsTmp.getInt("timeno");
        }
        return retval;
    }

    /**
     * Reloads through getInstance, which builds a new instance if doUpdate has cleared the current
     * one.
     */
    public void doCache() {
        getInstance().doLoadTimeList();
    }

    public void doUpdate() {
        singleton = null;
    }
}
