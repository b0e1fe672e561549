/*
 * Drives a spreadsheet import of customers in fixed steps. Choosing a file fires the chooser's
 * fileName change, which loads the workbook and fills the six column combos with its header names;
 * only then are Process, Refresh and the tabs enabled. Process checks the column choices,
 * optionally runs the reset procedure, then feeds each data row to a hidden customer form,
 * counting successes and errors in fields that doProcess and readData share. Refresh clears the
 * choices and the log so the same loaded file can be mapped and imported again.
 */
package com.galdenix.beebengkel.ui;

import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.FrmModelImport;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.myswing.BtnDownloadXLS;
import com.galdenix.bee.ui.myswing.BtnRefresh;
import com.galdenix.bee.ui.myswing.HelpBrowseStarter;
import com.galdenix.bee.ui.myswing.JPanelChooser;
import com.galdenix.bee.xls.XLSReader;
import com.galdenix.bee.xls.XLSUtils;
import com.galdenix.beebengkel.bl.procedure.spBP_ResetBengkel;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.dbswing.JBdbComboBox;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.border.TitledBorder;

import org.openide.util.NbBundle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Internal frame that imports customers with their vehicles from a spreadsheet. The user maps six
 * header columns to name, address, phone, plate, brand id and model id. Each data row is saved
 * as a new customer the way the customer form saves one, and the log tab shows the result for
 * every row.
 */
public class FrmBPImportBengkel extends JInternalFrame implements
        PropertyChangeListener, ResourceGetter {

    /**
     * One logger for every instance; readData writes each failed row to it, and the error dialogs
     * get it too.
     */
    private static Logger logger = LoggerFactory.getLogger(FrmBPImportBengkel.class);
    /**
     * Source of every message text looked up at run time, including the per-row and summary
     * formats used during an import.
     */
    private LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Rows that failed in the current run: zeroed by doProcess at the start of a run and raised by
     * readData.
     */
    private int error;
    /**
     * Rows saved in the current run, zeroed together with error at the start of each doProcess, so
     * a summary counts only that run's rows.
     */
    private int success;
    /**
     * Holds the workbook loaded by readFile; readData reads its rows only later, so choosing
     * another file replaces the data the next import works on.
     */
    XLSReader reader;
    /**
     * The six column combos in a fixed order: name, address, phone, plate, brand, model. Position
     * c here is also the message key position in validateFilter and the argument position in
     * setNewData, so the three must change together.
     */
    ArrayList<JBdbComboBox> alCombo = new ArrayList<JBdbComboBox>();
    /**
     * Header names of the loaded sheet, used as the items of every combo, so a combo's selected
     * index is directly a column index into each data row.
     */
    String[] value;
    /**
     * One reset procedure object kept for the frame's whole life and run with a null argument
     * whenever the reset box is ticked at Process time.
     */
    spBP_ResetBengkel spBP = new spBP_ResetBengkel();

    /**
     * initComponents must run first: it creates the combos put into alCombo below, which are null
     * before it runs. Process, Refresh and the tabs start disabled and are enabled only by
     * propertyChange once a file has been chosen.
     */
    public FrmBPImportBengkel() {
        initComponents();
        initLang();
        this.reader = new XLSReader();
        // The order of these adds fixes what each alCombo index means to validateFilter and
        // readData.
        alCombo.add(cbName);
        alCombo.add(cbAddr);
        alCombo.add(cbPhone);
        alCombo.add(cbNopol);
        alCombo.add(cbBrand);
        alCombo.add(cbModel);
        // Only the chooser's fileName property is listened to, so propertyChange runs once for
        // each file choice.
        this.jPanelChooser1.addPropertyChangeListener("fileName", this);
        this.btnProcess.setEnabled(false);
        btnRefresh1.setEnabled(false);
        BUtil.setEnabledJTabbedPane(jTabbedPane1, false);
    }

    /**
     * Only the title is set here; every other text comes from the NbBundle lookups in
     * initComponents.
     */
    private void initLang() {
        setTitle("Impor Customer");
    }

    /**
     * Loads the chosen workbook and fills every combo with its header row.
     */
    private void readFile() {
        try {
            this.reader.readFile(jPanelChooser1.getFilePath());
        } catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.readfile"), ex, this, logger);
        }
        // The header list becomes one array that every combo model is built over.
        value = reader.getWBHeader().toArray(new String[0]);
        for (int i = 0; i < alCombo.size(); i++) {
            // Each combo gets its own model, so selections stay independent while equal indices
            // mean the same column; a DefaultComboBoxModel built from an array starts with its
            // first item selected.
            alCombo.get(i).setModel(new DefaultComboBoxModel<String>(value));
        }
    }

    /**
     * Every combo must name a column, and no two the same one.
     */
    private void validateFilter() throws Exception {
        // keys[i] is the message shown when combo i has no column; its order follows alCombo, so
        // entry 4 belongs to the brand combo.
        String[] keys = {"bp.ex.name", "bp.ex.addr", "bp.ex.phone", "bp.ex.nopol", "merk.ex.modelid",
            "model.ex.modelid"};
        // Compares every pair once, 15 pairs for six combos. Example: name and phone both on
        // column 2 share index 2 and fail with the same-column message. Two combos both left empty
        // also match, at -1, so that message comes before the missing-column check below.
        for (int i = 0; i < alCombo.size(); i++) {
            for (int j = i + 1; j < alCombo.size(); j++) {
                if (alCombo.get(i).getSelectedIndex() == alCombo.get(j).getSelectedIndex()) {
                    throw new Exception(l.getMessageUI(null, "ex.colsame"));
                }
            }
        }
        // Reached only when all six indices differ, so at most one combo can still be unset here;
        // its key gives the message.
        for (int i = 0; i < alCombo.size(); i++) {
            if (alCombo.get(i).getSelectedIndex() < 0) {
                throw new Exception(getResourcesUI(keys[i]));
            }
        }
    }

    /**
     * Saves every data row as a new customer through one customer form that is never shown, so
     * a row is checked and written as the form does it. success and error are counted per row.
     */
    private void readData() {
        // Rows come back as lists of cell texts indexed by column, with the header row first.
        ArrayList<ArrayList<String>> data = reader.getDataByIndex();
        // One form serves every row and is disposed after the loop; it is never shown to the user.
        FrmBussinessPartnerBengkel frmBP = new FrmBussinessPartnerBengkel();
        // Row 0 is the header row.
        for (int i = 1; i < data.size(); i++) {
            ArrayList<String> temp = data.get(i);
            String[] cell = new String[alCombo.size()];
            // cell[c] is the trimmed text, or null, of the column chosen in combo c; with the
            // phone combo on column 4, cell[2] is that row's fifth cell.
            for (int c = 0; c < cell.length; c++) {
                cell[c] = XLSUtils.trimmedOrNull(temp.get(alCombo.get(c).getSelectedIndex()));
            }
            try {
                // The four steps run in this order for each row; an exception in any of them skips
                // the rest of that row, writes it to the log and the logger, counts an error, and
                // the loop goes on with the next row.
                frmBP.doNew("CUST");
                frmBP.setNewData(cell[0], cell[1], cell[2], cell[3], cell[4], cell[5]);
                frmBP.validateData();
                frmBP.saveData();
                // i is the row's index in the sheet data with the header at 0, so the first data
                // row is logged as row 1.
                txtLog.append(String.format(l.getMessageUI(null, "ok.row"), i));
                success++;
            } catch (Exception ex) {
                txtLog.append(String.format(l.getMessageUI(null, "ex.row"), i,
                        BHelp.getExceptionDetail(ex)));
                logger.error(String.format(l.getMessageUI(null, "ex.row"), i,
                        BHelp.getExceptionDetail(ex)));
                error++;
            }
        }
        frmBP.dispose();
    }

    /**
     * Runs one import: validation, then the optional reset, row import and a summary in both the
     * log and a dialog.
     */
    private void doProcess() {
        // The thinking cursor is set first and restored in finally, whichever step fails.
        try {
            ScreenManager.setCursorThinking(this);
            // Zeroed before validation, so each run reports only its own rows.
            error = 0;
            success = 0;
            // A failed check throws before the reset or any row is processed, and its message
            // appears in the error dialog below.
            validateFilter();
            // The reset runs before any row is imported, and only when the box is ticked; if it
            // throws, readData is skipped and no summary is shown.
            if (this.jCheckBox2.isSelected()) {
                spBP.execute(null);
            }
            this.readData();
            // The summary goes to both the log and a dialog, each formatted with success first and
            // error second.
            txtLog.append(String.format(l.getMessageUI(null, "status.import.sum"), success, error));
            UIMgr.showMessageDialog(String.format(l.getMessageUI(null, "ok.import.sum"), success, error), this);
            // Process stays disabled after a run until Refresh or a new file choice enables it
            // again.
            btnProcess.setEnabled(false);
            // Index 1 is the log tab, the second tab added in initComponents.
            jTabbedPane1.setSelectedIndex(1);
        } catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.import"), ex,
                    this, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * Clears the column choices, the reset box and the log for another pass over the same file.
     */
    private void refreshForm() {
        // Process is enabled again only if the chooser still holds a file name.
        btnProcess.setEnabled(jPanelChooser1.getFileName() != null);
        for (int i = 0; i < alCombo.size(); i++) {
            // Index -1 clears the choice, so validateFilter demands a new mapping before the next
            // run.
            alCombo.get(i).setSelectedIndex(-1);
        }
        // Unticked without asking, so a reset must be confirmed again through the box's own
        // prompt.
        jCheckBox2.setSelected(false);
        txtLog.setText(null);
        // Back to the mapping tab, index 0.
        jTabbedPane1.setSelectedIndex(0);
    }

    /**
     * Builds and lays out the frame: the file chooser and Process button on top, a tabbed pane
     * with the mapping panel as tab 0 and the log as tab 1, and a heading label above and a
     * template download button below.
     */
    private void initComponents() {

        jPanel1 = new JPanel();
        jPanelChooser1 = new JPanelChooser();
        btnProcess = new JButton();
        jTabbedPane1 = new JTabbedPane();
        jPanel2 = new JPanel();
        jPanel4 = new JPanel();
        lblName = new JLabel();
        cbName = new JBdbComboBox();
        lblAddr = new JLabel();
        cbAddr = new JBdbComboBox();
        lblPhone = new JLabel();
        cbPhone = new JBdbComboBox();
        lblNopol = new JLabel();
        cbNopol = new JBdbComboBox();
        lblBrand = new JLabel();
        cbBrand = new JBdbComboBox();
        lblModel = new JLabel();
        cbModel = new JBdbComboBox();
        jCheckBox2 = new JCheckBox();
        btnRefresh1 = new BtnRefresh();
        jPanel3 = new JPanel();
        jScrollPane1 = new JScrollPane();
        txtLog = new JTextArea();
        jLabel1 = new JLabel();
        btnDownloadXLS1 = new BtnDownloadXLS();

        setClosable(true);
        setIconifiable(true);

        jPanel1.setBackground(new Color(204, 204, 204));
        jPanel1.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jPanelChooser1.setOpaque(false);

        // Font style 1 is bold and 0 is plain, the values of Font.BOLD and Font.PLAIN.
        btnProcess.setFont(new Font("Dialog", 1, 11)); // NOI18N
        btnProcess.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/leftarror.png"))); // NOI18N
        btnProcess.setText(NbBundle.getMessage(FrmBPImportBengkel.class, "FrmBPImportBengkel.btnProcess.text")); // NOI18N
        // Process runs the whole import synchronously on the event thread through doProcess.
        btnProcess.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                doProcess();
            }
        });

        jPanel2.setBackground(new Color(204, 204, 204));

        jPanel4.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), NbBundle.getMessage(FrmBPImportBengkel.class, "FrmBPImportBengkel.jPanel4.border.title"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11))); // NOI18N
        jPanel4.setOpaque(false);

        // labels and names run in the same order, so label i gets the bundle key
        // FrmBPImportBengkel.names[i].text; lblPhone, for example, reads
        // FrmBPImportBengkel.lblPhone.text.
        JLabel[] labels = {lblName, lblAddr, lblPhone, lblNopol, lblBrand, lblModel};
        String[] names = {"lblName", "lblAddr", "lblPhone", "lblNopol", "lblBrand", "lblModel"};
        for (int i = 0; i < labels.length; i++) {
            labels[i].setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
            labels[i].setText(NbBundle.getMessage(FrmBPImportBengkel.class, "FrmBPImportBengkel." + names[i] + ".text")); // NOI18N
        }

        jCheckBox2.setFont(new Font("Bitstream Vera Sans", 1, 11)); // NOI18N
        // The reset box is drawn red and bold, with no border or margin, in the same column as the
        // combos.
        jCheckBox2.setForeground(new Color(255, 0, 0));
        jCheckBox2.setText(NbBundle.getMessage(FrmBPImportBengkel.class, "FrmBPImportBengkel.jCheckBox2.text")); // NOI18N
        jCheckBox2.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jCheckBox2.setMargin(new Insets(0, 0, 0, 0));
        jCheckBox2.setOpaque(false);
        // Ticking the box asks for confirmation in jCheckBox2ActionPerformed before the tick
        // stands.
        jCheckBox2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCheckBox2ActionPerformed(evt);
            }
        });

        // Refresh clears the mapping, the reset box and the log without reloading the file.
        btnRefresh1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                refreshForm();
            }
        });

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        // Three columns: the labels, the combos with the reset box (preferred 148 wide and free to
        // grow), and the Refresh button fixed at 112 wide.
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel4Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(lblName)
                    .addComponent(lblAddr)
                    .addComponent(lblPhone)
                    .addComponent(lblNopol)
                    .addComponent(lblBrand)
                    .addComponent(lblModel))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(jPanel4Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(cbName, GroupLayout.DEFAULT_SIZE, 148, Short.MAX_VALUE)
                    .addComponent(cbAddr, GroupLayout.DEFAULT_SIZE, 148, Short.MAX_VALUE)
                    .addComponent(cbPhone, GroupLayout.DEFAULT_SIZE, 148, Short.MAX_VALUE)
                    .addComponent(cbNopol, GroupLayout.DEFAULT_SIZE, 148, Short.MAX_VALUE)
                    .addComponent(cbBrand, GroupLayout.DEFAULT_SIZE, 148, Short.MAX_VALUE)
                    .addComponent(cbModel, GroupLayout.DEFAULT_SIZE, 148, Short.MAX_VALUE)
                    .addComponent(jCheckBox2))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(btnRefresh1, GroupLayout.PREFERRED_SIZE, 112, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        // Each label sits on its combo's baseline, with Refresh on the name row; the reset box
        // comes 15 pixels below the model row.
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addGroup(jPanel4Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(lblName)
                    .addComponent(cbName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnRefresh1))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel4Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(lblAddr)
                    .addComponent(cbAddr, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel4Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(lblPhone)
                    .addComponent(cbPhone, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel4Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(lblNopol)
                    .addComponent(cbNopol, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel4Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(lblBrand)
                    .addComponent(cbBrand, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel4Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(lblModel)
                    .addComponent(cbModel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(15, 15, 15)
                .addComponent(jCheckBox2)
                .addContainerGap())
        );

        // The mapping panel fills its tab with standard gaps at the sides and keeps its preferred
        // height.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        // The bottom gap prefers 18 pixels and may grow, so extra height goes below the mapping
        // panel.
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(18, Short.MAX_VALUE))
        );

        // Added first, so this is tab 0, the mapping tab that refreshForm selects.
        jTabbedPane1.addTab(NbBundle.getMessage(FrmBPImportBengkel.class, "FrmBPImportBengkel.jPanel2.TabConstraints.tabTitle"), jPanel2); // NOI18N

        jPanel3.setBackground(new Color(204, 204, 204));

        // 20 columns by 5 rows only sets the log's preferred size; longer logs scroll inside
        // jScrollPane1.
        txtLog.setColumns(20);
        txtLog.setRows(5);
        jScrollPane1.setViewportView(txtLog);

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        // The log's scroll pane fills the tab, preferring 484 by 148 pixels and free to grow
        // either way.
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 484, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 148, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Added second, so this is tab 1, the log tab that doProcess selects after a run.
        jTabbedPane1.addTab(NbBundle.getMessage(FrmBPImportBengkel.class, "FrmBPImportBengkel.jPanel3.TabConstraints.tabTitle"), jPanel3); // NOI18N

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Top row: the chooser at a fixed 313 width, and Process pushed to the right edge by a
        // growing gap; below them the tabbed pane spans the width.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jPanelChooser1, GroupLayout.PREFERRED_SIZE, 313, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(btnProcess))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jTabbedPane1)))
                .addContainerGap())
        );
        // Process and the chooser share one trailing-aligned row above the tabs.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(btnProcess, Alignment.TRAILING)
                    .addComponent(jPanelChooser1, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jTabbedPane1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        jLabel1.setFont(new Font("DejaVu Sans", 1, 12)); // NOI18N
        jLabel1.setForeground(new Color(102, 102, 102));
        jLabel1.setText(NbBundle.getMessage(FrmBPImportBengkel.class, "FrmBPImportBengkel.jLabel1.text")); // NOI18N

        // The download button opens the template workbook for the user and plays no part in the
        // import itself.
        btnDownloadXLS1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnDownloadXLS1ActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The heading and the download button align right, above and below the panel holding the
        // chooser and tabs.
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel1, Alignment.TRAILING)
                    .addComponent(btnDownloadXLS1, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(btnDownloadXLS1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // pack sizes the frame to the preferred sizes laid out above.
        pack();
    }

    /**
     * Asks only when the box becomes ticked, and unticking needs no answer; any reply other than
     * NO_OPTION leaves the box ticked.
     */
    private void jCheckBox2ActionPerformed(ActionEvent evt) {
        if (this.jCheckBox2.isSelected()) {
            // A No answer unticks the box.
            if (UIMgr.YesNo(this.getResourcesUI("bp.conf.reset")) == JOptionPane.NO_OPTION) {
                this.jCheckBox2.setSelected(false);
            }
        }
    }

    private void btnDownloadXLS1ActionPerformed(ActionEvent evt) {
        try {
            // The template path is relative: help, xlstemplate and Customer.xls joined with the
            // platform file separator from FileInfo.
            HelpBrowseStarter.showHelpBrowser("help"
                    + FileInfo.getInstance().getFileSeparator() + "xlstemplate"
                    + FileInfo.getInstance().getFileSeparator() + "Customer.xls");
        } catch (Exception ex) {
            // Failures show an error dialog that is given no parent component.
            UIMgr.showErrorDialog(getResourcesUI("ex"), ex, logger);
        }
    }

    /**
     * Called for the chooser's file name change: reloads the headers and enables Process,
     * Refresh and the tabs.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Matched case-insensitively, so the fileName property registered in the constructor
        // passes.
        if (evt.getPropertyName().equalsIgnoreCase("filename")) {
            // Each new file re-reads the headers and replaces every combo's model, so an earlier
            // mapping is not kept.
            readFile();
            btnProcess.setEnabled(true);
            btnRefresh1.setEnabled(true);
            // The tabs, disabled in the constructor, become usable once a file has been loaded.
            BUtil.setEnabledJTabbedPane(jTabbedPane1, true);
        }
    }

    /**
     * Message keys are looked up against FrmModelImport's resources, as the other imports do.
     */
    public String getResourcesUI(String key) {
        return l.getMessageUI(FrmModelImport.class, key);
    }

    /**
     * BL messages, taken from the same FrmModelImport resources as getResourcesUI.
     */
    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(FrmModelImport.class, key);
    }

    /**
     * Library messages, likewise taken from FrmModelImport's resources.
     */
    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(FrmModelImport.class, key);
    }

    /**
     * Components made by initComponents; the six combos are also reached through alCombo, which
     * validateFilter and readData use in place of these fields.
     */
    private BtnDownloadXLS btnDownloadXLS1;
    private JButton btnProcess;
    private BtnRefresh btnRefresh1;
    private JBdbComboBox cbAddr;
    private JBdbComboBox cbBrand;
    private JBdbComboBox cbModel;
    private JBdbComboBox cbName;
    private JBdbComboBox cbNopol;
    private JBdbComboBox cbPhone;
    private JCheckBox jCheckBox2;
    private JLabel jLabel1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanelChooser jPanelChooser1;
    private JScrollPane jScrollPane1;
    private JTabbedPane jTabbedPane1;
    private JLabel lblAddr;
    private JLabel lblBrand;
    private JLabel lblModel;
    private JLabel lblName;
    private JLabel lblNopol;
    private JLabel lblPhone;
    private JTextArea txtLog;
}
