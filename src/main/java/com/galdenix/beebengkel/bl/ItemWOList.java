package com.galdenix.beebengkel.bl;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.dx.BDM;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Locate;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.math.BigDecimal;

/**
 * Cached lookup of the share (woitemprc, percent) each component has in a work-order package
 * item, from itemwod. A miss in the cache falls back to a single-row query.
 */
public class ItemWOList implements InstanceObserver {

    private QueryDataSet qds = new QueryDataSet();
    private QueryDataSet qdsSingle = new QueryDataSet();
    private DataRow lookupRow, resultRow;
    private String[] lookupCols = {"woitemid", "woditemid"};
    private static ItemWOList singleton;

    public static synchronized ItemWOList getInstance() {
        if (null == singleton) {
            singleton = new ItemWOList();
            singleton.doLoadList();
            InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }

    /**
     * The next getInstance builds and loads a fresh list.
     */
    @Override
    public void doUpdate() {
        singleton = null;
    }

    private void doLoadList() {
        String query = "SELECT woitemid, woditemid, woitemprc FROM itemwod";
        try {
            if (qds.isOpen()) {
                qds.close();
            }
            qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), query));
            qds.open();
            lookupRow = new DataRow(qds, lookupCols);
            resultRow = new DataRow(qds);
        } catch (Exception ex) {
        }
    }

    /**
     * Returns zero, not null, when the component is not in the package (or has no share), so the
     * sale gives it the full price.
     */
    public BigDecimal getProcentage(String woitemid, String woditemid) {
        BigDecimal retval = BigDecimal.ZERO;
        if (null != lookupRow && null != resultRow
                && woitemid != null && woditemid != null) {
            lookupRow.setString("woitemid", woitemid);
            lookupRow.setString("woditemid", woditemid);
            if (qds.lookup(lookupRow, resultRow, Locate.FIRST)) {
                retval = resultRow.getBigDecimal("woitemprc");
            } else {
                if (qdsSingle.isOpen()) {
                    qdsSingle.close();
                }
                qdsSingle.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                        "SELECT woitemprc FROM itemwod WHERE woitemid = ? AND woditemid = ?", woitemid, woditemid));
                qdsSingle.open();
                retval = qdsSingle.getBigDecimal("woitemprc");
            }
        }
        return retval;
    }
}
