/*
 * Shows one sale's reminder details for one customer in a dialog the user can only read. The top
 * part has a heading made from the customer, the car on that sale and any suggestion rows; below
 * it is a table of the sale's line items with their mechanic. Callers pass the sale number and
 * customer id through setSaleId and setBPid, then call setVisible, and every setVisible call
 * re-runs both queries. LoadInfo fills qdsBp and its view dsvBp, which the header fields and
 * showLabel read. LoadTable fills qds and its view dsv, which the table shows, and each view is
 * reopened over its query's storage after every reload.
 */
package com.galdenix.beebengkel.ui;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.myswing.JFormBackgroundPanel;
import com.galdenix.beebengkel.ui.Abstraction.AbstractDlgShowCustReminder;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.dbswing.JBStatusbarDialog;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dbswing.JBdbTextField;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.borland.dbswing.JdbTextArea;
import com.borland.dbswing.JdbTextField;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import org.openide.util.NbBundle;

/**
 * Overrides the superclass's sale and customer setters, which only store the keys; the loading
 * waits until setVisible.
 */
public class DlgShowCustReminder extends AbstractDlgShowCustReminder {

    /**
     * Sale number that filters both LoadInfo and LoadTable; it stays null until setSaleId runs.
     */
    private String id = null;
    /**
     * Customer id; only LoadInfo filters on it, together with the sale number.
     */
    private String bpid = null;

    /**
     * Each dialog has its own four data sets, so showing one dialog leaves the rows of any other
     * as they are.
     */
    private QueryDataSet qds = new QueryDataSet();
    /**
     * View over the storage of qds; jBdbTable1 is bound to it, and LoadTable reopens it after each
     * query.
     */
    private DataSetView dsv = new DataSetView();
    private QueryDataSet qdsBp = new QueryDataSet();
    /**
     * View over the storage of qdsBp, bound to the header fields and read by showLabel; its
     * current row after opening decides what each of those controls shows.
     */
    private DataSetView dsvBp = new DataSetView();
    /**
     * Large bold heading whose text showLabel replaces with name, plate and car description.
     */
    private JLabel BPLabel;
    private JdbTextField TextDate;
    private JBStatusbarDialog jBStatusbarDialog1;
    private JBdbTable jBdbTable1;
    private JBdbTextField jBdbTextField5;
    private JFormBackgroundPanel jFormBackgroundPanel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JPanel jPanel1;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JdbTextArea jdbTextArea1;
    private JdbTextArea jdbTextArea2;
    private JdbTextField jdbTextField2;

    /**
     * Creates new form DlgShowCustReminder
     */
    public DlgShowCustReminder() {
        // Passes the parent window from ScreenManager and the dialog title to the superclass.
        super(ScreenManager.getParent(), "Info Reminder Pelanggan");
        initComponents();
        // Must follow initComponents, because it calls methods on fields that initComponents
        // creates; run earlier, those fields would still be null.
        initForm();
        ScreenManager.setCenter(this);
        // Keeps the dialog at the size that pack() gave it in initComponents.
        this.setResizable(false);
    }

    /**
     * The dialog is display only. Every bound field is made read-only so nothing typed here can
     * reach the data sets.
     */
    private void initForm() {
        jBdbTextField5.setEditable(false);
        jdbTextArea1.setEditable(false);
        TextDate.setEditable(false);
        jdbTextField2.setEditable(false);
        jdbTextArea2.setEditable(false);

    }

    @Override
    public void setVisible(boolean visible) {
        // The three loads run before the superclass call so the dialog appears with current rows.
        // showLabel must come after LoadInfo because it reads the row that LoadInfo puts into
        // dsvBp. These queries also run when visible is false.
        LoadInfo();
        LoadTable();
        showLabel();
        super.setVisible(visible);
    }

    /**
     * Sets captions, widths and read-only flags by column position, so it depends on the SELECT
     * order in LoadTable: 0 itemid, 1 itemdesc, 2 qty, 3 unit, 4 srepname. Reordering or adding
     * columns there moves every caption here onto the wrong column. The columns exist only once
     * qds is open, which is why LoadTable calls this after qds.open().
     */
    public void initTable() {
        BUtil.setEnabledAllColumnDataSet(qds, false);
        qds.getColumn(0).setCaption("Kode");
        qds.getColumn(0).setEditable(false);
        qds.getColumn(0).setWidth(7);
        qds.getColumn(1).setCaption("Nama Item");
        qds.getColumn(1).setEditable(false);
        qds.getColumn(1).setWidth(17);
        qds.getColumn(2).setCaption("Qty");
        qds.getColumn(2).setEditable(false);
        qds.getColumn(2).setWidth(5);
        qds.getColumn(3).setCaption("Unit");
        qds.getColumn(3).setEditable(false);
        qds.getColumn(3).setWidth(8);
        qds.getColumn(4).setCaption("Mekanik");
        qds.getColumn(4).setEditable(false);
        qds.getColumn(4).setWidth(18);
    }

    /**
     * Fills the header fields and the label for one sale of one customer. Every field bound to
     * dsvBp shows whichever row is current after opening. The joins to addr and sugest can return
     * several rows per customer, and only one of them is shown. The car is the sale's own.
     */
    public void LoadInfo() {
        // Selects customer name, plate, car description, phone, address and the sugestdate,
        // sugestkm and sugestdesc columns. to_char turns the date into a dd-mm-yyyy string, so the
        // bound field shows text rather than a date value.
        StringBuffer query = new StringBuffer("Select bp.bpid, bpname, car.carnopol, cardesc, phone, addr, to_char(sugestdate, 'dd-mm-yyyy') as sugestdate, sugestkm, sugestdesc "
                + " From bp left join addr ON bp.bpid = addr.bpid"
                + " LEFT JOIN sale On sale.custid = bp.bpid"
                + " Left join car on sale.carid = car.carid"
                + " LEFT JOIN sugestsale ON sale.saleno = sugestsale.saleno"
                + " LEFT JOIN sugest ON sugestsale.sugestno = sugest.sugestno");
        // The two conditions are ANDed, so a row must match both the sale number and that sale's
        // customer. Both test columns of sale, so when no sale matches, no rows come back at all,
        // even though sale is LEFT JOINed.
        StringBuffer filter = new StringBuffer();
        JBSQL.ANDFilter(filter, "sale.saleno = " + BHelp.QuoteSingle(id));
        JBSQL.ANDFilter(filter, "sale.custid = " + BHelp.QuoteSingle(bpid));

        JBSQL.setWHERE(query, filter);

        // Closed before its query is replaced and reopened, so each setVisible loads the rows for
        // the id and bpid that are current at that moment.
        if (qdsBp.isOpen()) {
            qdsBp.close();
        }
        // Uses the default BDM database connection on every call.
        qdsBp.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), query.toString()));
        qdsBp.open();

        if (dsvBp.isOpen()) {
            dsvBp.close();
        }
        // Points the view at the new storage and reopens it, so the controls bound to dsvBp read
        // the new result.
        dsvBp.setStorageDataSet(qdsBp.getStorageDataSet());
        dsvBp.open();
    }

    /**
     * Joins three columns from the current row of dsvBp with " / ". For example, bpname N,
     * carnopol P and cardesc D give "N / P / D". It depends on LoadInfo having opened dsvBp first.
     */
    private void showLabel() {
        String name = dsvBp.getString("bpname");
        String nopol = dsvBp.getString("carnopol");
        String desc = dsvBp.getString("cardesc");
        BPLabel.setText(name + " / " + nopol + " / " + desc);

    }

    public void LoadTable() {
        // Reads the sale's detail lines: item code, description, quantity and unit from saled, and
        // the mechanic name from srep. item is joined only so that its itemtype can order the
        // rows, highest type first.
        StringBuffer query = new StringBuffer("Select d.itemid, d.itemdesc, d.qty, d.unit, srepname "
                + "From saled d "
                + "left join item i on  i.itemid = d.itemid "
                + "Left join srep on srep.srepid=d.srepid ");
        StringBuffer filter = new StringBuffer();
        // Only the sale number filters the lines; bpid plays no part here.
        JBSQL.ANDFilter(filter, "d.saleno = " + BHelp.QuoteSingle(id));
        JBSQL.setWHERE(query, filter);
        JBSQL.setORDERBY(query, " i.itemtype desc");
        // Closed first so the new query can be set and opened on each reload, as in LoadInfo.
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), query.toString()));
        qds.open();
        // Comes after open, when the columns exist, and before dsv is reopened over the same
        // storage that the table displays.
        initTable();
        if (dsv.isOpen()) {
            dsv.close();
        }
        dsv.setStorageDataSet(qds.getStorageDataSet());
        dsv.open();
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        // Builds the component tree. jPanel4 holds BPLabel above two field panels, jPanel3 and
        // jPanel5. jFormBackgroundPanel1 holds the scrolling table. jPanel1 stacks those two, and
        // the content pane stacks jPanel1 above the status bar.
        jPanel1 = new JPanel();
        jPanel4 = new JPanel();
        jPanel3 = new JPanel();
        jLabel10 = new JLabel();
        jBdbTextField5 = new JBdbTextField();
        jLabel11 = new JLabel();
        jScrollPane1 = new JScrollPane();
        jdbTextArea1 = new JdbTextArea();
        BPLabel = new JLabel();
        jPanel5 = new JPanel();
        jLabel12 = new JLabel();
        jLabel13 = new JLabel();
        TextDate = new JdbTextField();
        jdbTextField2 = new JdbTextField();
        jLabel14 = new JLabel();
        jScrollPane3 = new JScrollPane();
        jdbTextArea2 = new JdbTextArea();
        jFormBackgroundPanel1 = new JFormBackgroundPanel();
        jScrollPane2 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        jBStatusbarDialog1 = new JBStatusbarDialog();

        // Closing disposes the window.
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

        jPanel1.setBackground(new Color(204, 204, 204));
        jPanel1.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        // Titled border whose title, like the label texts below, comes from this class's NbBundle
        // resource under the given key.
        jPanel4.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)), NbBundle.getMessage(DlgShowCustReminder.class, "DlgShowCustReminder.jPanel4.border.title"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11))); // NOI18N
        jPanel4.setOpaque(false);

        jPanel3.setOpaque(false);

        jLabel10.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel10.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel10.setText(NbBundle.getMessage(DlgShowCustReminder.class, "DlgShowCustReminder.jLabel10.text")); // NOI18N

        jBdbTextField5.setText(NbBundle.getMessage(DlgShowCustReminder.class, "DlgShowCustReminder.jBdbTextField5.text")); // NOI18N
        // The bound column name also comes from the bundle, so which dsvBp column this field shows
        // is set in the resource file rather than in this code.
        jBdbTextField5.setColumnName(NbBundle.getMessage(DlgShowCustReminder.class, "DlgShowCustReminder.jBdbTextField5.columnName")); // NOI18N
        // Binds to dsvBp, so what this field shows depends on LoadInfo having run.
        jBdbTextField5.setDataSet(dsvBp);

        jLabel11.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel11.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel11.setText(NbBundle.getMessage(DlgShowCustReminder.class, "DlgShowCustReminder.jLabel11.text")); // NOI18N

        jdbTextArea1.setColumns(20);
        jdbTextArea1.setRows(5);
        jdbTextArea1.setColumnName(NbBundle.getMessage(DlgShowCustReminder.class, "DlgShowCustReminder.jdbTextArea1.columnName")); // NOI18N
        // Bound to dsvBp like the other header controls; its column name is likewise read from the
        // bundle.
        jdbTextArea1.setDataSet(dsvBp);
        jScrollPane1.setViewportView(jdbTextArea1);

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        // The labels form a right-aligned column beside the field column; the text field is fixed
        // at 189 pixels wide.
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel10, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel11, GroupLayout.Alignment.TRAILING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jBdbTextField5, GroupLayout.PREFERRED_SIZE, 189, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // jScrollPane1 starts at 103 pixels high and can grow, while jLabel11 stays at the top
        // beside it.
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel10)
                    .addComponent(jBdbTextField5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel3Layout.createSequentialGroup()
                        .addComponent(jLabel11)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 103, Short.MAX_VALUE))
                .addContainerGap())
        );

        // Bold 17-point Dialog font; showLabel overwrites this bundle text on every setVisible.
        BPLabel.setFont(new Font("Dialog", 1, 17));
        BPLabel.setText(NbBundle.getMessage(DlgShowCustReminder.class, "DlgShowCustReminder.BPLabel.text")); // NOI18N

        jPanel5.setOpaque(false);

        jLabel12.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel12.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel12.setText(NbBundle.getMessage(DlgShowCustReminder.class, "DlgShowCustReminder.jLabel12.text")); // NOI18N

        jLabel13.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel13.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel13.setText(NbBundle.getMessage(DlgShowCustReminder.class, "DlgShowCustReminder.jLabel13.text")); // NOI18N

        TextDate.setText(NbBundle.getMessage(DlgShowCustReminder.class, "DlgShowCustReminder.TextDate.text")); // NOI18N
        TextDate.setColumnName(NbBundle.getMessage(DlgShowCustReminder.class, "DlgShowCustReminder.TextDate.columnName")); // NOI18N
        // TextDate, jdbTextField2 and jdbTextArea2 are all bound to dsvBp with column names from
        // the bundle, like the fields in jPanel3.
        TextDate.setDataSet(dsvBp);

        jdbTextField2.setText(NbBundle.getMessage(DlgShowCustReminder.class, "DlgShowCustReminder.jdbTextField2.text")); // NOI18N
        jdbTextField2.setColumnName(NbBundle.getMessage(DlgShowCustReminder.class, "DlgShowCustReminder.jdbTextField2.columnName")); // NOI18N
        jdbTextField2.setDataSet(dsvBp);

        jLabel14.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel14.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel14.setText(NbBundle.getMessage(DlgShowCustReminder.class, "DlgShowCustReminder.jLabel14.text")); // NOI18N

        jdbTextArea2.setColumns(20);
        jdbTextArea2.setRows(5);
        jdbTextArea2.setColumnName(NbBundle.getMessage(DlgShowCustReminder.class, "DlgShowCustReminder.jdbTextArea2.columnName")); // NOI18N
        jdbTextArea2.setDataSet(dsvBp);
        jScrollPane3.setViewportView(jdbTextArea2);

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        // The inner group holding jdbTextField2 and TextDate is not resizable, so both fields
        // stretch to the wider preferred width, with jdbTextField2 preferring 90 pixels.
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel14)
                    .addComponent(jLabel12)
                    .addComponent(jLabel13))
                .addGap(4, 4, 4)
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                        .addComponent(jdbTextField2, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 90, Short.MAX_VALUE)
                        .addComponent(TextDate, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap(19, Short.MAX_VALUE))
        );
        // Date row, then the second field, then the text area, each aligned with its label.
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel12)
                    .addComponent(TextDate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel13)
                    .addComponent(jdbTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel14)
                    .addComponent(jScrollPane3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        // jPanel3 and jPanel5 sit side by side, 18 pixels apart, with BPLabel above them fixed at
        // 497 pixels wide.
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel4Layout.createSequentialGroup()
                        .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(BPLabel, GroupLayout.PREFERRED_SIZE, 497, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // The group is not resizable, so jPanel5 stretches to the group's height, which the taller
        // of the two panels sets, while jPanel3 keeps its preferred height.
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel4Layout.createSequentialGroup()
                .addComponent(BPLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jFormBackgroundPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)), NbBundle.getMessage(DlgShowCustReminder.class, "DlgShowCustReminder.jFormBackgroundPanel1.border.title"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11))); // NOI18N

        // The table shows dsv, not qds directly; LoadTable reopens dsv over the storage of qds.
        jBdbTable1.setDataSet(dsv);
        jScrollPane2.setViewportView(jBdbTable1);

        GroupLayout jFormBackgroundPanel1Layout = new GroupLayout(jFormBackgroundPanel1);
        jFormBackgroundPanel1.setLayout(jFormBackgroundPanel1Layout);
        // The scroll pane is fixed at 685 pixels wide with a 23-pixel right gap, and a stretchable
        // leading gap pushes it to the right.
        jFormBackgroundPanel1Layout.setHorizontalGroup(
            jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jFormBackgroundPanel1Layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, 685, GroupLayout.PREFERRED_SIZE)
                .addGap(23, 23, 23))
        );
        // Starts at 166 pixels high and can grow.
        jFormBackgroundPanel1Layout.setVerticalGroup(
            jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 166, Short.MAX_VALUE)
        );

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Both children can stretch inside this group, which is not resizable, so they end up the
        // same width: the larger of their preferred widths.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jFormBackgroundPanel1, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jFormBackgroundPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(15, Short.MAX_VALUE))
        );

        // Hides the F1, F2 and F5 entries of the status bar, which has nothing for them to do in
        // this read-only dialog.
        jBStatusbarDialog1.setShowF1(false);
        jBStatusbarDialog1.setShowF2(false);
        jBStatusbarDialog1.setShowF5(false);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The status bar spans the full width with no container gaps, while jPanel1 keeps its
        // preferred size with standard gaps.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        // The gap of at least 18 pixels between jPanel1 and the status bar can stretch, so any
        // extra height goes there and the status bar stays at the bottom.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, Short.MAX_VALUE)
                .addComponent(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // Sizes the dialog to the preferred sizes of its layouts; the constructor then turns off
        // resizing.
        pack();
    }

    @Override
    public void setSaleId(String id) {
        this.id = id;
    }

    @Override
    public void setBPid(String id) {
        this.bpid = id;
    }
}
