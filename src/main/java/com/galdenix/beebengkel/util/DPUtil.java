/*
 * Copies a single down-payment row into a target DataSet, either from another dataset or from a
 * receive-DP dialog. generateDPRow copies the current row of a source dataset field by field.
 * generateDP shows the shared dialog for a customer and, if a payment is picked, calls
 * generateFakeDPRow. That method builds the row from the dialog row plus the transaction's master
 * record. Each row-building method empties its target first and then adds at most one row.
 */
package com.galdenix.beebengkel.util;

import com.galdenix.bee.bl.Crc;
import com.galdenix.lib.dx.BTrans;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;

import java.math.BigDecimal;

public class DPUtil {

    /**
     * Holds no state, so each call simply returns a fresh, interchangeable instance.
     */
    public static DPUtil create() {
        return new DPUtil();
    }

    /**
     * Generate dp dari dataset source ke dest
     */
    public void generateDPRow(DataSet source, DataSet destination) {
        // The destination is cleared even when the source has no rows, so an empty source leaves
        // an empty destination.
        destination.emptyAllRows();
        if (source.getRowCount() > 0) {
            DataRow newrow = new DataRow(destination);
            // The five optional text columns are copied only when non-empty; otherwise the new row
            // keeps its default value.
            if (source.getString("refno").length() > 0) {
                newrow.setString("refno", source.getString("refno"));
            }
            if (source.getString("note").length() > 0) {
                newrow.setString("note", source.getString("note"));
            }
            if (source.getString("cashid").length() > 0) {
                newrow.setString("cashid", source.getString("cashid"));
            }
            if (source.getString("cbgid").length() > 0) {
                newrow.setString("cbgid", source.getString("cbgid"));
            }
            if (source.getString("mtd").length() > 0) {
                newrow.setString("mtd", source.getString("mtd"));
            }
            // dpid is read as a BigDecimal and narrowed with longValue, which drops any fractional
            // part.
            newrow.setLong("dpid", source.getBigDecimal("dpid").longValue());
            newrow.setString("paidno", source.getString("paidno"));
            newrow.setString("dppaidno", source.getString("dppaidno"));
            newrow.setString("bpid", source.getString("bpid"));
            newrow.setString("branchid", source.getString("branchid"));
            newrow.setString("crcid", source.getString("crcid"));
            newrow.setString("paidcrcid", source.getString("paidcrcid"));
            newrow.setDate("dpdate", source.getDate("dpdate"));
            newrow.setBigDecimal("dpamt", source.getBigDecimal("dpamt"));
            newrow.setBigDecimal("usedamt", source.getBigDecimal("usedamt"));
            newrow.setBigDecimal("dpbal", source.getBigDecimal("dpbal"));
            newrow.setBigDecimal("paidamt", source.getBigDecimal("paidamt"));
            newrow.setBigDecimal("excrate", source.getBigDecimal("excrate"));
            newrow.setBigDecimal("fisrate", source.getBigDecimal("fisrate"));
            newrow.setBigDecimal("paidexcrate", source.getBigDecimal("paidexcrate"));
            newrow.setBigDecimal("paidfisrate", source.getBigDecimal("paidfisrate"));
            newrow.setBoolean("isautogendp", source.getBoolean("isautogendp"));
            destination.addRow(newrow);
        }
    }

    /**
     * Tampilkan dialog DP, kalau ada yang dipilih ds diisi dengan fake DP
     */
    public void generateDP(boolean doGenerate, DataSet ds, BTrans trans, String bpId) {
        // When doGenerate is false, or no payment is selected, ds is left untouched.
        if (doGenerate) {
            DataRow dr = new DataRow(ds);
            // The dialog is a shared instance, so every setting it needs is set again on each
            // call.
            DlgRcvDP dlgRcvDP = DlgRcvDP.getInstance();
            dlgRcvDP.setDateColumn("sodate");
            dlgRcvDP.setBTrans(trans);
            // An empty row shaped like ds is handed to the dialog.
            dlgRcvDP.setDataset(dr, false, BigDecimal.ZERO);
            dlgRcvDP.setCustID(bpId);
            dlgRcvDP.setVisible(true);
            // A non-null selected ID is the only check for a choice; the dialog's dataset row then
            // becomes the source.
            if (dlgRcvDP.getSelectedID() != null) {
                generateFakeDPRow(dlgRcvDP.getDataset(), ds, trans);
            }
        }
    }

    /**
     * Generate fake DP, semua field kl settle diisi sm dgn dp. dpbal = 0
     */
    private void generateFakeDPRow(DataRow dr, final DataSet ds, BTrans trans) {
        // ds is cleared and exactly one row is added at the end.
        ds.emptyAllRows();
        DataRow newrow = new DataRow(ds);
        if (dr.getString("refno").length() > 0) {
            newrow.setString("refno", dr.getString("refno"));
        }
        if (dr.getString("note").length() > 0) {
            newrow.setString("note", dr.getString("note"));
        }
        if (dr.getString("cashid").length() > 0) {
            newrow.setString("cashid", dr.getString("cashid"));
        }
        if (dr.getString("cbgid").length() > 0) {
            newrow.setString("cbgid", dr.getString("cbgid"));
        }
        if (dr.getString("mtd").length() > 0) {
            newrow.setString("mtd", dr.getString("mtd"));
        }
        //auto generate
        newrow.setLong("dpid", BigDecimal.ZERO.longValue());
        newrow.setString("paidno", "AUTO");
        newrow.setString("dppaidno", "AUTO");
        // Customer, branch and currency come from the transaction master, while paidcrcid comes
        // from the dialog row, so the two currencies can differ.
        newrow.setString("bpid", trans.getDataSetMaster().getString("custid"));
        newrow.setString("branchid", trans.getDataSetMaster().getString("branchid"));
        newrow.setString("crcid", trans.getDataSetMaster().getString("crcid"));
        newrow.setString("paidcrcid", dr.getString("crcid"));
        // If the dialog row has no DP date, the master's sodate is used instead.
        if (dr.getDate("dpdate") != null && dr.getDate("dpdate").toString().length() > 0) {
            newrow.setDate("dpdate", dr.getDate("dpdate"));
        } else {
            // tanggal dp kosong, pakai tanggal transaksi
            newrow.setDate("dpdate", trans.getDataSetMaster().getDate("sodate"));
        }
        newrow.setBigDecimal("excrate", trans.getDataSetMaster().getBigDecimal("excrate"));
        newrow.setBigDecimal("fisrate", trans.getDataSetMaster().getBigDecimal("fisrate"));
        // The currency codes are compared case-insensitively. If they match, the paid rates equal
        // the transaction rates; otherwise they are looked up from Crc for the paid currency, e.g.
        // master IDR and dialog USD gives paid rates for USD.
        if (trans.getDataSetMaster().getString("crcid").equalsIgnoreCase(dr.getString("crcid"))) {
            newrow.setBigDecimal("paidexcrate", trans.getDataSetMaster().getBigDecimal("excrate"));
            newrow.setBigDecimal("paidfisrate", trans.getDataSetMaster().getBigDecimal("fisrate"));
        } else {
            newrow.setBigDecimal("paidexcrate", Crc.getInstance().getExcRate(dr.getString("crcid")));
            newrow.setBigDecimal("paidfisrate", Crc.getInstance().getFisRate(dr.getString("crcid")));
        }
        // dpamt, usedamt and paidamt all take the dialog's paidamt and dpbal is zero, so the DP is
        // fully used: a payment of 500 gives 500, 500, 500 and a balance of 0.
        newrow.setBigDecimal("dpamt", dr.getBigDecimal("paidamt"));
        newrow.setBigDecimal("usedamt", dr.getBigDecimal("paidamt"));
        newrow.setBigDecimal("paidamt", dr.getBigDecimal("paidamt"));
        newrow.setBigDecimal("dpbal", BigDecimal.ZERO);
        newrow.setBoolean("isautogendp", true);

        ds.addRow(newrow);
    }
}
