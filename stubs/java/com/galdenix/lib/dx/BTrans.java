// Replacement for the maker's library, written from this module's calls: a master table with its details.
package com.galdenix.lib.dx;

import com.borland.dx.dataset.DataSet;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

public class BTrans {

    private final BDM bdm;
    private final String transCode;
    private final String keyColumn;
    private BTable master;
    private final List<BTable> details = new ArrayList<>();
    private BProcSimple spNew;
    private BProcSimple spVoid;

    public BTrans(BDM bdm, String transCode, String keyColumn, String name) {
        this.bdm = bdm;
        this.transCode = transCode;
        this.keyColumn = keyColumn;
    }

    public void setMaster(BTable master) {
        this.master = master;
    }

    /** Details are numbered in the order they are added, from 0. */
    public void addDetail(BTable detail) {
        details.add(detail);
    }

    public void setspNew(BProcSimple spNew) {
        this.spNew = spNew;
    }

    public void setspVoid(BProcSimple spVoid) {
        this.spVoid = spVoid;
    }

    public BProcSimple getspVoid() {
        return spVoid;
    }

    public DataSet getDataSetMaster() {
        return master.getDataSet();
    }

    public DataSet getDataSetDetail() {
        return getDataSetDetail(0);
    }

    public DataSet getDataSetDetail(int i) {
        return details.get(i).getDataSet();
    }

    public BTable getDetail() {
        return getDetail(0);
    }

    public BTable getDetail(int i) {
        return details.get(i);
    }

    public void enableDataSetEvents(boolean enable) {
        master.getDataSet().enableDataSetEvents(enable);
        for (BTable d : details) {
            d.getDataSet().enableDataSetEvents(enable);
        }
    }

    /** Clears the master and the details and starts a new master row. */
    public void New() {
        for (BTable d : details) {
            d.getDataSet().emptyAllRows();
        }
        master.getDataSet().emptyAllRows();
        master.New();
    }

    /** Loads the master by its key and each detail's rows of that key. */
    public void LoadID(String id) throws Exception {
        master.load(keyColumn + " = ?", id);
        for (BTable d : details) {
            d.load(keyColumn + " = ?" + (d.orderBy == null ? " ORDER BY " + String.join(", ", d.keyColumns) : ""), id);
        }
    }

    /**
     * Saves the master and the details in one transaction: a master key of "AUTO" is numbered with the
     * trans code, the key is written into every detail row, then spNew runs with the key.
     */
    public void Save() throws Exception {
        DataSet m = master.getDataSet();
        m.post();
        if ("AUTO".equals(m.getString(keyColumn))) {
            m.setString(keyColumn, new FTransNoGet(bdm, transCode).getNewNo());
        }
        String key = m.getString(keyColumn);
        for (BTable d : details) {
            DataSet ds = d.getDataSet();
            if (ds.findOrdinal(keyColumn) >= 0) {
                for (int i = 0; i < ds.getRowCount(); i++) {
                    ds.goToRow(i);
                    if (!key.equals(ds.getString(keyColumn))) {
                        ds.setString(keyColumn, key);
                    }
                }
            }
        }
        Connection con = bdm.getDatabase().getJdbcConnection();
        con.setAutoCommit(false);
        try {
            m.saveTo(con, master.tableName, master.keyColumns);
            for (BTable d : details) {
                if (isDetailRewritten() && d.getDataSet().findOrdinal(keyColumn) >= 0) {
                    try (java.sql.PreparedStatement ps = con.prepareStatement(
                            "DELETE FROM " + d.tableName + " WHERE " + keyColumn + " = ?")) {
                        ps.setString(1, key);
                        ps.executeUpdate();
                    }
                    d.getDataSet().insertTo(con, d.tableName);
                } else {
                    d.getDataSet().saveTo(con, d.tableName, d.keyColumns);
                }
            }
            if (spNew != null) {
                spNew.paramSetString(keyColumn, key);
                spNew.execute();
            }
            con.commit();
        } catch (Exception ex) {
            con.rollback();
            throw ex;
        } finally {
            con.setAutoCommit(true);
        }
        m.resolved();
        for (BTable d : details) {
            d.getDataSet().resolved();
        }
    }

    /** Runs spVoid, the one current now, with the master key; its other parameters stay as set. */
    public void Void() throws Exception {
        spVoid.paramSetString(keyColumn, master.getDataSet().getString(keyColumn));
        spVoid.execute();
    }

    /** Whether a save writes each detail's rows anew (the stored ones removed first) rather than its changes. */
    protected boolean isDetailRewritten() {
        return false;
    }
}
