/*
 * Caches every car row, joined with its bp, carmodel and carbrand rows, in one QueryDataSet and
 * answers single-field questions about a car by its carnopol value. Each getter puts the carnopol
 * into the shared lookupRow and searches the cached qds. On a miss it runs a one-row SQL query
 * into the shared qdsSingle and reads the field from there, while getCarKm always queries.
 * getInstance builds, loads and registers the one instance as an InstanceObserver; doUpdate drops
 * it so the next getInstance rebuilds it, and doCache reloads the list. The getters share
 * lookupRow, resultRow and qdsSingle and are not synchronized, so each call overwrites the state
 * the previous call left.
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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CarNopolList implements CachingProcess, InstanceObserver {

    private static Logger logger = LoggerFactory.getLogger(CarNopolList.class);
    /**
     * Full car list that the getters search in memory; each doLoadNopolList replaces its query and
     * contents in place.
     */
    private QueryDataSet qds = new QueryDataSet();
    /**
     * Reused by every getter for its fallback query and given a new query on each miss, so its
     * current row is only meaningful until the next getter call.
     */
    private QueryDataSet qdsSingle = new QueryDataSet();
    /**
     * Built over the carnopol column only, so setting carnopol on it forms the whole search key;
     * it stays null until a load succeeds.
     */
    private DataRow lookupRow;
    /**
     * Spans all columns of qds and receives the matched row, which is why any getter can read its
     * selected field from it after one lookup.
     */
    private DataRow resultRow;
    private String lookupCols = "carnopol";
    private static CarNopolList singleton;

    /**
     * singleton pattern, call this static method to get instance
     */
    public synchronized static CarNopolList getInstance() {
        // Creation, the first load and observer registration all happen under the class lock, so
        // concurrent first callers get one instance that has already been loaded.
        if (null == singleton) {
            singleton = new CarNopolList();
            singleton.doLoadNopolList();
            InstanceMgr.getInstance().addObserver(singleton);
        }

        return singleton;
    }

    public void doLoadNopolList() {
        String query = "SELECT carnopol, carid, car.bpid, bpname, carkm, nomesin, "
                + "norangka, m.cmodelname, car.prclvlid, cardesc, carcol, "
                + "CAST(caryear AS VARCHAR), cb.cbrandname FROM car LEFT JOIN bp ON "
                + "car.bpid = bp.bpid LEFT JOIN carmodel m ON car.cmodelid = m.cmodelid "
                + "LEFT JOIN carbrand cb ON car.cbrandid = cb.cbrandid ";

        try {
            // Closing first lets the query be replaced and the data fetched again, so a repeat
            // call refreshes the list instead of keeping the old rows.
            if (qds.isOpen()) {
                qds.close();
            }
            qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                    query));
            qds.open();
            // New rows are bound to the reopened qds. If open throws, these lines are not reached,
            // so a failed first load leaves both null and every getter except getCarKm returns its
            // default without touching the database.
            lookupRow = new DataRow(qds, lookupCols);
            resultRow = new DataRow(qds);
        } catch (Exception ex) {
            // Failures are only logged; no exception reaches the caller.
            logger.error("", ex);
        }
    }

    public String getBpID(String nopol) {
        // The fallback query is built before the checks below, but it is only executed when the
        // cached lookup misses.
        StringBuilder querySingle = new StringBuilder("");
        String retval = "";
        querySingle.append("Select bp.bpid from bp ");
        querySingle.append("LEFT JOIN car ON bp.bpid = car.bpid ");
        querySingle.append("WHERE carnopol = ").append(BHelp.QuoteSingle(nopol));

        // With no loaded list or a null nopol, no lookup or query runs and the empty-string
        // default is returned.
        if (null != lookupRow && null != resultRow && null != nopol) {
            lookupRow.setString("carnopol", nopol);

            // Locate.FIRST takes the first matching row, so if carnopol repeats the earliest row
            // in qds order wins. Example: row A (carnopol X, bpid 1) before row B (carnopol X,
            // bpid 2) gives "1".
            if (qds.lookup(lookupRow, resultRow, Locate.FIRST)) {
                retval = resultRow.getString("bpid");
            } else {
                // A miss means the car was not in the list when it was last loaded, so the value
                // is fetched straight from the database into qdsSingle.
                if (qdsSingle.isOpen()) {
                    qdsSingle.close();
                }
                qdsSingle.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                        querySingle.toString()));
                qdsSingle.open();
                // Read from qdsSingle's current row right after open, which is the first row the
                // query returned.
                retval = qdsSingle.getString("bpid");
            }
        }

        return retval;
    }
    
    public String getBpName(String nopol) {
        StringBuilder querySingle = new StringBuilder("");
        String retval = "";
        querySingle.append("Select bpname from bp ");
        querySingle.append("LEFT JOIN car ON bp.bpid = car.bpid ");
        querySingle.append("WHERE carnopol = ").append(BHelp.QuoteSingle(nopol));

        if (null != lookupRow && null != resultRow && null != nopol) {
            lookupRow.setString("carnopol", nopol);

            // Same cache-then-query path as getBpID, but returning bpname.
            if (qds.lookup(lookupRow, resultRow, Locate.FIRST)) {
                retval = resultRow.getString("bpname");
            } else {
                if (qdsSingle.isOpen()) {
                    qdsSingle.close();
                }
                qdsSingle.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                        querySingle.toString()));
                qdsSingle.open();
                retval = qdsSingle.getString("bpname");
            }
        }

        return retval;
    }

    public int getCarID(String nopol) {
        StringBuilder querySingle = new StringBuilder("");
        // 0 is returned when the list is not loaded or nopol is null.
        int retval = 0;
        querySingle.append("Select Carid from bp ");
        querySingle.append("LEFT JOIN car ON bp.bpid = car.bpid ");
        querySingle.append("WHERE carnopol = ").append(BHelp.QuoteSingle(nopol));

        if (null != lookupRow && null != resultRow && null != nopol) {
            lookupRow.setString("carnopol", nopol);

            if (qds.lookup(lookupRow, resultRow, Locate.FIRST)) {
                retval = resultRow.getInt("carid");
            } else {
                if (qdsSingle.isOpen()) {
                    qdsSingle.close();
                }
                qdsSingle.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                        querySingle.toString()));
                qdsSingle.open();
                retval = qdsSingle.getInt("carid");
            }
        }

        return retval;
    }
    
    public BigDecimal getCarKm(String nopol) {
        StringBuilder querySingle = new StringBuilder("");
        BigDecimal retval = new BigDecimal(0);
        querySingle.append("Select carkm from bp ");
        querySingle.append("LEFT JOIN car ON bp.bpid = car.bpid ");
        querySingle.append("WHERE carnopol = ").append(BHelp.QuoteSingle(nopol));

            // Unlike the other getters, no cached lookup and no null checks happen here. Every
            // call runs the query, and the zero default is replaced by whatever the query's first
            // row holds.
            if (qdsSingle.isOpen()) {
                qdsSingle.close();
            }
            qdsSingle.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                    querySingle.toString()));
            qdsSingle.open();
            retval = qdsSingle.getBigDecimal("carkm");
        return retval;
    }
    
    public String getNoMesin(String nopol) {
        StringBuilder querySingle = new StringBuilder("");
        String retval = "";
        querySingle.append("Select nomesin from bp ");
        querySingle.append("LEFT JOIN car ON bp.bpid = car.bpid ");
        querySingle.append("WHERE carnopol = ").append(BHelp.QuoteSingle(nopol));

        if (null != lookupRow && null != resultRow && null != nopol) {
            lookupRow.setString("carnopol", nopol);

            if (qds.lookup(lookupRow, resultRow, Locate.FIRST)) {
                retval = resultRow.getString("nomesin");
            } else {
                if (qdsSingle.isOpen()) {
                    qdsSingle.close();
                }
                qdsSingle.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                        querySingle.toString()));
                qdsSingle.open();
                retval = qdsSingle.getString("nomesin");
            }
        }

        return retval;
    }
    
    public String getNoRangka(String nopol) {
        StringBuilder querySingle = new StringBuilder("");
        String retval = "";
        querySingle.append("Select norangka from bp ");
        querySingle.append("LEFT JOIN car ON bp.bpid = car.bpid ");
        querySingle.append("WHERE carnopol = ").append(BHelp.QuoteSingle(nopol));

        if (null != lookupRow && null != resultRow && null != nopol) {
            lookupRow.setString("carnopol", nopol);

            if (qds.lookup(lookupRow, resultRow, Locate.FIRST)) {
                retval = resultRow.getString("norangka");
            } else {
                if (qdsSingle.isOpen()) {
                    qdsSingle.close();
                }
                qdsSingle.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                        querySingle.toString()));
                qdsSingle.open();
                retval = qdsSingle.getString("norangka");
            }
        }

        return retval;
    }
    
    public String getCModel(String nopol) {
        StringBuilder querySingle = new StringBuilder("");
        String retval = "";
        // The fallback joins car to carmodel directly rather than through bp, the same join the
        // cached list uses for cmodelname.
        querySingle.append("Select cmodelname from car LEFT JOIN carmodel m ON car.cmodelid= m.cmodelid ");
        querySingle.append("WHERE carnopol = ").append(BHelp.QuoteSingle(nopol));

        if (null != lookupRow && null != resultRow && null != nopol) {
            lookupRow.setString("carnopol", nopol);

            if (qds.lookup(lookupRow, resultRow, Locate.FIRST)) {
                retval = resultRow.getString("cmodelname");
            } else {
                if (qdsSingle.isOpen()) {
                    qdsSingle.close();
                }
                qdsSingle.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                        querySingle.toString()));
                qdsSingle.open();
                retval = qdsSingle.getString("cmodelname");
            }
        }

        return retval;
    }
    
    public String getDesc(String nopol) {
        StringBuilder querySingle = new StringBuilder("");
        String retval = "";
        // The fallback reads cardesc from car alone because no joined table is needed.
        querySingle.append("Select cardesc from car ");
        querySingle.append(" WHERE carnopol = ").append(BHelp.QuoteSingle(nopol));

        if (null != lookupRow && null != resultRow && null != nopol) {
            lookupRow.setString("carnopol", nopol);

            if (qds.lookup(lookupRow, resultRow, Locate.FIRST)) {
                retval = resultRow.getString("cardesc");
            } else {
                if (qdsSingle.isOpen()) {
                    qdsSingle.close();
                }
                qdsSingle.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                        querySingle.toString()));
                qdsSingle.open();
                retval = qdsSingle.getString("cardesc");
            }
        }

        return retval;
    }
    
    public String getColor(String nopol) {
        StringBuilder querySingle = new StringBuilder("");
        String retval = "";
        querySingle.append("Select carcol from car ");
        querySingle.append(" WHERE carnopol = ").append(BHelp.QuoteSingle(nopol));

        if (null != lookupRow && null != resultRow && null != nopol) {
            lookupRow.setString("carnopol", nopol);

            if (qds.lookup(lookupRow, resultRow, Locate.FIRST)) {
                retval = resultRow.getString("carcol");
            } else {
                if (qdsSingle.isOpen()) {
                    qdsSingle.close();
                }
                qdsSingle.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                        querySingle.toString()));
                qdsSingle.open();
                retval = qdsSingle.getString("carcol");
            }
        }

        return retval;
    }
    
    public String getPrclvlid(String nopol) {
        StringBuilder querySingle = new StringBuilder("");
        String retval = "";
        // prclvlid comes from car.prclvlid in the cached query too, so the fallback needs no join.
        querySingle.append("Select prclvlid from car ");
        querySingle.append("WHERE carnopol = ").append(BHelp.QuoteSingle(nopol));

        if (null != lookupRow && null != resultRow && null != nopol) {
            lookupRow.setString("carnopol", nopol);

            if (qds.lookup(lookupRow, resultRow, Locate.FIRST)) {
                retval = resultRow.getString("prclvlid");
            } else {
                if (qdsSingle.isOpen()) {
                    qdsSingle.close();
                }
                qdsSingle.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                        querySingle.toString()));
                qdsSingle.open();
                retval = qdsSingle.getString("prclvlid");
            }
        }

        return retval;
    }
    
    public String getCarYear(String nopol) {
        StringBuilder querySingle = new StringBuilder("");
        String retval = "";
        // The year is cast to VARCHAR both here and in the cached query so it can be read as a
        // string.
        querySingle.append("Select CAST(caryear AS VARCHAR) from car ");
        querySingle.append(" WHERE carnopol = ").append(BHelp.QuoteSingle(nopol));

        if (null != lookupRow && null != resultRow && null != nopol) {
            lookupRow.setString("carnopol", nopol);

            if (qds.lookup(lookupRow, resultRow, Locate.FIRST)) {
                retval = resultRow.getString("caryear");
            } else {
                if (qdsSingle.isOpen()) {
                    qdsSingle.close();
                }
                qdsSingle.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                        querySingle.toString()));
                qdsSingle.open();
                retval = qdsSingle.getString("caryear");
            }
        }

        return retval;
    }
    
    public String getCBrand(String nopol) {
        StringBuilder querySingle = new StringBuilder("");
        String retval = "";
        // The fallback joins carbrand on cbrandid the same way the cached list does.
        querySingle.append("Select cbrandname from car LEFT JOIN carbrand cb ON car.cbrandid = cb.cbrandid ");
        querySingle.append("WHERE carnopol = ").append(BHelp.QuoteSingle(nopol));

        if (null != lookupRow && null != resultRow && null != nopol) {
            lookupRow.setString("carnopol", nopol);

            if (qds.lookup(lookupRow, resultRow, Locate.FIRST)) {
                retval = resultRow.getString("cbrandname");
            } else {
                if (qdsSingle.isOpen()) {
                    qdsSingle.close();
                }
                qdsSingle.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                        querySingle.toString()));
                qdsSingle.open();
                retval = qdsSingle.getString("cbrandname");
            }
        }

        return retval;
    }
    
    
    
    /**
     * Only the static reference is cleared; the next getInstance creates, loads and registers a
     * new instance.
     */
    @Override
    public void doUpdate() {
        singleton = null;
    }

    /**
     * Reloads through whichever instance getInstance returns. If doUpdate had cleared it,
     * getInstance first creates and loads a new one, and this call then loads it a second time.
     */
    @Override
    public void doCache() {
        CarNopolList.getInstance().doLoadNopolList();
    }
}
