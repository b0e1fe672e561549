// Stand-in for the host ERP's down payments of one document (table dp), written from this module's calls.
package com.galdenix.bee.bl;

import com.galdenix.lib.dx.BDM;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.TableDataSet;
import com.borland.dx.dataset.Variant;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class DPTransBLList {

    /** SO_DP: down payments received (paidtype RCV) on sales orders. */
    public enum DP_MODE {
        SO_DP
    }

    private final TableDataSet dataset = new TableDataSet();

    public DPTransBLList(DP_MODE mode) {
        int t = Variant.STRING, n = Variant.BIGDECIMAL;
        Column[] cols = {col("paidno", "No. Bayar", t), col("dpdate", "Tanggal", Variant.DATE), col("crcid", "Mata Uang", t),
            col("dpamt", "Uang Muka", n), col("usedamt", "Terpakai", n), col("dpbal", "Sisa", n),
            col("dpid", null, Variant.LONG), col("dppaidno", null, t), col("bpid", null, t), col("branchid", null, t),
            col("paidcrcid", null, t), col("paidamt", null, n), col("excrate", null, n), col("fisrate", null, n),
            col("paidexcrate", null, n), col("paidfisrate", null, n), col("isautogendp", null, Variant.BOOLEAN),
            col("refno", null, t), col("note", null, t), col("cashid", null, t), col("cbgid", null, t), col("mtd", null, t)};
        dataset.setColumns(cols);
        dataset.open();
    }

    /** A read-only column, shown in the list when it has a caption. */
    private static Column col(String name, String caption, int type) {
        Column c = new Column(name, caption == null ? name : caption, type);
        c.setVisible(caption == null ? 0 : 1);
        c.setEditable(false);
        return c;
    }

    public DataSet getDataSet() {
        return dataset;
    }

    /** The down payments received on the document of that number and type ("SO"). */
    public void loadID(String id, String type) throws Exception {
        try (PreparedStatement ps = BDM.getDefault().getDatabase().getJdbcConnection().prepareStatement(
                "SELECT dpid, paidno, paidno AS dppaidno, dpdate, crcid, dpamt, usedamt, dpbal FROM dp "
                + "WHERE paidtype = 'RCV' AND reftype = ? AND refno = ? ORDER BY dpid")) {
            ps.setString(1, type);
            ps.setString(2, id);
            try (ResultSet rs = ps.executeQuery()) {
                dataset.loadFrom(rs);
            }
        }
    }
}
