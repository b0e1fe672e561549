/*
 * Loads rows of the dp table (paidno, dpdate, crcid, dpamt, usedamt, dpbal) for one direction
 * chosen by DP_MODE and exposes them through a DataSetView. Each load method builds a SELECT and
 * adds a paidtype filter taken from the mode, plus its own optional filters. It then reopens qds
 * with that query, lets initLang make every column read-only and set its caption, and rebinds dsv
 * to qds's storage. getDataSet returns dsv, so callers keep the same object across reloads; it
 * holds data only after a load method has run.
 */
package com.galdenix.beebengkel.bl;

import com.galdenix.bee.bl.DPList;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DPListBengkel implements ResourceGetter {

    private static Logger logger = LoggerFactory.getLogger(DPList.class);
    private QueryDataSet qds;
    private DataSetView dsv;
    /**
     * Picks the paidtype filter: PO_DP gives PAY and SO_DP gives RCV, while null adds no paidtype
     * filter, so every dp row matches.
     */
    private DP_MODE dpMode;

    public static enum DP_MODE {

        SO_DP, PO_DP
    };

    public DPListBengkel(DP_MODE dpMode) {
        this.dpMode = dpMode;
        qds = new QueryDataSet();
        dsv = new DataSetView();
    }

    /**
     * Must run on an open qds because it reaches columns by name; the load methods call it right
     * after open.
     */
    public void initLang() {
        int columnCount = qds.getColumnCount();
        for (int i = 0; i < columnCount; i++) {
            qds.getColumn(i).setEditable(false);
        }
        qds.getColumn("paidno").setCaption(getResourcesBL("col.paidno"));
        qds.getColumn("dpdate").setCaption(getResourcesBL("col.dpdate"));
        qds.getColumn("dpamt").setCaption(getResourcesBL("col.dpamt"));
        qds.getColumn("usedamt").setCaption(getResourcesBL("col.usedamt"));
        qds.getColumn("dpbal").setCaption(getResourcesBL("col.dpbal"));
        // The crcid column gets the currency-symbol caption and a width of 3.
        qds.getColumn("crcid").setCaption(getResourcesBL("col.crcsymbol"));
        qds.getColumn("crcid").setWidth(3);
    }

    public DP_MODE getDPMode() {
        return dpMode;
    }

    public void setDPMode(DP_MODE dpMode) {
        this.dpMode = dpMode;
    }

    /**
     * Passes no reftype or refno filter, so only the mode's paidtype limits the rows.
     */
    public void load() throws Exception {
        loadID(null, null);
    }

    public void loadID(String reftype, String refno) throws Exception {
        StringBuffer queryBuff = new StringBuffer();

        StringBuffer filterBuff = new StringBuffer();

        queryBuff.append("SELECT paidno, dpdate, crcid, dpamt, "
                + "usedamt, dpbal FROM dp");

        if (getDPMode() == DP_MODE.PO_DP) {
            JBSQL.ANDFilter(filterBuff,
                    String.format("dp.paidtype=%s", BHelp.QuoteSingle("PAY")));
        } else if (getDPMode() == DP_MODE.SO_DP) {
            JBSQL.ANDFilter(filterBuff,
                    String.format("dp.paidtype=%s", BHelp.QuoteSingle("RCV")));
        }

        // Null or empty values are skipped. Example: mode SO_DP, reftype "SO" and refno "" filter
        // on paidtype RCV and reftype SO only.
        if (reftype != null && reftype.length() > 0) {
            JBSQL.ANDFilter(filterBuff, String.format("dp.reftype=%s", BHelp.QuoteSingle(reftype)));
        }

        if (refno != null && refno.length() > 0) {
            JBSQL.ANDFilter(filterBuff, String.format("dp.refno=%s", BHelp.QuoteSingle(refno)));

        }

        JBSQL.setWHERE(queryBuff, filterBuff);

        if (qds.isOpen()) {
            qds.close();
        }

        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                queryBuff.toString()));
        qds.open();

        initLang();

        if (dsv.isOpen()) {
            dsv.close();
        }
        // dsv is pointed at qds's storage after every reload, so the view handed out by getDataSet
        // shows the newly loaded rows.
        dsv.setStorageDataSet(qds.getStorageDataSet());
        dsv.open();
    }

    public void loadByDPID(String dpid) throws Exception {
        StringBuffer queryBuff = new StringBuffer();

        StringBuffer filterBuff = new StringBuffer();

        queryBuff.append("SELECT paidno, dpdate, crcid, dpamt, "
                + "usedamt, dpbal FROM dp");

        if (getDPMode() == DP_MODE.PO_DP) {
            JBSQL.ANDFilter(filterBuff,
                    String.format("dp.paidtype=%s", BHelp.QuoteSingle("PAY")));
        } else if (getDPMode() == DP_MODE.SO_DP) {
            JBSQL.ANDFilter(filterBuff,
                    String.format("dp.paidtype=%s", BHelp.QuoteSingle("RCV")));
        }

        // An empty or null dpid leaves only the mode filter, so all dp rows of that mode are
        // returned.
        if (dpid != null && dpid.length() > 0) {
            JBSQL.ANDFilter(filterBuff, String.format("dp.dpid=%s", BHelp.QuoteSingle(dpid)));
        }

        JBSQL.setWHERE(queryBuff, filterBuff);

        if (qds.isOpen()) {
            qds.close();
        }

        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                queryBuff.toString()));
        qds.open();

        initLang();

        if (dsv.isOpen()) {
            dsv.close();
        }
        dsv.setStorageDataSet(qds.getStorageDataSet());
        dsv.open();
    }

    public DataSet getDataSet() {
        return dsv;
    }

    /**
     * Only BL messages are provided; the UI and Lib lookups return null.
     */
    @Override
    public String getResourcesUI(String key) {
        return null;
    }

    @Override
    public String getResourcesBL(String key) {
        return LocaleInstance.getInstance().getMessageBL(this.getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        return null;
    }
}
