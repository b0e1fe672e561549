/*
 * Builds and holds a form panel for entering a service bill's details: the problem text, the
 * current and past km readings, a customer field, service and wait status choices, and an estimate
 * given as a number of days plus the date that results. initComponents creates and lays out the
 * widgets, then initForm overwrites several of their starting values, and callers read everything
 * back through the public getters. Typing in the days field recomputes the estimate date from now
 * on each key release, while the date picker itself stays disabled. A shared instance is kept in a
 * static field by getInstance and dropped by Reset.
 */
package com.galdenix.beebengkel.ui;

import com.galdenix.beebengkel.ui.mySwing.BTextFilterInteger;
import com.galdenix.beebengkel.ui.mySwing.JCboServStatus;
import com.galdenix.beebengkel.ui.mySwing.JCboWaitstat;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dbswing.JBDatePicker;
import com.galdenix.lib.dbswing.JBdbTextField;
import com.borland.dbswing.JdbTextArea;
import com.borland.dbswing.JdbTextField;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

import org.openide.util.NbBundle;

public class PanelBill extends JPanel
{

    /**
     * Shared instance handed out by getInstance; it is null until the first call and again after
     * Reset, and instances made with the public constructor are not stored here.
     */
    private static PanelBill pnl = null;
    private boolean change = false;

    public PanelBill()
    {
        initComponents();
        initForm();
    }

    /**
     * Creates the panel lazily on the first call and returns that same object on later calls until
     * Reset clears the field.
     */
    public static PanelBill getInstance()
    {
        if (pnl == null)
        {
            pnl = new PanelBill();
        }
        return pnl;
    }

    /**
     * Runs after initComponents, so these values replace the texts the form loaded from the
     * resource bundle for the two km fields and the days field. The estimate starts at 0 days with
     * today's date, the service status key at N and the wait status key at W. The past-km field is
     * disabled so the user cannot edit it; SetKmPast is what fills it.
     */
    private void initForm()
    {
        jCboServStatus1.setKeyValue("N");

        jCboWaitstat1.setKeyValue("W");
        jBdbTextField2.setText("0");
        jBdbTextField3.setText("0");
        bTextFilterInteger1.setText("0");
        jBDatePicker1.setDate(BHelp.getCurrentDate_SQL());
        jBdbTextField3.setEnabled(false);
    }

    public String getProblem()
    {
        return jdbTextArea1.getText();
    }

    /**
     * Returns the combo's key value, the same kind of value initForm sets to N at start.
     */
    public String PKBStat()
    {
        return jCboServStatus1.getKeyValue();
    }

    public String getCustX()
    {
        return jdbTextField1.getText();
    }

    /**
     * Parses the current km text on each call; an empty or non-numeric text makes the BigDecimal
     * constructor throw NumberFormatException, so the field is expected to hold a number, as
     * initForm and SetKmPast write.
     */
    public BigDecimal getKm()
    {
        return new BigDecimal(jBdbTextField2.getText());
    }

    public String getWaitStatus()
    {
        return jCboWaitstat1.getKeyValue();
    }

    /**
     * An empty days field counts as 0 rather than failing; any other text goes through
     * Long.parseLong, which throws NumberFormatException if it is not a whole number. For example
     * "7" returns 7 and "" returns 0.
     */
    public long getEstimateDay()
    {
        if (bTextFilterInteger1.getText().length() > 0)
        {
            return Long.parseLong(bTextFilterInteger1.getText());
        }
        return 0;
    }

    /**
     * Returns whatever the picker holds: today's date from initForm until the days field is
     * edited, then the date written by doSetEstimate.
     */
    public Date getEstimateDate()
    {
        return jBDatePicker1.getDate();
    }

    /**
     * Drops the shared instance so the next getInstance call builds a fresh panel with default
     * values; this object keeps its field values, and any reference callers still hold to it keeps
     * working.
     */
    public void Reset()
    {
        pnl = null;
    }

    /**
     * jBdbTextField3.jdbText = Km Last InServiceDate
     * jBdbTextField2.jdbText = Current Km
     */
    public void SetKmPast(BigDecimal km)
    {
        // ROUND_UP rounds away from zero at scale 0, so any fraction moves the reading to the next
        // whole km: 12345.2 becomes 12346, while 12345.0 stays 12345. Both fields then show the
        // same value, so the current km starts equal to the past reading until the user edits it.
        km = km.setScale(0, BigDecimal.ROUND_UP);
        jBdbTextField2.setText(km.toString());
        jBdbTextField3.setText(km.toString());
    }

    /**
     * Turns the days field into an estimate date: the current date and time plus that many days,
     * written into the picker.
     */
    private void doSetEstimate()
    {
        int day = 0;

        // An empty field leaves day at 0, so the date falls back to now; text outside the int
        // range makes Integer.parseInt throw, even though getEstimateDay parses the same text as a
        // long.
        if (bTextFilterInteger1.getText().length() > 0)
        {
            day = Integer.parseInt(bTextFilterInteger1.getText());
        }

        Calendar c = Calendar.getInstance();
        // Calendar.add carries into the next month or year, so adding 3 days to the 30th of a
        // 31-day month gives the 2nd of the following month.
        c.add(Calendar.DAY_OF_MONTH, day);

        jBDatePicker1.setDate(c.getTime());
        change = false;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    private void initComponents()
    {

        jdbTextField1 = new JdbTextField();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jScrollPane1 = new JScrollPane();
        jdbTextArea1 = new JdbTextArea();
        jLabel8 = new JLabel();
        jCboServStatus1 = new JCboServStatus();
        jLabel9 = new JLabel();
        jBdbTextField2 = new JBdbTextField();
        jLabel10 = new JLabel();
        jCboWaitstat1 = new JCboWaitstat();
        jLabel11 = new JLabel();
        jBdbTextField3 = new JBdbTextField();
        jLabel12 = new JLabel();
        jLabel13 = new JLabel();
        jBDatePicker1 = new JBDatePicker();
        bTextFilterInteger1 = new BTextFilterInteger();
        jLabel14 = new JLabel();

        // Each text here comes from the class's resource bundle by key; for the two km fields and
        // the days field it is replaced by initForm right after this method returns.
        jdbTextField1.setText(NbBundle.getMessage(PanelBill.class, "PanelBill.jdbTextField1.text")); // NOI18N

        jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText(NbBundle.getMessage(PanelBill.class, "PanelBill.jLabel3.text")); // NOI18N

        jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel4.setText(NbBundle.getMessage(PanelBill.class, "PanelBill.jLabel4.text")); // NOI18N

        jdbTextArea1.setColumns(20);
        jdbTextArea1.setRows(5);
        jScrollPane1.setViewportView(jdbTextArea1);

        jLabel8.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel8.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel8.setText(NbBundle.getMessage(PanelBill.class, "PanelBill.jLabel8.text")); // NOI18N

        jCboServStatus1.setEnableRightClickEvent(false);

        jLabel9.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel9.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel9.setText(NbBundle.getMessage(PanelBill.class, "PanelBill.jLabel9.text")); // NOI18N

        jBdbTextField2.setText(NbBundle.getMessage(PanelBill.class, "PanelBill.jBdbTextField2.text")); // NOI18N

        jLabel10.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel10.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel10.setText(NbBundle.getMessage(PanelBill.class, "PanelBill.jLabel10.text")); // NOI18N

        jCboWaitstat1.setEnableRightClickEvent(false);

        jLabel11.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel11.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel11.setText(NbBundle.getMessage(PanelBill.class, "PanelBill.jLabel11.text")); // NOI18N

        jBdbTextField3.setText(NbBundle.getMessage(PanelBill.class, "PanelBill.jBdbTextField3.text")); // NOI18N

        jLabel12.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel12.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel12.setText(NbBundle.getMessage(PanelBill.class, "PanelBill.jLabel12.text")); // NOI18N

        jLabel13.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel13.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel13.setText(NbBundle.getMessage(PanelBill.class, "PanelBill.jLabel13.text")); // NOI18N

        // Disabled so no date can be picked by hand; the estimate date follows only from the days
        // field through doSetEstimate.
        jBDatePicker1.setEnabled(false);
        jBDatePicker1.addPropertyChangeListener(new PropertyChangeListener()
        {

            public void propertyChange(PropertyChangeEvent evt)
            {
                jBDatePicker1PropertyChange(evt);
            }
        });

        bTextFilterInteger1.setText(NbBundle.getMessage(PanelBill.class, "PanelBill.bTextFilterInteger1.text")); // NOI18N
        // Recomputes the estimate on every key release, so the date follows the days field as the
        // user types rather than waiting for Enter or a focus change; keys that do not change the
        // text still trigger a recompute.
        bTextFilterInteger1.addKeyListener(new KeyAdapter()
        {

            @Override
            public void keyReleased(KeyEvent evt)
            {
                bTextFilterInteger1KeyReleased(evt);
            }
        });

        jLabel14.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel14.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel14.setText(NbBundle.getMessage(PanelBill.class, "PanelBill.jLabel14.text")); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Two columns: right-aligned labels 106 to 107 pixels wide, then the inputs. The estimate
        // row, the km row, the problem area and the customer field sit in one non-resizable
        // parallel group and share a common width, while the wait and service status combos keep
        // fixed widths of 90 and 88.
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(2, 2, 2)
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel4, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel12, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 106, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel9, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 106, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 106, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel8, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 107, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel10, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 107, GroupLayout.PREFERRED_SIZE))
                .addGap(1, 1, 1)
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(layout.createParallelGroup(Alignment.LEADING, false)
                        .addGroup(layout.createSequentialGroup()
                            .addComponent(bTextFilterInteger1, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                            .addGap(4, 4, 4)
                            .addComponent(jLabel13)
                            .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jLabel14)
                            .addGap(3, 3, 3)
                            .addComponent(jBDatePicker1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGroup(layout.createSequentialGroup()
                            .addComponent(jBdbTextField2, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                            .addGap(2, 2, 2)
                            .addComponent(jLabel11, GroupLayout.PREFERRED_SIZE, 62, GroupLayout.PREFERRED_SIZE)
                            .addGap(3, 3, 3)
                            .addComponent(jBdbTextField3, GroupLayout.PREFERRED_SIZE, 95, GroupLayout.PREFERRED_SIZE))
                        .addComponent(jScrollPane1)
                        .addComponent(jdbTextField1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(jCboWaitstat1, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jCboServStatus1, GroupLayout.PREFERRED_SIZE, 88, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(57, Short.MAX_VALUE))
        );
        // linkSize gives both km fields the same width, the larger of their preferred widths, so
        // the 80-pixel current field is widened to match the 95-pixel past field.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {jBdbTextField2, jBdbTextField3});

        // Rows from top to bottom: problem area, estimate row, km row, customer field, service
        // status, wait status; the flexible gap after the problem area takes up any extra height.
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(21, 21, 21)
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel4)
                    .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel12)
                        .addComponent(jLabel13)
                        .addComponent(bTextFilterInteger1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel14))
                    .addComponent(jBDatePicker1, GroupLayout.PREFERRED_SIZE,
                        GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(jLabel9)
                    .addComponent(jBdbTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel11)
                    .addComponent(jBdbTextField3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(jdbTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel8)
                    .addComponent(jCboServStatus1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jCboWaitstat1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel10))
                .addContainerGap())
        );
    }

    /**
     * Wired to the days field in initComponents; every key release goes straight to doSetEstimate.
     */
    private void bTextFilterInteger1KeyReleased(KeyEvent evt)
    {
        doSetEstimate();
    }

    /**
     * Receives every property change of the picker, including the date written by doSetEstimate;
     * the body is empty, so these events change nothing.
     */
    private void jBDatePicker1PropertyChange(PropertyChangeEvent evt)
    {
    }

    /**
     * Days field for the estimate; both getEstimateDay and doSetEstimate read its text.
     */
    private BTextFilterInteger bTextFilterInteger1;
    private JBDatePicker jBDatePicker1;
    private JBdbTextField jBdbTextField2;
    private JBdbTextField jBdbTextField3;
    private JCboServStatus jCboServStatus1;
    private JCboWaitstat jCboWaitstat1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JScrollPane jScrollPane1;
    private JdbTextArea jdbTextArea1;
    private JdbTextField jdbTextField1;
}
