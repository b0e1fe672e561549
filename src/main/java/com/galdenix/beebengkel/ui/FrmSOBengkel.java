/*
 * Keeps a workshop sales order on screen and in step with a SOTransBengkel, whose master, line and
 * down-payment datasets every bound field, grid and picker reads and writes. Toolbar actions route
 * to doNew, doOpen, doEdit, doSave, doCancel and doVoid, and each one ends by setting the shared
 * BdbState. In this form that state is 0 to view, 1 for a new order and 2 to edit, and
 * propertyChange enables the input panel only in 1 or 2. The date spinner is not data-aware, so
 * dateFromDataSet and dateToDataSet copy sodate by hand, and a change listener on the master
 * redraws the customer name and void mark. Saving validates first, then saves the order, then
 * posts a fresh down payment against the new order number, then reloads.
 */
package com.galdenix.beebengkel.ui;

import com.galdenix.bee.bl.BPList;
import com.galdenix.bee.bl.SOTrans;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.abstraction.SOForm;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.PikItem;
import com.galdenix.beebengkel.bl.RcvTransBengkel;
import com.galdenix.beebengkel.bl.SOTransBengkel;
import com.galdenix.beebengkel.util.DPUtil;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBStatusbar;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dbswing.JBdbTextField;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dbswing.JdbCheckBox;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SpinnerDateModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.openide.util.NbBundle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Workshop sales order: the vehicle (its plate gives the car and the customer), the date, the item
 * lines with qty and price and the total, over SOTransBengkel. A down payment entered with "Uang
 * Muka" is posted as a receipt (RcvTransBengkel) when the order is saved.
 */
public class FrmSOBengkel extends JInternalFrame implements SOForm, PropertyChangeListener {

    /**
     * Handed to every UIMgr error dialog in the form, so each failure shown to the user is also
     * logged under this class.
     */
    private static Logger logger = LoggerFactory.getLogger(FrmSOBengkel.class);
    /**
     * The object id given to the toolbar together with the default BAuthMgr in initForm.
     */
    private static final String OBJID = "ALWAYS";
    /**
     * Shared with the toolbar through setState in initListener; its "state" property changes drive
     * propertyChange, which turns the input panel on or off.
     */
    private BdbState state = new BdbState();
    /**
     * Created before init runs, because initComponents binds the fields and grids to this object's
     * datasets; only the SOTrans constructor puts a different object here.
     */
    private SOTransBengkel trans;
    /**
     * Whether new orders are taxed.
     */
    private boolean tax;
    /**
     * Holds the label of the first field that failed the last ValidateEmpty call.
     */
    private String ErrorEmpty = "";

    /**
     * A form built this way leaves new orders untaxed.
     */
    public FrmSOBengkel() {
        this(false);
    }

    public FrmSOBengkel(boolean tax) {
        // Only doNew reads this flag, when it writes istaxed on each new master row.
        this.tax = tax;
        // Must exist before init, since initComponents binds every field to this object's
        // datasets.
        trans = new SOTransBengkel();
        init();
    }

    /**
     * A form over an order already loaded, shown as it is.
     */
    public FrmSOBengkel(SOTrans sotrans) {
        // Any SOTrans that is not a SOTransBengkel makes this cast throw ClassCastException. The
        // tax flag stays false, which matters only if doNew is used later.
        trans = (SOTransBengkel) sotrans;
        init();
        // Runs after init, so the spinner already exists and its change listener writes back only
        // a date that differs from sodate.
        dateFromDataSet();
        showMaster();
    }

    /**
     * Order matters here: initComponents creates the toolbar and panel that initListener and
     * initForm go on to use.
     */
    private void init() {
        initComponents();
        initListener();
        initLang();
        initForm();

        ScreenManager.setCenter(this);
    }

    private void initListener() {
        jBToolbar1.setState(state);
        // The listener is added before the setState(0) that follows, so that setState can reach
        // propertyChange.
        state.addPropertyChangeListener("state", this);
        state.setState(0);
        // Any change to the master, such as a load, a new row or a plate that fills the customer,
        // redraws the customer name and the void mark.
        trans.getDataSetMaster().addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                showMaster();
            }
        });
    }

    private void initForm() {
        jBToolbar1.setObjid(OBJID);
        jBToolbar1.setAuthMgr(BAuthMgr.getDefault());
    }

    private void initLang() {
        // A fixed title, unlike the captions, which come from the resource bundle.
        setTitle("Sales Order | Bengkel");
    }

    /**
     * The customer's name and the void mark of the order shown.
     */
    private void showMaster() {
        // Works on the master's current row and copes with an empty master, as after doCancel
        // clears it.
        DataSet m = trans.getDataSetMaster();
        boolean shown = m.getRowCount() > 0;
        String custid = shown ? m.getString("custid") : "";
        // The name is looked up only for a non-empty custid. An empty id, or a lookup that returns
        // null, leaves the label blank.
        String name = custid.length() > 0 ? BPList.getInstance().getBPName(custid) : null;
        lblCustName.setText(name == null ? "" : name);
        // With no row the VOID label is hidden without reading isvoid.
        lblVoid.setVisible(shown && m.getBoolean("isvoid"));
    }

    private void dateFromDataSet() {
        DataSet m = trans.getDataSetMaster();
        // The spinner keeps its old value when there is no master row or sodate is null.
        if (m.getRowCount() > 0 && m.getDate("sodate") != null) {
            jSpinner1.setValue(m.getDate("sodate"));
        }
    }

    private void dateToDataSet() {
        DataSet m = trans.getDataSetMaster();
        // The spinner value is a java.util.Date; the master column takes a java.sql.Date of the
        // same instant.
        java.sql.Date date = new java.sql.Date(((Date) jSpinner1.getValue()).getTime());
        // Compared as text because java.sql.Date.toString prints only year, month and day, so two
        // instants on the same day count as equal and are not written. A null sodate prints as
        // "null" and never matches, so the spinner's date is written.
        if (m.getRowCount() > 0 && !date.toString().equals(String.valueOf(m.getDate("sodate")))) {
            m.setDate("sodate", date);
        }
    }

    /**
     * Fails without a customer (a known plate gives one) or without lines, or on the first line
     * without an item, and stores the label in ErrorEmpty for the save message.
     */
    private boolean ValidateEmpty() {
        // Cleared at the start of each call, so a message never carries the label from an earlier
        // failure.
        ErrorEmpty = "";
        DataSet d = trans.getDataSetDetail();
        // The customer check runs first, so when both customer and lines are missing the message
        // names Customer.
        if (trans.getDataSetMaster().getString("custid").length() <= 0) {
            ErrorEmpty = "Customer";
        } else if (d.getRowCount() <= 0) {
            ErrorEmpty = "Item";
        }
        // The scan runs only while no error is set and stops at the first empty itemid. With lines
        // "A", "" and "B", row 0 passes, row 1 sets Item and the loop ends. The detail cursor is
        // left on that bad row, so the grid shows it.
        for (int i = 0; ErrorEmpty.length() == 0 && i < d.getRowCount(); i++) {
            d.goToRow(i);
            if (d.getString("itemid").length() <= 0) {
                ErrorEmpty = "Item";
            }
        }
        return ErrorEmpty.length() == 0;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // Everything through pack is generated layout code.
        jBToolbar1 = new JBToolbar();
        jLabel20 = new JLabel();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jBdbTextField1 = new JBdbTextField();
        lblVoid = new JLabel();
        jLabel2 = new JLabel();
        jSpinner1 = new JSpinner();
        jdbCheckBox1 = new JdbCheckBox();
        jLabel3 = new JLabel();
        jBdbTextField2 = new JBdbTextField();
        jLabel4 = new JLabel();
        jBdbTextField3 = new JBdbTextField();
        lblCustName = new JLabel();
        jLabel5 = new JLabel();
        jBdbTextField4 = new JBdbTextField();
        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        jLabel6 = new JLabel();
        pikItem1 = new PikItem();
        jLabel7 = new JLabel();
        jBdbTextField5 = new JBdbTextField();
        jLabel8 = new JLabel();
        jBdbTextField6 = new JBdbTextField();
        btnAdd = new JButton();
        btnRemove = new JButton();
        jLabel9 = new JLabel();
        jBdbTextField7 = new JBdbTextField();
        btnDP = new JButton();
        jScrollPane2 = new JScrollPane();
        jBdbTable2 = new JBdbTable();
        jBStatusbar1 = new JBStatusbar();

        setClosable(true);
        setIconifiable(true);
        setResizable(true);

        // These toolbar buttons are off because their listener methods below do nothing or the do
        // methods they would reach throw UnsupportedOperationException.
        jBToolbar1.setEnableDelete(false);
        jBToolbar1.setEnableHelp(false);
        jBToolbar1.setEnablePrint(false);
        jBToolbar1.setEnableRefresh(false);
        jBToolbar1.setFont(new Font("Dialog", 1, 14));
        // Each enabled toolbar button calls the matching do method of this form.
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

            public void toolbarDeletePerformed(JBToolbarEvent evt) {
            }

            public void toolbarVoidPerformed(JBToolbarEvent evt) {
                doVoid();
            }

            public void toolbarPrintPerformed(JBToolbarEvent evt) {
            }

            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
            }
        });

        jLabel20.setFont(new Font("DejaVu Sans", 1, 12));
        jLabel20.setForeground(new Color(102, 102, 102));
        // Captions come from the bundle keyed by this class.
        jLabel20.setText(NbBundle.getMessage(FrmSOBengkel.class, "FrmSOBengkel.jLabel20.text")); // NOI18N

        jPanel1.setBackground(new Color(204, 204, 204));
        jPanel1.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jLabel1.setText(NbBundle.getMessage(FrmSOBengkel.class, "FrmSOBengkel.jLabel1.text")); // NOI18N
        // Column names come from the same bundle, so editing a bundle value changes which dataset
        // column a field is bound to.
        jBdbTextField1.setColumnName(NbBundle.getMessage(FrmSOBengkel.class, "FrmSOBengkel.jBdbTextField1.columnName")); // NOI18N
        jBdbTextField1.setDataSet(trans.getDataSetMaster());
        // Read-only, since the order number is not typed in.
        jBdbTextField1.setEditable(false);

        lblVoid.setFont(new Font("Dialog", 1, 14));
        lblVoid.setForeground(new Color(204, 0, 0));
        lblVoid.setText("VOID");
        lblVoid.setVisible(false);

        jLabel2.setText(NbBundle.getMessage(FrmSOBengkel.class, "FrmSOBengkel.jLabel2.text")); // NOI18N
        // The model holds a full date, and the editor shows only year, month and day.
        jSpinner1.setModel(new SpinnerDateModel());
        jSpinner1.setEditor(new JSpinner.DateEditor(jSpinner1, "yyyy-MM-dd"));
        // Each spinner change is pushed into sodate; dateToDataSet skips writes that would not
        // change the day.
        jSpinner1.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                dateToDataSet();
            }
        });

        jdbCheckBox1.setText(NbBundle.getMessage(FrmSOBengkel.class, "FrmSOBengkel.jdbCheckBox1.text")); // NOI18N
        jdbCheckBox1.setColumnName(NbBundle.getMessage(FrmSOBengkel.class, "FrmSOBengkel.jdbCheckBox1.columnName")); // NOI18N
        // Bound to a master column named in the bundle.
        jdbCheckBox1.setDataSet(trans.getDataSetMaster());
        jdbCheckBox1.setOpaque(false);

        // The plate fills the car and the customer (SOBengkel).
        jLabel3.setText(NbBundle.getMessage(FrmSOBengkel.class, "FrmSOBengkel.jLabel3.text")); // NOI18N
        jBdbTextField2.setColumnName(NbBundle.getMessage(FrmSOBengkel.class, "FrmSOBengkel.jBdbTextField2.columnName")); // NOI18N
        jBdbTextField2.setDataSet(trans.getDataSetMaster());

        jLabel4.setText(NbBundle.getMessage(FrmSOBengkel.class, "FrmSOBengkel.jLabel4.text")); // NOI18N
        // Read-only: the customer comes from the plate entered above, and lblCustName shows its
        // name through showMaster.
        jBdbTextField3.setColumnName(NbBundle.getMessage(FrmSOBengkel.class, "FrmSOBengkel.jBdbTextField3.columnName")); // NOI18N
        jBdbTextField3.setDataSet(trans.getDataSetMaster());
        jBdbTextField3.setEditable(false);

        jLabel5.setText(NbBundle.getMessage(FrmSOBengkel.class, "FrmSOBengkel.jLabel5.text")); // NOI18N
        jBdbTextField4.setColumnName(NbBundle.getMessage(FrmSOBengkel.class, "FrmSOBengkel.jBdbTextField4.columnName")); // NOI18N
        jBdbTextField4.setDataSet(trans.getDataSetMaster());

        // The grid, the item picker, qty and price all follow the current line.
        jBdbTable1.setDataSet(trans.getDataSetDetail());
        // The grid only shows and selects lines. The picker, qty and price fields below edit
        // whichever line is current.
        jBdbTable1.setEditable(false);
        jScrollPane1.setViewportView(jBdbTable1);

        jLabel6.setText(NbBundle.getMessage(FrmSOBengkel.class, "FrmSOBengkel.jLabel6.text")); // NOI18N
        pikItem1.setColumnName(NbBundle.getMessage(FrmSOBengkel.class, "FrmSOBengkel.pikItem1.columnName")); // NOI18N
        // The picker and the two fields after it are bound to the detail dataset, so they follow
        // the grid's selected line.
        pikItem1.setDataSet(trans.getDataSetDetail());
        pikItem1.setOpaque(false);

        jLabel7.setText(NbBundle.getMessage(FrmSOBengkel.class, "FrmSOBengkel.jLabel7.text")); // NOI18N
        jBdbTextField5.setColumnName(NbBundle.getMessage(FrmSOBengkel.class, "FrmSOBengkel.jBdbTextField5.columnName")); // NOI18N
        jBdbTextField5.setDataSet(trans.getDataSetDetail());

        jLabel8.setText(NbBundle.getMessage(FrmSOBengkel.class, "FrmSOBengkel.jLabel8.text")); // NOI18N
        jBdbTextField6.setColumnName(NbBundle.getMessage(FrmSOBengkel.class, "FrmSOBengkel.jBdbTextField6.columnName")); // NOI18N
        jBdbTextField6.setDataSet(trans.getDataSetDetail());

        btnAdd.setText(NbBundle.getMessage(FrmSOBengkel.class, "FrmSOBengkel.btnAdd.text")); // NOI18N
        btnAdd.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnAddActionPerformed(evt);
            }
        });

        btnRemove.setText(NbBundle.getMessage(FrmSOBengkel.class, "FrmSOBengkel.btnRemove.text")); // NOI18N
        btnRemove.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnRemoveActionPerformed(evt);
            }
        });

        jLabel9.setText(NbBundle.getMessage(FrmSOBengkel.class, "FrmSOBengkel.jLabel9.text")); // NOI18N
        // Read-only total on the master; btnRemove calls calcTotal so this field drops a removed
        // line.
        jBdbTextField7.setColumnName(NbBundle.getMessage(FrmSOBengkel.class, "FrmSOBengkel.jBdbTextField7.columnName")); // NOI18N
        jBdbTextField7.setDataSet(trans.getDataSetMaster());
        jBdbTextField7.setEditable(false);
        jBdbTextField7.setHorizontalAlignment(JBdbTextField.RIGHT);

        btnDP.setText(NbBundle.getMessage(FrmSOBengkel.class, "FrmSOBengkel.btnDP.text")); // NOI18N
        btnDP.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnDPActionPerformed(evt);
            }
        });

        // Shows the order's down payments. doNew and doCancel empty it, and doSave reads its
        // current row to decide whether to post a receipt.
        jBdbTable2.setDataSet(trans.getDPTransList().getDataSet());
        jBdbTable2.setEditable(false);
        jScrollPane2.setViewportView(jBdbTable2);

        // Layout of the input panel; this panel is what propertyChange enables or disables as a
        // whole.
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
                                                        .addGroup(jPanel1Layout.createSequentialGroup()
                                                                .addComponent(jBdbTextField1, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                                                                .addGap(18, 18, 18)
                                                                .addComponent(lblVoid))
                                                        .addGroup(jPanel1Layout.createSequentialGroup()
                                                                .addComponent(jSpinner1, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                                                                .addGap(18, 18, 18)
                                                                .addComponent(jdbCheckBox1))
                                                        .addComponent(jBdbTextField2, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                                                        .addGroup(jPanel1Layout.createSequentialGroup()
                                                                .addComponent(jBdbTextField3, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                                .addComponent(lblCustName, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE))
                                                        .addComponent(jBdbTextField4, GroupLayout.DEFAULT_SIZE, 380, Short.MAX_VALUE)))
                                        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 560, Short.MAX_VALUE)
                                        .addGroup(jPanel1Layout.createSequentialGroup()
                                                .addComponent(jLabel6)
                                                .addGap(10, 10, 10)
                                                .addComponent(pikItem1, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE))
                                        .addGroup(jPanel1Layout.createSequentialGroup()
                                                .addComponent(jLabel7)
                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                .addComponent(jBdbTextField5, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                                                .addGap(18, 18, 18)
                                                .addComponent(jLabel8)
                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                .addComponent(jBdbTextField6, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(btnAdd)
                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                .addComponent(btnRemove))
                                        .addGroup(jPanel1Layout.createSequentialGroup()
                                                .addComponent(btnDP)
                                                .addPreferredGap(ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(jLabel9)
                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                .addComponent(jBdbTextField7, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE))
                                        .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 560, Short.MAX_VALUE))
                                .addContainerGap())
        );
        // Vertical layout: header rows, then the line grid, then the line editor row, the
        // down-payment row and its small grid.
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(jLabel1)
                                        .addComponent(jBdbTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(lblVoid))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(jLabel2)
                                        .addComponent(jSpinner1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jdbCheckBox1))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(jLabel3)
                                        .addComponent(jBdbTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(jLabel4)
                                        .addComponent(jBdbTextField3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(lblCustName))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(jLabel5)
                                        .addComponent(jBdbTextField4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(Alignment.CENTER)
                                        .addComponent(jLabel6)
                                        .addComponent(pikItem1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(jLabel7)
                                        .addComponent(jBdbTextField5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel8)
                                        .addComponent(jBdbTextField6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(btnAdd)
                                        .addComponent(btnRemove))
                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(btnDP)
                                        .addComponent(jLabel9)
                                        .addComponent(jBdbTextField7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap())
        );

        // The status bar hides its create and update fields.
        jBStatusbar1.setShowCreate(false);
        jBStatusbar1.setShowUpdate(false);

        // Layout of the whole frame: toolbar on top, heading label, the panel, then the status
        // bar.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jBToolbar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                        .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                                                .addGap(0, 0, Short.MAX_VALUE)
                                                .addComponent(jLabel20)))
                                .addContainerGap())
                        .addComponent(jBStatusbar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // The toolbar height is fixed at 25, and the panel takes the spare height.
        layout.setVerticalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addComponent(jBToolbar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(jLabel20)
                                .addGap(2, 2, 2)
                                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(jBStatusbar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // Sizes the frame to the layout's preferred sizes before ScreenManager centres it.
        pack();
    }

    /**
     * A new line, numbered by the trans; its item, qty and price are entered below the grid.
     */
    private void btnAddActionPerformed(ActionEvent evt) {
        // Goes through the trans detail object rather than appending to the dataset directly.
        trans.getDetail().New();
    }

    /**
     * Marks the current line deleted, and the total drops it; the save writes the delete.
     */
    private void btnRemoveActionPerformed(ActionEvent evt) {
        // Removes the grid's current line.
        trans.getDataSetDetail().deleteRow();
        // The total is recalculated right away so the read-only total matches the remaining lines
        // before any save.
        trans.calcTotal();
    }

    /**
     * The down payment of the order's customer, through DlgRcvDP; it is posted on save.
     */
    private void btnDPActionPerformed(ActionEvent evt) {
        // A down payment needs a customer, so without one only an error dialog appears.
        String custid = trans.getDataSetMaster().getString("custid");
        if (custid.length() <= 0) {
            UIMgr.showErrorDialog("Masukkan Customer !", null, this, logger);
        } else {
            // The generated payment rows go into the same dataset the lower grid shows, tied to
            // this trans and the order's customer.
            DPUtil.create().generateDP(true, trans.getDPTransList().getDataSet(), trans, custid);
        }
    }

    @Override
    public void doNew() {
        // Starts a fresh master and lines, then sets istaxed from the flag this form was built
        // with.
        trans.New();
        trans.getDataSetMaster().setBoolean("istaxed", tax);
        // Clears down payments left from the previous order so doSave cannot post them against the
        // new one.
        trans.getDPTransList().getDataSet().emptyAllRows();
        // Shows the new row's sodate in the spinner when it has one; otherwise the spinner keeps
        // its previous date.
        dateFromDataSet();
        // State 1 enables the panel for entry, and doCancel treats it as a new order.
        state.setState(1);
    }

    public void doOpen() {
        // The selected number is read once setVisible returns, and only then is the dialog
        // disposed.
        DlgSO dlg = new DlgSO();
        dlg.setVisible(true);
        String retval = dlg.getSelectedID();
        dlg.dispose();
        // A cancelled dialog or no selection leaves the form as it was.
        if (!dlg.isCancel() && null != retval) {
            load(retval, 0);
        }
    }

    /** Shows the order of that number in the given state: 0 to view it, 2 to edit it. */
    private void load(String id, int newState) {
        // A null or empty id is ignored without a message.
        if (id != null && id.length() > 0) {
            try {
                // When loading fails, the error dialog shows and the state is left unchanged, so
                // the form keeps its previous mode.
                trans.LoadID(id);
                dateFromDataSet();
                state.setState(newState);
            } catch (Exception ex) {
                UIMgr.showErrorDialog("Load Gagal !", ex, this, logger);
            }
        }
    }

    public void doEdit() {
        // Edits the order on screen; with no order loaded the number is empty and load does
        // nothing.
        doEdit(trans.getDataSetMaster().getString("sono"));
    }

    @Override
    public void doEdit(String id) {
        // Reloads the order from storage before editing, so edits start from its saved values.
        load(id, 2);
    }

    /**
     * Saves the order, then posts the down payment entered since as a receipt on it, and shows
     * the order again with its down payments.
     */
    public void doSave() {
        // Validation runs before anything is saved; a missing customer gives "Masukkan Customer
        // !".
        if (!ValidateEmpty()) {
            UIMgr.showErrorDialog("Masukkan " + ErrorEmpty + " !", null, this, logger);
            return;
        }
        try {
            // The order is saved first so its number exists for the receipt that follows.
            trans.Save();
            String sono = trans.getDataSetMaster().getString("sono");
            DataSet dp = trans.getDPTransList().getDataSet();
            // Only the current row of the down-payment list is checked; a dpid of 0 is taken as a
            // payment entered since the last save.
            if (dp.getRowCount() > 0 && dp.getLong("dpid") == 0) {
                RcvTransBengkel rcv = new RcvTransBengkel();
                rcv.generateDP(dp, sono, "SO");
                // The receipt is a separate save after the order's own. If it fails, the order
                // stays saved, the error dialog shows and the form stays in its editing state.
                rcv.Save();
            }
            // Reloads by number so the form shows the stored order; the master change listener
            // redraws the name and void mark.
            trans.LoadID(sono);
            dateFromDataSet();
            UIMgr.showMessageDialog("Saved, OK !", this);
            // Back to view mode, which disables the panel.
            state.setState(0);
        } catch (Exception e) {
            UIMgr.showErrorDialog("Save Gagal !", e, this, logger);
        }
    }

    /**
     * Drops the edits: a loaded order shows again as saved, a new one leaves an empty form.
     */
    public void doCancel() {
        // The number is read before anything is cleared, because the edit branch reloads it.
        String sono = trans.getDataSetMaster().getString("sono");
        // In edit mode (2) the saved order is loaded again and shown in view mode.
        if (state.getState() == 2) {
            load(sono, 0);
        } else {
            // Any other state, whether new (1) or view (0), clears the lines, master and down
            // payments, leaving a blank form.
            trans.getDataSetDetail().emptyAllRows();
            trans.getDataSetMaster().emptyAllRows();
            trans.getDPTransList().getDataSet().emptyAllRows();
            state.setState(0);
        }
    }

    /**
     * Unreachable from the toolbar, whose delete button is disabled and whose delete handler is
     * empty.
     */
    public void doDelete() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /** Voids the order shown (spSO_Void), then shows it again. */
    public void doVoid() {
        // With no order shown the number is empty and nothing happens.
        String sono = trans.getDataSetMaster().getString("sono");
        if (sono.length() > 0) {
            try {
                trans.Void();
                // Reloading shows the void mark through the master change listener. When Void
                // throws, no reload happens and only the error dialog appears.
                load(sono, 0);
                UIMgr.showMessageDialog("Void, OK !", this);
            } catch (Exception ex) {
                UIMgr.showErrorDialog("Void Gagal !", ex, this, logger);
            }
        }
    }

    /**
     * Unreachable from the toolbar, whose print button is disabled and whose print handler is
     * empty.
     */
    public void doPrint() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void doRefresh() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Changes the mode directly, without loading or clearing anything; propertyChange then enables
     * or disables the panel.
     */
    public void setTransState(int newState) {
        state.setState(newState);
    }

    @Override
    public JInternalFrame getFormComponent() {
        return this;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // The property name is matched ignoring case; other property changes are ignored.
        if ("state".equalsIgnoreCase(evt.getPropertyName())) {
            // the order is editable only while adding (1) or editing (2)
            BUtil.setEnabledPanel(jPanel1, state.getState() == 1 || state.getState() == 2);
        }
    }

    /**
     * Returns the same object the fields are bound to.
     */
    public BTrans getTrans() {
        return trans;
    }

    /**
     * The sales orders, newest first; OK or a double-click takes the row's number.
     */
    private static class DlgSO extends JBDialog {

        /**
         * Holds every order row, loaded once when the dialog is built.
         */
        private QueryDataSet qds = new QueryDataSet();
        /**
         * A view over the query's storage; the table reads from it, and choose reads the current
         * row from it.
         */
        private DataSetView dsv = new DataSetView();

        DlgSO() {
            super(ScreenManager.getParent(), "Daftar Sales Order");
            // The captions below are set by position, so they must stay in the order of this
            // SELECT's columns.
            qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                    "SELECT sono, sodate, fbpname(custid) AS bpname, carnopol, total, isvoid FROM so ORDER BY sono DESC"));
            qds.open();
            String[] captions = {"No. SO", "Tanggal", "Customer", "Nopol", "Total", "Void"};
            // Every listed column is also made non-editable, so the list cannot change the stored
            // orders.
            for (int i = 0; i < captions.length; i++) {
                qds.getColumn(i).setCaption(captions[i]);
                qds.getColumn(i).setEditable(false);
            }
            dsv.setStorageDataSet(qds.getStorageDataSet());
            dsv.open();
            JBdbTable table = new JBdbTable();
            table.setDataSet(dsv);
            table.setEditable(false);
            // A double-click anywhere in the table takes the current row, the same as OK.
            table.addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent e) {
                    if (e.getClickCount() == 2) {
                        choose();
                    }
                }
            });
            BtnOK ok = new BtnOK();
            ok.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    choose();
                }
            });
            add(new JScrollPane(table), BorderLayout.CENTER);
            add(ok, BorderLayout.SOUTH);
            pack();
            ScreenManager.setCenter(this);
        }

        private void choose() {
            // On an empty list OK and double-click do nothing and the dialog stays open.
            if (dsv.getRowCount() > 0) {
                // The number is stored before OK closes the dialog, so doOpen can read it
                // afterwards.
                setSelectedID(dsv.getString("sono"));
                OK();
            }
        }
    }

    /**
     * Component fields created by initComponents; several are read elsewhere in the form, such as
     * the spinner, the panel, the toolbar and the two labels.
     */
    private JButton btnAdd;
    private JButton btnDP;
    private JButton btnRemove;
    private JBStatusbar jBStatusbar1;
    private JBToolbar jBToolbar1;
    private JBdbTable jBdbTable1;
    private JBdbTable jBdbTable2;
    private JBdbTextField jBdbTextField1;
    private JBdbTextField jBdbTextField2;
    private JBdbTextField jBdbTextField3;
    private JBdbTextField jBdbTextField4;
    private JBdbTextField jBdbTextField5;
    private JBdbTextField jBdbTextField6;
    private JBdbTextField jBdbTextField7;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JLabel lblCustName;
    private JLabel lblVoid;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JSpinner jSpinner1;
    private JdbCheckBox jdbCheckBox1;
    private PikItem pikItem1;
}
