/*
 * Shows the people of one database table (srepid, srepname, phone) in a read-only list and returns
 * the srepid of the row the user picks. The table name is fixed when the dialog is built and goes
 * into the FROM clause each time Refresh runs; Refresh reloads qds, formats its columns and
 * rebinds the view dsv that the grid shows. The usual way to get the dialog is the shared instance
 * from getInstance, which stays cached until InstanceMgr calls doUpdate. Showing the dialog can
 * reload the list first, depending on a setting read from Reg.
 */
package com.galdenix.beebengkel.ui;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.ComponentResources;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBStatusbarDialog;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.i18n.LocaleInstance;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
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

/**
 * Lookup dialog listing the mechanics of the host table srep. A double-click, Enter or OK takes the
 * current row's srepid as the selection.
 */
public class DlgSRepListBengkel extends JBDialog implements InstanceObserver {

    /**
     * Used by f5Action to log a failed reload.
     */
    private static Logger logger = LoggerFactory.getLogger(DlgSRepListBengkel.class);
    /**
     * Cache for the shared mechanics dialog; the subclass keeps its own static field, so the two
     * lists never share an instance.
     */
    private static DlgSRepListBengkel dlg = null;
    /**
     * The source table; it is final and set once in the constructor, so every Refresh reads from
     * the same table.
     */
    private final String table;
    /**
     * Query result, reopened by every Refresh.
     */
    private QueryDataSet qds = new QueryDataSet();
    /**
     * View over qds's storage that the grid shows and from which the selected srepid is read.
     */
    private DataSetView dsv = new DataSetView();
    private LocaleInstance l = LocaleInstance.getInstance();
    private BtnCancel btnCancel1;
    private BtnOK btnOK1;
    private JBStatusbarDialog jBStatusbarDialog1;
    private JBdbTable jBdbTable1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;

    /**
     * The default list reads the srep table.
     */
    public DlgSRepListBengkel() {
        this("Daftar Mekanik", "srep");
    }

    /** The same list over another table of people with srepid, srepname and phone. */
    protected DlgSRepListBengkel(String title, String table) {
        super(ScreenManager.getParent(), title);
        // Must be set before Refresh, which builds its FROM clause from this field.
        this.table = table;
        initComponents();
        ScreenManager.setCenter(this);
        // The first load is not wrapped in a try/catch, so a failing query stops construction.
        Refresh();
        setBackground(ComponentResources.DIALOG_BACKGROUND);
        setTopFocusComponent(jBdbTable1);
    }

    /**
     * One shared dialog, registered with InstanceMgr, whose doUpdate callback drops it.
     */
    public static synchronized DlgSRepListBengkel getInstance() {
        // Synchronized so that two callers at the same moment can't each build and register a
        // dialog; once one exists, later calls return it unchanged.
        if (dlg == null) {
            dlg = new DlgSRepListBengkel();
            // Without this registration doUpdate would never run, and the cached dialog would
            // outlive the data it shows.
            InstanceMgr.getInstance().addObserver(dlg);
        }
        return dlg;
    }

    /**
     * Runs after qds.open(), once the three columns exist; it locks every column and sets a
     * caption and a width in characters for each.
     */
    private void initTable() {
        for (int i = 0; i < qds.getColumnCount(); i++) {
            qds.getColumn(i).setEditable(false);
        }
        qds.getColumn("srepid").setWidth(10);
        qds.getColumn("srepid").setCaption("Kode");
        qds.getColumn("srepname").setWidth(20);
        qds.getColumn("srepname").setCaption("Nama");
        qds.getColumn("phone").setWidth(12);
        qds.getColumn("phone").setCaption("Telepon");
    }

    /**
     * Closes any open result, runs the query for this dialog's table ordered by srepid, formats
     * the columns and rebinds dsv to the fresh storage.
     */
    public void Refresh() {
        if (qds.isOpen()) {
            qds.close();
        }
        // The table name is joined into the SQL text itself; the three selected columns must exist
        // in that table.
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                "SELECT srepid, srepname, phone FROM " + table + " ORDER BY srepid"));
        qds.open();
        // Captions are set again after each reopen, because the new query brings new columns.
        initTable();
        if (dsv.isOpen()) {
            dsv.close();
        }
        // Reopening the view makes the grid show the new result, since the grid is bound to dsv
        // rather than qds.
        dsv.setStorageDataSet(qds.getStorageDataSet());
        dsv.open();
    }

    /**
     * Showing the dialog reloads the list unless the REFRESHDLG_MST setting is false.
     */
    @Override
    public void setVisible(boolean visible) {
        // Hiding the dialog never reloads, and the reload happens before super.setVisible, so the
        // fresh rows are already there when the dialog appears.
        if (visible && Reg.getInstance().getValueBooleanDefaultTrue("REFRESHDLG_MST")) {
            Refresh();
        }
        super.setVisible(visible);
    }

    /**
     * Reloads with the thinking cursor; an error goes to a localized error dialog and the log, and
     * the finally block always restores the default cursor.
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
     * Builds the grid with its double-click and Enter handlers, a right-aligned Cancel/OK bar and
     * a status bar, then packs the dialog.
     */
    private void initComponents() {
        jPanel1 = new JPanel();
        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        jPanel2 = new JPanel();
        btnCancel1 = new BtnCancel();
        btnOK1 = new BtnOK();
        jBStatusbarDialog1 = new JBStatusbarDialog();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        jPanel1.setBackground(new Color(204, 204, 204));
        jPanel1.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        // Binding to the view lets Refresh swap the data underneath without touching the grid.
        jBdbTable1.setDataSet(dsv);
        jBdbTable1.setEditable(false);
        // Only a double-click selects; one click just moves the current row.
        jBdbTable1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                if (evt.getClickCount() == 2) {
                    btnOK1ActionPerformed(null);
                }
            }
        });
        // Enter on the grid acts like OK.
        jBdbTable1.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    btnOK1ActionPerformed(null);
                }
            }
        });
        jScrollPane1.setViewportView(jBdbTable1);

        jPanel2.setOpaque(false);
        jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

        // Cancel closes without setting a selection.
        btnCancel1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                Cancel();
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
        // The grid and the button bar share a column 480 pixels wide by default; the grid takes
        // any extra height, and the bar keeps its preferred height.
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(
                jPanel1Layout.createSequentialGroup().addContainerGap().add(
                        jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                                .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 480, Short.MAX_VALUE)
                                .add(jPanel2, GroupLayout.DEFAULT_SIZE, 480, Short.MAX_VALUE)).addContainerGap()));
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(
                jPanel1Layout.createSequentialGroup().addContainerGap()
                        .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 226, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.RELATED).add(jPanel2, GroupLayout.PREFERRED_SIZE,
                                GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap()));

        // The status bar hides its F2 hint.
        jBStatusbarDialog1.setShowF2(false);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, 530, Short.MAX_VALUE).add(
                layout.createSequentialGroup().addContainerGap().add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(
                GroupLayout.TRAILING,
                layout.createSequentialGroup().addContainerGap().add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addPreferredGap(
                        LayoutStyle.RELATED).add(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));

        pack();
    }

    /**
     * An empty list selects nothing.
     */
    private void btnOK1ActionPerformed(ActionEvent evt) {
        // An empty list would have no current row to read, so OK is only called when at least one
        // row is there.
        if (dsv.getRowCount() > 0) {
            // Takes srepid from the view's current row, which is the row highlighted in the grid.
            setSelectedID(dsv.getString("srepid"));
            OK();
        }
    }

    /**
     * Only clears the cached reference, so the next getInstance builds a new dialog.
     */
    public void doUpdate() {
        // Clears only this class's static field; the subclass overrides this method to clear its
        // own.
        dlg = null;
    }
}
