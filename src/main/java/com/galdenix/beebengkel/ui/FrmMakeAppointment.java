/*
 * Runs an internal frame for creating, opening, editing, saving and deleting one appointment
 * record held by an Appoint object, with every edit field bound to that object's data set. A
 * shared BdbState drives the form. The toolbar and propertyChange both follow its value (0 after
 * save, cancel or delete; 1 for new; 2 after a record is loaded) to enable or lock the edit panel.
 * Every event that reaches propertyChange reruns LoadTable, whether it comes from the state, the
 * vehicle picker, the salesperson picker or the date picker. LoadTable re-queries that
 * salesperson's other appointments on the chosen date into qds and rebinds dsv, the view behind
 * the side table. Saving runs the new-appointment procedure before validating and saving the data
 * set. Deleting runs the delete procedure, and the DP button opens a down-payment receive form for
 * the record's customer.
 */
package com.galdenix.beebengkel.ui;

import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.ui.FrmRcv;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.abstraction.RcvForm;
import com.galdenix.bee.ui.factory.form.RcvFormFactory;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JFormLabel;
import com.galdenix.bee.ui.myswing.PikCust;
import com.galdenix.bee.ui.myswing.PikItem;
import com.galdenix.beebengkel.bl.Appoint;
import com.galdenix.beebengkel.bl.CarNopolList;
import com.galdenix.beebengkel.bl.TimeList;
import com.galdenix.beebengkel.bl.procedure.spAppointment_Delete;
import com.galdenix.beebengkel.bl.procedure.spAppointment_New;
import com.galdenix.beebengkel.formfactory.DlgMakeAppointmentFactory;
import com.galdenix.beebengkel.ui.Abstraction.AbstractDlgMakeAppointment;
import com.galdenix.beebengkel.ui.Abstraction.MakeAppointmentForm;
import com.galdenix.beebengkel.ui.mySwing.JCboConfirm;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dbswing.JBDatePicker;
import com.galdenix.lib.dbswing.JBStatusbar;
import com.galdenix.lib.dbswing.JBTimePicker;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dbswing.JBdbTextField;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dbswing.JdbCheckBox;
import com.borland.dbswing.JdbTextArea;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import org.openide.util.Exceptions;
import org.openide.util.NbBundle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Serves as the MakeAppointmentForm whose do* methods the toolbar and other callers invoke. It is
 * also its own PropertyChangeListener for the state object and the pickers.
 */
public class FrmMakeAppointment
        extends JInternalFrame
        implements MakeAppointmentForm, PropertyChangeListener {

    /**
     * Shared with jBToolbar1 by initListener, so toolbar buttons and this form react to the same
     * value; every do* method that changes mode does so only through setState, which fires
     * propertyChange.
     */
    private BdbState state = new BdbState();
    /**
     * Holds the record being edited; initComponents binds each data-aware field to its data set,
     * and LoadTable reads its current appid to leave that record out of the side table.
     */
    private Appoint appoint = new Appoint();
    /**
     * Passed to UIMgr.showErrorDialog so load, save and delete failures are logged as well as
     * shown.
     */
    private static Logger logger = LoggerFactory.
            getLogger(FrmMakeAppointment.class);
    /**
     * This form's own result set. Each LoadTable call closes and re-queries it.
     */
    private QueryDataSet qds = new QueryDataSet();
    /**
     * View bound to jBdbTable1. LoadTable rebinds it to the fresh storage of qds after every
     * reload.
     */
    private DataSetView dsv = new DataSetView();
    /**
     * Set by propertyChange just before each LoadTable call: true when no salesperson is picked,
     * which makes LoadTable use a filter that returns no rows.
     */
    private boolean nullSrep = false;
    private boolean nullDate = false;
    private Locale Ind = new Locale("in", "ID");
    /**
     * Formats the date shown in jLabel16 as full weekday name, two-digit day, abbreviated month
     * and four-digit year, all in Indonesian through the locale above.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("EEEE, dd MMM yyyy", Ind);
    /**
     * Read once at construction from the registry key TIME_APPOINT; the four-argument doNew looks
     * up slot times in this list, and doSave writes it into the record when the record has no time
     * name.
     */
    private String timename = Reg.getInstance().getValueString("TIME_APPOINT");
    private TimeList timeList = TimeList.getInstance();
    private static QueryDataSet qdsQ = new QueryDataSet();
    private static DataSetView dsvQ = new DataSetView();
    /**
     * Both procedure objects are created once and reused for every save and delete of this form.
     */
    private spAppointment_New spappointment_new = new spAppointment_New();
    private spAppointment_Delete spappointment_delete = new spAppointment_Delete();
    /**
     * Replaced by a fresh dialog from the factory on each doOpen call.
     */
    private AbstractDlgMakeAppointment dlg;

    /** Creates new form FrmMakeAppointment */
    public FrmMakeAppointment() {
        initComponents();
        initForm();
        initListener();
        initExpandTollbar();
        initLang();
    }

    /**
     * The state listener watches only "state" and the vehicle picker only "pickerkey", but the
     * salesperson and date pickers are registered for all their properties, so any property they
     * fire reaches propertyChange and reloads the side table.
     */
    private void initListener() {
        jBToolbar1.setState(state);
        state.addPropertyChangeListener("state", this);
        // Set after the listener is added so the view-mode locking in propertyChange runs for the
        // initial state.
        state.setState(0);
        pikCustBengkel1.addPropertyChangeListener("pickerkey", this);
        pikSrepBengkel1.addPropertyChangeListener(this);
        jBDatePicker1.addPropertyChangeListener(this);
    }

    /**
     * The toolbar gets this form's OBJID and the default BAuthMgr; chkCancel is made transparent
     * because initExpandTollbar places it inside the toolbar.
     */
    private void initForm() {
        chkCancel.setOpaque(false);
        jBToolbar1.setObjid(OBJID);
        jBToolbar1.setAuthMgr(BAuthMgr.getDefault());
        jCboBranch1.setDataSet(appoint.getDataSet());
    }

    private void initLang() {
        setTitle("Appointment | Bengkel");
    }

    /**
     * chkCancel lives in the toolbar, outside jPanel1, so BUtil.setEnabledPanel(jPanel1, ...) does
     * not reach it; that is why propertyChange enables and disables it by itself.
     */
    public void initExpandTollbar() {
        jBToolbar1.addExpandComponent(chkCancel);
    }

    /**
     * LoadTable calls this right after each qds.open, so the column settings are applied to the
     * columns of the query just run. Every column is made read-only, appid is hidden, and the four
     * display columns get widths and Indonesian captions.
     */
    public void initTable() {
        for (int i = 0; i < qds.getColumnCount(); i++) {
            qds.getColumn(i).setEditable(false);
        }
        // Column lookups here use lower-case names while the query writes the aliases Mulai and
        // Selesai; the names must keep matching whatever the query returns, or getColumn will not
        // find them.
        qds.getColumn("appid").setVisible(0);
        qds.getColumn("bpname").setVisible(1);
        qds.getColumn("bpname").setWidth(18);
        qds.getColumn("bpname").setCaption("Nama Pelanggan");
        qds.getColumn("mulai").setVisible(1);
        qds.getColumn("mulai").setWidth(10);
        qds.getColumn("mulai").setCaption("Jam Mulai");
        qds.getColumn("selesai").setVisible(1);
        qds.getColumn("selesai").setWidth(10);
        qds.getColumn("selesai").setCaption("Jam Selesai");
        qds.getColumn("itemdesc").setVisible(1);
        qds.getColumn("itemdesc").setWidth(16);
        qds.getColumn("itemdesc").setCaption("Jenis Jasa");
    }

    /**
     * Lists appointments for the side table: customer name, service item description and start and
     * end times cast to text. Left joins keep an appointment even when its customer, salesperson
     * or item row is missing. The filter is rebuilt on every call from nullSrep, the current
     * record and the two pickers.
     */
    public void LoadTable() {
        StringBuffer query = new StringBuffer(
                "SELECT appid,bpname, itemdesc, CAST (starttime as VARCHAR) AS Mulai, CAST (endtime as VARCHAR) as Selesai  "
                + "FROM appoint "
                + "LEFT JOIN bp ON appoint.custid = bp.bpid "
                + "LEFT JOIN srep ON appoint.srepid = srep.srepid "
                + "LEFT JOIN item ON appoint.itemid = item.itemid");

        StringBuffer filter = new StringBuffer();


        if (nullSrep) {
            // No salesperson selected: the list stays empty
            filter.append("appid is null ");
        } else {

            // With a salesperson picked, the JBSQL helpers combine four conditions: not cancelled,
            // not the record in the form, on the picker's date, and for the picker's salesperson.
            filter.append(" iscancel=false ");

            // Reads appid from appoint's current row, so when an appointment is being edited the
            // table lists only the same salesperson's other bookings that day, not the one in the
            // form.
            JBSQL.ANDFilter(filter,
                    "appid Not LIKE " + BHelp.QuoteSingle(appoint.getDataSet().getString("appid")));

            // jBDatePicker1 is bound to appoint's data set, so this is the date of the record in
            // the form.
            JBSQL.ANDFilterDate(filter, "appdate", "=", jBDatePicker1.getDate());
            JBSQL.ANDFilterPicker(filter, "appoint.srepid", pikSrepBengkel1);
            
        }


        // Attaches the assembled conditions as the WHERE clause of the query text.
        JBSQL.setWHERE(query, filter);

        // The data set is closed before its query descriptor is replaced, then reopened to run the
        // new text against the default BDM database.
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), query.toString()));
        qds.open();
        initTable();
        // dsv is closed and rebound to qds's storage after each reload so jBdbTable1, which shows
        // dsv, displays the new rows.
        if (dsv.isOpen()) {
            dsv.close();
        }
        dsv.setStorageDataSet(qds.getStorageDataSet());
        dsv.open();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        // Generated widget setup. Every data-aware field is bound to appoint's data set, and its
        // column name comes from the NbBundle resource file, not from this code, so a column
        // rename is made in the bundle.
        chkCancel = new JdbCheckBox();
        jPanel1 = new JPanel();
        jPanel2 = new JPanel();
        jLabel3 = new JLabel();
        jBdbTextField1 = new JBdbTextField();
        jLabel4 = new JLabel();
        pikCust1 = new PikCust();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        jBDatePicker1 = new JBDatePicker();
        jLabel8 = new JLabel();
        jLabel9 = new JLabel();
        jScrollPane1 = new JScrollPane();
        jdbTextArea1 = new JdbTextArea();
        jLabel11 = new JLabel();
        pikItem1 = new PikItem();
        jLabel12 = new JLabel();
        jLabel13 = new JLabel();
        jBTimePicker1 = new JBTimePicker();
        jBTimePicker2 = new JBTimePicker();
        btnDP = new JButton();
        jLabel17 = new JLabel();
        jCboBranch1 = new JCboBranch();
        pikSrepBengkel1 = new PikSrepBengkel();
        jCboConfirm1 = new JCboConfirm();
        jLabel18 = new JLabel();
        pikCustBengkel1 = new PikCustBengkel();
        jPanel3 = new JPanel();
        jPanel4 = new JPanel();
        jLabel7 = new JLabel();
        jLabel14 = new JLabel();
        jLabel15 = new JLabel();
        jLabel16 = new JLabel();
        jScrollPane2 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        jBToolbar1 = new JBToolbar();
        jFormLabel1 = new JFormLabel();
        jBStatusbar1 = new JBStatusbar();

        // chkCancel's bound column comes from the bundle like the other fields; LoadTable
        // separately filters the side table on iscancel.
        chkCancel.setText(NbBundle.getMessage(FrmMakeAppointment.class, "FrmMakeAppointment.chkCancel.text")); // NOI18N
        chkCancel.setColumnName(NbBundle.getMessage(FrmMakeAppointment.class, "FrmMakeAppointment.chkCancel.columnName")); // NOI18N
        chkCancel.setDataSet(appoint.getDataSet());
        chkCancel.setFont(new Font("Dialog", 1, 11));

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);

        jPanel1.setBackground(new Color(204, 204, 204));
        jPanel1.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jPanel2.setOpaque(false);

        jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText(NbBundle.getMessage(FrmMakeAppointment.class, "FrmMakeAppointment.jLabel3.text")); // NOI18N

        jBdbTextField1.setColumnName(NbBundle.getMessage(FrmMakeAppointment.class, "FrmMakeAppointment.jBdbTextField1.columnName")); // NOI18N
        jBdbTextField1.setDataSet(appoint.getDataSet());

        jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel4.setText(NbBundle.getMessage(FrmMakeAppointment.class, "FrmMakeAppointment.jLabel4.text")); // NOI18N

        pikCust1.setColumnName(NbBundle.getMessage(FrmMakeAppointment.class, "FrmMakeAppointment.pikCust1.columnName")); // NOI18N
        pikCust1.setDataSet(appoint.getDataSet());
        pikCust1.setOpaque(false);

        jLabel5.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel5.setText(NbBundle.getMessage(FrmMakeAppointment.class, "FrmMakeAppointment.jLabel5.text")); // NOI18N

        jLabel6.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel6.setText(NbBundle.getMessage(FrmMakeAppointment.class, "FrmMakeAppointment.jLabel6.text")); // NOI18N

        jBDatePicker1.setColumnName(NbBundle.getMessage(FrmMakeAppointment.class, "FrmMakeAppointment.jBDatePicker1.columnName")); // NOI18N
        jBDatePicker1.setDataSet(appoint.getDataSet());

        jLabel8.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel8.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel8.setText(NbBundle.getMessage(FrmMakeAppointment.class, "FrmMakeAppointment.jLabel8.text")); // NOI18N

        jLabel9.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel9.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel9.setText(NbBundle.getMessage(FrmMakeAppointment.class, "FrmMakeAppointment.jLabel9.text")); // NOI18N

        jdbTextArea1.setColumns(20);
        jdbTextArea1.setRows(5);
        jdbTextArea1.setColumnName(NbBundle.getMessage(FrmMakeAppointment.class, "FrmMakeAppointment.jdbTextArea1.columnName")); // NOI18N
        jdbTextArea1.setDataSet(appoint.getDataSet());
        jScrollPane1.setViewportView(jdbTextArea1);

        jLabel11.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel11.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel11.setText(NbBundle.getMessage(FrmMakeAppointment.class, "FrmMakeAppointment.jLabel11.text")); // NOI18N

        pikItem1.setColumnName(NbBundle.getMessage(FrmMakeAppointment.class, "FrmMakeAppointment.pikItem1.columnName")); // NOI18N
        pikItem1.setDataSet(appoint.getDataSet());
        pikItem1.setOpaque(false);

        jLabel12.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel12.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel12.setText(NbBundle.getMessage(FrmMakeAppointment.class, "FrmMakeAppointment.jLabel12.text")); // NOI18N

        jLabel13.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel13.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel13.setText(NbBundle.getMessage(FrmMakeAppointment.class, "FrmMakeAppointment.jLabel13.text")); // NOI18N

        jBTimePicker1.setColumnName(NbBundle.getMessage(FrmMakeAppointment.class, "FrmMakeAppointment.jBTimePicker1.columnName")); // NOI18N
        jBTimePicker1.setDataSet(appoint.getDataSet());
        // Both time pickers take their display format from the bundle; doNew fills their columns
        // with times from the time list.
        jBTimePicker1.setFormatTime(NbBundle.getMessage(FrmMakeAppointment.class, "FrmMakeAppointment.jBTimePicker1.formatTime")); // NOI18N

        jBTimePicker2.setColumnName(NbBundle.getMessage(FrmMakeAppointment.class, "FrmMakeAppointment.jBTimePicker2.columnName")); // NOI18N
        jBTimePicker2.setDataSet(appoint.getDataSet());
        jBTimePicker2.setFormatTime(NbBundle.getMessage(FrmMakeAppointment.class, "FrmMakeAppointment.jBTimePicker2.formatTime")); // NOI18N

        btnDP.setMnemonic('D');
        btnDP.setText(NbBundle.getMessage(FrmMakeAppointment.class, "FrmMakeAppointment.btnDP.text")); // NOI18N
        // The DP button starts doNewDP; propertyChange keeps it disabled except while a loaded
        // record is open.
        btnDP.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnDPActionPerformed(evt);
            }
        });

        jLabel17.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel17.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel17.setText(NbBundle.getMessage(FrmMakeAppointment.class, "FrmMakeAppointment.jLabel17.text")); // NOI18N

        jCboBranch1.setColumnName(NbBundle.getMessage(FrmMakeAppointment.class, "FrmMakeAppointment.jCboBranch1.columnName")); // NOI18N
        jCboBranch1.setDataSet(appoint.getDataSet());

        pikSrepBengkel1.setColumnName(NbBundle.getMessage(FrmMakeAppointment.class, "FrmMakeAppointment.pikSrepBengkel1.columnName")); // NOI18N
        pikSrepBengkel1.setDataSet(appoint.getDataSet());
        pikSrepBengkel1.setOpaque(false);

        jCboConfirm1.setColumnName(NbBundle.getMessage(FrmMakeAppointment.class, "FrmMakeAppointment.jCboConfirm1.columnName")); // NOI18N
        jCboConfirm1.setDataSet(appoint.getDataSet());

        jLabel18.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel18.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel18.setText(NbBundle.getMessage(FrmMakeAppointment.class, "FrmMakeAppointment.jLabel18.text")); // NOI18N

        pikCustBengkel1.setColumnName(NbBundle.getMessage(FrmMakeAppointment.class, "FrmMakeAppointment.pikCustBengkel1.columnName")); // NOI18N
        pikCustBengkel1.setDataSet(appoint.getDataSet());
        pikCustBengkel1.setOpaque(false);

        // The left panel stacks the label column beside the field column: id, customer, vehicle,
        // salesperson, date, start and end time, item, confirmation, notes, branch and the DP
        // button.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel3, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 116, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel4, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 116, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel5, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 116, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel6, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 116, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel8, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 116, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel12, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 116, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel9, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 116, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel11, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 116, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel17, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 116, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(pikCust1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(pikSrepBengkel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(pikItem1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jScrollPane1)
                            .addGroup(jPanel2Layout.createSequentialGroup()
                                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(jBdbTextField1, GroupLayout.PREFERRED_SIZE, 107, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jBDatePicker1, GroupLayout.PREFERRED_SIZE, 127, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jCboConfirm1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jCboBranch1, GroupLayout.PREFERRED_SIZE, 156, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(btnDP)
                                    .addGroup(jPanel2Layout.createSequentialGroup()
                                        .addComponent(jBTimePicker1, GroupLayout.PREFERRED_SIZE, 78, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(jLabel13)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(jBTimePicker2, GroupLayout.PREFERRED_SIZE, 78, GroupLayout.PREFERRED_SIZE)))
                                .addGap(0, 0, Short.MAX_VALUE))))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(jLabel18, GroupLayout.PREFERRED_SIZE, 116, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(pikCustBengkel1, GroupLayout.PREFERRED_SIZE, 210, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE))))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(jBdbTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel4)
                    .addComponent(pikCust1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(4, 4, 4)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel18)
                    .addComponent(pikCustBengkel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel5)
                    .addComponent(pikSrepBengkel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel6)
                    .addComponent(jBDatePicker1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel8)
                    .addComponent(jLabel13)
                    .addComponent(jBTimePicker1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jBTimePicker2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(pikItem1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel12))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel9)
                    .addComponent(jCboConfirm1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel11)
                    .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel17))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnDP)
                .addContainerGap())
        );

        jPanel3.setOpaque(false);

        // This titled panel holds two caption labels and two value labels; jLabel15 and jLabel16
        // start without text and propertyChange fills them with the salesperson description and
        // the formatted date.
        jPanel4.setBorder(BorderFactory.createTitledBorder(null, NbBundle.getMessage(FrmMakeAppointment.class, "FrmMakeAppointment.jPanel4.border.title"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 0, 11))); // NOI18N
        jPanel4.setOpaque(false);

        jLabel7.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel7.setText(NbBundle.getMessage(FrmMakeAppointment.class, "FrmMakeAppointment.jLabel7.text")); // NOI18N

        jLabel14.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel14.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel14.setText(NbBundle.getMessage(FrmMakeAppointment.class, "FrmMakeAppointment.jLabel14.text")); // NOI18N

        jLabel15.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel15.setHorizontalAlignment(SwingConstants.LEFT);

        jLabel16.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel16.setHorizontalAlignment(SwingConstants.LEFT);

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel4Layout.createSequentialGroup()
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(jLabel7, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel14, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel15, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel16, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel4Layout.createSequentialGroup()
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel7)
                    .addComponent(jLabel15, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel14)
                    .addComponent(jLabel16, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The table shows this form's own view, so its contents follow this form's last
        // LoadTable.
        jBdbTable1.setDataSet(dsv);
        // The side table sits under the caption panel on the right of jPanel1, next to the edit
        // fields.
        jScrollPane2.setViewportView(jBdbTable1);

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel3Layout.createSequentialGroup()
                .addGap(32, 32, 32)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 656, Short.MAX_VALUE)))
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, 64, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, 278, GroupLayout.PREFERRED_SIZE)
                .addGap(170, 170, 170))
        );

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(35, 35, 35)
                .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, 367, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // Print, refresh and void are disabled on the toolbar, and the listener methods for them
        // are empty, so doPrint, doRefresh and doVoid are never reached from the toolbar.
        jBToolbar1.setEnablePrint(false);
        jBToolbar1.setEnableRefresh(false);
        jBToolbar1.setEnableVoid(false);
        // Routes each enabled toolbar action to the matching private handler, which calls the do*
        // method of the same name.
        jBToolbar1.addJBToolbarListener(new JBToolbarListener() {
            @Override
            public void toolbarNewPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarNewPerformed(evt);
            }
            @Override
            public void toolbarOpenPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarOpenPerformed(evt);
            }
            @Override
            public void toolbarEditPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarEditPerformed(evt);
            }
            @Override
            public void toolbarSavePerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarSavePerformed(evt);
            }
            @Override
            public void toolbarVoidPerformed(JBToolbarEvent evt) {
            }
            @Override
            public void toolbarCancelPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarCancelPerformed(evt);
            }
            @Override
            public void toolbarDeletePerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarDeletePerformed(evt);
            }
            @Override
            public void toolbarPrintPerformed(JBToolbarEvent evt) {
            }
            @Override
            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
            }
        });

        jFormLabel1.setText(NbBundle.getMessage(FrmMakeAppointment.class, "FrmMakeAppointment.jFormLabel1.text")); // NOI18N

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jBToolbar1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jBStatusbar1, GroupLayout.DEFAULT_SIZE, 1140, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jFormLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(jBToolbar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jFormLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jBStatusbar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // Sizes the frame from the preferred sizes set by the layouts above.
        pack();
    }// </editor-fold>

    /**
     * Each toolbar handler only delegates, so the behaviour of a button is in the do* method it
     * calls.
     */
    private void jBToolbar1ToolbarNewPerformed(JBToolbarEvent evt)
    {
        doNew();
    }

    private void jBToolbar1ToolbarOpenPerformed(JBToolbarEvent evt)
    {
        doOpen();
    }

    private void jBToolbar1ToolbarEditPerformed(JBToolbarEvent evt)
    {
        doEdit();
    }

    private void jBToolbar1ToolbarSavePerformed(JBToolbarEvent evt)
    {
        doSave();
    }

    private void jBToolbar1ToolbarDeletePerformed(JBToolbarEvent evt)
    {
        doDelete();
    }

    private void jBToolbar1ToolbarCancelPerformed(JBToolbarEvent evt)
    {
        doCancel();
    }

    private void btnDPActionPerformed(ActionEvent evt)
    {
        doNewDP();
    }

    /**
     * Loads the given id into appoint and switches to state 2, which enables the edit panel. A
     * failure prints the stack trace without a dialog and leaves the state unchanged.
     */
    public void Open(String appid) {
        try {
            appoint.LoadID(appid);
            state.setState(2);

        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    @Override
    public void doNew() {

        // Rows are cleared and the state set to 1 before appoint.New(), so propertyChange unlocks
        // the panel and reloads the side table before the new record exists.
        appoint.getDataSet().emptyAllRows();
        state.setState(1);

        appoint.New();
    }

    /**
     * Starts a record for a slot picked elsewhere. It fills start and end times from this form's
     * timename list, then the salesperson and the date. The salesperson picker is set last so it
     * shows the key just written.
     */
    @Override
    public void doNew(int start, int end, String srepid, Date date) {
        appoint.getDataSet().emptyAllRows();
        state.setState(1);
        appoint.New();

        // Slot indices arrive one lower than the time-list indices: start 0 and end 2 look up
        // details 1 and 3 of the time list.
        int s = start + 1;
        int e = end + 1;

        appoint.getDataSet().setTime("starttime",
                timeList.getTimeDetail(timename, s));
        appoint.getDataSet().setTime("endtime",
                timeList.getTimeDetail(timename, e));
        appoint.getDataSet().setString("srepid", srepid);
        // The date goes through the picker, which is bound to appoint's date column.
        jBDatePicker1.setDate(date);

        pikSrepBengkel1.setKeyValue(appoint.getDataSet().getString("srepid"));

    }

    /**
     * Same steps as the four-argument doNew, but slot times come from getTimeDetail_Default for
     * the passed time name, which hides the timename field. The record's timename column is not
     * written here, so doSave fills it from the field when it is empty.
     */
    @Override
    public void doNew(int start, int end, String srepid, Date date, String timename) {
        appoint.getDataSet().emptyAllRows();
        state.setState(1);
        appoint.New();

        int s = start + 1;
        int e = end + 1;

        appoint.getDataSet().setTime("starttime",
                timeList.getTimeDetail_Default(timename, s));
        appoint.getDataSet().setTime("endtime",
                timeList.getTimeDetail_Default(timename, e));
        appoint.getDataSet().setString("srepid", srepid);
        jBDatePicker1.setDate(date);

        pikSrepBengkel1.setKeyValue(appoint.getDataSet().getString("srepid"));
    }

    /**
     * Shows the appointment picker dialog and reads its selected id as soon as setVisible returns;
     * a null or empty id leaves the form unchanged.
     */
    public void doOpen() {
        dlg = DlgMakeAppointmentFactory.getDefault().getDialog();
        dlg.setVisible(true);
        String retval = dlg.getSelectedID();
        if (null != retval && retval.length() > 0) {
            Open(retval);
        }
    }

    /**
     * Reloads the record whose id is in the form; an error from reading the id is printed, while a
     * loading error is shown by doEdit(String).
     */
    public void doEdit() {
        try {
            doEdit(appoint.getDataSet().getString("appid"));
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * A loading error is shown in an error dialog. On failure the state stays as it was. A null or
     * empty id does nothing.
     */
    @Override
    public void doEdit(String appid) {
        if (appid != null && appid.length() > 0) {
            try {
                appoint.LoadID(appid);
                state.setState(2);

            } catch (Exception ex) {
                UIMgr.showErrorDialog("Error Load Data !", ex, this, logger);
            }
        }
    }

    /**
     * Saves the record in the form. It reads start, end, date, salesperson and id from the current
     * row and fills a missing time name. It then runs the new-appointment procedure, validates and
     * saves the data set, and returns to state 0. Any exception shows the save-failed dialog and
     * leaves the state as it was.
     */
    public void doSave() {
        try {

            // getTime yields java.sql.Time, whose toString has the form hh:mm:ss, so a start of
            // half past eight is passed as 08:30:00.
            String start = appoint.getDataSet().getTime("starttime").toString();
            String end = appoint.getDataSet().getTime("endtime").toString();

            java.sql.Date appdate = appoint.getDataSet().getDate("appdate");
            String srepid = appoint.getDataSet().getString("srepid");

            String appid = appoint.getDataSet().getString("appid");

            // A null or empty time name is replaced by the TIME_APPOINT value before the procedure
            // call, so the record and the procedure get a time name.
            if (appoint.getDataSet().getString("timename") == null
                    || "".equalsIgnoreCase(appoint.getDataSet().getString("timename"))) {
                appoint.getDataSet().setString("timename", timename);
            }

            // The procedure runs before saveValidate, so it runs even when validation then rejects
            // the record; this method does not undo its effect.
            spappointment_new.execute(
                    appid,
                    start,
                    end,
                    appdate,
                    srepid,
                    appoint.getTimeName());

            appoint.saveValidate();
            appoint.saveChanges();
            UIMgr.showMessageDialog("Saved, OK !", this);
            // Reached only when the procedure, validation and save all succeed; this returns the
            // form to view mode and relocks the panel.
            state.setState(0);
            
        } catch (Exception ex) {
            UIMgr.showErrorDialog("Save Gagal !",
                    ex,
                    this,
                    logger);
        }

    }

    /**
     * Drops pending edits to the current row, then returns to state 0, which locks the panel and
     * reloads the side table.
     */
    public void doCancel() {
        appoint.getDataSet().cancel();
        state.setState(0);
    }

    /**
     * Runs the delete procedure for the current appid, then sets state 0 and reports success. The
     * rows in appoint's data set are not cleared here. On failure the error dialog is shown and
     * the state stays as it was.
     */
    public void doDelete() {
        try {
            
            spappointment_delete.execute(appoint.getDataSet().getString("appid"));
            state.setState(0);
            UIMgr.showMessageDialog("Deleted, OK !",this);
            
        } catch (Exception ex) {
            UIMgr.showErrorDialog("Delete Gagal",
                    ex,
                    this,
                    logger);
        }
    }

    /**
     * Left empty; the toolbar's void button is disabled and its listener method does nothing.
     */
    public void doVoid() {
    }

    /**
     * Throws if called; the print, refresh and setTransState entry points are not implemented on
     * this form.
     */
    public void doPrint() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void doRefresh() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void setTransState(int transState) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Returns the frame itself so callers can add it to the desktop, as doNewDP does with a
     * receive form.
     */
    @Override
    public JInternalFrame getFormComponent() {
        return this;
    }

    /**
     * Handles every registered event. The state branch locks or unlocks the fields, and the
     * pickerkey branch links the vehicle picker to the customer picker. The code after the if-else
     * then runs for each event, whatever its property name. Each call therefore re-queries the
     * side table, so frequent events from the pickers mean frequent queries.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {

        String property = evt.getPropertyName();

        if ("state".equalsIgnoreCase(property)) {

            // 1 = new, 2 = edit
            if (state.getState() == 1 ||
                    state.getState() == 2) {

                // States 1 and 2 unlock jPanel1 and chkCancel and disable the Edit button while
                // editing is already in progress.
                BUtil.setEnabledPanel(jPanel1, true);

                chkCancel.setEnabled(true);
                btnDP.setEnabled(true);
                jBToolbar1.setEnableEdit(false);
                // In state 1 the DP button is disabled again, so a down payment can only be
                // started from a record that was loaded.
                if (state.getState() == 1) {
                    btnDP.setEnabled(false);
                }

            } else {

                // Any other state locks the panel and chkCancel; the Edit button is enabled only
                // when the id field shows text, and this branch does not disable it.
                BUtil.setEnabledPanel(jPanel1, false);
                chkCancel.setEnabled(false);

                if (0 <  jBdbTextField1.getText().length() ){
                    jBToolbar1.setEnableEdit(true);
                }
            }
        }else if (evt.getPropertyName().equalsIgnoreCase("pickerkey")) {
                // A picked vehicle sets the customer picker to the business-partner id
                // CarNopolList returns for that key and locks it; clearing the vehicle unlocks the
                // customer picker without changing its value.
                if (pikCustBengkel1.getKeyValue()!=null){
                    pikCust1.setKeyValue(CarNopolList.getInstance().getBpID(pikCustBengkel1.getKeyValue()));
                    pikCust1.setEnabled(false);
                }else{
                    pikCust1.setEnabled(true);
                }
        }

        // Both branches reload the table and refresh the labels; they differ only in nullSrep, so
        // with no salesperson the table is emptied. When the date picker is empty, jLabel16 keeps
        // its previous text.
        if (pikSrepBengkel1.getKeyValue() != null) {
            nullSrep = false;
            LoadTable();
            jLabel15.setText(pikSrepBengkel1.getDescription());
            if (jBDatePicker1.getDate() != null) {
                jLabel16.setText(sdf.format(jBDatePicker1.getDate()));
            }
        } else {
            nullSrep = true;
            LoadTable();
            jLabel15.setText(pikSrepBengkel1.getDescription());
            if (jBDatePicker1.getDate() != null) {
                jLabel16.setText(sdf.format(jBDatePicker1.getDate()));
            }
        }
    }

    /**
     * Opens a receive form in down-payment mode, adds it to the main frame, then starts a new down
     * payment for the record's customer. The form passes currency IDR, two BigDecimal.ONE values
     * and two nulls to doNewDP.
     */
    @Override
    public void doNewDP() {
        RcvForm frmRcv = RcvFormFactory.getDefault().
                createRcvForm(FrmRcv.RCV_MODE.RCV_DP);
        // The receive form is placed on the main desktop before doNewDP is called on it.
        ScreenManager.getMainFrame().
                addInternalFrame(frmRcv.getFormComponent());
        frmRcv.doNewDP(
                appoint.getDataSet().getString("custid"),
                "IDR",
                BigDecimal.ONE,
                BigDecimal.ONE,
                null,
                null);
    }

    /**
     * Returns null, so callers get no transaction object from this form.
     */
    public BTrans getTrans(){
        return null;
    }

    /**
     * Widgets created in initComponents; the data-aware ones are bound there to appoint's data
     * set.
     */
    private JButton btnDP;
    private JdbCheckBox chkCancel;
    private JBDatePicker jBDatePicker1;
    private JBStatusbar jBStatusbar1;
    private JBTimePicker jBTimePicker1;
    private JBTimePicker jBTimePicker2;
    private JBToolbar jBToolbar1;
    private JBdbTable jBdbTable1;
    private JBdbTextField jBdbTextField1;
    private JCboBranch jCboBranch1;
    private JCboConfirm jCboConfirm1;
    private JFormLabel jFormLabel1;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JdbTextArea jdbTextArea1;
    private PikCust pikCust1;
    /**
     * Its pickerkey events set and lock pikCust1 through propertyChange.
     */
    private PikCustBengkel pikCustBengkel1;
    private PikItem pikItem1;
    /**
     * Its key decides whether LoadTable lists that salesperson's appointments or nothing, and its
     * description fills jLabel15.
     */
    private PikSrepBengkel pikSrepBengkel1;

    /**
     * Passed to jBToolbar1 in initForm as this form's object id, together with the default
     * BAuthMgr.
     */
    private static final String OBJID = "999912";
}
