/*
 * Maintains a package of component items under one service item, holding its rows in the ItemWOD
 * data set until a save writes them. The toolbar calls the do methods, and each one ends by
 * setting the shared BdbState, whose change event reaches propertyChange and turns the panel's
 * controls on for states 1 and 2 and off for others. The grid, the component picker and the share
 * field are bound to the same data set, so they always show its current row. A save copies the
 * header item into every row before saveChanges, while woitemid remembers the last loaded or saved
 * package for Cancel. Delete and Void run stored procedures keyed on the header item and then
 * empty the form.
 */
package com.galdenix.beebengkel.ui;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.myswing.PikItem;
import com.galdenix.beebengkel.bl.ItemWOD;
import com.galdenix.beebengkel.bl.ItemWOList;
import com.galdenix.beebengkel.bl.procedure.spItemWO_Remove;
import com.galdenix.beebengkel.bl.procedure.spItemWO_Void;
import com.galdenix.beebengkel.formfactory.DlgItemWOFactory;
import com.galdenix.beebengkel.ui.Abstraction.AbstractDlgItemWO;
import com.galdenix.beebengkel.ui.Abstraction.ItemWOForm;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dbswing.JBStatusbar;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dbswing.JBdbTextField;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataSet;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle.ComponentPlacement;

import org.openide.util.NbBundle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Work-order package items: for a service item (woitemid), its component items (woditemid) and
 * each one's share of the price, kept in itemwod.
 */
public class FrmItemWorkOrder extends JInternalFrame implements ItemWOForm, PropertyChangeListener {

    /**
     * Passed to every error dialog so that failures shown to the user are also logged.
     */
    private static Logger logger = LoggerFactory.getLogger(FrmItemWorkOrder.class);
    /**
     * Shared with the toolbar, and every do method changes it; propertyChange reads it to decide
     * whether the panel can be edited.
     */
    private BdbState state = new BdbState();
    /**
     * The only data source of the form: rows added, changed or deleted in its data set stay local
     * until doSave calls saveChanges.
     */
    private ItemWOD itemwod = new ItemWOD();
    /**
     * The package item as last loaded or saved, null after New; Cancel goes back to it.
     */
    private String woitemid;
    /**
     * Holds the label of the first field that failed the last ValidateEmpty call.
     */
    private String ErrorEmpty = "";

    /**
     * Replaced from the factory on each Open; its selection is read right after setVisible
     * returns.
     */
    AbstractDlgItemWO dlg;

    /**
     * initComponents must run first, because initListener and initForm configure jBToolbar1, which
     * is null until it is built.
     */
    public FrmItemWorkOrder() {
        initComponents();
        initListener();
        initLang();
        initForm();

        ScreenManager.setCenter(this);
    }

    private void initListener() {
        // The listener is registered before the first setState, so propertyChange is not skipped
        // for the initial state.
        jBToolbar1.setState(state);
        state.addPropertyChangeListener("state", this);
        state.setState(0);
    }

    private static final String OBJID = "ALWAYS";

    private void initForm() {
        // The toolbar is given this object id and the default BAuthMgr.
        jBToolbar1.setObjid(OBJID);
        jBToolbar1.setAuthMgr(BAuthMgr.getDefault());
    }

    private void initLang() {
        setTitle("Master Item Work Order | Bengkel");
    }

    /**
     * Fails when no service item is picked, when the package has no component, or on the first
     * component row without an item, and stores the label in ErrorEmpty for the save message.
     */
    private boolean ValidateEmpty() {
        // Reset first, so a label left by an earlier failed save cannot make this check fail.
        ErrorEmpty = "";
        DataSet ds = itemwod.getDataSet();
        // The header is checked before the rows, so a missing service item is reported even when
        // the component list is also empty.
        if (pikItem1.getKeyValue() == null || pikItem1.getKeyValue().length() <= 0) {
            ErrorEmpty = "Item Service";
        } else if (ds.getRowCount() <= 0) {
            ErrorEmpty = "Item Komponen";
        }
        // The loop stops at the first row with an empty woditemid. For example, with rows "A", ""
        // and "B" it stops at row 1 with "Item Komponen". goToRow also moves the bound controls to
        // that row.
        for (int i = 0; ErrorEmpty.length() == 0 && i < ds.getRowCount(); i++) {
            ds.goToRow(i);
            if (ds.getString("woditemid").length() <= 0) {
                ErrorEmpty = "Item Komponen";
            }
        }
        return ErrorEmpty.length() == 0;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jBToolbar1 = new JBToolbar();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        pikItem1 = new PikItem();
        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        jLabel2 = new JLabel();
        pikItem2 = new PikItem();
        jLabel3 = new JLabel();
        jBdbTextField1 = new JBdbTextField();
        btnAdd = new JButton();
        btnRemove = new JButton();
        jLabel20 = new JLabel();
        jBStatusbar2 = new JBStatusbar();

        setClosable(true);
        setIconifiable(true);
        setResizable(true);

        // Print and refresh are disabled here and their handlers below are empty, so the toolbar
        // never reaches doPrint or doRefresh.
        jBToolbar1.setEnableEdit(true);
        jBToolbar1.setEnableHelp(false);
        jBToolbar1.setEnablePrint(false);
        jBToolbar1.setEnableRefresh(false);
        jBToolbar1.setFont(new Font("Dialog", 1, 14));
        // Each toolbar event only forwards to the matching do method, which holds all of the
        // logic.
        jBToolbar1.addJBToolbarListener(new JBToolbarListener() {
            public void toolbarNewPerformed(JBToolbarEvent evt) {
                doNew();
            }

            public void toolbarOpenPerformed(JBToolbarEvent evt) {
                doOpen();
            }

            public void toolbarEditPerformed(JBToolbarEvent evt) {
                doEdit();
            }

            public void toolbarSavePerformed(JBToolbarEvent evt) {
                doSave();
            }

            public void toolbarCancelPerformed(JBToolbarEvent evt) {
                doCancel();
            }

            public void toolbarDeletePerformed(JBToolbarEvent evt) {
                doDelete();
            }

            public void toolbarVoidPerformed(JBToolbarEvent evt) {
                doVoid();
            }

            public void toolbarPrintPerformed(JBToolbarEvent evt) {
            }

            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
            }
        });

        jPanel1.setBackground(new Color(204, 204, 204));
        jPanel1.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setText(NbBundle.getMessage(FrmItemWorkOrder.class, "FrmItemWorkOrder.jLabel1.text")); // NOI18N

        pikItem1.setOpaque(false);

        // The grid, the component picker and the share field all follow the current itemwod row.
        jBdbTable1.setDataSet(itemwod.getDataSet());
        // Rows are not edited in the grid; selecting a row moves the data set, and pikItem2 and
        // jBdbTextField1 edit that row.
        jBdbTable1.setEditable(false);
        jScrollPane1.setViewportView(jBdbTable1);

        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setText(NbBundle.getMessage(FrmItemWorkOrder.class, "FrmItemWorkOrder.jLabel2.text")); // NOI18N

        // The bundle supplies the itemwod column that each control is bound to.
        pikItem2.setColumnName(NbBundle.getMessage(FrmItemWorkOrder.class, "FrmItemWorkOrder.pikItem2.columnName")); // NOI18N
        pikItem2.setDataSet(itemwod.getDataSet());
        pikItem2.setOpaque(false);

        jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel3.setText(NbBundle.getMessage(FrmItemWorkOrder.class, "FrmItemWorkOrder.jLabel3.text")); // NOI18N

        jBdbTextField1.setColumnName(NbBundle.getMessage(FrmItemWorkOrder.class, "FrmItemWorkOrder.jBdbTextField1.columnName")); // NOI18N
        jBdbTextField1.setDataSet(itemwod.getDataSet());

        btnAdd.setText(NbBundle.getMessage(FrmItemWorkOrder.class, "FrmItemWorkOrder.btnAdd.text")); // NOI18N
        btnAdd.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnAddActionPerformed(evt);
            }
        });

        btnRemove.setText(NbBundle.getMessage(FrmItemWorkOrder.class, "FrmItemWorkOrder.btnRemove.text")); // NOI18N
        btnRemove.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnRemoveActionPerformed(evt);
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                                        .addGroup(jPanel1Layout.createSequentialGroup()
                                                .addComponent(jLabel1)
                                                .addGap(10, 10, 10)
                                                .addComponent(pikItem1, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE))
                                        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 460, Short.MAX_VALUE)
                                        .addGroup(jPanel1Layout.createSequentialGroup()
                                                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                                                        .addComponent(jLabel2, Alignment.TRAILING)
                                                        .addComponent(jLabel3, Alignment.TRAILING))
                                                .addGap(10, 10, 10)
                                                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                                                        .addComponent(pikItem2, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                                                        .addGroup(jPanel1Layout.createSequentialGroup()
                                                                .addComponent(jBdbTextField1, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                                                                .addPreferredGap(ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                .addComponent(btnAdd)
                                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                                .addComponent(btnRemove)))))
                                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(jPanel1Layout.createParallelGroup(Alignment.CENTER)
                                        .addComponent(jLabel1)
                                        .addComponent(pikItem1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(Alignment.CENTER)
                                        .addComponent(jLabel2)
                                        .addComponent(pikItem2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(jLabel3)
                                        .addComponent(jBdbTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(btnAdd)
                                        .addComponent(btnRemove))
                                .addContainerGap())
        );

        jLabel20.setFont(new Font("DejaVu Sans", 1, 12));
        jLabel20.setForeground(new Color(102, 102, 102));
        jLabel20.setText(NbBundle.getMessage(FrmItemWorkOrder.class, "FrmItemWorkOrder.jLabel20.text")); // NOI18N

        jBStatusbar2.setShowCreate(false);
        jBStatusbar2.setShowUpdate(false);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jBToolbar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                        .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                                                .addGap(0, 0, Short.MAX_VALUE)
                                                .addComponent(jLabel20)))
                                .addContainerGap())
                        .addComponent(jBStatusbar2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addComponent(jBToolbar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(jLabel20)
                                .addGap(2, 2, 2)
                                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(jBStatusbar2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // Sizes the frame to its preferred layout before the constructor centres it.
        pack();
    }

    /**
     * A new component row; its package item is set from the header on save.
     */
    private void btnAddActionPerformed(ActionEvent evt) {
        // woditemid is left for the user to pick; ValidateEmpty rejects the save while it is
        // empty.
        itemwod.New();
    }

    /**
     * Marks the current component row deleted; the save writes the delete.
     */
    private void btnRemoveActionPerformed(ActionEvent evt) {
        // Acts on the row selected in the grid, because the grid and the data set share one
        // current row.
        itemwod.getDataSet().deleteRow();
    }

    @Override
    public void doNew() {
        // Empties the rows and clears woitemid, so that a Cancel after New returns to an empty
        // form instead of reloading the previous package; state 1 unlocks the panel.
        itemwod.getDataSet().emptyAllRows();
        woitemid = null;
        pikItem1.setKeyValue(null);
        state.setState(1);
    }

    public void doOpen() {
        // A new dialog is fetched each time, so no choice from an earlier Open is reused.
        dlg = DlgItemWOFactory.getDefault().getDialog();
        dlg.setVisible(true);
        // A null id means nothing was chosen, and the current package and state are left as they are.
        String retval = dlg.getSelectedID();
        if (null != retval) {
            doEdit(retval);
        }
    }

    public void doEdit() {
        // Reloads whatever item is in the header picker; a null or empty key changes nothing.
        doEdit(pikItem1.getKeyValue());
    }

    @Override
    public void doEdit(String id) {
        // A null or empty id is ignored. If LoadID throws, the three steps after it are skipped,
        // so woitemid, the picker and the state stay as they were, and no message is shown.
        if (id != null) {
            if (id.length() > 0) {
                try {
                    // The key's first column is woitemid, so LoadID brings every component of the package.
                    itemwod.LoadID(id);
                    // woitemid is set only after the load succeeds, so Cancel never points at a
                    // package that failed to load.
                    woitemid = id;
                    pikItem1.setKeyValue(id);
                    state.setState(2);
                } catch (Exception ex) {
                }
            }
        }
    }

    public void doSave() {
        try {
            // On a failed check the message names the label that ValidateEmpty stored, and the
            // state is kept so the user can fix the form.
            if (!ValidateEmpty()) {
                UIMgr.showErrorDialog("Masukkan " + ErrorEmpty + " !", null, this, logger);
            } else {
                DataSet ds = itemwod.getDataSet();
                // Every row gets the header item, including rows added with btnAdd, so changing
                // the header before saving moves all the components to that item.
                for (int i = 0; i < ds.getRowCount(); i++) {
                    ds.goToRow(i);
                    ds.setString("woitemid", pikItem1.getKeyValue());
                }
                // woitemid is updated only after saveChanges returns; if it throws, the catch
                // shows the error and the form stays in its current state with the edits kept.
                itemwod.saveChanges();
                woitemid = pikItem1.getKeyValue();
                // The shared list is reloaded so that other views show the saved package.
                ItemWOList.getInstance().doUpdate();
                UIMgr.showMessageDialog("Saved, OK !", this);
                state.setState(0);
            }
        } catch (Exception e) {
            UIMgr.showErrorDialog("Save Gagal !", e, this, logger);
        }
    }

    /**
     * Drops the edits and shows the package as last loaded or saved, or nothing after New.
     */
    public void doCancel() {
        try {
            // The rows are emptied before the reload so loaded rows do not mix with unsaved ones.
            // Any exception is swallowed, which leaves the state unchanged.
            itemwod.getDataSet().emptyAllRows();
            pikItem1.setKeyValue(woitemid);
            if (woitemid != null) {
                itemwod.LoadID(woitemid);
            }
            state.setState(0);
        } catch (Exception ex) {
        }
    }

    public void doDelete() {
        try {
            // Uses the key now in the header picker, not woitemid, so an unsaved change of the
            // header item targets that item. On failure clear is skipped and the form keeps its
            // data.
            new spItemWO_Remove().execute(pikItem1.getKeyValue());
            clear();
            UIMgr.showMessageDialog("Deleted, OK !", this);
        } catch (Exception ex) {
            UIMgr.showErrorDialog("Delete Gagal", ex, this, logger);
        }
    }

    public void doVoid() {
        try {
            // Unlike the remove procedure, this one takes the key as a named woitemid parameter
            // before execute.
            spItemWO_Void spVoid = new spItemWO_Void();
            spVoid.paramSetString("woitemid", pikItem1.getKeyValue());
            spVoid.execute();
            clear();
            UIMgr.showMessageDialog("Voided, OK !", this);
        } catch (Exception ex) {
            UIMgr.showErrorDialog("Void Gagal", ex, this, logger);
        }
    }

    /**
     * After the package is gone from itemwod: an empty form, and the share list reloads.
     */
    private void clear() {
        // Same reset as doNew, but it also reloads the shared list and sets state 0, so the empty
        // form is locked.
        itemwod.getDataSet().emptyAllRows();
        woitemid = null;
        pikItem1.setKeyValue(null);
        ItemWOList.getInstance().doUpdate();
        state.setState(0);
    }

    public void doPrint() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void doRefresh() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Lets outside code drive the state; the panel follows it through propertyChange.
     */
    public void setTransState(int newState) {
        state.setState(newState);
    }

    @Override
    public JInternalFrame getFormComponent() {
        return this;
    }

    private void initPanel(boolean enabled) {
        // jPanel1 holds both pickers, the grid, the share field and both buttons, so one call
        // locks or unlocks all of them.
        BUtil.setEnabledPanel(jPanel1, enabled);
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        String property = evt.getPropertyName();
        if ("state".equalsIgnoreCase(property)) {
            // panel is editable only while adding (1) or editing (2)
            if ((state.getState() == 1)
                    || (state.getState() == 2)) {
                initPanel(true);
            } else {
                // Every other value, including 0 after save, cancel or clear, disables the panel.
                initPanel(false);
            }
        }
    }

    public BTrans getTrans() {
        return null;
    }

    /**
     * All created and laid out in initComponents; they are null until it runs.
     */
    private JButton btnAdd;
    private JButton btnRemove;
    private JBStatusbar jBStatusbar2;
    private JBToolbar jBToolbar1;
    private JBdbTable jBdbTable1;
    private JBdbTextField jBdbTextField1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel3;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    private PikItem pikItem1;
    private PikItem pikItem2;

}
