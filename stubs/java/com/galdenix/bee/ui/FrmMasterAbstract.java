// Stand-in for the host ERP's one-table master editor, written from this module's calls.
package com.galdenix.bee.ui;

import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.security.BAuthMgr;

import java.awt.BorderLayout;

import javax.swing.JInternalFrame;
import javax.swing.JScrollPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class FrmMasterAbstract extends JInternalFrame {

    protected Logger logger = LoggerFactory.getLogger(getClass());
    protected BTable table;
    protected BdbState state = new BdbState();
    private final JBToolbar toolbar = new JBToolbar();
    private final JBdbTable grid = new JBdbTable();

    public FrmMasterAbstract(BTable table, String title, String objid) {
        this(table, title, objid, 20);
    }

    /** A grid over the table under a toolbar; width is the frame's width in characters. */
    public FrmMasterAbstract(BTable table, String title, String objid, int width) {
        super(title, true, true, true, true);
        this.table = table;
        toolbar.setObjid(objid);
        toolbar.setAuthMgr(BAuthMgr.getDefault());
        toolbar.setState(state);
        state.addPropertyChangeListener("state", e -> grid.setEditable(state.getState() == 1 || state.getState() == 2));
        grid.setDataSet(table.getDataSet());
        toolbar.addJBToolbarXLSListener(e -> doXLS());
        toolbar.addJBToolbarListener(new JBToolbarListener() {
            public void toolbarNewPerformed(JBToolbarEvent evt) {
                table.New();
                state.setState(1);
            }

            public void toolbarOpenPerformed(JBToolbarEvent evt) {
            }

            public void toolbarEditPerformed(JBToolbarEvent evt) {
                state.setState(2);
            }

            public void toolbarSavePerformed(JBToolbarEvent evt) {
                if (grid.isEditing()) {
                    grid.getCellEditor().stopCellEditing();
                }
                doSave();
                if (state.getState() == 0) {
                    Refresh_CachedDataSet();
                }
            }

            public void toolbarCancelPerformed(JBToolbarEvent evt) {
                if (grid.isEditing()) {
                    grid.getCellEditor().cancelCellEditing();
                }
                reload();
                state.setState(0);
            }

            public void toolbarDeletePerformed(JBToolbarEvent evt) {
                try {
                    table.getDataSet().deleteRow();
                    table.saveChanges();
                    Refresh_CachedDataSet();
                } catch (Exception ex) {
                    UIMgr.showErrorDialog("Delete Gagal", ex, FrmMasterAbstract.this, logger);
                    reload();
                }
            }

            public void toolbarVoidPerformed(JBToolbarEvent evt) {
            }

            public void toolbarPrintPerformed(JBToolbarEvent evt) {
            }

            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
                reload();
            }
        });
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(toolbar, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(grid), BorderLayout.CENTER);
        state.setState(0);
        setSize(width * 30, 400);
        // opening the frame loads its table
        addInternalFrameListener(new javax.swing.event.InternalFrameAdapter() {
            @Override
            public void internalFrameOpened(javax.swing.event.InternalFrameEvent e) {
                reload();
            }
        });
    }

    private void reload() {
        try {
            table.Load();
        } catch (Exception ex) {
            UIMgr.showErrorDialog("Error Load Data !", ex, this, logger);
        }
    }

    public void doSave() {
        try {
            table.saveChanges();
            state.setState(0);
        } catch (Exception ex) {
            UIMgr.showErrorDialog("Save Gagal !", ex, this, logger);
        }
    }

    public void doXLS() {
    }

    public void Refresh_CachedDataSet() {
    }

    public JBToolbar getToolbar() {
        return toolbar;
    }

    public BTable getTable() {
        return table;
    }

    public void setEnableXLS(boolean enable) {
        toolbar.setEnableXLS(enable);
    }
}
