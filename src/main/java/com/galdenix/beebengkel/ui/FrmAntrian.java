/*
 * Runs an internal window that lists open workshop bills as a queue and acts on the selected one.
 * On refresh, a SQL query fills qds, dsv views it in TabelAntrian, and QueuePanel rebuilds its
 * tiles, both filtered by the branch combo. A large display panel shows the plate, customer and
 * total of the current dsv row, and listeners on dsv and the table keep it in step with the
 * selection. Row actions (double click, Enter, the buttons and toolbar Edit) read the current dsv
 * row to open or start a sale, edit or delete the bill, and most of them refresh afterwards. The
 * Import menu builds a new BillBengkel from an Appoint record and sets the appointment's isfinish
 * flag once the bill dialog returns an id.
 */
package com.galdenix.beebengkel.ui;

import com.galdenix.bee.bl.BLUtil;
import com.galdenix.bee.bl.BPList;
import com.galdenix.bee.bl.SRepList;
import com.galdenix.bee.ui.DlgFindBPName;
import com.galdenix.bee.ui.FrmRptDetailPenjualan;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.abstraction.SalesForm;
import com.galdenix.bee.ui.factory.form.SalesFormFactory;
import com.galdenix.bee.ui.myswing.InternalFrameBrowse;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.beebengkel.bl.Appoint;
import com.galdenix.beebengkel.bl.BillBengkel;
import com.galdenix.beebengkel.bl.BillSale;
import com.galdenix.beebengkel.bl.CarNopolList;
import com.galdenix.beebengkel.formfactory.DlgMakeAppointmentFactory;
import com.galdenix.beebengkel.ui.Abstraction.AbstractDlgMakeAppointment;
import com.galdenix.beebengkel.ui.Abstraction.AbstractDlgNewBill;
import com.galdenix.beebengkel.ui.Abstraction.AntrianForm;
import com.galdenix.beebengkel.ui.factory.dlg.DlgNewBillFactory;
import com.galdenix.beebengkel.ui.mySwing.JBToolbarCustom;
import com.galdenix.beebengkel.ui.mySwing.JCboQuestatBill;
import com.galdenix.beebengkel.ui.mySwing.QueuePanel;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dbswing.JBPeriode;
import com.galdenix.lib.dbswing.JBStatusbarDialog;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dbswing.util.TableUtil;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.NavigationEvent;
import com.borland.dx.dataset.NavigationListener;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.sql.Date;
import java.text.NumberFormat;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableModel;

import org.openide.util.Exceptions;
import org.openide.util.NbBundle;

/**
 * Implements AntrianForm so QueuePanel and the new-bill dialog can hold this window through
 * setAntrianForm(this), and listens to table property changes and dsv navigation to update the
 * display panel.
 */
public class FrmAntrian extends InternalFrameBrowse implements AntrianForm,
        PropertyChangeListener, NavigationListener {

    /**
     * Result of refreshAntrian's query; it is closed, given a new QueryDescriptor and reopened on
     * every refresh.
     */
    private final QueryDataSet qds = new QueryDataSet();
    /**
     * View bound to TabelAntrian; every row action reads columns from its current row. After each
     * query it is closed and re-pointed at qds's storage so the table shows the new rows.
     */
    private final DataSetView dsv = new DataSetView();
    /**
     * Replaced in OpenSale by BillSale.getInstance() before it is used to look up a sale number.
     */
    private BillSale billSale =(BillSale)BTableProvider.createTable(BillSale.class);
    /**
     * Reused for every import; LoadID fills it with the chosen appointment before its columns are
     * read and its isfinish flag is saved.
     */
    private final Appoint app = (Appoint) BTableProvider.createTable(Appoint.class);
    /**
     * One-shot name filter: f1Action sets it from the search dialog, refreshAntrian uses it, then
     * it is set back to null so later refreshes are unfiltered.
     */
    private String bpname = null;
    /**
     * One-shot plate filter with the same life cycle as bpname, set by f3Action.
     */
    private String nopol = null;    
    /**
     * Default-locale number format used only by formatCurrency for the total label.
     */
    private final NumberFormat formatter = NumberFormat.getInstance();
    private final KeyStroke kF1 = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, false);
    private final KeyStroke kF3 = KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0, false);
    private final KeyStroke kF5 = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
    private final KeyStroke skAltP = KeyStroke.getKeyStroke(KeyEvent.VK_P, KeyEvent.ALT_MASK);
    private final KeyStroke skAltL = KeyStroke.getKeyStroke(KeyEvent.VK_L, KeyEvent.ALT_MASK);
    /**
     * Flipped on each click of txtAdvance before doToggle runs; true means the filter panel
     * jPanel2 is showing.
     */
    private boolean toggle = false;
    /**
     * Layout of jPanel1, captured in initLayout so doToggle can swap the panel in the filter slot.
     */
    private GroupLayout groupLayout;
    /**
     * Whichever of jPanel2 or jPanel3 currently sits in jPanel1's filter slot; starts as jPanel3,
     * the empty panel placed there by initComponents.
     */
    private JPanel currentPanel;
    /**
     * Object id handed to the queue panel and toolbar together with the default BAuthMgr.
     */
    private static final String OBJID = "999994";
    /**
     * Second object id, handed only to the queue panel through setObjid_sale.
     */
    private static final String OBJID_Sale = "815005";
    private JPopupMenu popupImport;
    private JPopupMenu popUpMenu;
    /**
     * Appointment dialog from the last import; doImportAppointment reads its selection after it
     * closes.
     */
    private AbstractDlgMakeAppointment dlg;

    /**
     * *
     * Creates new form FrmAntrian
     */
    public FrmAntrian() {
        // All setup is delegated to init, so the window is fully loaded with data once
        // construction returns.
        init();
    }

    /**
     * *
     * Init components, popup toolbar list, periode, mnemonic, data and layout
     */
    private void init() {
        // Must run first because every later step touches components created here.
        initComponents();
        initForm();
        initPopUpToolbar();
        initExpandToolbar();
        initLang();
        // Sets the default ±7 day periods before doRefresh, so the first query is already limited
        // by them.
        initPeriode();
        initMnemonic();
        // Loads the table and the queue panel before the window is shown.
        doRefresh();
        // Runs after initComponents has given jPanel1 its GroupLayout; doToggle depends on the
        // fields this sets.
        initLayout();
        ScreenManager.setCenter(this);
    }

    private void initForm() {
        // Keeps the table read-only; row actions go through dialogs and forms instead of cell
        // editing.
        TableUtil.setReadOnlyTable(TabelAntrian, true);
        jBStatusbarDialog1.setCaptF1("Cari Nama");
        // Gives the queue panel a back reference so it can call the AntrianForm methods of this
        // window.
        queuePanel1.setAntrianForm(this);
        queuePanel1.setObjid(OBJID);
        queuePanel1.setObjid_sale(OBJID_Sale);
        // The queue panel and the toolbar both get OBJID plus the default auth manager, so both
        // are checked against the same object id.
        queuePanel1.setAuthMgr(BAuthMgr.getDefault());
        jBToolbarCustom1.setObjid(OBJID);
        jBToolbarCustom1.setAuthMgr(BAuthMgr.getDefault());
    }

    private void initPopUpToolbar() {

        // Builds the drop-down attached to the toolbar's Import button; its only item starts
        // doImportAppointment.
        popupImport = new JPopupMenu();
        JMenuItem menuItem = new JMenuItem("Import Appointment");
        menuItem.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                doImportAppointment();
            }
        });
        popupImport.add(menuItem);

        // The icon path is absolute, so getResource resolves it from the classpath root regardless
        // of this class's package.
        jBToolbarCustom1.addExpandDropDownButton("Import", new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/import.png")), popupImport);

    }

    private void initExpandToolbar() {
        // Menu behind the toolbar New button, offering a plain new bill (doNew) or a new bill
        // imported from an SO (doNewImportSO).
        popUpMenu = new JPopupMenu();
        JMenuItem menuNew = new JMenuItem("New Antrian");
        menuNew.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                doNew();
            }
        });

        popUpMenu.add(menuNew);

        JMenuItem menuImporSO = new JMenuItem("New Antrian Import SO");
        menuImporSO.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                doNewImportSO();
            }
        });

        popUpMenu.add(menuImporSO);

        // Pressing the New button opens the menu right away; the toolbar New event at
        // jBToolbarCustom1ToolbarNewPerformed opens the same menu, so neither path calls doNew
        // directly.
        this.jBToolbarCustom1.getBtnNew().addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                // Position is the button's x plus half its width, at the button's height, in the
                // coordinates of the pressed component; a button at x 40, width 60 and height 25
                // gives (70, 25).
                popUpMenu.show(e.getComponent(),
                        jBToolbarCustom1.getBtnNew().getX() + jBToolbarCustom1.getBtnNew().getWidth() / 2,
                        jBToolbarCustom1.getBtnNew().getHeight());
            }
        });

    }

    private void initLayout() {
        // The cast holds because initComponents gives jPanel1 a GroupLayout; calling this earlier
        // would fail.
        groupLayout = (GroupLayout) jPanel1.getLayout();
        // jPanel3 is the empty placeholder laid out in jPanel1, so it is the starting occupant
        // that doToggle swaps out.
        currentPanel = jPanel3;
    }

    private void initPeriode() {
        // Two calendars from the current time: one moved 7 days back, one 7 days ahead;
        // Calendar.add rolls across month ends, so the 3rd minus 7 days lands in the previous
        // month.
        Calendar before = Calendar.getInstance();
        Calendar after = Calendar.getInstance();

        before.add(Calendar.DATE, -7);
        after.add(Calendar.DATE, 7);

        // The entry period gets the date 7 days ago as its first date and the estimate period gets
        // the date 7 days ahead as its last date.
        PeriodeMasuk.setOldFirstDate(before.getTime());
        PeriodeEstimasi.setOldLastDate(after.getTime());
    }

    /**
     * *
     * Init listener
     */
    private void initListener() {
        // Removes before adding so that the repeated calls from doChangeTab leave one registration
        // of this window on each source instead of stacking listeners.
        if (null != dsv) {
            dsv.removeNavigationListener(this);
            TabelAntrian.removePropertyChangeListener(this);
            dsv.addNavigationListener(this);
            TabelAntrian.addPropertyChangeListener(this);
        }
    }

    /**
     * *
     * Init Bahasa
     */
    private void initLang() {
        // Runs after initComponents, so this title replaces the bundle title set there.
        setTitle("Antrian | Bengkel");
    }

    /**
     * *
     * Init Table
     */
    private void initTable() {
        // Every column of the fresh result is made non-editable, counted from qds itself so new
        // query columns are covered too.
        int columnCount = qds.getColumnCount();
        for (int i = 0; i < columnCount; i++) {
            qds.getColumn(i).setEditable(false);
        }
        // Captions and widths for the visible columns; widths are in the dataset's character
        // units.
        qds.getColumn("carnopol").setCaption("Nopol");
        qds.getColumn("carnopol").setWidth(8);
        qds.getColumn("cardesc").setCaption("Keterangan");
        qds.getColumn("cardesc").setWidth(18);
        qds.getColumn("bpname").setCaption("Nama Customer");
        qds.getColumn("bpname").setWidth(18);
        qds.getColumn("time").setCaption("Jam Masuk");
        qds.getColumn("time").setWidth(8);
        qds.getColumn("billdateString").setCaption("Tanggal Masuk");
        qds.getColumn("billdateString").setWidth(8);
        qds.getColumn("estimatedateString").setCaption("Estimasi");
        qds.getColumn("estimatedateString").setWidth(8);
        qds.getColumn("billno").setCaption("No. Transaksi");
        qds.getColumn("billno").setWidth(13);
        // Hidden columns stay in the dataset because other methods read them: billtotal by
        // DisplayTotal, bpid, srepid and billdate by OpenSale, saleno by EditBill.
        qds.getColumn("billtotal").setVisible(0);
        qds.getColumn("status").setCaption("Status");
        qds.getColumn("status").setWidth(8);
        qds.getColumn("bpid").setVisible(0);
        qds.getColumn("saleno").setVisible(0);
        qds.getColumn("srepid").setVisible(0);
        qds.getColumn("billdate").setVisible(0);
        qds.getColumn("billstatus").setVisible(0);
        // branchid stays visible with a caption and is also read by OpenSale.
        qds.getColumn("branchid").setCaption("Cabang");
        // Applied to the whole table after the columns are set up, on each refresh.
        TabelAntrian.setFont(new Font("Bitstream Vera Sans", Font.BOLD, 12));
    }

    /**
     * Rebuilds the queue panel: init clears it, an optional branch filter is set, then
     * generateContent and repaint draw the new tiles.
     */
    public void RefreshPanelQueue() {
        queuePanel1.init();
        // Index -1 means no branch is picked, so the panel is left without a branch filter;
        // otherwise the key is quoted and sent as a fragment starting with " and ".
        if (jCboBranch1.getSelectedIndex() != -1) {
            queuePanel1.setFilter(" and branchid = " + BHelp.QuoteSingle(jCboBranch1.getKeyValue()));
        }
        queuePanel1.generateContent();
        queuePanel1.repaint();
    }

    public void initSelection() {
        // Selects and focuses the first row only when the view has at least one row; RowCount - 1
        // >= 0 is the same as RowCount >= 1.
        int RowCount = dsv.getRowCount();
        if (RowCount - 1 >= 0) {
            TabelAntrian.requestFocusInWindow();
            TabelAntrian.changeSelection(0, 0, false, false);
        }
    }

    private void initMnemonic() {
        // Tab 0 (queue panel) gets mnemonic P and tab 1 (table) gets L.
        jTabbedPane1.setMnemonicAt(0, KeyEvent.VK_P);
        jTabbedPane1.setMnemonicAt(1, KeyEvent.VK_L);
    }

    private void doToggle() {
        // Swaps the slot between jPanel3 (empty) and jPanel2 (entry period, estimate period and
        // status filters); currentPanel records which one is in the layout now.
        if (currentPanel == jPanel3) {
            groupLayout.replace(currentPanel, jPanel2);
            currentPanel = jPanel2;
        } else {
            groupLayout.replace(currentPanel, jPanel3);
            currentPanel = jPanel3;
        }

        // Icon follows the new toggle state: arrow_up while the filters are shown, arrow while
        // hidden; the path is absolute, so the class used for lookup does not change the resource
        // found.
        if (toggle) {
            txtAdvance.setIcon(new ImageIcon(FrmRptDetailPenjualan.class.getResource("/com/galdenix/bee/ui/myswing/images/icon/arrow_up.png"))); //NOI18N
        } else {
            txtAdvance.setIcon(new ImageIcon(FrmRptDetailPenjualan.class.getResource("/com/galdenix/bee/ui/myswing/images/icon/arrow.png"))); //NOI18N
        }
        // On hiding the filters the periods go back to ±7 days; refreshAntrian still applies both
        // periods and the status combo whether jPanel2 is shown or not.
        if (!toggle) {
            initPeriode();
        }
    }

    private void refreshAntrian() {
        // Left joins keep bills that have no car row or no billsale row; dates come back as
        // dd-mm-yyyy text for display while raw billdate is also selected for OpenSale, and status
        // comes from the database function fQueueStatus.
        StringBuffer query = new StringBuffer("Select bill.carnopol,bill.bpid, bpname, saleno,bill.billno,"
                + "to_char(billdate, 'dd-mm-yyyy') as billdatestring, "
                + " to_char(estimatedate, 'dd-mm-yyyy') as estimatedatestring,"
                + " cast(arrivetime as varchar) as time, cardesc,"
                + " fQueueStatus(bill.billno) as status, billtotal,srepid,billdate, branchid, billstatus from bill "
                + "LEFT JOIN car ON bill.carid=car.carid "
                + "LEFT JOIN billsale ON bill.billno=billsale.billno");
        // Base conditions: the bill has a carid above zero and paystatus 'N'; the optional filters
        // below are ANDed on.
        StringBuffer filter = new StringBuffer();
        filter.append("bill.carid>0 ");
        filter.append("and paystatus = 'N' ");
        // Case-insensitive contains match; single quotes are doubled so a' b becomes a'' b inside
        // the SQL literal.
        if (bpname != null) {
            JBSQL.ANDFilter(filter, "UPPER(bpname) LIKE UPPER('%" + bpname.replace("'", "''") + "%') ");
        }
        // Same contains match on the plate, with the same quote doubling.
        if (nopol != null) {
            JBSQL.ANDFilter(filter, "UPPER(bill.carnopol) LIKE UPPER('%" + nopol.replace("'", "''") + "%') ");
        }
        // Filters billstatus by the status combo's value; the combo is created in initComponents
        // before any refresh.
        if (jCboQuestatBill1 != null) {
            JBSQL.ANDFilterCombo(filter, "billstatus", jCboQuestatBill1);
        }
        // Branch filter is added only when a branch is selected, mirroring RefreshPanelQueue.
        if (jCboBranch1.getSelectedIndex() != -1) {
            JBSQL.ANDFilterCombo(filter, "branchid", jCboBranch1);
        }
        // Limits billdate by the entry period and estimatedate by the estimate period, both set in
        // initPeriode or by the user.
        JBSQL.ANDFilterPeriode(filter, "billdate", PeriodeMasuk);
        JBSQL.ANDFilterPeriode(filter, "estimatedate", PeriodeEstimasi);

        JBSQL.setWHERE(query, filter);
        // Rows sort by bill number first, then by bill date.
        JBSQL.setORDERBY(query, "billno, billdate");
        // The dataset must be closed before its query is replaced.
        if (qds.isOpen()) {
            qds.close();
        }

        BLUtil.setDataPreferredOrdinal(qds.getColumns());

        // Runs against the default BDM database; initTable needs the columns of this opened
        // result.
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), query.toString()));
        qds.open();
        initTable();
        // dsv is closed and re-pointed at qds's storage so TabelAntrian shows the new rows and its
        // navigation listener sees them.
        if (dsv.isOpen()) {
            dsv.close();
        }
        dsv.setStorageDataSet(qds.getStorageDataSet());
        dsv.open();
    }

    /**
     * intValue drops the fraction and keeps only the low 32 bits, so values beyond the int range
     * do not print as their true amount; 1500000 prints with the locale's grouping, such as
     * 1,500,000.
     */
    private String formatCurrency(BigDecimal input) {
        return formatter.format(input.intValue());
    }

    /**
     * Menghapus informasi pada display screen
     */
    private void resetDisplay() {
        // Clears plate, name and description; the total label still shows Rp. with a formatted
        // zero because ZERO is passed.
        setDisplay(null, null, null, BigDecimal.ZERO);
    }

    /**
     * Shown for the queue tab: the description reads ANTRIAN and the total label is blanked after
     * resetDisplay, so no Rp.0 is shown.
     */
    private void DisplayAntrian() {
        resetDisplay();
        lblDesc1.setText("ANTRIAN");
        lblTotal1.setText(null);
    }

    /**
     * Set informasi apa saja yang ditampilkan pada display
     *
     * @param nopol
     * @param name
     * @param desc
     * @param amount
     */
    private void setDisplay(String nopol, String name, String desc, BigDecimal amount) {
        // amount must be non-null because formatCurrency calls intValue on it.
        lblNopol1.setText(nopol);
        lblCustName1.setText(name);
        lblDesc1.setText(desc);
        // The total is prefixed with Rp. and no space, for example Rp.1,500,000.
        lblTotal1.setText(String.format("Rp.%s", formatCurrency(amount)));
    }

    private void DisplayTotal() {
        // Reads the current dsv row, so it must only run when the view has a current row.
        String name = dsv.getString("bpname");
        String carnopol = dsv.getString("carnopol");
        // billtotal is rounded half up to whole units before display: 12345.50 becomes 12346,
        // 12345.49 becomes 12345.
        BigDecimal amount = dsv.getBigDecimal("billtotal").setScale(0, BigDecimal.ROUND_HALF_UP);

        setDisplay(carnopol, name, "Total", amount);
    }

    /**
     * *
     * Ketika tombol f1 ditekan, lakukan action ini
     */
    protected void f1Action() {
        // Only acts on the table tab (index 1); on the queue tab F1 does nothing.
        if (jTabbedPane1.getSelectedIndex() == 1) {
            DlgFindBPName dlgFindBPName = DlgFindBPName.getInstance();
            dlgFindBPName.setVisible(true);
            dlgFindBPName.setAlwaysOnTop(true);
            // The selection is read after setVisible returns; the query is rerun only when the
            // dialog was not cancelled.
            this.bpname = dlgFindBPName.getSelectedID();
            if (!dlgFindBPName.isCancel()) {
                refreshAntrian();
            }
            // Both filters are cleared afterward, so the next refresh from any source lists all
            // bills again.
            this.bpname = null;
            this.nopol = null;
        }
    }

    /**
     * *
     * Ketika tombol f3 ditekan, lakukan action ini
     */
    protected void f3Action() {
        // Same flow as f1Action, but the dialog result becomes the plate filter.
        if (jTabbedPane1.getSelectedIndex() == 1) {
            DlgFindNopol dlgFindNopol = DlgFindNopol.getInstance();
            dlgFindNopol.setVisible(true);
            dlgFindNopol.setAlwaysOnTop(true);
            this.nopol = dlgFindNopol.getSelectedID();
            if (!dlgFindNopol.isCancel()) {
                refreshAntrian();
            }
            this.bpname = null;
            this.nopol = null;
        }
    }

    /**
     * *
     * Ketika tombol f5 ditekan, lakukan action ini
     */
    protected void f5Action() {
        // Same work as doRefresh: reload the table query, then rebuild the queue panel.
        refreshAntrian();
        this.RefreshPanelQueue();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Builds every component and its layout; it must finish before any other init step,
        // because they all use these fields.
        jPanel2 = new JPanel();
        PeriodeMasuk = new JBPeriode();
        jLabel6 = new JLabel();
        PeriodeEstimasi = new JBPeriode();
        jLabel8 = new JLabel();
        jLabel7 = new JLabel();
        jCboQuestatBill1 = new JCboQuestatBill();
        jBStatusbarDialog1 = new JBStatusbarDialog();
        jPanel7 = new JPanel();
        lblDesc1 = new JLabel();
        lblTotal1 = new JLabel();
        lblNopol1 = new JLabel();
        lblCustName1 = new JLabel();
        jTabbedPane1 = new JTabbedPane();
        queuePanel1 = new QueuePanel();
        jPanel1 = new JPanel();
        jScrollPane1 = new JScrollPane();
        TabelAntrian = new JBdbTable();
        txtAdvance = new JLabel();
        jPanel3 = new JPanel();
        jPanel5 = new JPanel();
        jButton1 = new JButton();
        jButton2 = new JButton();
        jButton3 = new JButton();
        jBToolbarCustom1 = new JBToolbarCustom();
        jPanel4 = new JPanel();
        label1 = new Label();
        jLabel1 = new JLabel();
        label2 = new Label();
        label3 = new Label();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        txtAdvance1 = new JLabel();
        jCboBranch1 = new JCboBranch();

        jPanel2.setBackground(new Color(204, 204, 204));
        jPanel2.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        // Both period pickers start with their period check off.
        PeriodeMasuk.setPeriodCheck(false);

        jLabel6.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel6.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel6.setText(NbBundle.getMessage(FrmAntrian.class, "FrmAntrian.jLabel6.text")); // NOI18N

        PeriodeEstimasi.setPeriodCheck(false);

        jLabel8.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel8.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel8.setText(NbBundle.getMessage(FrmAntrian.class, "FrmAntrian.jLabel8.text")); // NOI18N

        jLabel7.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel7.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel7.setText("Status :");

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel6)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(PeriodeMasuk, GroupLayout.PREFERRED_SIZE, 264, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(jLabel8)
                .addGap(2, 2, 2)
                .addComponent(PeriodeEstimasi, GroupLayout.PREFERRED_SIZE, 264, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jLabel7)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jCboQuestatBill1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.TRAILING)
                    .addGroup(jPanel2Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel7)
                        .addComponent(jCboQuestatBill1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jLabel8)
                    .addComponent(PeriodeEstimasi, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6)
                    .addComponent(PeriodeMasuk, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        // Later replaced by the title set in initLang.
        setTitle(NbBundle.getMessage(FrmAntrian.class, "FrmAntrian.title")); // NOI18N
        setPreferredSize(new Dimension(1132, 605));

        jBStatusbarDialog1.setCaptF2(NbBundle.getMessage(FrmAntrian.class, "FrmAntrian.jBStatusbarDialog1.captF2")); // NOI18N
        jBStatusbarDialog1.setCaptF3(NbBundle.getMessage(FrmAntrian.class, "FrmAntrian.jBStatusbarDialog1.captF3")); // NOI18N
        jBStatusbarDialog1.setShowF2(false);
        jBStatusbarDialog1.setShowF3(true);

        // Black display panel with green text labels used by setDisplay.
        jPanel7.setBackground(new Color(0, 0, 0));
        jPanel7.setBorder(BorderFactory.createLineBorder(new Color(102, 255, 51), 2));

        lblDesc1.setFont(new Font("Monospaced", 1, 45)); // NOI18N
        lblDesc1.setForeground(new Color(102, 255, 51));
        lblDesc1.setHorizontalAlignment(SwingConstants.CENTER);
        lblDesc1.setText(NbBundle.getMessage(FrmAntrian.class, "FrmAntrian.lblDesc1.text")); // NOI18N

        lblTotal1.setFont(new Font("Monospaced", 1, 45)); // NOI18N
        lblTotal1.setForeground(new Color(102, 255, 51));
        lblTotal1.setHorizontalAlignment(SwingConstants.RIGHT);
        lblTotal1.setText(NbBundle.getMessage(FrmAntrian.class, "FrmAntrian.lblTotal1.text")); // NOI18N

        lblNopol1.setFont(new Font("Monospaced", 1, 30)); // NOI18N
        lblNopol1.setForeground(new Color(102, 255, 51));
        lblNopol1.setText(NbBundle.getMessage(FrmAntrian.class, "FrmAntrian.lblNopol1.text")); // NOI18N

        lblCustName1.setFont(new Font("Monospaced", 1, 30)); // NOI18N
        lblCustName1.setForeground(new Color(102, 255, 51));
        lblCustName1.setText(NbBundle.getMessage(FrmAntrian.class, "FrmAntrian.lblCustName1.text")); // NOI18N

        GroupLayout jPanel7Layout = new GroupLayout(jPanel7);
        jPanel7.setLayout(jPanel7Layout);
        jPanel7Layout.setHorizontalGroup(
            jPanel7Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel7Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel7Layout.createParallelGroup(Alignment.LEADING, false)
                    .addComponent(lblCustName1, GroupLayout.DEFAULT_SIZE, 403, Short.MAX_VALUE)
                    .addComponent(lblNopol1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(lblDesc1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(lblTotal1, GroupLayout.PREFERRED_SIZE, 400, GroupLayout.PREFERRED_SIZE))
        );
        jPanel7Layout.setVerticalGroup(
            jPanel7Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel7Layout.createSequentialGroup()
                .addComponent(lblNopol1, GroupLayout.PREFERRED_SIZE, 54, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(lblCustName1, GroupLayout.PREFERRED_SIZE, 54, GroupLayout.PREFERRED_SIZE))
            .addComponent(lblTotal1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(lblDesc1, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        jTabbedPane1.setFont(new Font("Dialog", 1, 11)); // NOI18N
        // The listener is added before the first addTab; JTabbedPane selects the first tab it
        // receives and fires a change, so doChangeTab already runs here with index 0, and every
        // component it touches is created earlier in this method.
        jTabbedPane1.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent evt) {
                jTabbedPane1StateChanged(evt);
            }
        });
        // Queue panel becomes tab 0; doChangeTab, f1Action and f3Action depend on this order.
        jTabbedPane1.addTab(NbBundle.getMessage(FrmAntrian.class, "FrmAntrian.queuePanel1.TabConstraints.tabTitle"), queuePanel1); // NOI18N

        jPanel1.setBackground(new Color(204, 204, 204));
        jPanel1.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        // The empty model is replaced by the dataset binding on the next line.
        TabelAntrian.setModel(new DefaultTableModel(new Object [][] {

        },
        new String [] {

        }));
        // Binds the table to dsv, so the selected table row moves dsv's current row that the row
        // actions read.
        TabelAntrian.setDataSet(dsv);
        // Deleting and appending rows from the table are turned off; changes go through EditBill
        // and DeleteBill.
        TabelAntrian.setEnableDeleteAction(false);
        TabelAntrian.setEnabledAppendRow(false);
        TabelAntrian.setPopupMenuEnabled(false);
        // Double click opens the sale; see TabelAntrianMouseClicked.
        TabelAntrian.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                TabelAntrianMouseClicked(evt);
            }
        });
        // Enter also opens the sale; see TabelAntrianKeyPressed.
        TabelAntrian.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                TabelAntrianKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(TabelAntrian);

        txtAdvance.setFont(new Font("Dialog", 0, 12));
        txtAdvance.setForeground(new Color(0, 0, 0));
        txtAdvance.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/arrow.png"))); // NOI18N
        txtAdvance.setText(NbBundle.getMessage(FrmAntrian.class, "FrmAntrian.txtAdvance.text")); // NOI18N
        // Clicking this label shows or hides the filter panel.
        txtAdvance.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                txtAdvanceMouseClicked(evt);
            }
        });

        jPanel3.setBackground(new Color(204, 204, 204));
        jPanel3.setOpaque(false);

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );

        jPanel5.setOpaque(false);

        // The three buttons call OpenSale, EditBill and DeleteBill in that order.
        jButton1.setFont(new Font("Dialog", 1, 11));
        jButton1.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/beebengkel/ui/sale.png"))); // NOI18N
        jButton1.setText(NbBundle.getMessage(FrmAntrian.class, "FrmAntrian.jButton1.text")); // NOI18N
        jButton1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jButton2.setFont(new Font("Dialog", 1, 11));
        jButton2.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/beebengkel/ui/edit.png"))); // NOI18N
        jButton2.setText(NbBundle.getMessage(FrmAntrian.class, "FrmAntrian.jButton2.text")); // NOI18N
        jButton2.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        jButton3.setFont(new Font("Dialog", 1, 11));
        jButton3.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/beebengkel/ui/cancel.png"))); // NOI18N
        jButton3.setText(NbBundle.getMessage(FrmAntrian.class, "FrmAntrian.jButton3.text")); // NOI18N
        jButton3.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addComponent(jButton1)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jButton2)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jButton3)
                .addGap(0, 0, Short.MAX_VALUE))
        );

        // Forces the three buttons to one shared width.
        jPanel5Layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {jButton1, jButton2, jButton3});

        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel5Layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(jButton1)
                .addComponent(jButton2)
                .addComponent(jButton3))
        );

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 1072, Short.MAX_VALUE)
                    .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(txtAdvance, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(txtAdvance, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 224, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Table panel becomes tab 1, the tab that doChangeTab prepares for row actions.
        jTabbedPane1.addTab(NbBundle.getMessage(FrmAntrian.class, "FrmAntrian.jPanel1.TabConstraints.tabTitle"), jPanel1); // NOI18N

        // Only New, Edit and Refresh remain usable; Edit is switched on and off by doChangeTab.
        jBToolbarCustom1.setEnableCancel(false);
        jBToolbarCustom1.setEnableDelete(false);
        jBToolbarCustom1.setEnableHelp(false);
        jBToolbarCustom1.setEnableOpen(false);
        jBToolbarCustom1.setEnablePrint(false);
        jBToolbarCustom1.setEnableSave(false);
        jBToolbarCustom1.setEnableVoid(false);
        // Only New, Edit and Refresh do anything; the other toolbar events have empty handlers.
        jBToolbarCustom1.addJBToolbarListener(new JBToolbarListener() {
            @Override
            public void toolbarNewPerformed(JBToolbarEvent evt) {
                jBToolbarCustom1ToolbarNewPerformed(evt);
            }
            @Override
            public void toolbarOpenPerformed(JBToolbarEvent evt) {
            }
            @Override
            public void toolbarEditPerformed(JBToolbarEvent evt) {
                jBToolbarCustom1ToolbarEditPerformed(evt);
            }
            @Override
            public void toolbarSavePerformed(JBToolbarEvent evt) {
            }
            @Override
            public void toolbarCancelPerformed(JBToolbarEvent evt) {
            }
            @Override
            public void toolbarDeletePerformed(JBToolbarEvent evt) {
            }
            @Override
            public void toolbarVoidPerformed(JBToolbarEvent evt) {
            }
            @Override
            public void toolbarPrintPerformed(JBToolbarEvent evt) {
            }
            @Override
            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
                jBToolbarCustom1ToolbarRefreshPerformed(evt);
            }
        });

        // Colored legend boxes with text labels in jPanel4, shown only on the queue tab.
        label1.setBackground(new Color(255, 255, 0));
        label1.setText(NbBundle.getMessage(FrmAntrian.class, "FrmAntrian.label1.text")); // NOI18N

        jLabel1.setFont(new Font("Dialog", 0, 11));
        jLabel1.setText(NbBundle.getMessage(FrmAntrian.class, "FrmAntrian.jLabel1.text")); // NOI18N

        label2.setBackground(new Color(0, 255, 0));
        label2.setText(NbBundle.getMessage(FrmAntrian.class, "FrmAntrian.label2.text")); // NOI18N

        label3.setBackground(new Color(255, 0, 0));
        label3.setText(NbBundle.getMessage(FrmAntrian.class, "FrmAntrian.label3.text")); // NOI18N

        jLabel2.setFont(new Font("Dialog", 0, 11));
        jLabel2.setText(NbBundle.getMessage(FrmAntrian.class, "FrmAntrian.jLabel2.text")); // NOI18N

        jLabel3.setFont(new Font("Dialog", 0, 11));
        jLabel3.setText(NbBundle.getMessage(FrmAntrian.class, "FrmAntrian.jLabel3.text")); // NOI18N

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, jPanel4Layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(label2, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(label1, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jLabel2)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(label3, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jLabel3))
        );

        // Gives the three color boxes, and on the next line the three captions, equal widths.
        jPanel4Layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {label1, label2, label3});

        jPanel4Layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {jLabel1, jLabel2, jLabel3});

        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addGroup(jPanel4Layout.createParallelGroup(Alignment.TRAILING)
                    .addComponent(jLabel3, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(label3, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addComponent(jLabel2, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addComponent(label1, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addComponent(jLabel1, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addComponent(label2, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                .addGap(6, 6, 6))
        );

        txtAdvance1.setFont(new Font("Dialog", 0, 12));
        txtAdvance1.setForeground(new Color(0, 0, 0));
        txtAdvance1.setText(NbBundle.getMessage(FrmAntrian.class, "FrmAntrian.txtAdvance1.text")); // NOI18N
        txtAdvance1.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                txtAdvance1MouseClicked(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(jBToolbarCustom1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jPanel7, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jTabbedPane1)
                    .addComponent(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(12, 12, 12)
                        .addComponent(txtAdvance1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jBToolbarCustom1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jPanel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(jTabbedPane1)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.TRAILING)
                    .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(txtAdvance1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(6, 6, 6))
        );

        // Initial bounds are slightly larger than the preferred size set above.
        setBounds(0, 0, 1145, 609);
    } // </editor-fold>//GEN-END:initComponents

    /**
     * Only a double click opens the sale; single clicks just move the selection.
     */
    private void TabelAntrianMouseClicked(MouseEvent evt) {//GEN-FIRST:event_TabelAntrianMouseClicked
        if (evt.getClickCount() == 2) {
            OpenSale();
        }
    }//GEN-LAST:event_TabelAntrianMouseClicked

    private void TabelAntrianKeyPressed(KeyEvent evt) {//GEN-FIRST:event_TabelAntrianKeyPressed
        // Enter on the table opens the sale of the selected row.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            OpenSale();
        }
    }//GEN-LAST:event_TabelAntrianKeyPressed

    private void txtAdvanceMouseClicked(MouseEvent evt) {//GEN-FIRST:event_txtAdvanceMouseClicked
        // The flag is flipped before doToggle so it sees the new state.
        toggle = !toggle;
        doToggle();
    }//GEN-LAST:event_txtAdvanceMouseClicked

    private void jTabbedPane1StateChanged(ChangeEvent evt) {//GEN-FIRST:event_jTabbedPane1StateChanged
        // Every tab switch, including the one fired while the tabs are built, goes through
        // doChangeTab.
        doChangeTab();
    }//GEN-LAST:event_jTabbedPane1StateChanged

    private void jBToolbarCustom1ToolbarNewPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbarCustom1ToolbarNewPerformed
        // Same placement as the mouse handler: centered under the New button.
        popUpMenu.show(jBToolbarCustom1.getBtnNew(),
                jBToolbarCustom1.getBtnNew().getX() + jBToolbarCustom1.getBtnNew().getWidth() / 2,
                jBToolbarCustom1.getBtnNew().getHeight());
    }//GEN-LAST:event_jBToolbarCustom1ToolbarNewPerformed

    private void jBToolbarCustom1ToolbarRefreshPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbarCustom1ToolbarRefreshPerformed
        // Toolbar Refresh reloads both the table and the queue panel.
        doRefresh();
    }//GEN-LAST:event_jBToolbarCustom1ToolbarRefreshPerformed

    private void jBToolbarCustom1ToolbarEditPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbarCustom1ToolbarEditPerformed
        // Toolbar Edit opens the sale instead of editing the bill; bill editing goes through
        // jButton2.
        OpenSale();
    }//GEN-LAST:event_jBToolbarCustom1ToolbarEditPerformed

    private void jButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        OpenSale();
    }//GEN-LAST:event_jButton1ActionPerformed

    private void jButton2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        EditBill();
    }//GEN-LAST:event_jButton2ActionPerformed

    private void jButton3ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
        DeleteBill();
    }//GEN-LAST:event_jButton3ActionPerformed

    /**
     * Empty handler; clicking txtAdvance1 has no effect.
     */
    private void txtAdvance1MouseClicked(MouseEvent evt) {//GEN-FIRST:event_txtAdvance1MouseClicked
        
    }//GEN-LAST:event_txtAdvance1MouseClicked

    /**
     * Atur tampilan display, toolbar dan statusbar sesuai tab yang dipilih
     */
    public void doChangeTab() {
        // Queue tab: shows the ANTRIAN display, turns off toolbar Edit, hides the status bar and
        // shows the color legend.
        if (jTabbedPane1.getSelectedIndex() == 0) {
            DisplayAntrian();
            jBToolbarCustom1.setEnableEdit(false);
            jBStatusbarDialog1.setVisible(false);
            jPanel4.setVisible(true);
        } else if (jTabbedPane1.getSelectedIndex() == 1) {
            // Table tab: focuses the table and selects row 0; the total is shown only if a row
            // really got selected, so an empty table leaves the display as it was.
            TabelAntrian.requestFocusInWindow();
            TabelAntrian.changeSelection(0, 0, false, false);
            if (TabelAntrian.isRowSelected(0)) {
                DisplayTotal();
            }
            // Listeners are registered on each switch to this tab; initListener removes them first
            // to avoid duplicates.
            initListener();
            jBToolbarCustom1.setEnableEdit(true);
            jBStatusbarDialog1.setVisible(true);
            jPanel4.setVisible(false);
        }
    }

    /**
     * Pilih wizard untuk membuat PKB.
     */
    @Override
    public void doNew() {
        // The wizard is expected to block until closed; the window reloads only when it was not
        // cancelled.
        final WizardBill wizard = new WizardBill();
        wizard.setVisible(true);
        if (!wizard.isCancel()) {
            doRefresh();
        }
    }

    /**
     * New Antrian Import SO.
     */
    public void doNewImportSO() {
        // Reloads only when the dialog reports that it saved.
        final DlgImportSOBengkel dlg = new DlgImportSOBengkel();
        dlg.setVisible(true);
        if (dlg.isSaved()) {
            doRefresh();
        }
    }

    /**
     * doOpen, doEdit(), doSave, doCancel, doDelete, doVoid, doPrint and setTransState all throw
     * UnsupportedOperationException; the toolbar routes only New, Edit and Refresh, and those go
     * elsewhere.
     */
    public void doOpen() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void doEdit() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void doEdit(String saleno) {
        // Adds the sales form to the main frame before loading the sale, so if loading fails the
        // error dialog appears with the form already open.
        SalesForm frmSales = SalesFormFactory.getDefault().createSalesForm();
        ScreenManager.getMainFrame().addInternalFrame(frmSales.getFormComponent());
        try {
            frmSales.doEdit(saleno);
        } catch (Exception ex) {
            UIMgr.showErrorDialog("Load Gagal !", ex, this, null);
        }
    }

    public void doSave() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void doCancel() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void doDelete() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void doVoid() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void doPrint() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void doRefresh() {
        // Table first, then the queue panel; both apply the current branch selection.
        refreshAntrian();
        this.RefreshPanelQueue();
    }

    public void setTransState(int transState) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public JInternalFrame getFormComponent() {
        return this;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // When the view is empty the display is cleared, so values from a row that is no longer
        // listed do not stay on screen.
        if (dsv.getRowCount() < 1) {
            resetDisplay();
        }
    }

    @Override
    public void navigated(NavigationEvent navigationEvent) {
        // Each move of dsv's current row repaints the display with that row's plate, name and
        // total.
        DisplayTotal();
    }

    /**
     * *
     * Membuka SO berdasarkan antrian yang di pilih
     */
    public void OpenSale() {
        // Asks BillSale for the sale number of the selected bill; a non-null result opens that
        // sale for editing.
        billSale = BillSale.getInstance();
        String saleno = billSale.getSaleno(dsv.getString("billno"));
        if (saleno != null) {
            SalesForm frmSales = SalesFormFactory.getDefault().createSalesForm();
            ScreenManager.getMainFrame().addInternalFrame(frmSales.getFormComponent());
            frmSales.doEdit(saleno);
        } else {
            // No sale yet: a new sale form is prefilled from the bill row's number, customer,
            // plate, date, sales rep and branch.
            String billNo = dsv.getString("billno");
            String custid = dsv.getString("bpid");
            String carnopol = dsv.getString("carnopol");
            Date saleDate = dsv.getDate("billdate");
            String srepid = dsv.getString("srepid");
            String branchid = dsv.getString("branchid");
            // An empty branchid becomes null, and a null one stays null because
            // "".equalsIgnoreCase(null) is false; "B1" would pass through unchanged.
            branchid = !"".equalsIgnoreCase(branchid) ? branchid : null;

            // The cast requires the factory to return an FrmSaleBengkel here, unlike
            // doEdit(String), which only uses the SalesForm interface.
            FrmSaleBengkel form = (FrmSaleBengkel) SalesFormFactory.getDefault().createSalesForm();
            ScreenManager.getMainFrame().addInternalFrame(form);
            form.doNewFromBill(billNo, carnopol, custid, saleDate, srepid, branchid);
        }
    }

    /**
     * *
     * Edit PKB berdasarkan antrian yang dipilih
     */
    public void EditBill() {
        // Loads the selected bill into the dialog before showing it.
        AbstractDlgNewBill dlg = DlgNewBillFactory.getDefault().getDialog();
        dlg.doEdit(dsv.getString("billno"));
        // Fields can be edited only while the bill has no sale: saleno null or empty enables them,
        // while any sale number disables them.
        if (dsv.getString("saleno") == null || dsv.getString("saleno").length() <= 0) {
            dlg.doEnable(true);
        } else {
            dlg.doEnable(false);
        }
        dlg.setVisible(true);
        // Reloads after the dialog closes unless it was cancelled.
        if (!dlg.isCancel()) {
            doRefresh();
        }
    }

    /**
     * *
     * Menghapus PKB berdasarkan antrian yang dipilih
     */
    public void DeleteBill() {
        // Asks for confirmation; only a Yes deletes.
        int choice = UIMgr.YesNo("Hapus PKB");
        if (choice == JOptionPane.YES_OPTION) {
            AbstractDlgNewBill dlg = DlgNewBillFactory.getDefault().getDialog();
            // Deletes the selected bill through the bill dialog, then reloads so the row leaves
            // the table and the queue panel.
            dlg.doDelete(dsv.getString("billno"));
            doRefresh();
        }
    }

    /**
     * Import appointment ke PKB dan set appointment status menjadi finish
     * bila PKB tersimpan
     */
    private void doImportAppointment() {
        dlg = DlgMakeAppointmentFactory.getDefault().getDialog();
        dlg.setVisible(true);

        // Nothing happens when the appointment dialog returns null or an empty id.
        String retval = dlg.getSelectedID();
        if (null != retval && retval.length() > 0) {
            try {
                app.LoadID(retval);
                // Branch normalization is the same as in OpenSale: an empty string becomes null.
                String branchid = app.getDataSet().getString("branchid");
                branchid = !"".equalsIgnoreCase(branchid) ? branchid : null;
                
                // A fresh bill is filled from the appointment: customer, plate and sales rep are
                // copied, with names looked up from BPList and SRepList.
                BillBengkel bill = (BillBengkel) BTableProvider.createTable(BillBengkel.class);
                bill.New();
                bill.setString("bpid", app.getString("custid"));
                bill.setString("bpname", BPList.getInstance().getBPName(app.getString("custid")));
                bill.setString("carnopol", app.getString("carnopol"));
                bill.setString("srepid", app.getString("srepid"));
                bill.setString("srepname", SRepList.getInstance().getSRepName(app.getString("srepid")));
                // The estimate date starts as today and the car km is looked up from the plate
                // through CarNopolList.
                bill.setDate("estimatedate", BHelp.getCurrentDate_SQL());
                bill.setBigDecimal("carkm", CarNopolList.getInstance().getCarKm(app.getString("carnopol")));
                // apprefno stores the appointment id, linking the new bill back to its source
                // appointment.
                bill.setString("apprefno", app.getString("appid"));
                bill.setString("branchid", branchid);
                
                // This local dialog shadows the dlg field; it is given this window as its
                // AntrianForm before it is shown.
                AbstractDlgNewBill dlg = DlgNewBillFactory.getDefault().getDialog(bill);
                dlg.setAntrianForm(this);
                dlg.setVisible(true);

                String retvalBill = dlg.getSelectedID();
                // The appointment's isfinish flag is set and saved only when the bill dialog
                // returns a non-empty id; this method itself does not refresh the queue.
                if (null != retvalBill && retvalBill.length() > 0) {
                    app.setBoolean("isfinish", true);
                    app.saveChanges();
                }
            } catch (Exception ex) {
                // Any failure while loading or saving is only printed; the appointment stays
                // unchanged unless saveChanges already ran.
                Exceptions.printStackTrace(ex);
            }
        }
    }

    public BTrans getTrans() {
       // Returns no transaction object to callers.
       return null;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JBdbTable TabelAntrian;
    /**
     * Estimate period: limits estimatedate in refreshAntrian, and initPeriode sets its last date.
     */
    private JBPeriode PeriodeEstimasi;
    /**
     * Entry period: limits billdate in refreshAntrian, and initPeriode sets its first date.
     */
    private JBPeriode PeriodeMasuk;
    private JBStatusbarDialog jBStatusbarDialog1;
    private JBToolbarCustom jBToolbarCustom1;
    private JButton jButton1;
    private JButton jButton2;
    private JButton jButton3;
    /**
     * Branch combo read by both refreshAntrian and RefreshPanelQueue.
     */
    private JCboBranch jCboBranch1;
    /**
     * Status combo applied to billstatus in refreshAntrian.
     */
    private JCboQuestatBill jCboQuestatBill1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    /**
     * Table tab; its GroupLayout holds the slot that doToggle swaps.
     */
    private JPanel jPanel1;
    /**
     * Filter panel holding both period pickers and the status combo; it is only in the layout
     * while toggle is true.
     */
    private JPanel jPanel2;
    /**
     * Empty placeholder that fills the filter slot while the filters are hidden.
     */
    private JPanel jPanel3;
    /**
     * Color legend, visible only on the queue tab.
     */
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel7;
    private JScrollPane jScrollPane1;
    /**
     * Tab 0 holds queuePanel1 and tab 1 holds jPanel1; several methods test these indexes.
     */
    private JTabbedPane jTabbedPane1;
    private Label label1;
    private Label label2;
    private Label label3;
    private JLabel lblCustName1;
    private JLabel lblDesc1;
    private JLabel lblNopol1;
    private JLabel lblTotal1;
    private QueuePanel queuePanel1;
    private JLabel txtAdvance;
    private JLabel txtAdvance1;
    // End of variables declaration//GEN-END:variables
}
