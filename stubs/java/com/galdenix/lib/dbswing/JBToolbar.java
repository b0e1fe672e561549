// Replacement for the maker's library, written from this module's calls: the New/Open/Edit/Save/... toolbar of a form.
package com.galdenix.lib.dbswing;

import com.galdenix.lib.security.AuthMgr;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JButton;
import javax.swing.JToolBar;

public class JBToolbar extends JToolBar {

    private final List<JBToolbarListener> listeners = new ArrayList<>();
    private final List<JBToolbarXLSListener> xlsListeners = new ArrayList<>();
    private final JButton btnNew = button("Baru", "NEW", l -> l.toolbarNewPerformed(event()));
    private final JButton btnOpen = button("Buka", "OPN", l -> l.toolbarOpenPerformed(event()));
    private final JButton btnEdit = button("Ubah", "UPD", l -> l.toolbarEditPerformed(event()));
    private final JButton btnSave = button("Simpan", null, l -> l.toolbarSavePerformed(event()));
    private final JButton btnCancel = button("Batal", null, l -> l.toolbarCancelPerformed(event()));
    private final JButton btnDelete = button("Hapus", "DEL", l -> l.toolbarDeletePerformed(event()));
    private final JButton btnVoid = button("Void", "VOD", l -> l.toolbarVoidPerformed(event()));
    private final JButton btnPrint = button("Cetak", "PRN", l -> l.toolbarPrintPerformed(event()));
    private final JButton btnRefresh = button("Refresh", null, l -> l.toolbarRefreshPerformed(event()));
    private final JButton btnXLS = new JButton("XLS");
    private final JButton btnHelp = new JButton("Bantuan");
    private final boolean[] enable = {true, true, true, true, true, true, true, true, true, false, true};
    private final JButton[] buttons = {btnNew, btnOpen, btnEdit, btnSave, btnCancel, btnDelete, btnVoid, btnPrint,
        btnRefresh, btnXLS, btnHelp};
    private BdbState state;
    private String objid;
    private AuthMgr authMgr;

    public JBToolbar() {
        setFloatable(false);
        btnXLS.addActionListener(e -> {
            if (allowed("NEW")) {
                for (JBToolbarXLSListener l : new ArrayList<>(xlsListeners)) {
                    l.toolbarXLSPerformed(event());
                }
            }
        });
        for (JButton b : buttons) {
            add(b);
        }
        refreshButtons();
    }

    private JButton button(String text, String code, Consumer<JBToolbarListener> fire) {
        JButton b = new JButton(text);
        b.addActionListener(e -> {
            if (allowed(code)) {
                for (JBToolbarListener l : new ArrayList<>(listeners)) {
                    fire.accept(l);
                }
            }
        });
        return b;
    }

    private JBToolbarEvent event() {
        return new JBToolbarEvent(this);
    }

    private boolean allowed(String code) {
        return code == null || authMgr == null || objid == null || authMgr.getAuthDlg(objid, code);
    }

    /** A button is enabled when its flag is on and the state allows it: Save and Cancel only in 1 and 2. */
    private void refreshButtons() {
        boolean editing = state != null && (state.getState() == 1 || state.getState() == 2);
        for (int i = 0; i < buttons.length; i++) {
            boolean saveOrCancel = i == 3 || i == 4;
            buttons[i].setEnabled(enable[i] && (i == 10 || saveOrCancel == editing));
        }
    }

    private void setEnable(int i, boolean b) {
        enable[i] = b;
        refreshButtons();
    }

    public void setState(BdbState state) {
        this.state = state;
        state.addPropertyChangeListener("state", e -> refreshButtons());
        refreshButtons();
    }

    public void setObjid(String objid) {
        this.objid = objid;
    }

    public void setAuthMgr(AuthMgr authMgr) {
        this.authMgr = authMgr;
    }

    public void addJBToolbarListener(JBToolbarListener l) {
        listeners.add(l);
    }

    public void addJBToolbarXLSListener(JBToolbarXLSListener l) {
        xlsListeners.add(l);
    }

    public void setEnableNew(boolean b) {
        setEnable(0, b);
    }

    public void setEnableOpen(boolean b) {
        setEnable(1, b);
    }

    public void setEnableEdit(boolean b) {
        setEnable(2, b);
    }

    public void setEnableSave(boolean b) {
        setEnable(3, b);
    }

    public void setEnableCancel(boolean b) {
        setEnable(4, b);
    }

    public void setEnableDelete(boolean b) {
        setEnable(5, b);
    }

    public void setEnableVoid(boolean b) {
        setEnable(6, b);
    }

    public void setEnablePrint(boolean b) {
        setEnable(7, b);
    }

    public void setEnableRefresh(boolean b) {
        setEnable(8, b);
    }

    public void setEnableXLS(boolean b) {
        setEnable(9, b);
    }

    public void setEnableHelp(boolean b) {
        setEnable(10, b);
    }

    public JButton getBtnNew() {
        return btnNew;
    }

    public JButton getBtnOpen() {
        return btnOpen;
    }

    public JButton getBtnHelp() {
        return btnHelp;
    }

    /** Adds a component at the toolbar's end, after its buttons. */
    public void addExpandComponent(javax.swing.JComponent c) {
        add(c);
    }
}
