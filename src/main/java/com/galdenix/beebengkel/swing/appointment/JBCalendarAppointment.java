/*
 * Draws one month as 42 day buttons and fills them from a single query over the whole six-week
 * span. cal holds the month shown, and setNow and the previous/next buttons move it before calling
 * refresh. refresh closes and reopens the shared qds, then scans its rows once per button,
 * matching on the date text. Each BtnDay keeps the date refresh gave it, and a click opens a
 * MakeAppointmentForm for that date once the auth check passes.
 */
package com.galdenix.beebengkel.swing.appointment;

import com.galdenix.bee.confui.ConfMgr;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.beebengkel.formfactory.MakeAppointmentFormFactory;
import com.galdenix.beebengkel.ui.Abstraction.MakeAppointmentForm;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.security.AuthMgr;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import org.openide.util.NbBundle;

/**
 * Month calendar of the appointments: six weeks of day buttons, each showing the day and the
 * start time and customer of that day's appointments that are not cancelled (of this
 * workstation's branch, when it has one). A day button makes a new appointment on that day.
 */
public class JBCalendarAppointment extends JPanel {

    /** The first day of the month shown. */
    private final Calendar cal = Calendar.getInstance();
    /**
     * Formats the month title with Indonesian month names.
     */
    private final SimpleDateFormat monthFormat = new SimpleDateFormat("MMMM yyyy", new Locale("in", "ID"));
    /**
     * Gives each button's date in year-month-day form, compared with the appdate text of each row.
     */
    private final SimpleDateFormat keyFormat = new SimpleDateFormat("yyyy-MM-dd");
    private final QueryDataSet qds = new QueryDataSet();
    /**
     * Six weeks always fit a month. The worst case is 31 days starting on a Saturday, which takes
     * 6 + 31 = 37 cells, within 42.
     */
    private final BtnDay[][] calendarPnlButton = new BtnDay[6][7];

    public JBCalendarAppointment() {
        initComponents();
        // The grid is filled at construction only when the system property bcon.date is set.
        // Otherwise the buttons stay blank until setNow or refresh is called.
        if (System.getProperty("bcon.date") != null) {
            setNow();
        }
    }

    /**
     * Returns the live array so callers can give each button its objid and auth manager.
     */
    public BtnDay[][] getCalendarPnlButton() {
        return calendarPnlButton;
    }

    /** Shows the current month. */
    public void setNow() {
        cal.setTime(new Date());
        refresh();
    }

    private void doMonth(int months) {
        // After a refresh, cal sits on day 1, so adding months never runs past the end of a
        // shorter month.
        cal.add(Calendar.MONTH, months);
        refresh();
    }

    /**
     * Lays the weeks of the month on the buttons from the Sunday before its first day, and reads
     * the appointments of those 42 days.
     */
    public void refresh() {
        cal.set(Calendar.DAY_OF_MONTH, 1);
        lblMonth.setText(monthFormat.format(cal.getTime()));
        Calendar day = (Calendar) cal.clone();
        // A month whose 1st is a Wednesday has DAY_OF_WEEK 4, so the grid steps back 1 - 4 = -3
        // days to the Sunday before. When the 1st is a Sunday the offset is 0, and the grid starts
        // on the 1st itself.
        day.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - day.get(Calendar.DAY_OF_WEEK));
        Calendar last = (Calendar) day.clone();
        // 41 days on from the first cell is the 42nd cell, and BETWEEN includes both ends.
        last.add(Calendar.DAY_OF_MONTH, 41);
        List<Object> params = new ArrayList<Object>();
        params.add(new java.sql.Date(day.getTimeInMillis()));
        params.add(new java.sql.Date(last.getTimeInMillis()));
        // The LEFT JOIN keeps appointments that have no matching bp row. starttime is cast to text
        // for the display below.
        StringBuilder query = new StringBuilder("SELECT appdate, CAST(starttime AS VARCHAR) AS mulai, bpname FROM appoint "
                + "LEFT JOIN bp ON appoint.custid = bp.bpid WHERE iscancel = false AND appdate BETWEEN ? AND ?");
        // The branch filter is added only when the tag has a value, and its parameter is appended
        // after the two dates to match the placeholder order.
        if (ConfMgr.getInstance().getValByTag("BranchID") != null) {
            query.append(" AND branchid = ?");
            params.add(ConfMgr.getInstance().getValByTag("BranchID"));
        }
        // The scan below keeps this row order, so each day lists its appointments by start time.
        query.append(" ORDER BY appdate, starttime");
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), query.toString(), params.toArray()));
        qds.open();
        for (int i = 0; i < 6; i++) {
            for (int j = 0; j < 7; j++) {
                BtnDay btn = calendarPnlButton[i][j];
                // Calendar.getTime returns a new Date, so each button keeps its own day while day
                // moves on.
                btn.date = day.getTime();
                StringBuilder text = new StringBuilder("<html><b>" + day.get(Calendar.DAY_OF_MONTH) + "</b>");
                String key = keyFormat.format(btn.date);
                // Every row is checked for every button: 42 passes over the result.
                for (int r = 0; r < qds.getRowCount(); r++) {
                    qds.goToRow(r);
                    if (key.equals(qds.getString("appdate"))) {
                        String start = qds.getString("mulai");
                        // A start such as "08:30:00" is cut to "08:30"; shorter text is shown as
                        // it is.
                        text.append("<br>").append(start.length() > 5 ? start.substring(0, 5) : start)
                                .append(" ").append(qds.getString("bpname"));
                    }
                }
                btn.setText(text.append("</html>").toString());
                // Days from the neighbouring months are shown in grey.
                btn.setForeground(day.get(Calendar.MONTH) == cal.get(Calendar.MONTH) ? Color.BLACK : Color.GRAY);
                // day moves forward exactly once per button, so the 42 buttons cover the 42 days
                // that were queried.
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
    }

    private void initComponents() {
        btnPrev = new JButton();
        lblMonth = new JLabel();
        btnNext = new JButton();
        pnlDays = new JPanel();

        btnPrev.setFont(new Font("Dialog", 1, 9));
        btnPrev.setText(NbBundle.getMessage(JBCalendarAppointment.class, "JBCalendarAppointment.btnPrev.text")); // NOI18N
        btnPrev.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                doMonth(-1);
            }
        });

        lblMonth.setFont(new Font("Dialog", 1, 12));
        lblMonth.setHorizontalAlignment(SwingConstants.CENTER);

        btnNext.setFont(new Font("Dialog", 1, 9));
        btnNext.setText(NbBundle.getMessage(JBCalendarAppointment.class, "JBCalendarAppointment.btnNext.text")); // NOI18N
        btnNext.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                doMonth(1);
            }
        });

        pnlDays.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 255)));
        // Seven rows: the day names, then six weeks. The names are added first, so they take the
        // top row.
        pnlDays.setLayout(new GridLayout(7, 7));
        // The bundle text is split on commas, and each name fills one cell.
        for (String name : NbBundle.getMessage(JBCalendarAppointment.class, "JBCalendarAppointment.days").split(",")) {
            JLabel lblDay = new JLabel(name, SwingConstants.CENTER);
            lblDay.setFont(new Font("Dialog", 1, 11));
            pnlDays.add(lblDay);
        }
        for (int i = 0; i < 6; i++) {
            for (int j = 0; j < 7; j++) {
                // All buttons exist once construction ends, so refresh can write to them without
                // checks.
                calendarPnlButton[i][j] = new BtnDay();
                pnlDays.add(calendarPnlButton[i][j]);
            }
        }

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(btnPrev)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(lblMonth, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnNext))
                    .addComponent(pnlDays, GroupLayout.DEFAULT_SIZE, 700, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(btnPrev)
                    .addComponent(lblMonth)
                    .addComponent(btnNext))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pnlDays, GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                .addContainerGap())
        );
    }

    private JButton btnNext;
    private JButton btnPrev;
    private JLabel lblMonth;
    private JPanel pnlDays;

    /**
     * A day of the calendar. Clicking it makes a new appointment on that day, from the first slot
     * of the schedule, when the user may create (NEW) under its objid; without an objid or an auth
     * manager it is always allowed.
     */
    public static class BtnDay extends JButton {

        /**
         * objid and authMgr stay null until set, and then no permission check is made.
         */
        private String objid;
        private AuthMgr authMgr;
        /**
         * date is null until the first refresh, and a click does nothing then.
         */
        private Date date;

        public BtnDay() {
            setMargin(new Insets(2, 2, 2, 2));
            setHorizontalAlignment(SwingConstants.LEFT);
            setVerticalAlignment(SwingConstants.TOP);
            setFont(new Font("Dialog", 0, 10));
            addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    // getAuthDlg is reached only when both authMgr and objid are set.
                    if (date != null && (authMgr == null || objid == null || authMgr.getAuthDlg(objid, "NEW"))) {
                        MakeAppointmentForm form = MakeAppointmentFormFactory.getDefault().createMakeAppointmentForm();
                        // The form's frame is added to the main frame before doNew fills it.
                        ScreenManager.getMainFrame().addInternalFrame(form.getFormComponent());
                        // Only the clicked date is passed; the other arguments are given as 0, 0
                        // and null.
                        form.doNew(0, 0, null, date);
                    }
                }
            });
        }

        public void setObjid(String objid) {
            this.objid = objid;
        }

        public void setAuthMgr(AuthMgr authMgr) {
            this.authMgr = authMgr;
        }
    }
}
