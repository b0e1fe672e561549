/*
 * Collects how a workshop sale is paid and writes it back to the sale. setForm supplies the sale:
 * it refreshes the EDC data, fills the debit and credit EDC combos with machines of type DC and
 * CC, copies the master row's total and earlier amounts into the fields, and reselects EDCs and
 * card type from the receipts already in detail set 5. Until setForm runs, total is zero and the
 * two EDC combos have no list. Every edit of an amount field recomputes paid and change through a
 * document listener. On OK the card amounts are checked against their EDC, turned into receipts by
 * generateSaleCRcv, the card type is set on the CC receipt rows, and the sale is saved and, if
 * asked, printed.
 */
package com.galdenix.beebengkel.ui;

import com.galdenix.bee.bl.SaleTrans;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.myswing.BCboComboBox;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.ComponentResources;
import com.galdenix.beebengkel.bl.CCType;
import com.galdenix.beebengkel.bl.EdcCustom;
import com.galdenix.beebengkel.ui.Abstraction.AbstractBengkelPaymentDialog;
import com.galdenix.lib.dx.BDM;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The payment of a workshop sale: cash, debit card, credit card and voucher against the sale's
 * total, with what is paid and the change. OK turns them into the sale's receipts, saves the sale
 * and, when the nota preview is asked for, shows the nota.
 */
public class DlgBengkelPayment extends AbstractBengkelPaymentDialog {

    private static Logger logger = LoggerFactory.getLogger(DlgBengkelPayment.class);
    /**
     * Formats with the default locale's grouping, so the labels show, for example, 150000 as
     * 150,000 or 150.000 depending on the locale.
     */
    private final NumberFormat formatter = NumberFormat.getInstance();
    private FrmSaleBengkel form;
    private String posses;
    /**
     * The sale's total, taken from the master row in setForm. While it is zero, change() equals
     * the whole amount paid.
     */
    private BigDecimal total = BigDecimal.ZERO;

    /**
     * initComponents has to run before setTopFocusComponent, because txtCash only exists once
     * initComponents has created it.
     */
    public DlgBengkelPayment(FrmSaleBengkel parent) {
        super(ScreenManager.getParent(), "Pembayaran");
        initComponents();
        ScreenManager.setCenter(this);
        setBackground(ComponentResources.DIALOG_BACKGROUND);
        setTopFocusComponent(txtCash);
    }

    /** The sale to pay: its total, and what it was paid with before. */
    @Override
    public void setForm(FrmSaleBengkel form) {
        this.form = form;
        // Refreshes the EdcCustom data before the EDC lists are queried, and before OK later
        // validates the chosen machines against it.
        EdcCustom.getInstance().doUpdate();
        cboDebitEdc.setListDataSet(edcList("DC"));
        cboCreditEdc.setListDataSet(edcList("CC"));
        SaleTrans trans = form.getSaletrans();
        DataSet m = trans.getDataSetMaster();
        // total is assigned before the amount fields are filled. Each setText below fires the
        // document listener, so calcChange already subtracts the right total.
        total = m.getBigDecimal("total");
        lblTotal.setText(formatter.format(total));
        // toPlainString writes the amount without exponent notation, so a value such as 1E+5
        // appears as 100000. That is the form amount() parses back.
        txtCash.setText(m.getBigDecimal("totrcvamt").toPlainString());
        txtDebit.setText(m.getBigDecimal("totdebitamt").toPlainString());
        txtCredit.setText(m.getBigDecimal("totcreditamt").toPlainString());
        txtVoucher.setText(m.getBigDecimal("totvcramt").toPlainString());
        txtDebitCard.setText(m.getString("dccardno"));
        txtCreditCard.setText(m.getString("cccardno"));
        txtCreditRef.setText(m.getString("cctrefno"));
        // A sale with no DC or CC receipt yet passes null here, which leaves that combo without a
        // chosen key.
        cboDebitEdc.setKeyValue(receipt(trans, "DC", "edcid"));
        cboCreditEdc.setKeyValue(receipt(trans, "CC", "edcid"));
        cboCCType.setKeyValue(receipt(trans, "CC", "cctype"));
        chkPreview.setSelected(form.isPreviewNota());
        // Refreshes paid and change even when none of the setText calls above changed a field's
        // text.
        calcChange();
    }

    @Override
    public void setPosses(String posses) {
        this.posses = posses;
    }

    /** The EDC machines of one type (DC debit, CC credit). */
    private static QueryDataSet edcList(String edctype) {
        // A fresh, opened data set is built on each call, holding edcid and edcname of the
        // machines whose edctype matches, ordered by edcid. The combos use it with key edcid and
        // display edcname.
        QueryDataSet list = new QueryDataSet();
        list.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                "SELECT edcid, edcname FROM edc WHERE edctype = ? ORDER BY edcid", edctype));
        list.open();
        return list;
    }

    /** A column of the sale's receipt of that type, or null when it has none. */
    private static String receipt(SaleTrans trans, String rcvtype, String column) {
        // Detail set 5 holds the sale's receipts, one row per payment type, told apart by rcvtype.
        // The first row of the asked type wins. The scan moves the data set's current row, leaving
        // it on the match or on the last row.
        DataSet rcv = trans.getDataSetDetail(5);
        for (int i = 0; i < rcv.getRowCount(); i++) {
            rcv.goToRow(i);
            if (rcvtype.equals(rcv.getString("rcvtype"))) {
                return rcv.getString(column);
            }
        }
        return null;
    }

    /**
     * An empty field, letters or grouping separators (for example "1,000") throw
     * NumberFormatException and count as zero. Surrounding spaces are trimmed, so " 2500 " gives
     * 2500.
     */
    private static BigDecimal amount(JTextField field) {
        try {
            return new BigDecimal(field.getText().trim());
        } catch (NumberFormatException ex) {
            return BigDecimal.ZERO;
        }
    }

    private BigDecimal paid() {
        // Cash, debit, credit and voucher summed. For example 100000 + 60000 + 0 + 0 gives 160000.
        return amount(txtCash).add(amount(txtDebit)).add(amount(txtCredit)).add(amount(txtVoucher));
    }

    /** What is paid above the total is given back. */
    private BigDecimal change() {
        // Never negative. With a total of 150000, paying 160000 gives 10000, while paying 120000
        // gives 0 rather than -30000.
        return paid().subtract(total).max(BigDecimal.ZERO);
    }

    private void calcChange() {
        lblPaid.setText(formatter.format(paid()));
        lblChange.setText(formatter.format(change()));
    }

    /**
     * Builds a right-aligned amount field whose text edits keep the paid and change labels
     * current. paid() reads all four amount fields, so the listener can only run once all four
     * have been created.
     */
    private JTextField amountField() {
        JTextField f = new JTextField();
        f.setHorizontalAlignment(JTextField.RIGHT);
        f.getDocument().addDocumentListener(new DocumentListener() {
            // Typing fires insertUpdate and deleting fires removeUpdate. setText fires both: a
            // remove for the old text and an insert for the new.
            public void insertUpdate(DocumentEvent e) {
                calcChange();
            }

            public void removeUpdate(DocumentEvent e) {
                calcChange();
            }

            // For a plain text field this event reports attribute changes, not text changes, so
            // there is nothing to recompute.
            public void changedUpdate(DocumentEvent e) {
            }
        });
        return f;
    }

    private void initComponents() {
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        jLabel7 = new JLabel();
        jLabel8 = new JLabel();
        jLabel9 = new JLabel();
        jLabel10 = new JLabel();
        jLabel11 = new JLabel();
        jLabel12 = new JLabel();
        jLabel13 = new JLabel();
        lblTotal = new JLabel();
        lblPaid = new JLabel();
        lblChange = new JLabel();
        // The four amount fields come from amountField, so each carries the change listener. The
        // card and reference fields below are plain text fields.
        txtCash = amountField();
        txtDebit = amountField();
        txtCredit = amountField();
        txtVoucher = amountField();
        // The two EDC combos only get their key and display columns here. Their list data sets are
        // assigned in setForm, one per call.
        cboDebitEdc = new BCboComboBox();
        cboCreditEdc = new BCboComboBox();
        cboCCType = new BCboComboBox();
        txtDebitCard = new JTextField();
        txtCreditCard = new JTextField();
        txtCreditRef = new JTextField();
        chkPreview = new JCheckBox();
        jPanel2 = new JPanel();
        btnCancel1 = new BtnCancel();
        btnOK1 = new BtnOK();

        jPanel1.setBackground(new Color(204, 204, 204));
        jPanel1.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jLabel1.setText("Total");
        jLabel2.setText("Tunai");
        jLabel3.setText("Debit");
        jLabel4.setText("Kredit");
        jLabel5.setText("Voucher");
        jLabel6.setText("Dibayar");
        jLabel7.setText("Kembali");
        jLabel8.setText("EDC");
        jLabel9.setText("EDC");
        jLabel10.setText("Jenis Kartu");
        jLabel11.setText("No. Kartu");
        jLabel12.setText("No. Kartu");
        jLabel13.setText("No. Validasi");
        // Style 1 is Font.BOLD. The change label and the total are emphasised.
        jLabel7.setFont(new Font("Dialog", 1, 12));
        lblTotal.setFont(new Font("Dialog", 1, 14));
        lblChange.setFont(new Font("Dialog", 1, 14));

        cboDebitEdc.setListKeyName("edcid");
        cboDebitEdc.setListDisplayName("edcname");
        cboCreditEdc.setListKeyName("edcid");
        cboCreditEdc.setListDisplayName("edcname");
        // The card types are loaded once, when the dialog is built, unlike the EDC lists.
        cboCCType.setListDataSet(CCType.getInstance().getDataSet());
        cboCCType.setListKeyName("cctype");
        cboCCType.setListDisplayName("cctypedesc");

        chkPreview.setText("Preview Nota");
        chkPreview.setOpaque(false);

        jPanel2.setOpaque(false);
        jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

        btnCancel1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // Cancel leaves the sale's receipts untouched.
                Cancel();
            }
        });
        jPanel2.add(btnCancel1);

        btnOK1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnOK1ActionPerformed(evt);
            }
        });
        jPanel2.add(btnOK1);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Lays out three column pairs: the payment labels with their amounts, the EDC labels with
        // their combos, and the card-number labels with their fields. Below them, the preview
        // checkbox sits on the left and the buttons on the right.
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                                        .addGroup(jPanel1Layout.createSequentialGroup()
                                                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                                                        .addComponent(jLabel1)
                                                        .addComponent(jLabel2)
                                                        .addComponent(jLabel3)
                                                        .addComponent(jLabel4)
                                                        .addComponent(jLabel5)
                                                        .addComponent(jLabel6)
                                                        .addComponent(jLabel7))
                                                .addGap(10, 10, 10)
                                                .addGroup(jPanel1Layout.createParallelGroup(Alignment.TRAILING)
                                                        .addComponent(lblTotal)
                                                        .addComponent(txtCash, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(txtDebit, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(txtCredit, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(txtVoucher, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(lblPaid)
                                                        .addComponent(lblChange))
                                                .addGap(18, 18, 18)
                                                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                                                        .addComponent(jLabel8)
                                                        .addComponent(jLabel9)
                                                        .addComponent(jLabel10))
                                                .addGap(10, 10, 10)
                                                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                                                        .addComponent(cboDebitEdc, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(cboCreditEdc, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(cboCCType, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE))
                                                .addGap(18, 18, 18)
                                                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                                                        .addComponent(jLabel11)
                                                        .addComponent(jLabel12)
                                                        .addComponent(jLabel13))
                                                .addGap(10, 10, 10)
                                                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                                                        .addComponent(txtDebitCard, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(txtCreditCard, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(txtCreditRef, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)))
                                        .addGroup(jPanel1Layout.createSequentialGroup()
                                                .addComponent(chkPreview)
                                                .addPreferredGap(ComponentPlacement.RELATED, 40, Short.MAX_VALUE)
                                                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                                .addContainerGap())
        );
        // The rows pair the controls across the columns. The debit row holds the debit EDC and
        // card number, and the credit row the credit EDC and card number. The voucher row carries
        // the credit card type and validation number, so those two belong to the credit card even
        // though they sit beside the voucher amount.
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(jLabel1)
                                        .addComponent(lblTotal))
                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(jLabel2)
                                        .addComponent(txtCash, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(jLabel3)
                                        .addComponent(txtDebit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel8)
                                        .addComponent(cboDebitEdc, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel11)
                                        .addComponent(txtDebitCard, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(jLabel4)
                                        .addComponent(txtCredit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel9)
                                        .addComponent(cboCreditEdc, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel12)
                                        .addComponent(txtCreditCard, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(jLabel5)
                                        .addComponent(txtVoucher, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel10)
                                        .addComponent(cboCCType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel13)
                                        .addComponent(txtCreditRef, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(jLabel6)
                                        .addComponent(lblPaid))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(jLabel7)
                                        .addComponent(lblChange))
                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(Alignment.CENTER)
                                        .addComponent(chkPreview)
                                        .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addContainerGap())
        );

        pack();
    }

    /**
     * A card amount needs its EDC machine. The amounts become the sale's receipts (a credit card's
     * with its card type), the sale is saved, and the nota shown when its preview is asked for.
     */
    private void btnOK1ActionPerformed(ActionEvent evt) {
        // Read once here and used both in the checks and in generateSaleCRcv, so both see the same
        // choice.
        String edcDebit = cboDebitEdc.getKeyValue();
        String edcCredit = cboCreditEdc.getKeyValue();
        // Only a positive amount needs a machine. A zero, negative or unparseable debit amount
        // skips the check, and the dialog stays open after an error.
        if (amount(txtDebit).signum() > 0 && !EdcCustom.getInstance().isEDCValid(edcDebit)) {
            UIMgr.showErrorDialog("EDC Debit belum dipilih !", null, this, logger);
            return;
        }
        if (amount(txtCredit).signum() > 0 && !EdcCustom.getInstance().isEDCValid(edcCredit)) {
            UIMgr.showErrorDialog("EDC Kredit belum dipilih !", null, this, logger);
            return;
        }
        SaleTrans trans = form.getSaletrans();
        try {
            // Mind the argument order: the EDC keys go credit then debit, while the card numbers
            // go debit then credit. change() is recomputed from the fields at this moment.
            trans.generateSaleCRcv(edcCredit, edcDebit, txtDebitCard.getText().trim(), txtCreditCard.getText().trim(),
                    txtCreditRef.getText().trim(), amount(txtCash), amount(txtDebit), amount(txtCredit),
                    amount(txtVoucher), change());
            // The card type is not among generateSaleCRcv's arguments, so after the receipts are
            // generated it is written onto every CC row of detail set 5.
            DataSet rcv = trans.getDataSetDetail(5);
            for (int i = 0; i < rcv.getRowCount(); i++) {
                rcv.goToRow(i);
                if ("CC".equals(rcv.getString("rcvtype"))) {
                    rcv.setString("cctype", cboCCType.getKeyValue());
                }
            }
            // The checkbox state goes onto the form before Save, and it is the form's flag, read
            // back after OK, that decides printing.
            form.setPreviewNota(chkPreview.isSelected());
            form.Save();
        } catch (Exception ex) {
            // On any failure while building receipts or saving, the error is shown and OK is not
            // called, so the dialog remains for another try.
            UIMgr.showErrorDialog("Save Gagal !", ex, this, logger);
            return;
        }
        OK();
        if (form.isPreviewNota()) {
            try {
                form.Print();
            } catch (Exception ex) {
                // A print failure is reported over the form, not this dialog, and happens after
                // OK(), so the saved sale is not undone.
                UIMgr.showErrorDialog("Cetak Gagal !", ex, form, logger);
            }
        }
    }

    private BtnCancel btnCancel1;
    private BtnOK btnOK1;
    private BCboComboBox cboCCType;
    private BCboComboBox cboCreditEdc;
    private BCboComboBox cboDebitEdc;
    private JCheckBox chkPreview;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JLabel lblChange;
    private JLabel lblPaid;
    private JLabel lblTotal;
    private JTextField txtCash;
    private JTextField txtCredit;
    private JTextField txtCreditCard;
    private JTextField txtCreditRef;
    private JTextField txtDebit;
    private JTextField txtDebitCard;
    private JTextField txtVoucher;
}
