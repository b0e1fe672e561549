/*
 * Runs one workshop sale on screen around a single SaleTransBengkel. The master dataset of that
 * sale feeds the bound header and total fields, and its detail datasets feed the item and
 * work-order tables. A BdbState holds the mode (0 viewing, 1 new, 2 editing); the toolbar drives
 * it, and propertyChange opens or locks the header, the tables and the line buttons whenever it
 * changes. Plate, date, last km, visit count and status are not bound, so showMaster copies them
 * from the master after each load, new sale or plate change, raising the showing flag so the date
 * spinner does not write back meanwhile. Saving and a finished payment reload the sale and return
 * to viewing, voiding reloads it, and Print fills a Jasper invoice from the master, the lines and
 * the service rows.
 */
package com.galdenix.beebengkel.ui;

import com.galdenix.bee.bl.SaleTrans;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.abstraction.SalesForm;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.PikCust;
import com.galdenix.beebengkel.bl.CarNopolList;
import com.galdenix.beebengkel.bl.SaleTransBengkel;
import com.galdenix.beebengkel.formfactory.BengkelPosSaleForm;
import com.galdenix.beebengkel.ui.Abstraction.AbstractBengkelPaymentDialog;
import com.galdenix.beebengkel.ui.Abstraction.AbstractDlgSugestion;
import com.galdenix.beebengkel.ui.factory.dlg.AbstractBengkelPaymentDialogFactory;
import com.galdenix.beebengkel.ui.factory.dlg.DlgSugestionFactory;
import com.galdenix.beebengkel.ui.mySwing.UIMgrCustom;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.dbswing.BCellEditor;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBStatusbar;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dbswing.JBdbTextField;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Date;
import java.util.Calendar;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SpinnerDateModel;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRField;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.view.JasperViewer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The workshop sale: the vehicle and its customer, the lines with their mechanics, the work-order
 * rows SaleTransBengkel makes of them, and the totals. A sale is saved as a draft or for good,
 * voided, and printed as an invoice with its work-order lines.
 */
public class FrmSaleBengkel extends JInternalFrame implements SalesForm, BengkelPosSaleForm, PropertyChangeListener {

    /**
     * Passed to every error dialog, so failures to load, save, void, print or pay are logged as
     * well as shown.
     */
    private static Logger logger = LoggerFactory.getLogger(FrmSaleBengkel.class);
    /**
     * Mode of the form: 0 viewing, 1 new, 2 editing. The toolbar is given this same object, and
     * the spinner listener, setNopol and propertyChange all test it for 1 or 2 before letting the
     * sale change.
     */
    private BdbState state = new BdbState();
    /**
     * The one transaction behind every dataset of the form; it is set only in the constructor and
     * afterwards renewed or reloaded in place, never reassigned.
     */
    private SaleTransBengkel trans;
    /**
     * When true, doNew puts CASH into custid of every new sale.
     */
    private boolean cash;
    /**
     * Written to srepid by doNew as given; it is null when the form was built by a constructor
     * that takes no sales person.
     */
    private String salesRep;
    /**
     * Chooses in Print between the Jasper viewer and direct printing; true until setPreviewNota
     * changes it.
     */
    private boolean previewNota = true;
    /**
     * True only while showMaster runs; the date spinner's listener ignores changes while it is
     * set, so a date merely shown from the master is not written back into it.
     */
    private boolean showing;

    public FrmSaleBengkel() {
        // A blank transaction, not a cash sale, and no sales person for new sales.
        this(new SaleTransBengkel(), false, null);
    }

    public FrmSaleBengkel(SaleTrans st) {
        // The cast requires st to be a SaleTransBengkel; any other SaleTrans makes this
        // constructor throw ClassCastException.
        this((SaleTransBengkel) st, false, null);
    }

    /** A cash sale goes to the CASH customer; salesRep is the sales person of new sales. */
    public FrmSaleBengkel(boolean cash, String salesRep) {
        this(new SaleTransBengkel(), cash, salesRep);
    }

    /** Items carry one price here, so the price level does not change the prices. */
    public FrmSaleBengkel(boolean cash, String salesRep, String pricelevel) {
        this(cash, salesRep);
    }

    /**
     * All public constructors end here. Components are built before the listeners so the toolbar
     * exists when it receives the state, and showMaster fills the unbound header before the first
     * mode is chosen.
     */
    private FrmSaleBengkel(SaleTransBengkel trans, boolean cash, String salesRep) {
        this.trans = trans;
        this.cash = cash;
        this.salesRep = salesRep;
        initComponents();
        initListener();
        initLang();
        jBToolbar1.setAuthMgr(BAuthMgr.getDefault());
        showMaster();
        DataSet m = trans.getDataSetMaster();
        // A transaction that arrives holding an unsaved sale (saleno still AUTO) opens in new mode
        // 1; a saved sale or an empty master opens in 0. The row count is tested first so
        // getString is never read on an empty master, and the state is set after initListener so
        // propertyChange is already registered.
        state.setState(m.getRowCount() > 0 && "AUTO".equals(m.getString("saleno")) ? 1 : 0);
        ScreenManager.setCenter(this);
    }

    private void initListener() {
        // Binds the toolbar buttons to the shared state and registers this form for every change
        // of it.
        jBToolbar1.setState(state);
        state.addPropertyChangeListener("state", this);
    }

    private void initLang() {
        // Only the title is set here; the labels get their text in initComponents.
        setTitle("Penjualan | Bengkel");
    }

    /** The lines show item, quantity, unit, price, discount, subtotal and mechanic. */
    private void initTable() {
        DataSet ds = trans.getDataSetDetail();
        // Every column is hidden first, so only the columns passed to show below appear; a column
        // added to the dataset later stays hidden unless it is listed here.
        for (int i = 0; i < ds.getColumnCount(); i++) {
            ds.getColumn(i).setVisible(0);
        }
        show(ds, "saledno", "No", 3, false);
        show(ds, "itemdesc", "Nama Item", 20, false);
        show(ds, "qty", "Qty", 5, true);
        show(ds, "unit", "Satuan", 5, true);
        show(ds, "listprice", "Harga", 10, true);
        show(ds, "discamt", "Diskon", 8, true);
        show(ds, "subtotal", "Subtotal", 10, false);
        show(ds, "srepid", "Mekanik", 8, true);
        // Pairs the itemid column with the item table for UIMgrCustom, which receives the dataset,
        // that column name and this map; tblDetail must already exist, which is why initComponents
        // calls initTable only after creating it.
        HashMap<String, JComponent> lastFocusOwner = new HashMap<>();
        lastFocusOwner.put("itemid", tblDetail);
        UIMgrCustom.setDataSetDetailTransBengkel(ds, "itemid", lastFocusOwner, null, null);
        // Mechanic cells are chosen with a SPikSrep picker wrapped in a BCellEditor rather than
        // typed as text.
        ds.getColumn("srepid").setItemEditor(new BCellEditor(new SPikSrep()));

        // The work-order rows get the same treatment, but only the note column is editable; every
        // other column of them is display only.
        DataSet wo = trans.getDataSetDetail(SaleTransBengkel.SALEDWO);
        for (int i = 0; i < wo.getColumnCount(); i++) {
            wo.getColumn(i).setVisible(0);
        }
        show(wo, "saledno", "No", 3, false);
        show(wo, "itemid", "Komponen", 8, false);
        show(wo, "itemdesc", "Nama", 16, false);
        show(wo, "srepname", "Mekanik", 12, false);
        show(wo, "woitemprc", "%", 4, false);
        show(wo, "qty", "Qty", 5, false);
        show(wo, "woitemsubtotal", "Harga", 10, false);
        show(wo, "woitemtotal", "Total", 10, false);
        show(wo, "salewonote", "Catatan", 16, true);
    }

    /**
     * Makes one column visible and sets its caption, width and whether the table lets it be
     * edited; each call looks the column up by name again.
     */
    private static void show(DataSet ds, String column, String caption, int width, boolean editable) {
        ds.getColumn(column).setVisible(1);
        ds.getColumn(column).setCaption(caption);
        ds.getColumn(column).setWidth(width);
        ds.getColumn(column).setEditable(editable);
    }

    /**
     * A text field bound to one column of ds; the non-editable ones only display what the
     * transaction loads or computes.
     */
    private static JBdbTextField field(DataSet ds, String column, boolean editable) {
        JBdbTextField f = new JBdbTextField();
        f.setColumnName(column);
        f.setDataSet(ds);
        f.setEditable(editable);
        return f;
    }

    /**
     * Builds every component, binds the header and total fields to the master row, wires the
     * toolbar and buttons to the do methods, and stacks toolbar, header panel, tabs, totals panel
     * and status bar from top to bottom.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        DataSet m = trans.getDataSetMaster();
        jBToolbar1 = new JBToolbar();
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
        lblKunjungan = new JLabel();
        lblStatus = new JLabel();
        txtSaleno = field(m, "saleno", false);
        // The spinner starts on the date in system property bcon.date, which must be set in
        // yyyy-mm-dd form; java.sql.Date.valueOf throws IllegalArgumentException otherwise and the
        // form is not built. The spinner steps one day at a time.
        spnDate = new JSpinner(new SpinnerDateModel(Date.valueOf(System.getProperty("bcon.date")), null, null, Calendar.DAY_OF_MONTH));
        txtNopol = new JTextField();
        txtCar = field(m, "cmodelname", false);
        pikCust = new PikCust();
        // Current and last km are shown read only; carkmlalu is written by showMaster from
        // CarNopolList, not typed.
        txtKm = field(m, "carkm", false);
        txtKmLalu = field(m, "carkmlalu", false);
        pikSrep = new PikSrep();
        // Of the header text fields bound here, only branch stays editable.
        txtBranch = field(m, "branchid", true);
        jTabbedPane1 = new JTabbedPane();
        jScrollPane1 = new JScrollPane();
        tblDetail = new JBdbTable();
        jScrollPane2 = new JScrollPane();
        tblWO = new JBdbTable();
        btnAdd = new JButton();
        btnRemove = new JButton();
        btnPayment = new JButton();
        btnSugest = new JButton();
        jPanel2 = new JPanel();
        jLabel10 = new JLabel();
        jLabel11 = new JLabel();
        jLabel12 = new JLabel();
        txtSubtotal = field(m, "subtotal", false);
        txtTax = field(m, "taxamt", false);
        txtTotal = field(m, "total", false);
        jBStatusbar1 = new JBStatusbar();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);

        // Delete is switched off and its handler below does nothing; a saved sale can be voided
        // instead. Help is off as well.
        jBToolbar1.setEnableDelete(false);
        jBToolbar1.setEnableHelp(false);
        jBToolbar1.setFont(new Font("Dialog", 1, 14));
        // Each toolbar action calls the matching do method of this form directly.
        jBToolbar1.addJBToolbarListener(new JBToolbarListener() {
            public void toolbarNewPerformed(JBToolbarEvent evt) {
                doNew();
            }

            public void toolbarOpenPerformed(JBToolbarEvent evt) {
                doOpen();
            }

            public void toolbarEditPerformed(JBToolbarEvent evt) {
                doEdit();
            }

            public void toolbarSavePerformed(JBToolbarEvent evt) {
                doSave();
            }

            public void toolbarCancelPerformed(JBToolbarEvent evt) {
                doCancel();
            }

            // Left empty, matching the disabled delete button.
            public void toolbarDeletePerformed(JBToolbarEvent evt) {
            }

            public void toolbarVoidPerformed(JBToolbarEvent evt) {
                doVoid();
            }

            public void toolbarPrintPerformed(JBToolbarEvent evt) {
                doPrint();
            }

            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
                doRefresh();
            }
        });

        jPanel1.setBackground(new Color(204, 204, 204));
        jPanel1.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jLabel1.setText("No. Penjualan");
        jLabel2.setText("Tanggal");
        jLabel3.setText("No. Polisi");
        jLabel4.setText("Kendaraan");
        jLabel5.setText("Pelanggan");
        jLabel6.setText("KM Kini");
        jLabel7.setText("KM Lalu");
        jLabel8.setText("Sales");
        jLabel9.setText("Cabang");
        // The status label is red so VOID or DRAFT stands out.
        lblStatus.setForeground(new Color(204, 0, 0));

        spnDate.setEditor(new JSpinner.DateEditor(spnDate, "dd-MM-yyyy"));
        // Writes the chosen day to saledate only in mode 1 or 2 and only when the change did not
        // come from showMaster; the spinner's java.util.Date is converted to java.sql.Date for
        // setDate.
        spnDate.addChangeListener(evt -> {
            if (!showing && (state.getState() == 1 || state.getState() == 2)) {
                trans.getDataSetMaster().setDate("saledate", new Date(((java.util.Date) spnDate.getValue()).getTime()));
            }
        });

        // Enter and loss of focus both apply the plate; pressing Enter and then leaving the field
        // calls setNopol twice, and the second call finds the plate unchanged and does nothing.
        txtNopol.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                setNopol(txtNopol.getText().trim());
            }
        });
        txtNopol.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                setNopol(txtNopol.getText().trim());
            }
        });

        // Customer and sales person are pickers bound to custid and srepid of the master row
        // rather than plain text fields.
        pikCust.setColumnName("custid");
        pikCust.setDataSet(m);
        pikSrep.setColumnName("srepid");
        pikSrep.setDataSet(m);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Four columns: right-aligned labels and fields on the left (number, plate, customer, km,
        // sales), then labels and fields on the right (date, car, visits, last km, branch,
        // status).
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(jPanel1Layout.createParallelGroup(Alignment.TRAILING)
                                        .addComponent(jLabel1)
                                        .addComponent(jLabel3)
                                        .addComponent(jLabel5)
                                        .addComponent(jLabel6)
                                        .addComponent(jLabel8))
                                .addGap(10, 10, 10)
                                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                                        .addComponent(txtSaleno, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(txtNopol, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(pikCust, GroupLayout.DEFAULT_SIZE, 360, Short.MAX_VALUE)
                                        .addComponent(txtKm, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(pikSrep, GroupLayout.DEFAULT_SIZE, 360, Short.MAX_VALUE))
                                .addGap(18, 18, 18)
                                .addGroup(jPanel1Layout.createParallelGroup(Alignment.TRAILING)
                                        .addComponent(jLabel2)
                                        .addComponent(jLabel4)
                                        .addComponent(jLabel7)
                                        .addComponent(jLabel9))
                                .addGap(10, 10, 10)
                                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                                        .addComponent(spnDate, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(txtCar, GroupLayout.PREFERRED_SIZE, 180, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(lblKunjungan)
                                        .addComponent(txtKmLalu, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(txtBranch, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(lblStatus))
                                .addContainerGap())
        );
        // Rows pair left and right: number and date, plate and car, customer and visits, km and
        // last km, sales and branch, then the status alone; the picker rows are centred rather
        // than on a baseline and the pickers are fixed at 22 pixels high.
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(jLabel1)
                                        .addComponent(txtSaleno, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel2)
                                        .addComponent(spnDate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(jLabel3)
                                        .addComponent(txtNopol, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel4)
                                        .addComponent(txtCar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(Alignment.CENTER)
                                        .addComponent(jLabel5)
                                        .addComponent(pikCust, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(lblKunjungan))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(jLabel6)
                                        .addComponent(txtKm, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel7)
                                        .addComponent(txtKmLalu, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(Alignment.CENTER)
                                        .addComponent(jLabel8)
                                        .addComponent(pikSrep, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel9)
                                        .addComponent(txtBranch, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(lblStatus)
                                .addContainerGap())
        );

        // Columns are configured before the tables are bound to their datasets, and only at this
        // point because initTable needs tblDetail.
        initTable();
        tblDetail.setDataSet(trans.getDataSetDetail());
        jScrollPane1.setViewportView(tblDetail);
        tblWO.setDataSet(trans.getDataSetDetail(SaleTransBengkel.SALEDWO));
        jScrollPane2.setViewportView(tblWO);
        // Item lines and work-order rows share one area as two tabs.
        jTabbedPane1.addTab("Item", jScrollPane1);
        jTabbedPane1.addTab("Work Order", jScrollPane2);

        btnAdd.setText("Tambah Item");
        btnAdd.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // Appends a line through the transaction's detail; the button is enabled only
                // while editing.
                trans.getDetail().New();
            }
        });
        btnRemove.setText("Hapus Item");
        btnRemove.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // A cell still being edited is cancelled first, so its pending value is discarded
                // rather than committed while the current line is deleted.
                if (tblDetail.isEditing()) {
                    tblDetail.getCellEditor().cancelCellEditing();
                }
                trans.getDataSetDetail().deleteRow();
            }
        });

        // Payment and re-service suggestion stay enabled in every mode; their own methods check
        // the master row.
        btnPayment.setText("Pembayaran");
        btnPayment.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                doPayment();
            }
        });
        btnSugest.setText("Saran Reservice");
        btnSugest.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                doSugestion();
            }
        });

        jLabel10.setText("Subtotal");
        jLabel11.setText("Pajak");
        jLabel12.setText("Total");
        jLabel12.setFont(new Font("Dialog", 1, 12));
        txtTotal.setFont(new Font("Dialog", 1, 14));

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        // Line buttons sit on the left; a stretchable gap of at least 40 pixels pushes the
        // subtotal, tax and total column to the right edge.
        jPanel2Layout.setHorizontalGroup(
                jPanel2Layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(jPanel2Layout.createSequentialGroup()
                                .addComponent(btnAdd)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(btnRemove)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(btnPayment)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(btnSugest)
                                .addPreferredGap(ComponentPlacement.RELATED, 40, Short.MAX_VALUE)
                                .addGroup(jPanel2Layout.createParallelGroup(Alignment.TRAILING)
                                        .addComponent(jLabel10)
                                        .addComponent(jLabel11)
                                        .addComponent(jLabel12))
                                .addGap(10, 10, 10)
                                .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                                        .addComponent(txtSubtotal, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(txtTax, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(txtTotal, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)))
        );
        jPanel2Layout.setVerticalGroup(
                jPanel2Layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(jPanel2Layout.createSequentialGroup()
                                .addGroup(jPanel2Layout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(btnAdd)
                                        .addComponent(btnRemove)
                                        .addComponent(btnPayment)
                                        .addComponent(btnSugest)
                                        .addComponent(jLabel10)
                                        .addComponent(txtSubtotal, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(jPanel2Layout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(jLabel11)
                                        .addComponent(txtTax, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(jPanel2Layout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(jLabel12)
                                        .addComponent(txtTotal, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
        );

        // The status bar hides its created and updated information.
        jBStatusbar1.setShowCreate(false);
        jBStatusbar1.setShowUpdate(false);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Toolbar and status bar span the full width; header, tabs and totals sit between
        // container gaps.
        layout.setHorizontalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jBToolbar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                        .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 760, Short.MAX_VALUE)
                                        .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addContainerGap())
                        .addComponent(jBStatusbar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // Only the tabbed area grows vertically, from 220 pixels; the toolbar is fixed at 25
        // pixels and both panels keep their preferred height.
        layout.setVerticalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addComponent(jBToolbar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jBStatusbar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        pack();
    }

    /**
     * The vehicle's plate brings its customer and car (SaleBengkel); the form adds the vehicle's
     * last km, which the km of the sale may not fall below.
     */
    private void setNopol(String nopol) {
        DataSet m = trans.getDataSetMaster();
        // Acts only in mode 1 or 2 and only for a plate that differs from the stored one, so an
        // unchanged field or a viewed sale is never rewritten; showMaster then redraws the header
        // for the new plate. Callers pass the field text already trimmed.
        if ((state.getState() == 1 || state.getState() == 2) && !nopol.equals(m.getString("carnopol"))) {
            m.setString("carnopol", nopol);
            showMaster();
        }
    }

    /** The parts of the header no field is bound to: plate, date, last km, visits and status. */
    private void showMaster() {
        DataSet m = trans.getDataSetMaster();
        // The flag is raised for the whole method and cleared in finally, even on the early return
        // or an exception, so spnDate.setValue never reaches saledate.
        showing = true;
        try {
            // With no master row nothing can be read; the unbound parts are cleared and the date
            // spinner keeps its last value.
            if (m.getRowCount() == 0) {
                txtNopol.setText("");
                lblKunjungan.setText("");
                lblStatus.setText("");
                return;
            }
            txtNopol.setText(m.getString("carnopol"));
            // A null saledate leaves the spinner on whatever it showed before.
            if (!m.isNull("saledate")) {
                spnDate.setValue(m.getDate("saledate"));
            }
            // For a non-empty plate the plate list is refreshed first and then its last km is
            // written into carkmlalu of the master row; this happens on every showMaster,
            // including when a sale is only being viewed.
            if (!m.getString("carnopol").isEmpty()) {
                CarNopolList.getInstance().doUpdate();
                m.setBigDecimal("carkmlalu", CarNopolList.getInstance().getCarKm(m.getString("carnopol")));
            }
            // The visit count shows only when a customer is set; for example custid CASH with
            // getKunjungan returning 3 shows Kunjungan: 3.
            lblKunjungan.setText(m.getString("custid").isEmpty() ? "" : "Kunjungan: " + trans.getKunjungan());
            // VOID takes priority over DRAFT, so a row with both flags set shows VOID; a row with
            // neither shows nothing.
            lblStatus.setText(m.getBoolean("isvoid") ? "VOID" : m.getBoolean("isdraft") ? "DRAFT" : "");
        } finally {
            showing = false;
        }
    }

    @Override
    public void doNew() {
        // Starts a new sale in the transaction; custid is forced to CASH on a cash form, srepid
        // takes salesRep as passed, and mode 1 is set last so the header is filled before
        // propertyChange opens it for editing.
        trans.New();
        DataSet m = trans.getDataSetMaster();
        if (cash) {
            m.setString("custid", "CASH");
        }
        m.setString("srepid", salesRep);
        showMaster();
        state.setState(1);
    }

    /**
     * A new sale for a work order (PKB): the bill's vehicle, customer, date, mechanic and branch,
     * and the link from the bill to this sale.
     */
    public void doNewFromBill(String billNo, String carnopol, String custid, Date saleDate, String srepid, String branchid) {
        // doNew first gives a blank sale in mode 1; a BILLSALE detail row is then added before
        // NewFromBill fills the sale from the bill, and showMaster runs again because the header
        // changed after doNew drew it.
        doNew();
        trans.getDetail(SaleTransBengkel.BILLSALE).New();
        trans.NewFromBill(billNo, carnopol, custid, saleDate, srepid, branchid);
        showMaster();
    }

    /** A new sale with the lines and vehicle of the sales orders ticked in a sales-order browse. */
    public void doNewFromSO(DataSetView dsv) throws Exception {
        // Same order as doNewFromBill; if the import throws, the exception reaches the caller and
        // the form stays on the new sale in mode 1.
        doNew();
        trans.ImportSOFromBrowseSO(dsv);
        showMaster();
    }

    /** Picks a sale from the list of sales and shows it. */
    public void doOpen() {
        // A new dialog, and so a new query, is made on every open; its result is read once
        // setVisible returns.
        DlgSale dlg = new DlgSale();
        dlg.setVisible(true);
        // The mode becomes 0 only when a number was chosen and load succeeded; a cancel or a
        // failed load leaves the mode as it was.
        if (!dlg.isCancel() && dlg.getSelectedID() != null && load(dlg.getSelectedID())) {
            state.setState(0);
        }
    }

    /** Shows the sale; unless it is void it can be edited at once. */
    @Override
    public void doEdit(String saleno) {
        // If load fails the mode is not touched; the void check reads the master just loaded.
        if (load(saleno)) {
            state.setState(trans.getDataSetMaster().getBoolean("isvoid") ? 0 : 2);
        }
    }

    /**
     * Toolbar edit of the sale already shown: nothing with no row, an error for a void sale,
     * otherwise mode 2; drafts and final sales alike may be edited.
     */
    public void doEdit() {
        DataSet m = trans.getDataSetMaster();
        if (m.getRowCount() == 0) {
            return;
        }
        if (m.getBoolean("isvoid")) {
            UIMgr.showErrorDialog("Penjualan sudah di-void !", null, this, logger);
        } else {
            state.setState(2);
        }
    }

    /**
     * Loads saleno into the transaction and redraws the unbound header; on failure it shows the
     * error and returns false so callers can skip their change of mode. It never sets the mode
     * itself.
     */
    private boolean load(String saleno) {
        try {
            trans.LoadID(saleno);
            showMaster();
            return true;
        } catch (Exception ex) {
            UIMgr.showErrorDialog("Load Gagal !", ex, this, logger);
            return false;
        }
    }

    /**
     * A new sale, or one still a draft, may be kept as a draft (not yet posted to its work order);
     * otherwise it is saved for good.
     */
    public void doSave() {
        // A pending cell edit is committed to its line before anything is saved.
        if (tblDetail.isEditing()) {
            tblDetail.getCellEditor().stopCellEditing();
        }
        DataSet m = trans.getDataSetMaster();
        // Only an unsaved sale (saleno AUTO) or an existing draft may be kept as a draft; a final
        // sale can only be saved final.
        boolean canDraft = "AUTO".equals(m.getString("saleno")) || m.getBoolean("isdraft");
        int option = UIMgrCustom.DraftSaveCancel("Simpan", "Simpan penjualan ?", canDraft);
        // The option number depends on canDraft: with it, 0 means draft and 1 final; without it, 0
        // means final. Any other answer returns without saving. For example, a new sale answered 1
        // passes this check and goes to Save(), which clears isdraft.
        if (canDraft ? option != 0 && option != 1 : option != 0) {
            return;
        }
        try {
            // Draft: isdraft is set and the transaction saved as it is. Final: Save() clears
            // isdraft first.
            if (canDraft && option == 0) {
                m.setBoolean("isdraft", true);
                trans.Save();
            } else {
                Save();
            }
            // After saving, the sale is reloaded by the saleno now in the master and the form
            // returns to mode 0 whether or not that reload succeeds; a failed save leaves the form
            // in its editing mode.
            UIMgr.showMessageDialog("Saved, OK !", this);
            load(m.getString("saleno"));
            state.setState(0);
        } catch (Exception e) {
            UIMgr.showErrorDialog("Save Gagal !", e, this, logger);
        }
    }

    /** Saves the sale for good. */
    @Override
    public void Save() throws Exception {
        // isdraft is cleared before trans.Save, so a draft saved through here becomes final;
        // exceptions pass to the caller.
        trans.getDataSetMaster().setBoolean("isdraft", false);
        trans.Save();
    }

    /** Drops the edits: a saved sale shows as stored, a new one goes. */
    public void doCancel() {
        // The editor is cancelled, not stopped, so the value being typed is thrown away.
        if (tblDetail.isEditing()) {
            tblDetail.getCellEditor().cancelCellEditing();
        }
        DataSet m = trans.getDataSetMaster();
        // An empty master is treated like an unsaved sale with saleno AUTO.
        String saleno = m.getRowCount() == 0 ? "AUTO" : m.getString("saleno");
        if ("AUTO".equals(saleno)) {
            // An unsaved sale is dropped: a new transaction is begun and its master emptied, so
            // showMaster takes its zero-row branch and clears plate, visits and status.
            trans.New();
            trans.getDataSetMaster().emptyAllRows();
            showMaster();
        } else {
            // A saved sale is read again from the database, discarding the edits; if that load
            // fails the error is shown and the form still goes to mode 0.
            load(saleno);
        }
        state.setState(0);
    }

    /** Voids the sale through spSale_VoidBengkel; its work order is open again. */
    public void doVoid() {
        DataSet m = trans.getDataSetMaster();
        // Nothing can be voided without a row or before the sale has a number.
        if (m.getRowCount() == 0 || "AUTO".equals(m.getString("saleno"))) {
            return;
        }
        // The number is taken before Void so the sale can be reloaded afterwards to show its VOID
        // status; the mode is not changed here.
        String saleno = m.getString("saleno");
        try {
            trans.Void();
            load(saleno);
            UIMgr.showMessageDialog("Void, OK !", this);
        } catch (Exception ex) {
            UIMgr.showErrorDialog("Void Gagal !", ex, this, logger);
        }
    }

    /** Pays the sale through the payment dialog; a paid sale is saved and shown again. */
    public void doPayment() {
        DataSet m = trans.getDataSetMaster();
        if (m.getRowCount() == 0) {
            return;
        }
        // A void sale cannot be paid.
        if (m.getBoolean("isvoid")) {
            UIMgr.showErrorDialog("Penjualan sudah di-void !", null, this, logger);
            return;
        }
        // A pending cell edit is committed so the dialog works with the lines as shown.
        if (tblDetail.isEditing()) {
            tblDetail.getCellEditor().stopCellEditing();
        }
        // The dialog is built by the default factory and given this form; its result is read after
        // setVisible returns.
        AbstractBengkelPaymentDialog dlg = AbstractBengkelPaymentDialogFactory.getDefault().getDialog(this);
        dlg.setVisible(true);
        // Only a finished dialog reloads the sale and drops to mode 0; a cancelled one keeps the
        // current mode and any edits.
        if (!dlg.isCancel()) {
            load(m.getString("saleno"));
            state.setState(0);
        }
    }

    /** The re-service suggestion of the sale: the one it has, or a new one. */
    public void doSugestion() {
        DataSet m = trans.getDataSetMaster();
        if (m.getRowCount() == 0) {
            return;
        }
        // For an unsaved sale this is AUTO; the dialog gets the transaction, that number and the
        // current km.
        String saleno = m.getString("saleno");
        AbstractDlgSugestion dlg = DlgSugestionFactory.getDefault().getDialog();
        dlg.setSaletrans(trans);
        dlg.setSaleno(saleno);
        dlg.setKm(m.getBigDecimal("carkm"));
        // An existing suggestion linked to this number is opened for editing, otherwise a new one
        // is begun, before the dialog is shown.
        if (trans.isSugestRelation(saleno)) {
            dlg.doEdit();
        } else {
            dlg.doNew();
        }
        dlg.setVisible(true);
    }

    /**
     * Toolbar print: any failure in compiling, filling or printing is shown in an error dialog
     * rather than thrown.
     */
    public void doPrint() {
        try {
            Print();
        } catch (Exception ex) {
            UIMgr.showErrorDialog("Cetak Gagal !", ex, this, logger);
        }
    }

    /**
     * The invoice: the header with the sales people and mechanics, the lines, and the service
     * work-order lines with their mechanics; shown, or sent to the printer when no preview is
     * wanted.
     */
    @Override
    public void Print() throws Exception {
        DataSet m = trans.getDataSetMaster();
        // Only a saved sale prints; an empty or unsaved one returns without a message.
        if (m.getRowCount() == 0 || "AUTO".equals(m.getString("saleno"))) {
            return;
        }
        // initPrint and initPrintWO run before any master value is read for the parameters and
        // before the service rows are handed to the subreport.
        trans.initPrint();
        trans.initPrintWO();
        // Both layouts are loaded from the package of this class and compiled on every print; the
        // work-order one is passed to the main report as SUB_WO.
        JasperReport report = JasperCompileManager.compileReport(FrmSaleBengkel.class.getResourceAsStream("RptNotaBengkel.jrxml"));
        JasperReport sub = JasperCompileManager.compileReport(FrmSaleBengkel.class.getResourceAsStream("RptNotaBengkelWO.jrxml"));
        HashMap<String, Object> parameter = new HashMap<>();
        // Text values become parameters named in upper case, for example carnopol becomes
        // CARNOPOL; dates and amounts are added separately with their own types.
        for (String name : new String[]{"saleno", "custid", "carnopol", "cmodelname", "sreplist", "mekaniklist", "sugestdesc"}) {
            parameter.put(name.toUpperCase(), m.getString(name));
        }
        parameter.put("SALEDATE", m.getDate("saledate"));
        parameter.put("CARKM", m.getBigDecimal("carkm"));
        parameter.put("SUBTOTAL", m.getBigDecimal("subtotal"));
        parameter.put("TAXAMT", m.getBigDecimal("taxamt"));
        parameter.put("TOTAL", m.getBigDecimal("total"));
        // The customer name comes from the picker's description, not from the master row.
        parameter.put("CUSTNAME", pikCust.getDescription());
        parameter.put("SUB_WO", sub);
        // The service rows feed the subreport through WO_DATA, while the main report iterates the
        // item lines.
        parameter.put("WO_DATA", new DataSetSource(trans.DataSetService()));
        JasperPrint print = JasperFillManager.fillReport(report, parameter, new DataSetSource(trans.getDataSetDetail()));
        // viewReport with false keeps the application running when the viewer is closed;
        // printReport with false prints without a print dialog.
        if (isPreviewNota()) {
            JasperViewer.viewReport(print, false);
        } else {
            JasperPrintManager.printReport(print, false);
        }
    }

    @Override
    public void doRefresh() {
        DataSet m = trans.getDataSetMaster();
        // Acts only in mode 0 and only for a saved sale, so a refresh never throws away edits or
        // tries to load AUTO.
        if (state.getState() == 0 && m.getRowCount() > 0 && !"AUTO".equals(m.getString("saleno"))) {
            load(m.getString("saleno"));
        }
    }

    /**
     * Goes through the same BdbState as the toolbar, so the toolbar and propertyChange follow a
     * mode set from outside.
     */
    public void setTransState(int newState) {
        state.setState(newState);
    }

    @Override
    public JInternalFrame getFormComponent() {
        return this;
    }

    @Override
    public SaleTrans getSaletrans() {
        return trans;
    }

    @Override
    public boolean isPreviewNota() {
        return previewNota;
    }

    @Override
    public void setPreviewNota(boolean previewNota) {
        this.previewNota = previewNota;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Property names are compared ignoring case. The header panel, both tables and the add and
        // remove buttons follow the mode; payment, suggestion and the toolbar are not changed
        // here.
        if ("state".equalsIgnoreCase(evt.getPropertyName())) {
            // the sale is editable only while new (1) or being edited (2)
            boolean editing = state.getState() == 1 || state.getState() == 2;
            BUtil.setEnabledPanel(jPanel1, editing);
            tblDetail.setEditable(editing);
            tblWO.setEditable(editing);
            btnAdd.setEnabled(editing);
            btnRemove.setEnabled(editing);
        }
    }

    /** The rows of a dataset for a report, each field read from the column of its name. */
    private static class DataSetSource implements JRDataSource {

        private final DataSet ds;
        /**
         * Starts before the first row and only moves forward, so a source serves one fill; Print
         * makes a new one for each report.
         */
        private int row = -1;

        DataSetSource(DataSet ds) {
            this.ds = ds;
        }

        public boolean next() {
            // Pre-increment: with 3 rows next returns true for rows 0, 1 and 2 and false when row
            // reaches 3; an empty dataset gives false at once.
            return ++row < ds.getRowCount();
        }

        public Object getFieldValue(JRField field) {
            // A report field with no column of that name gets null instead of an error.
            int i = ds.findOrdinal(field.getName());
            return i < 0 ? null : ds.getValueAt(row, i);
        }
    }

    /** The sales, newest first; OK or a double-click takes the row's number. */
    private static class DlgSale extends JBDialog {

        /**
         * Opened in the constructor, so the list reflects the database when the dialog is made.
         */
        private final QueryDataSet qds = new QueryDataSet();

        DlgSale() {
            super(ScreenManager.getParent(), "Daftar Penjualan");
            // The left join keeps sales whose custid has no bp row, showing them with a null
            // customer name.
            qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                    "SELECT s.saleno, s.saledate, bp.bpname, s.carnopol, s.total FROM sale s"
                    + " LEFT JOIN bp ON bp.bpid = s.custid ORDER BY s.saleno DESC"));
            qds.open();
            qds.getColumn("saleno").setCaption("No. Penjualan");
            qds.getColumn("saledate").setCaption("Tanggal");
            qds.getColumn("bpname").setCaption("Pelanggan");
            qds.getColumn("carnopol").setCaption("No. Polisi");
            qds.getColumn("total").setCaption("Total");
            // The table is read only; a row is taken with OK or a double click.
            JBdbTable table = new JBdbTable();
            table.setDataSet(qds);
            table.setEditable(false);
            table.addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent e) {
                    if (e.getClickCount() == 2) {
                        choose();
                    }
                }
            });
            BtnOK ok = new BtnOK();
            ok.addActionListener(e -> choose());
            add(new JScrollPane(table), BorderLayout.CENTER);
            add(ok, BorderLayout.SOUTH);
            pack();
            ScreenManager.setCenter(this);
        }

        /**
         * Takes saleno of the dataset's current row, hands it to setSelectedID and calls OK, which
         * doOpen reads through isCancel and getSelectedID; with no rows it does nothing and the
         * dialog stays open.
         */
        private void choose() {
            if (qds.getRowCount() > 0) {
                setSelectedID(qds.getString("saleno"));
                OK();
            }
        }
    }

    /**
     * Components, all created in initComponents before anything else in the constructor uses them.
     */
    private JButton btnAdd;
    private JButton btnPayment;
    private JButton btnRemove;
    private JButton btnSugest;
    private JBStatusbar jBStatusbar1;
    private JBToolbar jBToolbar1;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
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
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JTabbedPane jTabbedPane1;
    private JLabel lblKunjungan;
    private JLabel lblStatus;
    private PikCust pikCust;
    private PikSrep pikSrep;
    private JSpinner spnDate;
    private JBdbTable tblDetail;
    private JBdbTable tblWO;
    private JBdbTextField txtBranch;
    private JBdbTextField txtCar;
    private JBdbTextField txtKm;
    private JBdbTextField txtKmLalu;
    private JBdbTextField txtSaleno;
    private JBdbTextField txtSubtotal;
    private JBdbTextField txtTax;
    private JBdbTextField txtTotal;
    private JTextField txtNopol;
}
