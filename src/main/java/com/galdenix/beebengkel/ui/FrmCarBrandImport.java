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
import com.galdenix.beebengkel.bl.CarBrand;
import com.galdenix.beebengkel.bl.procedure.spCarBrand_Reset;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.dbswing.JBdbComboBox;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.Color;
import java.awt.Component;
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
 * Internal frame that imports car brands from a spreadsheet. The user picks a file and maps two
 * of its header columns to brand id and brand name. Each data row is then saved as its own
 * CarBrand, and the log tab shows the result for every row.
 */
public class FrmCarBrandImport extends JInternalFrame implements 
        PropertyChangeListener, ResourceGetter {


    private static Logger logger = LoggerFactory.getLogger(FrmCarBrandImport.class);
    private LocaleInstance l = LocaleInstance.getInstance();
    private int cbrandid;
    private int cbrandname;
    private int error;
    private int success;
    CarBrand carbrand;
    XLSReader reader;
    ArrayList<JBdbComboBox> alCombo = new ArrayList<JBdbComboBox>();
    ArrayList<String> modelColumn;
    String[] value;
    spCarBrand_Reset spCarBrand = new spCarBrand_Reset();

    /**
     * Creates new form FrmCarBrandImport
     */
    public FrmCarBrandImport() {
        initComponents();
        initLang();
        this.reader = new XLSReader();
        alCombo.add(cbBrandID);
        alCombo.add(cbBrandName);
        // Only changes to the "fileName" property reach propertyChange.
        this.jPanelChooser1.addPropertyChangeListener("fileName", this);
        this.btnProcess.setEnabled(false);
        btnRefresh1.setEnabled(false);
        // The mapping and log tabs stay disabled until a file has been chosen.
        BUtil.setEnabledJTabbedPane(jTabbedPane1, false);

    }

    private void initLang() {
        setTitle("Impor Merk Kendaraan");
    }

    /**
     * Loads the chosen workbook and rebuilds both combos from its header row. Any earlier
     * column selections are lost.
     */
    private void readFile() {
        try {
            this.reader.readFile(jPanelChooser1.getFilePath());

        } catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.readfile"), ex, this, logger);
        }
        // The header names fill the combos in column order. A combo's selected index is therefore
        // the column index that readData later uses against getDataByIndex.
        modelColumn = reader.getWBHeader();
        value = new String[modelColumn.size()];

        for (int i = 0; i < modelColumn.size(); i++) {
            value[i] = modelColumn.get(i);
        }
        for (int i = 0; i < alCombo.size(); i++) {
            // Each combo gets its own model. A DefaultComboBoxModel also holds the selected item,
            // so one shared model would force both combos onto the same column.
            alCombo.get(i).setModel(new DefaultComboBoxModel<String>(value));
        }
    }

    /**
     * Membandingkan combo pilihan apa yang sama
     *
     * @return true if no two combos select the same column
     */
    private boolean cekCombo() {
        boolean status = true;
        cbrandid = this.cbBrandID.getSelectedIndex();
        cbrandname = this.cbBrandName.getSelectedIndex();
        // The selected column indices are compared pairwise, and a repeat fails the check. Two
        // unselected combos also fail: {-1, -1} is reported as "same column" before the
        // per-combo checks run.
        int[] data = {cbrandid, cbrandname};
        outerloop:
        {
            for (int i = 0; i < data.length; i++) {
                int temp = data[i];
                for (int j = i + 1; j < data.length; j++) {
                    if (data[j] == temp) {
                        status = false;
                        // The labeled block lets this break leave both loops at the first repeat
                        // found.
                        break outerloop;
                    }

                }
            }
        }
        return status;
    }

    /**
     * Rejects a mapping where two combos point at the same column or where any combo has no column
     * chosen. The exception message is what the error dialog shows.
     */
    private void validateFilter() throws Exception {
        if (!this.cekCombo()) {
            throw new Exception(l.getMessageUI(null, "ex.colsame"));
        }
        // These checks only catch the case where exactly one combo is unselected. Two unselected
        // combos already failed cekCombo.
        if (this.cbBrandID.getSelectedIndex() < 0) {
            throw new Exception(getResourcesUI("merk.ex.modelid"));
        }
        if (this.cbBrandName.getSelectedIndex() < 0) {
            throw new Exception(getResourcesUI("merk.ex.modelname"));
        }
    }

    /**
     * Reads the mapped columns from every data row and saves each row as a new CarBrand. success
     * and error are updated per row.
     */
    private void readData() {
        cbrandid = this.cbBrandID.getSelectedIndex();
        cbrandname = this.cbBrandName.getSelectedIndex();
        ArrayList<ArrayList<String>> data = reader.getDataByIndex();
        String stringBrandId = null;

        // Row 0 is skipped because it is the header row whose cells fill the combos. The number
        // logged is this zero-based index, so the first data row is reported as row 1.
        for (int i = 1; i < data.size(); i++) {
            ArrayList<String> temp = data.get(i);
            // A row whose brand id cell is null after trimming is skipped without any log line. It
            // counts as neither a success nor an error.
            stringBrandId = XLSUtils.trimmedOrNull(temp.get(cbrandid));

            if (stringBrandId != null) {

                carbrand = new CarBrand();
                carbrand.New();
                carbrand.getDataSet().setString("cbrandid", stringBrandId);
                // Only the id is trimmed. The brand name is stored exactly as the cell reads.
                carbrand.getDataSet().setString("cbrandname", temp.get(cbrandname));
                // Each row is saved on its own. A failed save is logged and counted, and the loop
                // moves on, so rows saved earlier stay saved.
                try {
                    carbrand.saveChanges();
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

        }
    }

    /**
     * Runs one import: validation, then the optional reset, row import and a summary in both the
     * log and a dialog. The cursor is restored in the finally block whatever the outcome.
     */
    private void doProcess() {
        try {

            ScreenManager.setCursorThinking(this);

            // The counters are cleared on every run, so the summary covers this run only.
            error = 0;
            success = 0;
            validateFilter();
            if (this.jCheckBox2.isSelected()) {
                spCarBrand.execute(null);
            }
            this.readData();
            // The shared brand list is reloaded so that the combos and pickers see the new brands.
            CarBrand.getInstance().Load();
            txtLog.append(String.format(l.getMessageUI(null, "status.import.sum"), success, error));
            UIMgr.showMessageDialog(String.format(l.getMessageUI(null, "ok.import.sum"), success, error), this);
            // After a completed run, Process is disabled so the same file is not imported twice by
            // a second click. Choosing a file, or Refresh while a file name is set, enables it
            // again. If the run throws, the button stays enabled.
            btnProcess.setEnabled(false);

            // Index 1 is the log tab, where the per-row lines were just appended.
            jTabbedPane1.setSelectedIndex(1);

        } catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.import"), ex,
                    this, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * Resets the mapping for another pass over the same file. The combos keep their column lists
     * but lose their selections, the reset box is unticked, and the log is emptied.
     */
    private void refreshForm() {

        // the column combos sit in jPanel4
        Component[] compPanel = this.jPanel4.getComponents();
        // Process is enabled only when the chooser holds a file name.
        if (jPanelChooser1.getFileName() != null) {
            btnProcess.setEnabled(true);
        } else {
            btnProcess.setEnabled(false);
        }
        // Only JBdbComboBox children of jPanel4 are cleared. A combo moved to another panel would
        // keep its selection.
        for (int i = 0; i < compPanel.length; i++) {
            if (compPanel[i] instanceof JBdbComboBox) {
                ((JBdbComboBox) compPanel[i]).setSelectedIndex(-1);
            }
        }
        jCheckBox2.setSelected(false);
        txtLog.setText(null);
        // Index 0 is the column mapping tab.
        jTabbedPane1.setSelectedIndex(0);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    //<editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel1 = new JPanel();
        jPanelChooser1 = new JPanelChooser();
        btnProcess = new JButton();
        jTabbedPane1 = new JTabbedPane();
        jPanel2 = new JPanel();
        jPanel4 = new JPanel();
        lblKode = new JLabel();
        cbBrandID = new JBdbComboBox();
        lblKode1 = new JLabel();
        cbBrandName = new JBdbComboBox();
        jCheckBox2 = new JCheckBox();
        jPanel5 = new JPanel();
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

        btnProcess.setFont(new Font("Dialog", 1, 11)); // NOI18N
        btnProcess.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/leftarror.png"))); // NOI18N
        btnProcess.setText(NbBundle.getMessage(FrmCarBrandImport.class, "FrmCarBrandImport.btnProcess.text")); // NOI18N
        btnProcess.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnProcessActionPerformed(evt);
            }
        });

        jPanel2.setBackground(new Color(204, 204, 204));

        jPanel4.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), NbBundle.getMessage(FrmCarBrandImport.class, "FrmCarBrandImport.jPanel4.border.title"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11))); // NOI18N
        jPanel4.setOpaque(false);

        lblKode.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        lblKode.setText(NbBundle.getMessage(FrmCarBrandImport.class, "FrmCarBrandImport.lblKode.text")); // NOI18N

        lblKode1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        lblKode1.setText(NbBundle.getMessage(FrmCarBrandImport.class, "FrmCarBrandImport.lblKode1.text")); // NOI18N

        jCheckBox2.setFont(new Font("Bitstream Vera Sans", 1, 11)); // NOI18N
        jCheckBox2.setForeground(new Color(255, 0, 0));
        jCheckBox2.setText(NbBundle.getMessage(FrmCarBrandImport.class, "FrmCarBrandImport.jCheckBox2.text")); // NOI18N
        jCheckBox2.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jCheckBox2.setMargin(new Insets(0, 0, 0, 0));
        jCheckBox2.setOpaque(false);
        jCheckBox2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCheckBox2ActionPerformed(evt);
            }
        });

        jPanel5.setOpaque(false);

        btnRefresh1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnRefresh1ActionPerformed(evt);
            }
        });

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, jPanel5Layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(btnRefresh1, GroupLayout.PREFERRED_SIZE, 112, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(Alignment.LEADING)
            .addComponent(btnRefresh1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel4Layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(jPanel4Layout.createSequentialGroup()
                        .addComponent(jCheckBox2)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(jPanel4Layout.createSequentialGroup()
                        .addGroup(jPanel4Layout.createParallelGroup(Alignment.LEADING)
                            .addGroup(jPanel4Layout.createSequentialGroup()
                                .addComponent(lblKode1)
                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                .addComponent(cbBrandName, GroupLayout.DEFAULT_SIZE, 148, Short.MAX_VALUE))
                            .addGroup(jPanel4Layout.createSequentialGroup()
                                .addGap(5, 5, 5)
                                .addComponent(lblKode)
                                .addGap(20, 20, 20)
                                .addComponent(cbBrandID, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addComponent(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addGroup(jPanel4Layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(jPanel4Layout.createSequentialGroup()
                        .addComponent(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(jPanel4Layout.createSequentialGroup()
                        .addGroup(jPanel4Layout.createParallelGroup(Alignment.LEADING)
                            .addComponent(cbBrandID, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(lblKode, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(jPanel4Layout.createParallelGroup(Alignment.LEADING)
                            .addComponent(cbBrandName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(lblKode1))
                        .addGap(15, 15, 15)
                        .addComponent(jCheckBox2)))
                .addContainerGap())
        );

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, 142, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(18, Short.MAX_VALUE))
        );

        jTabbedPane1.addTab(NbBundle.getMessage(FrmCarBrandImport.class, "FrmCarBrandImport.jPanel2.TabConstraints.tabTitle"), jPanel2); // NOI18N

        jPanel3.setBackground(new Color(204, 204, 204));

        txtLog.setColumns(20);
        txtLog.setRows(5);
        jScrollPane1.setViewportView(txtLog);

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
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

        jTabbedPane1.addTab(NbBundle.getMessage(FrmCarBrandImport.class, "FrmCarBrandImport.jPanel3.TabConstraints.tabTitle"), jPanel3); // NOI18N

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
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
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(btnProcess, Alignment.TRAILING)
                    .addComponent(jPanelChooser1, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jTabbedPane1, GroupLayout.PREFERRED_SIZE, 199, GroupLayout.PREFERRED_SIZE)
                .addGap(42, 42, 42))
        );

        jLabel1.setFont(new Font("DejaVu Sans", 1, 12)); // NOI18N
        jLabel1.setForeground(new Color(102, 102, 102));
        jLabel1.setText(NbBundle.getMessage(FrmCarBrandImport.class, "FrmCarBrandImport.jLabel1.text")); // NOI18N

        btnDownloadXLS1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnDownloadXLS1ActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                            .addComponent(jLabel1, Alignment.TRAILING)
                            .addComponent(btnDownloadXLS1, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, 264, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(btnDownloadXLS1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }//GEN-END:initComponents

    private void btnProcessActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnProcessActionPerformed
        doProcess();
    }//GEN-LAST:event_btnProcessActionPerformed

    private void jCheckBox2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jCheckBox2ActionPerformed
        if (this.jCheckBox2.isSelected()) {
            // A No answer unticks the box. Any other answer leaves the reset selected for
            // the next run.
            if (UIMgr.YesNo(this.getResourcesUI("merk.conf.reset")) == JOptionPane.NO_OPTION) {
                this.jCheckBox2.setSelected(false);
            }
        }
    }//GEN-LAST:event_jCheckBox2ActionPerformed

    private void btnRefresh1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnRefresh1ActionPerformed
        refreshForm();
    }//GEN-LAST:event_btnRefresh1ActionPerformed

    private void btnDownloadXLS1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnDownloadXLS1ActionPerformed
        try {
            // The template path is relative, built from "help" and "xlstemplate" joined with the
            // platform's file separator.
            HelpBrowseStarter.showHelpBrowser("help"
                    + FileInfo.getInstance().getFileSeparator() + "xlstemplate"
                    + FileInfo.getInstance().getFileSeparator() + "MerkKendaraan.xls");

        } catch (Exception ex) {
            UIMgr.showErrorDialog(getResourcesUI("ex"), ex, logger);

        }
    }//GEN-LAST:event_btnDownloadXLS1ActionPerformed

    /**
     * Called for the chooser's file name change. It reloads the headers and enables Process,
     * Refresh and the tabs.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // The name is compared without regard to case, so "fileName" from the chooser matches.
        if (evt.getPropertyName().equalsIgnoreCase("filename")) {
            readFile();
            btnProcess.setEnabled(true);
            btnRefresh1.setEnabled(true);
            BUtil.setEnabledJTabbedPane(jTabbedPane1, true);

        }
    }

    /**
     * Message keys are looked up against FrmModelImport's resources, not this class.
     */
    public String getResourcesUI(String key) {
        return l.getMessageUI(FrmModelImport.class, key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(FrmModelImport.class, key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(FrmModelImport.class, key);
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private BtnDownloadXLS btnDownloadXLS1;
    private JButton btnProcess;
    private BtnRefresh btnRefresh1;
    private JBdbComboBox cbBrandID;
    private JBdbComboBox cbBrandName;
    private JCheckBox jCheckBox2;
    private JLabel jLabel1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanelChooser jPanelChooser1;
    private JScrollPane jScrollPane1;
    private JTabbedPane jTabbedPane1;
    private JLabel lblKode;
    private JLabel lblKode1;
    private JTextArea txtLog;
    // End of variables declaration//GEN-END:variables

}
