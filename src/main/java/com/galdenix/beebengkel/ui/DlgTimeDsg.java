/*
 * Shows the rows of the mtime table in a read-only list dialog and hands back the timename of the
 * row the user picks. One shared instance comes from getInstance. The constructor builds the
 * widgets and binds the grid to a DataSetView, then Refresh runs the query into a QueryDataSet
 * whose storage that view shows. F1 opens DlgFindTime and reruns Refresh once with a name filter,
 * while the toolbar Refresh (f5Action) reloads every row. Double-click, Enter and OK each pass the
 * current timename to setSelectedID before calling OK().
 */
package com.galdenix.beebengkel.ui;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.DlgRptDsg;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.ComponentResources;
import com.galdenix.beebengkel.bl.MTime;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBStatusbarDialog;
import com.galdenix.lib.dbswing.JBToolbarDialog;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.RowFilterListener;
import com.borland.dx.dataset.RowFilterResponse;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.WindowConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DlgTimeDsg extends JBDialog implements RowFilterListener,
        KeyListener, InstanceObserver {

    private static Logger logger = LoggerFactory.getLogger(DlgRptDsg.class);
    /**
     * Shared instance built lazily by getInstance and cleared by doUpdate; while it is null, the
     * next getInstance builds a new dialog and runs a new query.
     */
    private static DlgTimeDsg dlg = null;
    private MTime mt = new MTime();
    private QueryDataSet qds = new QueryDataSet();
    /**
     * View over the storage of qds that the grid displays; Refresh rebinds it after each query so
     * the grid follows the latest result.
     */
    private DataSetView dsv = new DataSetView();
    /**
     * Search text taken from DlgFindTime; it is non-null only for the one Refresh it feeds and is
     * then reset, so later reloads show every row.
     */
    private String name = null;
    private LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Passed to the toolbar together with the default BAuthMgr in initForm.
     */
    private final static String OBJID = "999906";
    private BtnCancel btnCancel1;
    private BtnOK btnOK1;
    private JBStatusbarDialog jBStatusbarDialog1;
    private JBToolbarDialog jBToolbarDialog1;
    private JBdbTable jBdbTable1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;

    public DlgTimeDsg() {
        super(ScreenManager.getParent(), "Daftar Desain Waktu");
        // initComponents must come first, because initForm, the focus calls and Refresh all use
        // the widgets it creates, and Refresh fills the view the grid was bound to there.
        initComponents();
        initLang();
        initForm();
        ScreenManager.setCenter(this);
        jBdbTable1.requestFocus();
        Refresh();
        setBackground(ComponentResources.DIALOG_BACKGROUND);
        setTopFocusComponent(jBdbTable1);
    }

    /**
     * Synchronized so that two callers cannot both see null and build two dialogs; the new dialog
     * is registered with InstanceMgr, whose doUpdate callback drops it again.
     */
    public static synchronized DlgTimeDsg getInstance() {
        if (dlg == null) {
            dlg = new DlgTimeDsg();
            InstanceMgr.getInstance().addObserver(dlg);
        }
        return dlg;
    }

    private void initForm() {
        jBToolbarDialog1.setObjid(OBJID);
        jBToolbarDialog1.setAuthMgr(BAuthMgr.getDefault());
    }

    /**
     * Runs after qds.open because the columns come from the query; the names looked up here must
     * match the aliases in the SELECT built by Refresh, and every column is made read-only.
     */
    private void initTable() {
        for (int i = 0; i < qds.getColumnCount(); i++) {
            qds.getColumn(i).setEditable(false);
        }
        qds.getColumn("timename").setWidth(16);
        qds.getColumn("timename").setCaption("Nama Kode");
        qds.getColumn("mulai").setWidth(8);
        qds.getColumn("mulai").setCaption("Jam Mulai");
        qds.getColumn("selesai").setWidth(8);
        qds.getColumn("selesai").setCaption("Jam Selesai");
        qds.getColumn("durasi").setWidth(10);
        qds.getColumn("durasi").setCaption("Durasi(Jam)");
        qds.getColumn("desctime").setWidth(20);
        qds.getColumn("desctime").setCaption("Keterangan");
    }

    /**
     * Rebuilds and reruns the query on every call. For name "ab" the filter gets UPPER(timename)
     * LIKE UPPER('%ab%'), a case-insensitive contains match; when name is null nothing is added to
     * the filter.
     */
    public void Refresh() {
        // Start and end times are cast to VARCHAR and aliased mulai and selesai, the column names
        // initTable expects.
        StringBuffer query = new StringBuffer(
                "SELECT timename, CAST(timestart as Varchar) as mulai, CAST(timeend as VARCHAR) as selesai, duration as durasi, desctime FROM mtime ");

        StringBuffer filter = new StringBuffer();
        if (name != null) {
            // quotes are doubled so the search text stays inside the SQL literal
            JBSQL.ANDFilter(filter, "UPPER(timename) LIKE UPPER('%" + name.replace("'", "''") + "%') ");
        }

        JBSQL.setWHERE(query, filter);

        // Closing first lets the following open run the new query descriptor instead of keeping
        // the old result.
        if (qds.isOpen()) {
            qds.close();
        }

        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                query.toString()));
        qds.open();

        initTable();
        // The view is closed and rebound to the reopened storage so the grid shows the fresh rows.
        if (dsv.isOpen()) {
            dsv.close();
        }
        dsv.setStorageDataSet(qds.getStorageDataSet());
        dsv.open();
    }

    /**
     * Wraps Refresh in a busy cursor; any exception is shown in an error dialog, and the finally
     * block restores the cursor whether the reload succeeded or not.
     */
    protected void f5Action() {
        try {
            ScreenManager.setCursorThinking(this);
            Refresh();
        } catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), ex, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * The grid is bound to dsv here, before any data exists, and its mouse and key adapters route
     * events to the handlers below.
     */
    private void initComponents() {
        jPanel1 = new JPanel();
        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        jPanel2 = new JPanel();
        btnCancel1 = new BtnCancel();
        btnOK1 = new BtnOK();
        jBStatusbarDialog1 = new JBStatusbarDialog();
        jBToolbarDialog1 = new JBToolbarDialog();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        jPanel1.setBackground(new Color(204, 204, 204));
        jPanel1.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jBdbTable1.setDataSet(dsv);
        jBdbTable1.setEditable(false);
        jBdbTable1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jBdbTable1MouseClicked(evt);
            }
        });
        jBdbTable1.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                jBdbTable1KeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(jBdbTable1);

        jPanel2.setOpaque(false);
        jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

        btnCancel1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCancel1ActionPerformed(evt);
            }
        });
        jPanel2.add(btnCancel1);

        btnOK1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnOK1ActionPerformed(evt);
            }
        });
        jPanel2.add(btnOK1);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(
                GroupLayout.TRAILING,
                jPanel1Layout.createSequentialGroup().addContainerGap().add(
                        jPanel1Layout.createParallelGroup(GroupLayout.TRAILING).add(GroupLayout.LEADING, jScrollPane1, GroupLayout.DEFAULT_SIZE, 580, Short.MAX_VALUE)
                                .add(GroupLayout.LEADING, jPanel2, GroupLayout.DEFAULT_SIZE, 580, Short.MAX_VALUE)).addContainerGap()));
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(
                GroupLayout.TRAILING,
                jPanel1Layout.createSequentialGroup().addContainerGap().add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 226, Short.MAX_VALUE).addPreferredGap(
                        LayoutStyle.RELATED).add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap()));

        jBStatusbarDialog1.setShowF2(false);

        // Only New and Refresh have handlers; the other toolbar events have empty bodies.
        jBToolbarDialog1.addJBToolbarListener(new JBToolbarListener() {
            public void toolbarNewPerformed(JBToolbarEvent evt) {
                jBToolbarDialog1ToolbarNewPerformed(evt);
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
                jBToolbarDialog1ToolbarRefreshPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, 630, Short.MAX_VALUE).add(
                jBToolbarDialog1, GroupLayout.DEFAULT_SIZE, 630, Short.MAX_VALUE).add(
                layout.createSequentialGroup().addContainerGap().add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(
                GroupLayout.TRAILING,
                layout.createSequentialGroup().add(jBToolbarDialog1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE).addPreferredGap(
                        LayoutStyle.RELATED).add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addPreferredGap(
                        LayoutStyle.RELATED).add(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));

        pack();
    }

    private void jBdbTable1MouseClicked(MouseEvent evt) {
        // Only a click count of exactly 2 selects the current row of dsv; single clicks are
        // ignored here.
        if (evt.getClickCount() == 2) {
            setSelectedID(dsv.getString("timename"));
            OK();
        }
    }

    private void jBdbTable1KeyPressed(KeyEvent evt) {
        // F1 clears this dialog's always-on-top flag while DlgFindTime is shown above it, reads
        // its selection once setVisible returns, and then restores the flag. A null or empty
        // selection leaves the list as it was; any other value filters Refresh, and name is
        // cleared afterwards so a later reload shows all rows again.
        if (evt.getKeyCode() == KeyEvent.VK_F1) {
            DlgFindTime dlgFindTime = DlgFindTime.getInstance();
            this.setAlwaysOnTop(false);
            dlgFindTime.setAlwaysOnTop(true);
            dlgFindTime.setVisible(true);
            name = dlgFindTime.getSelectedID();
            this.setAlwaysOnTop(true);
            if (name != null && name.length() > 0) {
                Refresh();
            }
            name = null;
        }

        // Enter selects the current row the same way a double-click does.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setSelectedID(dsv.getString("timename"));
            OK();
        }
    }

    private void jBToolbarDialog1ToolbarNewPerformed(JBToolbarEvent evt) {
        // The list dialog is disposed first; the designer frame is then added to the main frame
        // and only after that asked to start a new record.
        dispose();
        FrmTimeDesigner f = new FrmTimeDesigner();
        ScreenManager.getMainFrame().addInternalFrame(f);
        f.doNew();
    }

    private void jBToolbarDialog1ToolbarRefreshPerformed(JBToolbarEvent evt) {
        f5Action();
    }

    private void btnCancel1ActionPerformed(ActionEvent evt) {
        Cancel();
    }

    private void btnOK1ActionPerformed(ActionEvent evt) {
        // Same selection path as double-click and Enter: the timename of the current dsv row goes
        // to setSelectedID, then OK() runs.
        setSelectedID(dsv.getString("timename"));
        OK();
    }

    /**
     * The RowFilterListener and KeyListener methods have empty bodies; key handling goes through
     * the KeyAdapter attached to the grid instead.
     */
    @Override
    public void filterRow(ReadRow readRow, RowFilterResponse rowFilterResponse) {
    }

    @Override
    public void keyTyped(KeyEvent keyEvent) {
    }

    @Override
    public void keyPressed(KeyEvent keyEvent) {
    }

    @Override
    public void keyReleased(KeyEvent keyEvent) {
    }

    /**
     * Called as an InstanceMgr observer; clearing dlg makes the next getInstance build a fresh
     * dialog, whose constructor reruns the query.
     */
    public void doUpdate() {
        dlg = null;
    }

    private void initLang() {
        // Replaces the title given to the superclass constructor.
        this.setTitle("Daftar Waktu");
    }
}
