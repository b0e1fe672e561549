/*
 * Collects a down payment received on a transaction in one shared dialog and copies it into a row
 * the caller supplies. The caller sets the transaction and its date column first, then the
 * customer and the row through setDataset. setDataset fills the fields either from that row or
 * from the transaction's master row. OK and Enter in the amount field both run the same check,
 * which writes the date, currency, amount and cash account into the row only when all four pass.
 * The instance is reused, so the row, the transaction and the date column stay set from one use to
 * the next.
 */
package com.galdenix.beebengkel.util;

import com.galdenix.bee.bl.BPList;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.myswing.BCboComboBox;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.ComponentResources;
import com.galdenix.bee.ui.myswing.JCboCashBank;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTrans;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.sql.Date;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Down payment received on a transaction: its date, currency, amount and the cash account it goes
 * to. OK writes them into the row given by setDataset (dpdate, crcid, paidamt, cashid) and leaves
 * a selected ID; Cancel leaves none.
 */
public class DlgRcvDP extends JBDialog {

    /**
     * Passed to every error dialog that the OK check raises.
     */
    private static Logger logger = LoggerFactory.getLogger(DlgRcvDP.class);
    /**
     * The one instance that getInstance hands out. It is built on the first request and never
     * replaced, so every caller shares its fields.
     */
    private static DlgRcvDP dlg = null;
    /**
     * The row that receives the entry. setDataset sets it, only a passing OK check writes into it,
     * and getDataset returns it as it is.
     */
    private DataRow dataRow;
    /**
     * Supplies the master row for the default date and currency. When it is null, setDataset reads
     * every field from the row, even for a new entry.
     */
    private BTrans trans;
    /**
     * Read from the master row as given. It has to be set before setDataset runs for a new entry
     * with a transaction.
     */
    private String dateColumn;

    /**
     * initComponents has to run before setTopFocusComponent, because txtAmount does not exist
     * until then. The currency query also runs here, once per instance.
     */
    public DlgRcvDP() {
        super(ScreenManager.getParent(), "Uang Muka");
        initComponents();
        ScreenManager.setCenter(this);
        setBackground(ComponentResources.DIALOG_BACKGROUND);
        setTopFocusComponent(txtAmount);
    }

    /**
     * Synchronized so that two threads asking at once on first use cannot build two dialogs. Each
     * later call gets the same dialog, with whatever state the previous use left.
     */
    public static synchronized DlgRcvDP getInstance() {
        if (dlg == null) {
            dlg = new DlgRcvDP();
        }
        return dlg;
    }

    /** The master column of the transaction's date, the default date of the down payment. */
    public void setDateColumn(String dateColumn) {
        this.dateColumn = dateColumn;
    }

    public void setBTrans(BTrans trans) {
        this.trans = trans;
    }

    /** The customer paying, shown by name. */
    public void setCustID(String custID) {
        String name = custID == null ? null : BPList.getInstance().getBPName(custID);
        // A null ID shows an empty label and an ID with no known name shows the ID alone.
        // Otherwise the label shows the ID, " - " and the name, so C1 with a name appears as "C1 -
        // " followed by that name.
        lblCust.setText(custID == null ? "" : name == null ? custID : custID + " - " + name);
    }

    /**
     * The row the entry goes to. With edit the row's own values are shown; otherwise the
     * transaction's date and currency and the given amount.
     */
    public void setDataset(DataRow dataRow, boolean edit, BigDecimal amount) {
        this.dataRow = dataRow;
        // Clears any selection left by the previous use of the shared dialog, so a Cancel after
        // this leaves no ID.
        setSelectedID(null);
        // With edit true, or with no transaction, all four values come from the row. With edit
        // false and a transaction, the date comes from the master's date column, the currency from
        // the master, the amount from the argument, and the cash account starts empty and must be
        // picked.
        boolean fromRow = edit || trans == null;
        Date date = fromRow ? dataRow.getDate("dpdate") : trans.getDataSetMaster().getDate(dateColumn);
        // Date.toString gives year-month-day with dashes, the same form that Date.valueOf reads in
        // the OK check, so an untouched date passes. A null date leaves the field empty, which the
        // check rejects.
        txtDate.setText(date == null ? "" : date.toString());
        cboCrc.setKeyValue(fromRow ? dataRow.getString("crcid") : trans.getDataSetMaster().getString("crcid"));
        // toPlainString keeps exponent forms out of the field, so 1E+5 shows as 100000, and new
        // BigDecimal reads that back exactly.
        txtAmount.setText(fromRow ? dataRow.getBigDecimal("paidamt").toPlainString() : amount.toPlainString());
        cboCash.setKeyValue(fromRow ? dataRow.getString("cashid") : null);
    }

    public DataRow getDataset() {
        return dataRow;
    }

    private void initComponents() {
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        lblCust = new JLabel();
        jLabel2 = new JLabel();
        txtDate = new JTextField();
        jLabel3 = new JLabel();
        cboCrc = new BCboComboBox();
        jLabel4 = new JLabel();
        txtAmount = new JTextField();
        jLabel5 = new JLabel();
        cboCash = new JCboCashBank();
        jPanel2 = new JPanel();
        btnCancel1 = new BtnCancel();
        btnOK1 = new BtnOK();

        jPanel1.setBackground(new Color(204, 204, 204));
        jPanel1.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jLabel1.setText("Customer");
        jLabel2.setText("Tanggal");
        jLabel3.setText("Mata Uang");
        jLabel4.setText("Jumlah");
        jLabel5.setText("Kas/Bank");

        // The currency list is read once, when the dialog is built. A currency added later is not
        // offered by this instance. Key and display are both crcid, so codes are shown and crcname
        // is fetched but never displayed.
        QueryDataSet crc = new QueryDataSet();
        crc.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), "SELECT crcid, crcname FROM crc ORDER BY crcid"));
        crc.open();
        cboCrc.setListDataSet(crc);
        cboCrc.setListKeyName("crcid");
        cboCrc.setListDisplayName("crcid");

        txtAmount.setHorizontalAlignment(JTextField.RIGHT);
        // Enter in the amount field runs the same check as OK, so typing an amount and pressing
        // Enter confirms the entry.
        txtAmount.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnOK1ActionPerformed(evt);
            }
        });

        // Left non-opaque so the grey panel shows behind the buttons. FlowLayout puts them at the
        // right with 5 pixels between them and no vertical gap.
        jPanel2.setOpaque(false);
        jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

        btnCancel1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // Writes nothing into the row, and the selected ID stays the null that setDataset
                // set.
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

        // Labels form one column and the fields a second column 10 pixels to their right, with the
        // button row spanning both below. Each label shares a baseline with its field.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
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
                                                        .addComponent(jLabel5))
                                                .addGap(10, 10, 10)
                                                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                                                        .addComponent(lblCust, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                                                        .addComponent(txtDate, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(cboCrc, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(txtAmount, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(cboCash, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)))
                                        .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE))
                                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(jLabel1)
                                        .addComponent(lblCust))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(jLabel2)
                                        .addComponent(txtDate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(jLabel3)
                                        .addComponent(cboCrc, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(jLabel4)
                                        .addComponent(txtAmount, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(jLabel5)
                                        .addComponent(cboCash, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap())
        );

        // The grey panel fills the content pane inside the container gaps. pack sizes the dialog
        // to the preferred widths: 200 for lblCust and cboCash, and fixed widths of 100, 80 and
        // 130 for the date, currency and amount.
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
     * A down payment needs a valid date, a currency, an amount above 0 and a cash account.
     */
    private void btnOK1ActionPerformed(ActionEvent evt) {
        Date date;
        BigDecimal amount;
        // A date not in year-month-day form ends the check before the amount is read, and nothing
        // is written.
        try {
            date = Date.valueOf(txtDate.getText().trim());
        } catch (IllegalArgumentException ex) {
            UIMgr.showErrorDialog("Tanggal tidak valid (yyyy-mm-dd) !", null, this, logger);
            return;
        }
        // An unreadable amount counts as zero, so it gets the same message as a zero or negative
        // one. "abc" becomes 0, "-5" has signum -1 and "0.00" has signum 0, so all three are
        // rejected.
        try {
            amount = new BigDecimal(txtAmount.getText().trim());
        } catch (NumberFormatException ex) {
            amount = BigDecimal.ZERO;
        }
        // The checks run in this order and only the first failure is shown. The row stays
        // unchanged until all of them pass.
        if (amount.signum() <= 0) {
            UIMgr.showErrorDialog("Jumlah uang muka harus lebih dari 0 !", null, this, logger);
        } else if (cboCrc.getKeyValue() == null) {
            UIMgr.showErrorDialog("Masukkan Mata Uang !", null, this, logger);
        } else if (cboCash.getKeyValue() == null) {
            UIMgr.showErrorDialog("Masukkan Kas/Bank !", null, this, logger);
        } else {
            // This is the only place the row is written. The amount keeps the scale it was typed
            // with, so "1500.5" is stored with one decimal place.
            dataRow.setDate("dpdate", date);
            dataRow.setString("crcid", cboCrc.getKeyValue());
            dataRow.setBigDecimal("paidamt", amount);
            dataRow.setString("cashid", cboCash.getKeyValue());
            // The non-null selection sets an OK apart from a Cancel, which leaves the null from
            // setDataset.
            setSelectedID(cboCash.getKeyValue());
            OK();
        }
    }

    /**
     * Built in initComponents and null until it runs.
     */
    private BtnCancel btnCancel1;
    private BtnOK btnOK1;
    private JCboCashBank cboCash;
    private BCboComboBox cboCrc;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JLabel lblCust;
    private JTextField txtAmount;
    private JTextField txtDate;
}
