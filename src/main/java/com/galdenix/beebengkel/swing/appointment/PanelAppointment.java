/*
 * Shows one day's appointments as a grid in which column 0 holds time labels, each further column
 * one salesperson from srep, and each row one time slot. refresh drives everything: initScheduled
 * loads the day's non-cancelled appointments, initTable (through initTime) picks the slot rows and
 * builds a new MultiSpanCellTable, and then each appointment whose time name matches the registry
 * value is written into merged, coloured cells. The datasets qds, qdsTime and dsvApp stay open
 * between calls and are read by later steps: qds row order fixes the column order and qdsTime the
 * row count. Mouse handlers and popup menus turn selections into new, opened or cancelled
 * appointments through MakeAppointmentForm, after optional AuthMgr checks. The date buttons move
 * cal and reload.
 */
package com.galdenix.beebengkel.swing.appointment;

import com.galdenix.bee.bl.BPList;
import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.SRepList;
import com.galdenix.bee.confui.ConfMgr;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.beebengkel.bl.Appoint;
import com.galdenix.beebengkel.bl.TimeList;
import com.galdenix.beebengkel.bl.procedure.spAppointment_New;
import com.galdenix.beebengkel.formfactory.MakeAppointmentFormFactory;
import com.galdenix.beebengkel.swing.custom.AttributiveCellRenderer;
import com.galdenix.beebengkel.swing.custom.AttributiveCellTableModel;
import com.galdenix.beebengkel.swing.custom.CellSpan;
import com.galdenix.beebengkel.swing.custom.ColoredCell;
import com.galdenix.beebengkel.swing.custom.MultiSpanCellTable;
import com.galdenix.beebengkel.ui.Abstraction.MakeAppointmentForm;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dbswing.JBDatePicker;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.security.AuthMgr;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputAdapter;

import org.openide.util.NbBundle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Each date change and each cancellation ends in refresh, which rebuilds the model, spans,
 * colours, listeners and popups on a new table instead of patching the old one.
 */
public class PanelAppointment extends javax.swing.JPanel {

    /**
     * Salesperson rows in header order, left open after getTitleHeader so that row i still matches
     * table column i + 1 when doNewAppointment looks up the srepid.
     */
    private QueryDataSet qds = new QueryDataSet();
    /**
     * Time slot descriptions, one per table row; its row count sets the model's row count.
     */
    private QueryDataSet qdsTime = new QueryDataSet();
    /**
     * Used only to run the count query in getSrepCount.
     */
    private QueryDataSet qdsSrep = new QueryDataSet();
    /**
     * The day's appointments, reloaded by initScheduled.
     */
    private QueryDataSet qdsApp = new QueryDataSet();
    /**
     * View over qdsApp's storage that is returned by getDataSetScheduled and walked by initTime
     * and refresh.
     */
    private DataSetView dsvApp = new DataSetView();
    private JScrollBar js = new JScrollBar();
    private JPopupMenu popUpMenu;
    private JPopupMenu popUpMenuLain;
    /**
     * Reused by doCancelAppointment to load, flag and save a single appointment.
     */
    private Appoint appoint = new Appoint();
    private String timename = Reg.getInstance().getValueString("TIME_APPOINT"); // time name from reg TIME_APPOINT
    private static final SimpleDateFormat calendarFormat = new SimpleDateFormat("EEEE, dd MMMM yyyy");
    /**
     * Stored procedure wrapper that doCancelAppointment runs before it saves the cancel flag.
     */
    private spAppointment_New spappointment_new = new spAppointment_New();
    private static Logger logger = LoggerFactory.getLogger(PanelAppointment.class);
    /**
     * Permission object passed to authMgr; each action checks permission only when both this and
     * authMgr are non-null, and authMgr starts out null.
     */
    private String objid = "";
    private AuthMgr authMgr;

    /**
     * Model of the current table, replaced on every refresh.
     */
    AttributiveCellTableModel ml;
    /**
     * Both cellAtt and cell hold the model's single cell attribute object, seen once as a span
     * store and once as a colour store.
     */
    CellSpan cellAtt;
    ColoredCell cell;
    MultiSpanCellTable table;
    /**
     * Day being shown; doNext and doPrev move it and copy it back into the date picker.
     */
    Calendar cal;
    Object[][] app;

    /**
     * Row where the last mouse press or click landed, used as the anchor for snapping a drag
     * selection.
     */
    int start_point = 0;
    int end_point = 0;

    private boolean isOutOfDTime; // untuk menentukan apakah booking bisa di luar time atau tidak

    /** Creates new form PanelAppointment */
    public PanelAppointment() {
        initComponents();
        // Data is loaded only when the system property bcon.date is set; otherwise cal, table and
        // the popups stay null because refresh never runs.
        boolean loadData = System.getProperty("bcon.date") != null;
        if (loadData) {
            initForm();
            initDate();
            initLabel();
            refresh();
        }
    }

    public void setObjid(String objid) {
        this.objid = objid;
    }

    public void setAuthMgr(AuthMgr authMgr) {
        this.authMgr = authMgr;
    }

    private void initDate() {
        cal = Calendar.getInstance();
        jBDatePicker1.setCalendar(cal);
    }

    private void initForm() {
        // Index 3 gives a row height of 2 in getTableRowHeight.
        jCboInterval1.setSelectedIndex(3);
    }

    private void initLabel() {
        // Formats the picker date as full weekday name, two-digit day, full month name and
        // four-digit year.
        String day = calendarFormat.format(jBDatePicker1.getDate());
        jLabel1.setText("Today Date - " + day);
    }

    /**
     * Builds two menus: popUpMenu, offered on an empty cell, creates a booking, and popUpMenuLain,
     * offered on a booked cell, opens or cancels it.
     */
    private void initPopUp() {
        JMenuItem menuAppointment = new JMenuItem("Buat Appointment");
        menuAppointment.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Without an AuthMgr or objid the action runs unchecked; otherwise it runs only if
                // getAuthDlg returns true for the action code NEW.
                if (authMgr == null || objid == null || authMgr.getAuthDlg(objid, "NEW")) {
                    doNewAppointment();
                }
            }
        });
        JMenuItem menuOpen = new JMenuItem("Open Appointment");
        menuOpen.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                if (authMgr == null || objid == null || authMgr.getAuthDlg(objid, "OPN")) {
                    int selRow = getTable().getSelectedRow();
                    int selCol = getTable().getSelectedColumn();
                    // The value read back from the booked cell is passed to doEdit as the
                    // appointment id.
                    Object value = getTable().getContentValue(selRow, selCol);
                    MakeAppointmentForm form = MakeAppointmentFormFactory.getDefault().createMakeAppointmentForm();
                    ScreenManager.getMainFrame().addInternalFrame(form.getFormComponent());
                    form.doEdit(value.toString());
                }
            }
        });
        JMenuItem menuCancel = new JMenuItem("Cancel Appointment");
        menuCancel.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                if (authMgr == null || objid == null || authMgr.getAuthDlg(objid, "UPD")) {
                    // Cancels only on an explicit YES; NO and CANCEL both leave the booking
                    // untouched.
                    int confirm = UIMgr.YesNoCancel("Konfirmasi", "Batalkan Janji Bertemu");
                    if (confirm == JOptionPane.YES_OPTION) {
                        doCancelAppointment();
                    }
                }
            }
        });
        popUpMenu = new JPopupMenu();
        popUpMenuLain = new JPopupMenu();
        popUpMenu.add(menuAppointment);
        popUpMenuLain.add(menuOpen);
        popUpMenuLain.add(menuCancel);
    }

    private void initTable() {
        // initTime must run first, because the model's row count comes from qdsTime.
        initTime();
        ml = new AttributiveCellTableModel(getTitleHeader(), getTimeCount());
        cellAtt = ml.getCellAttribute();
        // Same object as cellAtt, used through its ColoredCell side.
        cell = ml.getCellAttribute();
        table = new MultiSpanCellTable(ml, getTableRowHeight());
        table.setDefaultRenderer(Object.class, new AttributiveCellRenderer());
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // Needs table, cellAtt and cell already set, because rowHeader writes labels, spans and
        // colours through them.
        InsertTime();
        Pane.setViewportView(table);

        // The new table gets fresh listeners and popups, since the previous table is dropped from
        // the viewport.
        initListener();
        initPopUp();
    }

    private long getSrepCount() {
        StringBuffer query = new StringBuffer("Select count(srepid) as jum from srep  ");
        if (qdsSrep.isOpen()) {
            qdsSrep.close();
        }
        qdsSrep.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), query.toString()));
        qdsSrep.open();

        // Reads the single count row; the result is cast to int by its caller when it sizes an
        // array.
        return qdsSrep.getLong("jum");
    }

    /**
     * Maps the interval combo's index to a height value: indexes 0 to 2 give 3, index 3 gives 2,
     * and anything else gives 1. rowHeader also uses this value to size label blocks as 12 /
     * height rows, so height 3 gives 4-row blocks, 2 gives 6 and 1 gives 12.
     */
    public int getTableRowHeight() {
        int index = jCboInterval1.getSelectedIndex();
        int height;
        if (index == 0 || index == 1 || index == 2) {
            height = 3;
        } else if (index == 3) {
            height = 2;
        } else {
            height = 1;
        }
        return height;
    }

    /**
     * Writes the current qdsTime row's description into column 0 and merges a block of rows under
     * it. The block sits below row i when i is 0 and ends at row i otherwise, and its length
     * depends on the combo index.
     */
    public void rowHeader(int i) {
        // Lists columns 1 to the salesperson count, so the colouring below covers every
        // salesperson column and skips the label column.
        int[] columnSrep = new int[(int) getSrepCount()];
        for (int x = 0; x < getSrepCount(); x++) {
            columnSrep[x] = x + 1;
        }
        int index = jCboInterval1.getSelectedIndex();
        int height = getTableRowHeight();
        // Indexes 0 and 1 always use 4-row blocks, and index 2 reaches the same length through 12
        // / 3; the first block (i == 0) has one extra row because it starts at row 0 and runs
        // through row i + 3.
        if (index <= 1 && i == 0) {
            table.setValueAt(qdsTime.getString("timedesc"), i, 0);
            int[] rows = {i, i + 1, i + 2, i + 3}; //range row , kolom
            int[] columns = {0}; //range kolom
            getCellSpan().combine(rows, columns);
            // Paints row i in the grid colour across every salesperson column, which marks the
            // boundary of each label block.
            getColoredCell().setBackground(table.getGridColor(), new int[]{i}, columnSrep);
        } else if (index > 1 && i == 0) {
            table.setValueAt(qdsTime.getString("timedesc"), i, 0);
            // With height 2 this gives 12 / 2 + 1 = 7 rows, so the first label spans rows 0 to 6.
            int[] rows = new int[12 / height + 1]; //range row , kolom
            int[] columns = {0}; //range kolom			
            for (int x = 0; x < rows.length; x++) {
                rows[x] = i + x;
            }
            getCellSpan().combine(rows, columns);
            getColoredCell().setBackground(table.getGridColor(), new int[]{i}, columnSrep);
        } else if (index <= 1 && i > 0) {
            // For later blocks the label goes 3 rows above i, and the span covers i - 3 to i.
            table.setValueAt(qdsTime.getString("timedesc"), i - 3, 0);
            int[] rows = {i - 3, i - 2, i - 1, i}; //range row , kolom
            int[] columns = {0}; //range kolom
            getCellSpan().combine(rows, columns);
            getColoredCell().setBackground(table.getGridColor(), new int[]{i}, columnSrep);
        } else if (index > 1 && i > 0) {
            // With height 2 and i = 12, the label lands on row 12 - 5 = 7, and the loop below
            // fills rows with 7, 8, 9, 10, 11 and 12.
            table.setValueAt(qdsTime.getString("timedesc"), i - ((12 / height) - 1), 0);
            int[] rows = new int[12 / height]; //range row , kolom
            int[] columns = {0}; //range kolom
            int indx = 0;
            for (int x = rows.length - 1; x >= 0; x--) {
                rows[indx] = i - x;
                indx++;
            }
            getCellSpan().combine(rows, columns);
            getColoredCell().setBackground(table.getGridColor(), new int[]{i}, columnSrep);
        }
    }

    public Vector getTitleHeader() {
        Vector header = new Vector();
        // Column 0 is the time label column, and each salesperson name follows in qds row order.
        header.add("jam");
        String query = "Select srepid, srepname from srep";
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), query));
        qds.open();
        for (int i = 0; i < qds.rowCount(); i++) {
            qds.goToRow(i);
            header.add(qds.getString("srepname"));
        }
        return header;
    }

    /**
     * Chooses which time slots become table rows: the named slot list from dtime, or the full time
     * table if any matching appointment falls outside the named list. It depends on initScheduled
     * having loaded dsvApp for the current date.
     */
    public void initTime() {
        // Reset on every call, so a date without out-of-range bookings goes back to the named slot
        // list.
        isOutOfDTime = false;

        if (getDataSetScheduled() != null && getDataSetScheduled().getRowCount() > 0) {
            for (int i = 0; i < getDataSetScheduled().rowCount(); i++) {
                getDataSetScheduled().goToRow(i);
                if (Objects.equals(getDataSetScheduled().getString("timename"), timename)) {
                    // Time numbers become 0-based row indexes by subtracting one, so a lookup that
                    // returns 0 or less for a time marks the booking as outside the named list.
                    int start = TimeList.getInstance().getTimeNoRoundDown(timename, getDataSetScheduled().getTime("starttime")) - 1;
                    int end = TimeList.getInstance().getTimeNoRoundUp(timename, getDataSetScheduled().getTime("endtime")) - 1;
                    if (start < 0 || end < 0) {
                        isOutOfDTime = true;
                        break;
                    }
                }
            }
        }

        StringBuffer query;
        if (!isOutOfDTime) {
            query = new StringBuffer("Select timedesc from dtime ");
            StringBuffer filter = new StringBuffer();
            // Case-insensitive substring match on timename, so every dtime row whose time name
            // contains the registry value is included.
            JBSQL.ANDFilter(filter, "UPPER(timename) Like UPPER('%" + timename + "%') ");
            JBSQL.setWHERE(query, filter);
        } else {
            // Fallback to every slot, ordered by timeno so that row index plus one lines up with
            // the time number.
            query = new StringBuffer("Select timedesc from time ORDER BY timeno");
        }

        if (qdsTime.isOpen()) {
            qdsTime.close();
        }
        qdsTime.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), query.toString()));
        qdsTime.open();
    }

    public int getTimeCount() {
        return qdsTime.rowCount();
    }

    public int getInterval() {
        // Interval comes from the combo's key value; InsertTime uses it as a divisor, so it must
        // be non-zero.
        return jCboInterval1.getKeyValue();
    }

    /**
     * Adds a label block on every row whose index is a multiple of the interval; for example, an
     * interval of 4 labels rows 0, 4, 8 and so on, each from the qdsTime row with the same index.
     */
    public void InsertTime() {
        for (int i = 0; i < qdsTime.rowCount(); i++) {
            if ((i % getInterval()) == 0) {
                qdsTime.goToRow(i);
                rowHeader(i);
            }
        }
    }

    public MultiSpanCellTable getTable() {
        return table;
    }

    public CellSpan getCellSpan() {
        return cellAtt;
    }

    public ColoredCell getColoredCell() {
        return cell;
    }

    private void doNext() {
        // Moves one day forward; Calendar rolls month and year over by itself.
        cal.add(Calendar.DAY_OF_MONTH, 1);
        jBDatePicker1.setCalendar(cal);
        initLabel();
        refresh();
    }

    private void doPrev() {
        cal.add(Calendar.DAY_OF_MONTH, -1);
        jBDatePicker1.setCalendar(cal);
        initLabel();
        refresh();
    }

    private void doNewAppointment() {

        MakeAppointmentForm form = MakeAppointmentFormFactory.getDefault().createMakeAppointmentForm();
        ScreenManager.getMainFrame().addInternalFrame(form.getFormComponent());
        // The first and last selected rows become the start and end slot indexes for the form.
        int[] row = getTable().getSelectedRows();
        int column = getTable().getSelectedColumn();
        // Column 0 holds time labels, so table column c maps to qds row c - 1, which is the
        // salesperson whose srepid is passed on.
        qds.goToRow(column - 1);
        Date date = jBDatePicker1.getDate();
        String timenametmp = timename;
        // Passes null instead of the registry time name when the table shows the full time list,
        // matching the lookup refresh uses for the same case.
        if (isOutOfDTime) {
            timenametmp = null;
        }
        form.doNew(row[0], row[row.length - 1], qds.getString("srepid"), date, timenametmp);
    }

    /**
     * Loads the booking in the selected cell, runs spAppointment_New with its id, times, date,
     * salesperson and time name, then marks it cancelled and reloads the grid. Any exception stops
     * the sequence at that point and is shown and logged.
     */
    private void doCancelAppointment() {
        try {
            int selRow = getTable().getSelectedRow();
            int selCol = getTable().getSelectedColumn();
            Object value = getTable().getContentValue(selRow, selCol);
            appoint.LoadID(value.toString());
            String start = appoint.getDataSet().getTime("starttime").toString();
            String end = appoint.getDataSet().getTime("endtime").toString();
            java.sql.Date appdate = appoint.getDataSet().getDate("appdate");
            String srepid = appoint.getDataSet().getString("srepid");
            String appid = appoint.getDataSet().getString("appid");
            spappointment_new.execute(appid, start, end, appdate, srepid, appoint.getTimeName());
            // A booking with a null or empty time name gets the registry value, so it matches the
            // timename filter used by initTime and refresh.
            if (appoint.getDataSet().getString("timename") == null
                    || "".equalsIgnoreCase(appoint.getDataSet().getString("timename"))) {
                appoint.getDataSet().setString("timename", timename);
            }
            // The first save stores any time name change; only after that is iscancel set and
            // saved, so initScheduled's iscancel filter drops the booking on the refresh that
            // follows.
            appoint.saveChanges();
            appoint.getDataSet().setBoolean("iscancel", true);
            appoint.saveChanges();
            refresh();
        } catch (Exception ex) {
            UIMgr.showErrorDialog("Save Gagal !", ex, this, logger);
        }
    }

    public void setSchedule(Object[][] app) {
        this.app = new Object[qdsTime.rowCount()][qds.rowCount()];
        this.app = app;
    }

    public void initScheduled() {
        // timename is selected so that refresh can skip bookings made under a different slot list.
        StringBuffer query = new StringBuffer("SELECT appid,custid,srepid,starttime,endtime,itemid,isfinish,appnote,timename FROM appoint");
        StringBuffer filter = new StringBuffer();
        filter.append(" iscancel=false ");
        // Restricts to the configured branch only when the BranchID tag exists, quoting its value
        // with BHelp.QuoteSingle.
        if (ConfMgr.getInstance().getValByTag("BranchID") != null) {
            filter.append(" and branchid = " + BHelp.QuoteSingle(ConfMgr.getInstance().getValByTag("BranchID")));
        }
        // Matches appdate exactly against the picker's date.
        JBSQL.ANDFilterDate(filter, "appdate", "=", jBDatePicker1.getKeyValue());
        JBSQL.setWHERE(query, filter);
        if (qdsApp.isOpen()) {
            qdsApp.close();
        }
        qdsApp.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), query.toString()));
        qdsApp.open();
        if (dsvApp.isOpen()) {
            dsvApp.close();
        }
        dsvApp.setStorageDataSet(qdsApp.getStorageDataSet());
        dsvApp.open();
    }

    public DataSet getDataSetScheduled() {
        return dsvApp;
    }

    public void refresh() {
        // Order matters: initScheduled loads the bookings that initTime inspects, and initTable
        // must build the new table before any cell is written.
        initScheduled();
        initTable();
        String header = "";
        SRepList sl = SRepList.getInstance();
        BPList bp = BPList.getInstance();
        ItemList itm = ItemList.getInstance();
        for (int i = 0; i < getDataSetScheduled().rowCount(); i++) {
            getDataSetScheduled().goToRow(i);
            // Bookings under a different time name are skipped and never drawn.
            if (Objects.equals(getDataSetScheduled().getString("timename"), timename)) {
                Vector content = new Vector();
                header = sl.getSRepName(getDataSetScheduled().getString("srepid"));
                String timenametmp = timename;
                if (isOutOfDTime) {
                    timenametmp = null;
                }
                // Start rounds down and end rounds up to slot numbers, minus one to make row
                // indexes; with the full time list a null time name is used for the lookup.
                int start = TimeList.getInstance().getTimeNoRoundDown(timenametmp, getDataSetScheduled().getTime("starttime")) - 1;
                int end = TimeList.getInstance().getTimeNoRoundUp(timenametmp, getDataSetScheduled().getTime("endtime")) - 1;
                // The target column is found by the salesperson's name in the header.
                int[] columns = {getTable().getColumnIndex(header)};
                // Slots strictly between start and end are filled. For example, start 3 and end 7
                // give rows 4, 5 and 6, so the length is 7 - 3 - 1 = 3. A booking of one slot or
                // less fills the one row after its start, so rows[0] below always exists.
                int[] rows = new int[Math.max(end - start - 1, 1)];
                // Cell content order is appointment id, customer name, then item description,
                // appointment note or null; the id is what the open, edit and cancel paths read
                // back.
                content.add(getDataSetScheduled().getString("appid"));
                content.add(bp.getBPName(getDataSetScheduled().getString("custid")));
                // When start and end round to the same slot, the third line is left null.
                if (start == end) {
                    content.add(null);
                } else if (getDataSetScheduled().getString("itemid") != null && !"".equalsIgnoreCase(getDataSetScheduled().getString("itemid"))) {
                    content.add(itm.getItemDesc(getDataSetScheduled().getString("itemid")));
                } else {
                    content.add(getDataSetScheduled().getString("appnote"));
                }
                int l = 0;
                for (int a = start + 1; l < rows.length; a++) {
                    rows[l] = a;
                    l++;
                }
                // Writes the content starting at the block's first row, spread over rows.length
                // rows.
                getTable().setContentValueS(content, rows[0], getTable().getColumnIndex(header), rows.length);
                // Merges the block into one cell in that salesperson's column.
                getCellSpan().combine(rows, columns);

                getTable().clearSelection();
                getTable().revalidate();
                getTable().repaint();

                if (rows == null || columns == null) {
                    return;
                }
                if (rows.length < 1 || columns.length < 1) {
                    return;
                }

                Color target = getColoredCell().getForeground(rows[0], columns[0]);
                Color reference = getColoredCell().getBackground(rows[0], columns[0]);

                for (int x = 0; x < rows.length; x++) {
                    int row = rows[x];
                    for (int y = 0; y < columns.length; y++) {
                        int column = columns[y];
                        target = (target != getColoredCell().getForeground(row, column)) ? null : target;
                        reference = (reference != getColoredCell().getBackground(row, column)) ? null : reference;
                    }
                }

                target = (reference != null) ? reference
                        : getTable().getBackground();
                reference = (target != null) ? target
                        : getTable().getForeground();

                // Finished bookings are grey with white text, and open ones blue with white text.
                if (getDataSetScheduled().getBoolean("isfinish")) {
                    getColoredCell().setBackground(Color.GRAY, rows, columns);
                    getColoredCell().setForeground(Color.WHITE, rows, columns);
                } else {
                    getColoredCell().setBackground(new Color(51, 102, 255), rows, columns);
                    getColoredCell().setForeground(Color.WHITE, rows, columns);
                }

                getTable().clearSelection();
                getTable().revalidate();
                getTable().repaint();
            }
        }

    }

    /**
     * Snaps a drag selection to whole interval blocks. If start and end both fall on a boundary,
     * it selects one block from start, or, when start is the last row, the block ending there.
     */
    public void setSelectionInterval(int start, int end, int interval) {
        // With interval 4, start 0 and end 0 give rows 0 to 3.
        if ((start % interval == 0) && (end % interval == 0)) {
            if (start != getTable().getRowCount() - 1) {
                getTable().setRowSelectionInterval(start, start + interval - 1);
            } else {
                getTable().setRowSelectionInterval(start, start - interval + 1);
            }
        } else {
            int xa = start;
            int xb = end;
            int selection = getTable().getSelectedColumn();
            // Moves xa down to the previous boundary as long as the row above is reported visible
            // in the selected column. For example, start 5 and interval 4 take xa to 4.
            while (xa % interval != 0) {
                if (getCellSpan().isVisible(xa - 1, selection)) {
                    xa--;
                } else {
                    break;
                }
            }

            // Moves xb up until it reaches a boundary, checking visibility two rows ahead. For
            // example, end 6 and interval 4 pass through 7 and stop at 8, so the selection becomes
            // 4 to 8.
            while (xb % interval != 0) {
                if (getCellSpan().isVisible(xb + 2, selection)) {
                    xb++;
                } else {
                    break;
                }
            }
            getTable().setRowSelectionInterval(xa, xb);
        }
    }

    public void initListener() {
        MouseAdapter ma = new MouseAdapter() {

            public void mouseClicked(MouseEvent me) {
                // A click in the time label column drops that column from the selection, so label
                // cells are never treated as a slot.
                if (getTable().getSelectedColumn() == 0) {
                    getTable().removeColumnSelectionInterval(0, 0);
                } else if (me.getClickCount() == 2) {
                    int selRow = getTable().getSelectedRow();
                    int selCol = getTable().getSelectedColumn();
                    Object value = getTable().getContentValue(selRow, selCol);
                    if (value != null) {
                        if (authMgr == null || objid == null || authMgr.getAuthDlg(objid, "UPD")) {
                            MakeAppointmentForm form = MakeAppointmentFormFactory.getDefault().createMakeAppointmentForm();
                            ScreenManager.getMainFrame().addInternalFrame(form.getFormComponent());
                            form.doEdit(value.toString());
                        }
                    } else {
                        if (authMgr == null || objid == null || authMgr.getAuthDlg(objid, "NEW")) {
                            doNewAppointment();
                        }
                    }
                }
                // Records the anchor row for the selection snapping in mouseReleased.
                start_point = getTable().getSelectedRow();
            }

            public void mousePressed(MouseEvent e) {
                start_point = getTable().getSelectedRow();
            }

            public void mouseReleased(MouseEvent e) {
                Object values;
                values = getTable().getContentValue(getTable().getSelectedRow(),
                        getTable().getSelectedColumn());
                // Right click chooses the menu by cell content: the new-booking menu for an empty
                // cell, and open or cancel for a booked one.
                if (SwingUtilities.isRightMouseButton(e)) {
                    int selRow = getTable().getSelectedRow();
                    int selCol = getTable().getSelectedColumn();
                    Object value = getTable().getContentValue(selRow, selCol);
                    if (value == null) {
                        popUpMenu.show(table, e.getX(), e.getY());
                    } else {
                        popUpMenuLain.show(table, e.getX(), e.getY());
                    }
                } else if ("".equals(values) || values == null) {
                    int Jum = getTable().getSelectedRowCount();
                    end_point = start_point + (Jum - 1);
                    setSelectionInterval(start_point, end_point, getInterval());
                }

            }
        };
        MouseInputAdapter mia = new MouseInputAdapter() {
            public void mouseDragged(MouseEvent me) {
                // Keeps a drag inside one salesperson column by removing every selected column
                // after the first.
                int[] colSel = getTable().getSelectedColumns();
                if (colSel.length > 1) {
                    getTable().removeColumnSelectionInterval(colSel[1],
                            colSel[colSel.length - 1]);
                }
            }
        };
        // mia is registered as a motion listener for the drag handling; as a mouse listener its
        // other callbacks are the adapter's empty defaults.
        getTable().addMouseListener(mia);
        getTable().addMouseListener(ma);
        getTable().addMouseMotionListener(mia);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Builds the date header with its label, date picker and previous, today and next buttons,
        // plus the lower panel with the interval combo and the scroll pane that refresh fills.
        pnlControl2 = new JPanel();
        jPanel5 = new JPanel();
        jLabel1 = new JLabel();
        jPanel1 = new JPanel();
        btnRight = new JButton();
        btnLeft = new JButton();
        btnToday = new JButton();
        jBDatePicker1 = new JBDatePicker();
        jPanel6 = new JPanel();
        jPanel2 = new JPanel();
        jLabel5 = new JLabel();
        Pane = new JScrollPane();
        jCboInterval1 = new JCboInterval();

        setBorder(BorderFactory.createLineBorder(new Color(204, 204, 255)));

        pnlControl2.setBorder(BorderFactory.createTitledBorder(""));

        jPanel5.setBackground(new Color(204, 204, 255));

        // Placeholder text from the bundle; initLabel replaces it once data is loaded.
        jLabel1.setText(NbBundle.getMessage(PanelAppointment.class, "PanelAppointment.jLabel1.text")); // NOI18N

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, 760, Short.MAX_VALUE)
                .addGap(12, 12, 12))
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addComponent(jLabel1)
                .addGap(0, 0, Short.MAX_VALUE))
        );

        // Each navigation button only forwards to its handler below, which reloads the grid.
        btnRight.setFont(new Font("Dialog", 1, 9));
        btnRight.setText(NbBundle.getMessage(PanelAppointment.class, "PanelAppointment.btnRight.text")); // NOI18N
        btnRight.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnRightActionPerformed(evt);
            }
        });

        btnLeft.setFont(new Font("Dialog", 1, 9));
        btnLeft.setText(NbBundle.getMessage(PanelAppointment.class, "PanelAppointment.btnLeft.text")); // NOI18N
        btnLeft.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnLeftActionPerformed(evt);
            }
        });

        btnToday.setFont(new Font("Dialog", 1, 9));
        btnToday.setText(NbBundle.getMessage(PanelAppointment.class, "PanelAppointment.btnToday.text")); // NOI18N
        btnToday.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnTodayActionPerformed(evt);
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(btnLeft)
                .addGap(0, 0, 0)
                .addComponent(btnToday)
                .addGap(0, 0, 0)
                .addComponent(btnRight))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(btnLeft)
            .addComponent(btnToday)
            .addComponent(btnRight)
        );

        GroupLayout pnlControl2Layout = new GroupLayout(pnlControl2);
        pnlControl2.setLayout(pnlControl2Layout);
        pnlControl2Layout.setHorizontalGroup(
            pnlControl2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlControl2Layout.createSequentialGroup()
                .addComponent(jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jBDatePicker1, GroupLayout.PREFERRED_SIZE, 106, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
        pnlControl2Layout.setVerticalGroup(
            pnlControl2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlControl2Layout.createSequentialGroup()
                .addGroup(pnlControl2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGroup(pnlControl2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                        .addComponent(jPanel5, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jBDatePicker1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // This titled panel holds the interval combo and the scroll pane whose viewport initTable
        // replaces on each refresh.
        jPanel6.setBorder(BorderFactory.createTitledBorder(NbBundle.getMessage(PanelAppointment.class, "PanelAppointment.jPanel6.border.title"))); // NOI18N

        jLabel5.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel5.setText(NbBundle.getMessage(PanelAppointment.class, "PanelAppointment.jLabel5.text")); // NOI18N
        jLabel5.setOpaque(true);

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addComponent(jLabel5, GroupLayout.PREFERRED_SIZE, 56, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                .addComponent(jLabel5)
                .addGap(7, 7, 7))
        );

        GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel6Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(Pane)
                    .addGroup(jPanel6Layout.createSequentialGroup()
                        .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jCboInterval1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel6Layout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jCboInterval1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(Pane, GroupLayout.PREFERRED_SIZE, 358, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // Places the control strip at a fixed height of 31 above the schedule panel, which takes
        // the remaining space.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(pnlControl2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(pnlControl2, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Next day: moves cal forward, updates the picker and label, and reloads.
     */
    private void btnRightActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnRightActionPerformed
        doNext();
    }//GEN-LAST:event_btnRightActionPerformed

    private void btnLeftActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnLeftActionPerformed
        doPrev();
    }//GEN-LAST:event_btnLeftActionPerformed

    /**
     * Today: replaces cal with a new current-time Calendar, then updates the label and reloads.
     */
    private void btnTodayActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnTodayActionPerformed
        initDate();
        initLabel();
        refresh();
    }//GEN-LAST:event_btnTodayActionPerformed
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JScrollPane Pane;
    private JButton btnLeft;
    private JButton btnRight;
    private JButton btnToday;
    /**
     * Kept in step with cal; initScheduled reads its key value as the date to query.
     */
    private JBDatePicker jBDatePicker1;
    /**
     * Its selected index sets row height and block length, and its key value sets the labelling
     * and selection interval.
     */
    private JCboInterval jCboInterval1;
    private JLabel jLabel1;
    private JLabel jLabel5;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel pnlControl2;
    // End of variables declaration//GEN-END:variables
}
