// Stand-in for the host ERP's receipt form: a plain down-payment receipt that records a row in dp.
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.BPList;
import com.galdenix.bee.ui.abstraction.RcvForm;
import com.galdenix.lib.dbswing.JBDatePicker;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.FTransNoGet;

import java.awt.GridLayout;
import java.math.BigDecimal;
import java.sql.PreparedStatement;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.slf4j.LoggerFactory;

public class FrmRcv extends JInternalFrame implements RcvForm {

    public enum RCV_MODE {
        RCV_DP
    }

    private final JLabel lblCust = new JLabel();
    private final JLabel lblCrc = new JLabel();
    private final JBDatePicker txtDate = new JBDatePicker();
    private final JTextField txtAmount = new JTextField(12);
    private String reftype;
    private String refno;

    public FrmRcv(RCV_MODE mode) {
        super("Penerimaan DP", true, true);
        setLayout(new GridLayout(0, 2, 4, 4));
        add(new JLabel("Customer"));
        add(lblCust);
        add(new JLabel("Mata Uang"));
        add(lblCrc);
        add(new JLabel("Tanggal"));
        add(txtDate);
        add(new JLabel("Jumlah DP"));
        add(txtAmount);
        JButton btnSave = new JButton("Simpan");
        btnSave.addActionListener(e -> doSave());
        add(btnSave);
        pack();
    }

    public JInternalFrame getFormComponent() {
        return this;
    }

    public void doNewDP(String bpid, String crcid, BigDecimal excRate, BigDecimal fisRate, String reftype, String refno) {
        lblCust.setText(bpid + " - " + BPList.getInstance().getBPName(bpid));
        lblCrc.setText(crcid);
        txtDate.setDate(new java.util.Date());
        this.reftype = reftype;
        this.refno = refno;
    }

    /** Numbers the receipt (code DP) and stores the down payment, all of it still open. */
    private void doSave() {
        try (PreparedStatement ps = BDM.getDefault().getDatabase().getJdbcConnection().prepareStatement(
                "INSERT INTO dp (paidno, dpdate, crcid, dpamt, usedamt, dpbal, paidtype, reftype, refno) "
                + "VALUES (?, ?, ?, ?, 0, ?, 'RCV', ?, ?)")) {
            BigDecimal amount = new BigDecimal(txtAmount.getText().trim());
            ps.setString(1, new FTransNoGet(BDM.getDefault(), "DP").getNewNo());
            ps.setDate(2, new java.sql.Date(txtDate.getDate().getTime()));
            ps.setString(3, lblCrc.getText());
            ps.setBigDecimal(4, amount);
            ps.setBigDecimal(5, amount);
            ps.setString(6, reftype);
            ps.setString(7, refno);
            ps.executeUpdate();
            UIMgr.showMessageDialog("Saved, OK !", this);
            dispose();
        } catch (Exception ex) {
            UIMgr.showErrorDialog("Save Gagal !", ex, this, LoggerFactory.getLogger(FrmRcv.class));
        }
    }
}
