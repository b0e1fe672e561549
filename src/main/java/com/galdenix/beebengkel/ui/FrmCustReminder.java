/*
 * Shows a grid of service suggestions recorded on customers' sales, filtered by a chosen date
 * period, and opens a reminder dialog for the double-clicked row. The constructor builds the
 * components first, then binds F5, then loads an initial result set so the grid has its columns.
 * Refresh, reached from F5, the toolbar's refresh button or doRefresh, reruns the query for the
 * current period. Both queries reload the same static QueryDataSet and rebind the static
 * DataSetView that the grid displays, so every open instance of this form shares one result set.
 */
package com.galdenix.beebengkel.ui;

import com.galdenix.bee.ui.myswing.JFormLabel;
import com.galdenix.beebengkel.ui.Abstraction.AbstractDlgShowCustReminder;
import com.galdenix.beebengkel.ui.Abstraction.CustReminderForm;
import com.galdenix.beebengkel.ui.factory.dlg.AbstractCustReminderDialogFactory;
import com.galdenix.beebengkel.ui.mySwing.JBToolbarCustom;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.dbswing.JBPeriode;
import com.galdenix.lib.dbswing.JBStatusbar;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import org.openide.util.NbBundle;

public class FrmCustReminder extends JInternalFrame implements CustReminderForm, PropertyChangeListener {

    /**
     * Static, so every instance of this form shares it; each query closes it, swaps its query and
     * reopens it. Its columns follow the SELECT order that initTable relies on.
     */
    private static QueryDataSet qds = new QueryDataSet();
    /**
     * View over the storage of qds; the grid is bound to this view rather than to qds, and
     * double-click reads the current row from it.
     */
    private static DataSetView dsv = new DataSetView();
    /**
     * Holds the dialog most recently opened by a double-click; it is replaced on each
     * double-click.
     */
    private AbstractDlgShowCustReminder dlg;
    private GroupLayout groupLayout;
    /**
     * Object id passed to the toolbar together with the default auth manager in initForm.
     */
    private static final String OBJID = "999995";
    private JBPeriode jBPeriode1;
    private JBStatusbar jBStatusbar1;
    private JBToolbarCustom jBToolbarCustom1;
    private JBdbTable jBdbTable1;
    private JFormLabel jFormLabel1;
    private JLabel jLabel6;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;

    /**
     * Order matters: initComponents creates the table and toolbar that the later steps use, and
     * initHeaderTable runs after the table is bound to dsv so that the first load fills the
     * visible grid.
     */
    public FrmCustReminder() {
        initComponents();
        initLang();
        initListener();
        initKeyStroke();
        initHeaderTable();
        initForm();
    }

    private void initLang() {
        setTitle("ReService Reminder | Bengkel");
    }

    private void initForm() {
        jBToolbarCustom1.setObjid(OBJID);
        jBToolbarCustom1.setAuthMgr(BAuthMgr.getDefault());
    }

    /**
     * Binds F5 to the same refresh as the toolbar button. WHEN_IN_FOCUSED_WINDOW lets it fire
     * while any child of this frame has focus, not only the root pane.
     */
    private void initKeyStroke() {
        Action actF5 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                doRefresh();
            }
        };

        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
                KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), "F5");
        this.getRootPane().getActionMap().put("F5", actF5);
    }

    private void initListener() {
    }

    /**
     * Must run after qds.open(), because the columns exist only once a query has run. Indices
     * follow the SELECT list: 0 bpid, 1 bpname, 2 carnopol, 3 cardesc, 4 addr, 5 phone, 6 saleno,
     * 7 sugestdate, 8 sugestkm, 9 sugestdesc. bpid, cardesc and saleno are hidden, yet bpid and
     * saleno stay readable through dsv for the double-click dialog. Every column is disabled and
     * read-only, so the grid is view-only.
     */
    private void initTable() {
        BUtil.setEnabledAllColumnDataSet(qds, false);
        BUtil.setEditableAllColumnDataSet(qds, false);
        qds.getColumn(0).setVisible(0);
        qds.getColumn(1).setCaption("Nama");
        qds.getColumn(1).setWidth(17);
        qds.getColumn(2).setCaption("Nopol");
        qds.getColumn(2).setWidth(10);
        qds.getColumn(3).setCaption("Keterangan");
        qds.getColumn(3).setWidth(14);
        qds.getColumn(3).setVisible(0);
        qds.getColumn(4).setCaption("Alamat");
        qds.getColumn(4).setWidth(18);
        qds.getColumn(5).setCaption("Telp.");
        qds.getColumn(5).setWidth(11);
        qds.getColumn(6).setVisible(0);
        qds.getColumn(7).setCaption("Tanggal");
        qds.getColumn(7).setWidth(8);
        qds.getColumn(8).setCaption("KM");
        qds.getColumn(8).setWidth(6);
        qds.getColumn(9).setCaption("Keterangan");
        qds.getColumn(9).setWidth(20);
    }

    /**
     * Runs the same SELECT and joins as Refresh, but with only the "sale.saleno is null" condition
     * instead of the period filters. This gives the grid its columns and captions before the user
     * picks a period.
     */
    private void initHeaderTable() {

        StringBuffer query = new StringBuffer("Select bp.bpid,bpname, car.carnopol, cardesc, addr, phone, "
                + "sale.saleno, sugestdate, sugestkm, sugestdesc FROM Sale "
                + "left join bp on sale.custid = bp.bpid Left join addr ON addr.bpid= bp.bpid LEFT JOIN car on sale.carid=car.carid "
                + " LEFT JOIN sugestsale ON sale.saleno = sugestsale.saleno LEFT JOIN sugest "
                + "ON sugestsale.sugestno = sugest.sugestno");
        StringBuffer filter = new StringBuffer();
        JBSQL.ANDFilter(filter, "sale.saleno is null");
        JBSQL.setWHERE(query, filter);

        // Closed before the query is replaced, so an instance opened later does not reuse the
        // result left open by an earlier one.
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), query.toString()));
        qds.open();
        initTable();
        // The view is closed, re-bound to the storage of the reopened qds and opened again, so the
        // grid bound to dsv shows the new rows.
        if (dsv.isOpen()) {
            dsv.close();
        }
        dsv.setStorageDataSet(qds.getStorageDataSet());
        dsv.open();
    }

    /**
     * Rebuilds the reminder list: it keeps only joined rows that have a suggestion, belong to the
     * newest sale of their car and customer pair, and have a suggestion date inside the period
     * chosen in jBPeriode1. initTable is applied again because reopening qds with a new query
     * brings back default captions.
     */
    public void Refresh() {
        StringBuffer query = new StringBuffer("Select bp.bpid,bpname, car.carnopol, cardesc, addr, phone, "
                + "sale.saleno, sugestdate, sugestkm, sugestdesc FROM Sale "
                + "left join bp on sale.custid = bp.bpid Left join addr ON addr.bpid= bp.bpid LEFT JOIN car on sale.carid=car.carid "
                + " LEFT JOIN sugestsale ON sale.saleno = sugestsale.saleno LEFT JOIN sugest "
                + "ON sugestsale.sugestno = sugest.sugestno");
        StringBuffer filter = new StringBuffer();
        JBSQL.ANDFilter(filter, "sugest.sugestno  is not null");
        // Limits rows to the highest sale number within each car and customer group. Example: if
        // car A for customer X has sales 10 and 15, only suggestions linked to sale 15 appear.
        JBSQL.ANDFilter(filter, "sugestsale.saleno in (SELECT Max(saleno) FROM Sale group by carid,custid)");
        // Adds the condition on sugestdate from the period component, so changing the period has
        // no effect until the next refresh.
        JBSQL.ANDFilterPeriode(filter, "sugestdate", jBPeriode1 );
        JBSQL.setWHERE(query, filter);

        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), query.toString()));
        qds.open();
        initTable();
        if (dsv.isOpen()) {
            dsv.close();
        }

        dsv.setStorageDataSet(qds.getStorageDataSet());
        dsv.open();
    }

    /**
     * Builds the layout: toolbar on top, form label, then a panel that holds the period picker
     * (with its label) above the scrolling grid, and the status bar at the bottom.
     */
    private void initComponents() {
        jPanel1 = new JPanel();
        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        jPanel2 = new JPanel();
        jBPeriode1 = new JBPeriode();
        jLabel6 = new JLabel();
        jBStatusbar1 = new JBStatusbar();
        jFormLabel1 = new JFormLabel();
        jBToolbarCustom1 = new JBToolbarCustom();

        setClosable(true);
        setIconifiable(true);
        setResizable(true);

        jPanel1.setBackground(new Color(204, 204, 204));
        jPanel1.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        // The grid shows dsv, not qds directly; the queries rebind dsv after each reload.
        jBdbTable1.setDataSet(dsv);
        jBdbTable1.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                jBdbTable1MouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(jBdbTable1);

        // The border title comes from the resource bundle keyed to this class.
        jPanel2.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)), NbBundle.getMessage(FrmCustReminder.class, "FrmCustReminder.jPanel2.border.title"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11))); // NOI18N
        jPanel2.setOpaque(false);

        jLabel6.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel6.setText(NbBundle.getMessage(FrmCustReminder.class, "FrmCustReminder.jLabel6.text")); // NOI18N

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
                jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel6)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jBPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );
        jPanel2Layout.setVerticalGroup(
                jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel2Layout.createSequentialGroup()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jBPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel6))
                .addContainerGap(32, Short.MAX_VALUE))
                );

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 830, Short.MAX_VALUE))
                .addContainerGap())
                );
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 320, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );

        jFormLabel1.setText(NbBundle.getMessage(FrmCustReminder.class, "FrmCustReminder.jFormLabel1.text")); // NOI18N

        // All toolbar actions are disabled except the ones not named here, such as refresh, which
        // is the only listener callback below that does anything.
        jBToolbarCustom1.setEnableCancel(false);
        jBToolbarCustom1.setEnableDelete(false);
        jBToolbarCustom1.setEnableHelp(false);
        jBToolbarCustom1.setEnableNew(false);
        jBToolbarCustom1.setEnableOpen(false);
        jBToolbarCustom1.setEnablePrint(false);
        jBToolbarCustom1.setEnableSave(false);
        jBToolbarCustom1.setEnableVoid(false);
        jBToolbarCustom1.addJBToolbarListener(new JBToolbarListener() {
            public void toolbarNewPerformed(JBToolbarEvent evt) {
            }

            public void toolbarOpenPerformed(JBToolbarEvent evt) {
            }

            public void toolbarEditPerformed(JBToolbarEvent evt) {
            }

            public void toolbarSavePerformed(JBToolbarEvent evt) {
            }

            public void toolbarCancelPerformed(JBToolbarEvent evt) {
            }

            public void toolbarDeletePerformed(JBToolbarEvent evt) {
            }

            public void toolbarVoidPerformed(JBToolbarEvent evt) {
            }

            public void toolbarPrintPerformed(JBToolbarEvent evt) {
            }

            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
                jBToolbarCustom1ToolbarRefreshPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jBStatusbar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jFormLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap())
                .addComponent(jBToolbarCustom1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(jBToolbarCustom1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jFormLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jBStatusbar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                );

        pack();
    }

    /**
     * Only an exact double-click opens the dialog; single and triple clicks are ignored. The
     * customer id and sale number come from the current row of dsv, which the click has just moved
     * to, including from the hidden bpid and saleno columns. A new dialog is requested from the
     * factory on each double-click.
     */
    private void jBdbTable1MouseClicked(MouseEvent evt) {
        if (evt.getClickCount() == 2) {
            dlg = AbstractCustReminderDialogFactory.getDefault().getDialog();
            dlg.setBPid(dsv.getString("bpid"));
            dlg.setSaleId(dsv.getString("saleno"));
            dlg.setVisible(true);
        }
    }

    private void jBToolbarCustom1ToolbarRefreshPerformed(JBToolbarEvent evt) {
        this.doRefresh();
    }

    @Override
    public void doNew() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void doOpen() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void doEdit() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void doEdit(String id) {
        throw new UnsupportedOperationException("Not supported yet.");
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

    /**
     * Common entry for F5, the toolbar refresh button and callers through the form interface; it
     * reruns Refresh with the current period.
     */
    @Override
    public void doRefresh() {
        Refresh();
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
        
    }

    public BTrans getTrans() {
        return null;
    }
}
