/*
 * Shows an internal window where a user creates, opens, edits, deletes and saves single records of
 * a CarModel dataset with the columns cmodelid, cbrandid and cmodelname, and can open a separate
 * import window. Toolbar buttons call the do methods through small handler methods, and those
 * methods act on the dataset and then set a shared BdbState to 0 (idle), 1 (new) or 2 (editing).
 * The toolbar holds the same BdbState, and this frame listens to its "state" property so that the
 * input panel is enabled only in states 1 and 2. Saving first rejects fields made only of spaces,
 * then empty fields, and names the first failing field in the error dialog.
 */
package com.galdenix.beebengkel.ui;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.beebengkel.bl.CarModel;
import com.galdenix.beebengkel.ui.Abstraction.AbstractCModelDialog;
import com.galdenix.beebengkel.ui.Abstraction.CarModelForm;
import com.galdenix.beebengkel.ui.factory.dlg.AbstractCModelDlgFactory;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dbswing.JBStatusbar;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBToolbarXLSListener;
import com.galdenix.lib.dbswing.JBdbTextField;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.security.BAuthMgr;

import java.awt.Color;
import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle.ComponentPlacement;

import org.openide.util.NbBundle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements CarModelForm so that code holding that interface can drive the form through doNew,
 * doEdit(String) and setTransState. It also implements PropertyChangeListener so that it can react
 * to changes in its own state object.
 */
public class FrmCarModel extends JInternalFrame implements CarModelForm, PropertyChangeListener {

    private static Logger logger = LoggerFactory.getLogger(FrmCarModel.class);
    /**
     * One state object is shared with the toolbar. The values used here are 0 for idle, 1 for
     * adding and 2 for editing, and every change is routed to propertyChange.
     */
    private BdbState state = new BdbState();
    /**
     * Owns the dataset that the brand combo and both text fields are bound to. Input typed into
     * those fields lands in its current row, which validation, save and delete then read.
     */
    private CarModel carmodel = new CarModel();
    /**
     * Holds the display label of the first field that failed the space check or the empty check.
     * Each validation call resets it to empty before checking.
     */
    private String ErrorSpace = "";
    private String ErrorEmpty = "";

    /**
     * Reassigned by doOpen to a new dialog from the factory each time Open is pressed.
     */
    AbstractCModelDialog dlg;

    /**
     * Creates new form FrmCarModel
     */
    public FrmCarModel() {
        // Must run first, because the other init methods use jBToolbar1, which is created here.
        initComponents();
        initListener();
        initLang();
        initForm();

        // Runs after initComponents has called pack(), so the frame already has the size it is
        // centred with.
        ScreenManager.setCenter(this);
    }

    private void initListener() {
        // Gives the toolbar the same state object, so the toolbar and this frame both see each
        // value set here.
        jBToolbar1.setState(state);
        // The listener is registered before the first setState, so any event that setState(0)
        // fires reaches propertyChange and locks the panel.
        state.addPropertyChangeListener("state", this);
        state.setState(0);
    }

    /**
     * Identifier passed to the toolbar together with the default BAuthMgr in initForm.
     */
    private static final String OBJID = "999993";

    private void initForm() {
        jBToolbar1.setObjid(OBJID);
        jBToolbar1.setAuthMgr(BAuthMgr.getDefault());
    }

    private void initLang() {
        setTitle("Master Tipe Kendaraan | Bengkel");
    }

    /**
     * Returns false when a field holds one or more characters that are all spaces, and sets
     * ErrorSpace to that field's label. Fields are checked in the order cmodelid, cbrandid,
     * cmodelname, and the loop stops at the first failure. Only the ' ' character is removed
     * before the test, so a value made of tabs passes. Example: cmodelname "   " has length 3 and
     * strips to "", so the result is false with ErrorSpace "nama Tipe".
     */
    private boolean ValidateSpace() {
        boolean valid = true;
        ErrorSpace = "";
        String[] field = {"cmodelid", "cbrandid", "cmodelname"};
        String[] content = new String[4];
        for (int i = 0; i < field.length; i++) {
            content[i] = carmodel.getDataSet().getString(field[i]);
            String temp = content[i].replace(" ", "");
            // The length check keeps a truly empty value out of this test and leaves it to
            // ValidateEmpty.
            if (content[i].length() > 0 && "".equalsIgnoreCase(temp)) {
                valid = false;
            }

            // valid turns false only on the current field, so the label chosen below belongs to
            // that field.
            if (!valid) {
                if (field[i].equalsIgnoreCase("cmodelid")) {
                    ErrorSpace = "Kode Tipe";
                } else if (field[i].equalsIgnoreCase("cbrandid")) {
                    ErrorSpace = "Kode Merek";
                } else if (field[i].equalsIgnoreCase("cmodelname")) {
                    ErrorSpace = "nama Tipe";
                }
                break;
            }
        }
        return valid;
    }

    /**
     * Returns false at the first of cmodelid, cbrandid, cmodelname whose value has length zero,
     * and stores that field's label in ErrorEmpty. doSave runs this after ValidateSpace, so a
     * value of only spaces is reported there and never counts as filled. Example: cmodelid "A1"
     * with cbrandid "" gives false and ErrorEmpty "Kode Merek".
     */
    private boolean ValidateEmpty() {
        boolean valid = true;
        ErrorEmpty = "";
        String[] field = {"cmodelid", "cbrandid", "cmodelname"};
        String[] content = new String[4];
        for (int i = 0; i < field.length; i++) {
            content[i] = carmodel.getDataSet().getString(field[i]);
            if (content[i].length() <= 0) {
                valid = false;
            }
            if (!valid) {
                if (field[i].equalsIgnoreCase("cmodelid")) {
                    ErrorEmpty = "Kode Tipe";
                } else if (field[i].equalsIgnoreCase("cbrandid")) {
                    ErrorEmpty = "Kode Merek";
                } else if (field[i].equalsIgnoreCase("cmodelname")) {
                    ErrorEmpty = "nama Tipe";
                }
                break;
            }
        }
        return valid;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jBToolbar1 = new JBToolbar();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jCboCBrand1 = new JCboCBrand();
        jLabel3 = new JLabel();
        jBdbTextField1 = new JBdbTextField();
        jBdbTextField2 = new JBdbTextField();
        jLabel20 = new JLabel();
        jBStatusbar2 = new JBStatusbar();

        setClosable(true);
        setIconifiable(true);
        setResizable(true);

        // Edit and XLS are switched on and help, print, refresh and void are switched off, which
        // matches the empty print, refresh and void handlers below.
        jBToolbar1.setEnableEdit(true);
        jBToolbar1.setEnableHelp(false);
        jBToolbar1.setEnablePrint(false);
        jBToolbar1.setEnableRefresh(false);
        jBToolbar1.setEnableVoid(false);
        jBToolbar1.setEnableXLS(true);
        jBToolbar1.setFont(new Font("Dialog", 1, 14));
        // The XLS button opens the import window; see doImport.
        jBToolbar1.addJBToolbarXLSListener(new JBToolbarXLSListener() {
            public void toolbarXLSPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarXLSPerformed(evt);
            }
        });
        jBToolbar1.addJBToolbarListener(new JBToolbarListener() {
            public void toolbarNewPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarNewPerformed(evt);
            }

            public void toolbarOpenPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarOpenPerformed(evt);
            }

            public void toolbarEditPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarEditPerformed(evt);
            }

            public void toolbarSavePerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarSavePerformed(evt);
            }

            public void toolbarCancelPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarCancelPerformed(evt);
            }

            public void toolbarDeletePerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarDeletePerformed(evt);
            }

            // Left empty, since the void, print and refresh buttons are disabled above.
            public void toolbarVoidPerformed(JBToolbarEvent evt) {
            }

            public void toolbarPrintPerformed(JBToolbarEvent evt) {
            }

            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
            }
        });

        jPanel1.setBackground(new Color(204, 204, 204));
        jPanel1.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setText(NbBundle.getMessage(FrmCarModel.class, "FrmCarModel.jLabel1.text")); // NOI18N

        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setText(NbBundle.getMessage(FrmCarModel.class, "FrmCarModel.jLabel2.text")); // NOI18N

        // The combo and both text fields are bound to carmodel's dataset, with column names read
        // from the resource bundle. Typing therefore writes straight into the current row that the
        // validators read.
        jCboCBrand1.setColumnName(NbBundle.getMessage(FrmCarModel.class, "FrmCarModel.jCboCBrand1.columnName")); // NOI18N
        jCboCBrand1.setDataSet(carmodel.getDataSet());

        jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel3.setText(NbBundle.getMessage(FrmCarModel.class, "FrmCarModel.jLabel3.text")); // NOI18N

        jBdbTextField1.setText(NbBundle.getMessage(FrmCarModel.class, "FrmCarModel.jBdbTextField1.text")); // NOI18N
        jBdbTextField1.setColumnName(NbBundle.getMessage(FrmCarModel.class, "FrmCarModel.jBdbTextField1.columnName")); // NOI18N
        jBdbTextField1.setDataSet(carmodel.getDataSet());

        jBdbTextField2.setText(NbBundle.getMessage(FrmCarModel.class, "FrmCarModel.jBdbTextField2.text")); // NOI18N
        jBdbTextField2.setColumnName(NbBundle.getMessage(FrmCarModel.class, "FrmCarModel.jBdbTextField2.columnName")); // NOI18N
        jBdbTextField2.setDataSet(carmodel.getDataSet());

        // Labels sit in one column and the inputs in a stretching column with a fixed 148-pixel
        // gap on the right. Vertically, each label shares a row with its field.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                                        .addComponent(jLabel1, Alignment.TRAILING)
                                        .addComponent(jLabel2, Alignment.TRAILING)
                                        .addComponent(jLabel3, Alignment.TRAILING))
                                .addGap(10, 10, 10)
                                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                                        .addComponent(jCboCBrand1, GroupLayout.DEFAULT_SIZE, 176, Short.MAX_VALUE)
                                        .addComponent(jBdbTextField1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(jBdbTextField2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addGap(148, 148, 148))
        );
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                                        .addComponent(jBdbTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel1))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                                        .addComponent(jCboCBrand1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addGroup(jPanel1Layout.createSequentialGroup()
                                                .addGap(1, 1, 1)
                                                .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jBdbTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addContainerGap(25, Short.MAX_VALUE))
        );

        jLabel20.setFont(new Font("DejaVu Sans", 1, 12));
        jLabel20.setForeground(new Color(102, 102, 102));
        jLabel20.setText(NbBundle.getMessage(FrmCarModel.class, "FrmCarModel.jLabel20.text")); // NOI18N

        // The status bar hides its create and update information.
        jBStatusbar2.setShowCreate(false);
        jBStatusbar2.setShowUpdate(false);

        // Stacks the toolbar at height 25, then the heading label aligned to the right, then the
        // input panel. A flexible gap pushes the status bar to the bottom.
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
                                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jBStatusbar2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        pack();
    }

    /**
     * Each toolbar handler forwards to the matching do method, so the same actions also work
     * through CarModelForm without a toolbar event.
     */
    private void jBToolbar1ToolbarDeletePerformed(JBToolbarEvent evt) {
        doDelete();
    }

    private void jBToolbar1ToolbarCancelPerformed(JBToolbarEvent evt) {
        doCancel();
    }

    private void jBToolbar1ToolbarNewPerformed(JBToolbarEvent evt) {
        doNew();
    }

    private void jBToolbar1ToolbarOpenPerformed(JBToolbarEvent evt) {
        doOpen();
    }

    private void jBToolbar1ToolbarSavePerformed(JBToolbarEvent evt) {
        doSave();
    }

    private void jBToolbar1ToolbarEditPerformed(JBToolbarEvent evt) {
        doEdit();
    }

    private void jBToolbar1ToolbarXLSPerformed(JBToolbarEvent evt) {
        doImport();
    }

    @Override
    public void doNew() {
        // Clears every row before New() runs, so the bound fields no longer show a previously
        // loaded record. State 1 then unlocks the panel for input.
        carmodel.getDataSet().emptyAllRows();
        state.setState(1);
        carmodel.New();
    }

    public void doOpen() {
        // A new dialog is fetched from the factory on every Open. A null selected ID leaves the
        // form and its state unchanged.
        dlg = AbstractCModelDlgFactory.getDefault().getDialog();
        dlg.setVisible(true);
        String retval = dlg.getSelectedID();
        if (null != retval) {
            doEdit(retval);
        }
    }

    /**
     * Reloads the row whose cmodelid is currently in the dataset. An empty id makes doEdit(String)
     * do nothing.
     */
    public void doEdit() {
        doEdit(carmodel.getDataSet().getString("cmodelid"));
    }

    @Override
    public void doEdit(String id) {
        // Null and empty ids are ignored without any message.
        if (id != null) {
            if (id.length() > 0) {
                try {
                    carmodel.LoadID(id);
                    // The state moves to 2 only if LoadID did not throw. A load failure is
                    // shown, and the form keeps its previous state.
                    state.setState(2);
                } catch (Exception ex) {
                    UIMgr.showErrorDialog("Error Load Data !", ex, this, logger);
                }

            }
        }
    }

    public void doSave() {
        try {
            // The space check runs before the empty check, and only the first failure is reported,
            // for example "Kode Tipe Tidak Boleh Diisi Dengan Spasi !" or "Masukkan nama Tipe !".
            // Nothing is saved in either case.
            if (!ValidateSpace()) {
                UIMgr.showErrorDialog(ErrorSpace + " Tidak Boleh Diisi Dengan Spasi !", null, this, logger);
            } else if (!ValidateEmpty()) {
                UIMgr.showErrorDialog("Masukkan " + ErrorEmpty + " !", null, this, logger);
            } else {
                // State returns to 0 only after saveChanges succeeds. If it throws, the error
                // dialog shows and the form keeps its current state.
                carmodel.saveChanges();
                UIMgr.showMessageDialog("Saved, OK !", this);
                state.setState(0);
            }
        } catch (Exception e) {
            UIMgr.showErrorDialog("Save Gagal !", e, this, logger);
        }
    }


    public void doCancel() {
        try {
            // Any exception from cancel is caught without a message, and the state then stays as
            // it was because setState is skipped.
            carmodel.getDataSet().cancel();
            state.setState(0);
        } catch (Exception ex) {
        }
    }

    public void doDelete() {
        try {
            // Deletes the current row and commits at once, with no confirmation step. If either
            // step throws, the state is not changed and the error dialog shows.
            carmodel.getDataSet().deleteRow();
            carmodel.saveChanges();
            state.setState(0);
            UIMgr.showMessageDialog("Deleted, OK !", this);
        } catch (Exception ex) {
            UIMgr.showErrorDialog("Delete Gagal", ex, this, logger);
        }

    }

    /**
     * Does nothing, and the Void button is disabled in initComponents.
     */
    public void doVoid() {
    }

    /**
     * Not reached from the toolbar, because its print and refresh handlers are empty.
     */
    public void doPrint() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void doRefresh() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void doImport() {
        // Adds a new import frame to the main window on each call and leaves this frame's dataset
        // and state untouched.
        ScreenManager.getMainFrame().addInternalFrame(new FrmCarModelImport());
    }

    /**
     * Lets callers set the state directly. The change reaches propertyChange like any other and
     * enables or locks the panel.
     */
    public void setTransState(int newState) {
        state.setState(newState);
    }

    @Override
    public JInternalFrame getFormComponent() {
        return this;
    }

    private void initPanel(boolean enabled) {
        // BUtil.setEnabledPanel toggles the panel that holds the labels, the combo and the text
        // fields.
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
                // Every other value, including 0, locks the inputs.
                initPanel(false);
            }
        }
    }

    /**
     * Returns null, because this form supplies no BTrans.
     */
    public BTrans getTrans() {
        return null;
    }

    /**
     * Components created in initComponents. The combo and both text fields are bound to carmodel's
     * dataset.
     */
    private JBStatusbar jBStatusbar2;
    private JBToolbar jBToolbar1;
    private JBdbTextField jBdbTextField1;
    private JBdbTextField jBdbTextField2;
    private JCboCBrand jCboCBrand1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private JLabel jLabel20;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JPanel jPanel1;

}
