/*
 * Shows and edits one sales or mechanic record in an internal frame, with text fields, a city
 * combo and an active checkbox all bound to columns of the dataset behind `srep`. Toolbar events
 * go to the do* methods, which load, save, cancel or delete through `srep` and then set `state`.
 * Each change of `state` reaches propertyChange, which enables or disables the panels and toolbar
 * buttons. New and Open work through popup menus on the toolbar buttons: each choice first swaps
 * `srep` between SRepBengkel and SRep and rebinds every field with setComponentDataSet, then
 * creates or loads a row.
 */
package com.galdenix.beebengkel.ui;

import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.SRep;
import com.galdenix.bee.bl.SRepList;
import com.galdenix.bee.ui.DlgResetPasswordSRep;
import com.galdenix.bee.ui.FrmSRep;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.abstraction.SRepForm;
import com.galdenix.bee.ui.myswing.BTextIDField;
import com.galdenix.bee.ui.myswing.JCboCity;
import com.galdenix.bee.ui.myswing.TextIDDocumentFilter;
import com.galdenix.beebengkel.bl.SRepBengkel;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dbswing.JdbCheckBox;
import com.borland.dbswing.JdbTextField;
import com.borland.dx.dataset.DataSet;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.text.AbstractDocument;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FrmSRepBengkel extends JInternalFrame implements SRepForm, PropertyChangeListener, ResourceGetter {

	private static Logger logger = LoggerFactory.getLogger(FrmSRep.class);

    /**
     * The table the form currently edits. The popup menu handlers replace it with an SRepBengkel
     * or an SRep, so save, delete and password reset act on whichever type was last chosen.
     */
    private BTable srep = new SRep();
    /**
     * Holds the form mode read by propertyChange: 1 after a new row is created, 2 after a record
     * is loaded for editing, 0 after save, cancel or delete.
     */
    private BdbState state = new BdbState();
    private LocaleInstance l = LocaleInstance.getInstance();
	/**
	 * Choices offered when the toolbar New button is pressed.
	 */
	private final JPopupMenu popUpMenu = new JPopupMenu();
	/**
	 * Choices offered when the toolbar Open button is pressed.
	 */
	private final JPopupMenu popUpMenuOpen = new JPopupMenu();

    private BTextIDField bTextIDField1;
    private JBToolbar jBToolbar1;
    private JButton jButton1;
    private JCboCity jCboCity1;
    private JLabel jLabel1;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel5;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JdbCheckBox jdbCheckBox1;
    private JdbTextField jdbTextField11;
    private JdbTextField jdbTextField12;
    private JdbTextField jdbTextField13;
    private JdbTextField jdbTextField2;
    private JdbTextField jdbTextField5;
    private JdbTextField jdbTextField8;

    /**
     * Creates new form FrmSRepBengkel
     */
    public FrmSRepBengkel() {
        // Builds every component first, because all later steps dereference these fields.
        initComponents();
        // Replaces the texts set in initComponents with the form's final title and labels.
        initLang();
        // Gives the toolbar an object id and the default auth manager, and attaches `state` so the
        // buttons follow the form mode.
        jBToolbar1.setObjid("180102");
        jBToolbar1.setAuthMgr(BAuthMgr.getDefault());
        jBToolbar1.setState(state);
        // Registers this form as listener before setState(0), so any event that call raises
        // reaches propertyChange and sets the starting enablement.
        initListener();
		initExpandToolbar();
        state.setState(0);
        // The registry value defaults to false when absent, so the password button shows only when
        // SREP_PASS is explicitly true.
        if (!Reg.getInstance().getValueBooleanDefaultFalse("SREP_PASS")) {
            jButton1.setVisible(false);
        }
        ((TextIDDocumentFilter) ((AbstractDocument) bTextIDField1.getDocument()).getDocumentFilter()).setLengthLimit(10);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        jPanel2 = new JPanel();
        jLabel2 = new JLabel();
        jLabel1 = new JLabel();
        jdbTextField2 = new JdbTextField();
        jLabel13 = new JLabel();
        jdbTextField13 = new JdbTextField();
        jLabel11 = new JLabel();
        jdbTextField11 = new JdbTextField();
        jLabel12 = new JLabel();
        jdbTextField12 = new JdbTextField();
        jLabel5 = new JLabel();
        jdbTextField5 = new JdbTextField();
        jLabel7 = new JLabel();
        jCboCity1 = new JCboCity();
        jLabel8 = new JLabel();
        jdbTextField8 = new JdbTextField();
        bTextIDField1 = new BTextIDField();
        jdbCheckBox1 = new JdbCheckBox();
        jBToolbar1 = new JBToolbar();
        jLabel20 = new JLabel();
        jPanel1 = new JPanel();
        jButton1 = new JButton();

        // Every bound component below starts on the dataset of the initial SRep.
        // setComponentDataSet rebinds them when a popup choice swaps the table.
        setClosable(true);
        setForeground(Color.white);
        setIconifiable(true);
        // The title and most label texts set here are overwritten by initLang.
        setTitle("Staff Penjual | Master");
        // Only closing and closed are handled. Closing may refresh data, and closed reloads the
        // shared list.
        addInternalFrameListener(new InternalFrameListener() {
            @Override
            public void internalFrameOpened(InternalFrameEvent evt) {
            }
            @Override
            public void internalFrameClosing(InternalFrameEvent evt) {
                formInternalFrameClosing(evt);
            }
            @Override
            public void internalFrameClosed(InternalFrameEvent evt) {
                formInternalFrameClosed(evt);
            }
            @Override
            public void internalFrameIconified(InternalFrameEvent evt) {
            }
            @Override
            public void internalFrameDeiconified(InternalFrameEvent evt) {
            }
            @Override
            public void internalFrameActivated(InternalFrameEvent evt) {
            }
            @Override
            public void internalFrameDeactivated(InternalFrameEvent evt) {
            }
        });

        jPanel2.setBackground(new Color(204, 204, 204));
        jPanel2.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel2.setText("Nama Salesman:");

        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel1.setText("Kode Salesman:");

        jdbTextField2.setColumnName("srepname");
        jdbTextField2.setDataSet(srep.getDataSet());

        jLabel13.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel13.setText("Email:");

        jdbTextField13.setColumnName("email");
        jdbTextField13.setDataSet(srep.getDataSet());

        jLabel11.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel11.setText("Telepon:");

        jdbTextField11.setColumnName("phone");
        jdbTextField11.setDataSet(srep.getDataSet());

        jLabel12.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel12.setText("Handphone:");

        jdbTextField12.setColumnName("mobile");
        jdbTextField12.setDataSet(srep.getDataSet());

        jLabel5.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel5.setText("Alamat:");

        jdbTextField5.setColumnName("addr");
        jdbTextField5.setDataSet(srep.getDataSet());

        jLabel7.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel7.setText("Kota:");

        jCboCity1.setColumnName("cityid");
        jCboCity1.setDataSet(srep.getDataSet());

        jLabel8.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel8.setText("Kode Pos:");

        jdbTextField8.setColumnName("zipcode");
        jdbTextField8.setDataSet(srep.getDataSet());

        bTextIDField1.setColumnName("srepid");
        bTextIDField1.setDataSet(srep.getDataSet());

        jdbCheckBox1.setBackground(new Color(204, 204, 204));
        jdbCheckBox1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jdbCheckBox1.setText("Aktif");
        jdbCheckBox1.setColumnName("active");
        jdbCheckBox1.setDataSet(srep.getDataSet());
        jdbCheckBox1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jdbCheckBox1.setOpaque(false);

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2Layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(jLabel5)
                    .add(jLabel7)
                    .add(jLabel11)
                    .add(jLabel12)
                    .add(jLabel13)
                    .add(jLabel1)
                    .add(jLabel2))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jdbCheckBox1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jPanel2Layout.createParallelGroup(GroupLayout.TRAILING, false)
                        .add(GroupLayout.LEADING, jdbTextField13, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(GroupLayout.LEADING, jdbTextField12, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(GroupLayout.LEADING, jdbTextField11, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(GroupLayout.LEADING, jPanel2Layout.createSequentialGroup()
                            .add(jCboCity1, GroupLayout.PREFERRED_SIZE, 124, GroupLayout.PREFERRED_SIZE)
                            .add(25, 25, 25)
                            .add(jLabel8)
                            .addPreferredGap(LayoutStyle.RELATED)
                            .add(jdbTextField8, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .add(GroupLayout.LEADING, jdbTextField5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(GroupLayout.LEADING, jdbTextField2, GroupLayout.DEFAULT_SIZE, 287, Short.MAX_VALUE))
                    .add(bTextIDField1, GroupLayout.PREFERRED_SIZE, 124, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel1)
                    .add(bTextIDField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jdbTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel2))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jdbTextField5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel5))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jCboCity1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel7)
                    .add(jLabel8)
                    .add(jdbTextField8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jdbTextField11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel11))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jdbTextField12, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel12))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jdbTextField13, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel13))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jdbCheckBox1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Print, refresh and void stay off, so the empty listener methods below, and doVoid and
        // doPrint, are not reached from the toolbar.
        jBToolbar1.setEnablePrint(false);
        jBToolbar1.setEnableRefresh(false);
        jBToolbar1.setEnableVoid(false);
        jBToolbar1.addJBToolbarListener(new JBToolbarListener() {
            @Override
            public void toolbarOpenPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarOpenPerformed(evt);
            }
            @Override
            public void toolbarEditPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarEditPerformed(evt);
            }
            @Override
            public void toolbarVoidPerformed(JBToolbarEvent evt) {
            }
            @Override
            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
            }
            @Override
            public void toolbarPrintPerformed(JBToolbarEvent evt) {
            }
            @Override
            public void toolbarNewPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarNewPerformed(evt);
            }
            @Override
            public void toolbarSavePerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarSavePerformed(evt);
            }
            @Override
            public void toolbarCancelPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarCancelPerformed(evt);
            }
            @Override
            public void toolbarDeletePerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarDeletePerformed(evt);
            }
        });

        jLabel20.setFont(new Font("DejaVu Sans", 1, 12)); // NOI18N
        jLabel20.setForeground(new Color(102, 102, 102));
        jLabel20.setText("SALESMAN");

        jButton1.setFont(new Font("Dialog", 1, 11)); // NOI18N
        // getResource returns null if the icon path is missing from the classpath, and ImageIcon
        // then fails while the form is built.
        jButton1.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/gantipassword.png"))); // NOI18N
        jButton1.setText("Ganti Password");
        jButton1.setMargin(new Insets(2, 2, 2, 2));
        jButton1.setPreferredSize(new Dimension(81, 26));
        jButton1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap(298, Short.MAX_VALUE)
                .add(jButton1, GroupLayout.PREFERRED_SIZE, 124, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jButton1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jBToolbar1, GroupLayout.DEFAULT_SIZE, 458, Short.MAX_VALUE)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                        .add(0, 360, Short.MAX_VALUE)
                        .add(jLabel20))
                    .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(jBToolbar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jLabel20)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        pack();
    }

    private void jButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        userChangePassword();
    }//GEN-LAST:event_jButton1ActionPerformed

    /**
     * Resets the password of the record currently loaded in `srep`. propertyChange enables this
     * button only in edit mode, where a saved ID exists.
     */
    private void userChangePassword() {
        DlgResetPasswordSRep pass = new DlgResetPasswordSRep(srep.getString("srepid"));
        pass.setVisible(true);
    }

    private void formInternalFrameClosing(InternalFrameEvent evt) {//GEN-FIRST:event_formInternalFrameClosing
        // REFRESHONCLOSE defaults to true when absent, so the data is reloaded on close unless the
        // registry turns it off.
        if (Reg.getInstance().getValueBooleanDefaultTrue("REFRESHONCLOSE")) {
            doRefresh();
        }
    }//GEN-LAST:event_formInternalFrameClosing

    private void jBToolbar1ToolbarEditPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarEditPerformed
        doEdit();
    }//GEN-LAST:event_jBToolbar1ToolbarEditPerformed

    private void formInternalFrameClosed(InternalFrameEvent evt) {//GEN-FIRST:event_formInternalFrameClosed
        // Reloads the shared salesman list so other screens see changes made here. A failure is
        // only logged and does not stop the close.
        try {
            SRepList.getInstance().Load();
        } catch (Exception ex) {
			logger.error("",ex);
        }
    }//GEN-LAST:event_formInternalFrameClosed

    private void jBToolbar1ToolbarOpenPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarOpenPerformed
        // Calls doOpen, which has an empty body. Records are actually opened through the popup
        // menu that the Open button's mouse listener shows.
        doOpen();
    }//GEN-LAST:event_jBToolbar1ToolbarOpenPerformed

    private void jBToolbar1ToolbarDeletePerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarDeletePerformed
        doDelete();
    }//GEN-LAST:event_jBToolbar1ToolbarDeletePerformed

    private void jBToolbar1ToolbarCancelPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarCancelPerformed
        doCancel();
    }//GEN-LAST:event_jBToolbar1ToolbarCancelPerformed

    private void jBToolbar1ToolbarSavePerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarSavePerformed
        doSave();
    }//GEN-LAST:event_jBToolbar1ToolbarSavePerformed

    private void jBToolbar1ToolbarNewPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarNewPerformed
        // Calls doNew, which has an empty body. New rows are actually created through the popup
        // menu on the New button.
        doNew();
    }//GEN-LAST:event_jBToolbar1ToolbarNewPerformed

    private void initPanel(boolean enabled) {
        // Toggles every component inside the data panel and inside the password-button panel
        // together.
        BUtil.setEnabledPanel(jPanel2, enabled);
        BUtil.setEnabledPanel(jPanel1, enabled);
    }

    @Override
    public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
        // States other than 1 and 2 (normally 0) lock both panels. Edit is enabled only when the
        // ID field holds text, so after a delete empties the row the Edit button stays off.
        if ((state.getState() != 2) && (state.getState() != 1)) {
            initPanel(false);
            if (bTextIDField1.getText().length() > 0) {
                jBToolbar1.setEnableEdit(true);
            }
        } else {
            // Panels are enabled first, then the password panel is switched off again in state 1.
            // For example, in state 1 the final result is data panel on, password panel off, Edit,
            // Void and Print off; in state 2 both panels are on and Edit is off.
            initPanel(true);
            jBToolbar1.setEnableEdit(false);
            if (state.getState() == 1) {
                jBToolbar1.setEnableVoid(false);
                jBToolbar1.setEnablePrint(false);
                BUtil.setEnabledPanel(jPanel1, false);
            } else {
                BUtil.setEnabledPanel(jPanel1, true);
            }
        }
    }

    private void initLang() {
        // The title, header and the two ID and name labels use fixed texts. The other labels and
        // the button use localized resources.
        this.setTitle("Sales / Mekanik | Master");
        jLabel20.setText("SALES / MEKANIK");        
        jLabel1.setText("Kode :");
        jLabel2.setText("Nama :");
        jLabel5.setText(getResourcesUI("jLabel5.text"));
        jLabel7.setText(getResourcesUI("jLabel7.text"));
        jLabel8.setText(getResourcesUI("jLabel8.text"));
        jLabel11.setText(getResourcesUI("jLabel11.text"));
        jLabel12.setText(getResourcesUI("jLabel12.text"));
        jLabel13.setText(getResourcesUI("jLabel13.text"));
        jButton1.setText(getResourcesUI("jButton1.text"));
    }

    /**
     * All three lookups resolve keys against FrmSRep's resources, so this form shares its texts
     * with that class.
     */
    public String getResourcesUI(String key) {
        return l.getMessageUI(FrmSRep.class, key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(FrmSRep.class, key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(FrmSRep.class, key);
    }

    public void doRefresh() {
        // Reloads the table being edited and the shared list. Any failure is logged and otherwise
        // ignored.
        try {
            srep.Load();
            SRepList.getInstance().Load();
        } catch (Exception ex) {
			logger.error("",ex);
        }
    }

    @Override
	public void doNew() {
    }

    public void doOpen() {
    }

    public void doEdit() {
        // Reloads whatever ID the bound ID field shows, which is the srepid of the current row.
        doEdit(bTextIDField1.getText());
    }

    public void doEdit(String srepid) {
        // A null or empty ID leaves the form untouched, for example when the list dialog closes
        // without a selection.
        if (srepid != null && srepid.length() > 0) {
            try {
                srep.LoadID(srepid);
                // Edit mode is set only after a successful load. If the load fails, the mode stays
                // as it was and the "ex.refresh" message is shown.
                state.setState(2);
            } catch (Exception ex) {
				UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), ex, this, logger);
            }
        }
    }

    public void doSave() {
        try {
            // If saving throws, the state stays at 1 or 2, so the user can correct the fields and
            // save again.
            srep.saveChanges();
            UIMgr.showMessageDialog(l.getMessageUI(null, "ok.save"), this);
            state.setState(0);
        } catch (Exception e) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.save"), e, this, logger);
        }
    }

    public void doCancel() {
        // Drops unposted edits on the current dataset row before the form returns to view mode.
        srep.getDataSet().cancel();
        state.setState(0);
    }

    public void doDelete() {
        try {
            // The row is removed, then saved, then the dataset is emptied so no stale values stay
            // bound. If any step throws, the remaining steps are skipped and the state stays
            // unchanged.
            srep.getDataSet().deleteRow();
            srep.saveChanges();
            srep.getDataSet().emptyAllRows();
            UIMgr.showMessageDialog(l.getMessageUI(null, "ok.del"), this);
            state.setState(0);
        } catch (Exception e) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.del"), e, this, logger);
        }
    }

    public void doVoid() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void doPrint() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Lets callers drive the form mode directly. The change goes through propertyChange like any
     * other.
     */
    public void setTransState(int state) {
        this.state.setState(state);
    }

    @Override
	public JInternalFrame getFormComponent() {
        return this;
    }

    private void initListener() {
        state.addPropertyChangeListener("state", this);
    }

	/**
	 * Builds both popup menus. Each choice assigns a new table to `srep` and rebinds the fields
	 * before touching any row, so the fields never show the previous table's data.
	 */
	private void initExpandToolbar() {
		//new popup menu
		JMenuItem menuSales = new JMenuItem("Sales");
		menuSales.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The Sales choice edits an SRepBengkel, while the Mekanik choice below edits a
				// plain SRep.
				srep = new SRepBengkel();
				setComponentDataSet(srep.getDataSet());
				// Clears rows before New so the new table holds only the blank row being entered.
				// State 1 is set first, so the fields are enabled when New fills them.
				srep.getDataSet().emptyAllRows();
				state.setState(1);
				srep.New();
				jdbTextField2.requestFocus();
				
			}
		});
		popUpMenu.add(menuSales);
		
		JMenuItem menuMekanik = new JMenuItem("Mekanik");
		menuMekanik.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				srep = new SRep();
				setComponentDataSet(srep.getDataSet());
				srep.getDataSet().emptyAllRows();
				state.setState(1);
				srep.New();
				jdbTextField2.requestFocus();
			}
		});
		popUpMenu.add(menuMekanik);
		
		// Shows the menu on mouse press, relative to the New button. For example, with the button
		// at x=30 and width 40, the menu opens at x=50 and y equal to the button height, just
		// below it.
		jBToolbar1.getBtnNew().addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				popUpMenu.show(e.getComponent(), jBToolbar1.getBtnNew().getX()
					+ jBToolbar1.getBtnNew().getWidth() / 2, jBToolbar1.getBtnNew().getHeight());
			}
		});
		
		//open popup menu
		JMenuItem menuOpenSales = new JMenuItem("Sales");
		menuOpenSales.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Rebinding happens before the dialog opens, so the ID chosen there is loaded into
				// the Sales table.
				srep = new SRepBengkel();
				setComponentDataSet(srep.getDataSet());
				// The dialog is a shared singleton. The selected ID is read as soon as setVisible
				// returns and passed to doEdit, which ignores a null or empty ID.
				DlgSalesListBengkel dlgSales = DlgSalesListBengkel.getInstance();
				dlgSales.setVisible(true);
				doEdit(dlgSales.getSelectedID());
			}
		});
		popUpMenuOpen.add(menuOpenSales);
		
		JMenuItem menuOpenMekanik = new JMenuItem("Mekanik");
		menuOpenMekanik.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				srep = new SRep();
				setComponentDataSet(srep.getDataSet());
				// The Mekanik choice uses a different list dialog and loads the ID into a plain
				// SRep.
				DlgSRepListBengkel dlgSRepList = DlgSRepListBengkel.getInstance();
				dlgSRepList.setVisible(true);
				doEdit(dlgSRepList.getSelectedID());
			}
		});
		popUpMenuOpen.add(menuOpenMekanik);
		
		// The Open menu is shifted left by half the button width rather than right. For example,
		// with x=30 and width 40, it opens at x=10.
		jBToolbar1.getBtnOpen().addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				popUpMenuOpen.show(e.getComponent(), jBToolbar1.getBtnOpen().getX()
					- jBToolbar1.getBtnOpen().getWidth() / 2, jBToolbar1.getBtnOpen().getHeight());
			}
		});
	}
	
	/**
	 * Passes only when both srepid and srepname are non-null and non-empty. The ID is checked
	 * first, so a record missing both fields reports the ID message.
	 */
	public void validate_data() throws Exception {
		if (!srep.getDataSet().isNull("srepid") && srep.getDataSet().getString("srepid").length() != 0) {
			if (!srep.getDataSet().isNull("srepname") && srep.getDataSet().getString("srepname").length() != 0) {
				return;
			} else {
				throw new Exception(getResourcesBL("Nama tidak boleh kosong!"));
			}
		} else {
			throw new Exception(getResourcesBL("Kode tidak boleh kosong!"));
		}
	}

	/**
	 * Rebinds every data-aware component, nine in all. A newly added bound field must also be
	 * added here, or it stays tied to the previous table's dataset after a swap.
	 */
	private void setComponentDataSet(DataSet ds) {
		bTextIDField1.setDataSet(ds);
		jdbTextField11.setDataSet(ds);
		jdbTextField2.setDataSet(ds);
		jdbTextField8.setDataSet(ds);
		jdbTextField5.setDataSet(ds);
		jdbTextField12.setDataSet(ds);
		jdbTextField13.setDataSet(ds);
		jCboCity1.setDataSet(ds);
		jdbCheckBox1.setDataSet(ds);
	}

	/**
	 * Returns null, so callers get no transaction object from this form.
	 */
	public BTrans getTrans() {
		return null;
	}
}
