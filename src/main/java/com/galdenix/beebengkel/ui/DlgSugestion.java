/*
 * Edits one re-service suggestion for the sale held in saletrans. The caller first sets the sale
 * transaction, the sale number and the km through the setters, and then calls doNew or doEdit.
 * doNew fills a new suggestion from the sale's master row, while doEdit loads the one the sale's
 * SugestSale detail points to. The form fields are bound to the dataset of the single Sugest table
 * object, so doNew and doEdit refill the fields that are already on screen. The OK button runs
 * doSave, which stores the suggestion and, if the sale has no link to a suggestion yet, adds one.
 */
package com.galdenix.beebengkel.ui;

import com.galdenix.bee.bl.SaleTrans;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.ComponentResources;
import com.galdenix.beebengkel.bl.SaleTransBengkel;
import com.galdenix.beebengkel.bl.Sugest;
import com.galdenix.beebengkel.bl.SugestSale;
import com.galdenix.beebengkel.ui.Abstraction.AbstractDlgSugestion;
import com.galdenix.lib.dbswing.JBDatePicker;
import com.galdenix.lib.dbswing.JBdbTextField;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.borland.dbswing.JdbTextArea;
import com.borland.dx.dataset.DataSet;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle.ComponentPlacement;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The re-service suggestion of a sale: when (date) or at what km the vehicle should come back, and
 * what for. It is kept in sugest for the sale's car and customer, and linked to the sale through
 * the sale's sugestsale detail.
 */
public class DlgSugestion extends AbstractDlgSugestion {

    /**
     * Used by the load and save error dialogs.
     */
    private static Logger logger = LoggerFactory.getLogger(DlgSugestion.class);
    /**
     * Created once and final. The fields are bound to its dataset during construction, so
     * replacing this object would leave them showing the old one.
     */
    private final Sugest sugest = (Sugest) BTableProvider.createTable(Sugest.class);
    /**
     * Must be set before doNew, doEdit or doSave, since all of them read the sale's master row or
     * its SUGESTSALE detail.
     */
    private SaleTrans saletrans;
    /**
     * The key used to look up and create the sale's link; the value "AUTO" marks a sale that
     * hasn't been saved yet.
     */
    private String saleNo;
    /**
     * Written into carkm by doNew and by doEdit, so the km shown is always the one passed in for
     * this sale, not the stored value.
     */
    private BigDecimal km;

    /**
     * Builds and lays out the fields bound to sugest. No row is loaded here; doNew or doEdit has
     * to be called next.
     */
    public DlgSugestion() {
        super(ScreenManager.getParent(), "Saran Reservice");
        initComponents();
        ScreenManager.setCenter(this);
        setBackground(ComponentResources.DIALOG_BACKGROUND);
        // Focus starts on the date, the first editable field, because the current-km field is
        // read-only.
        setTopFocusComponent(dtpDate);
    }

    /** A new suggestion for the sale's car and customer. */
    @Override
    public void doNew() {
        // Adds a new row to the dataset the fields show; the values set below go into that row.
        sugest.New();
        // The sale's header row supplies the car and the customer.
        DataSet m = saletrans.getDataSetMaster();
        // carid is copied only when the sale has one, so a sale without a car gives a suggestion
        // with no carid instead of failing on a null int.
        if (!m.isNull("carid")) {
            sugest.getDataSet().setInt("carid", m.getInt("carid"));
        }
        // The customer is copied into bpid with no null check, unlike carid.
        sugest.getDataSet().setString("bpid", m.getString("custid"));
        sugest.getDataSet().setBigDecimal("carkm", km);
    }

    /** The suggestion the sale already has. */
    @Override
    public void doEdit() {
        try {
            // Finds the suggestion number that the sale's link holds for saleNo and loads that
            // suggestion. If the sale has no link, the number passed to LoadID is whatever
            // getSugestNo returns, and any exception ends up in the error dialog below.
            sugest.LoadID(((SugestSale) saletrans.getDetail(SaleTransBengkel.SUGESTSALE)).getSugestNo(saleNo));
            // The current km overrides the km loaded with the row, so an edit shows and saves the
            // km of this sale.
            sugest.getDataSet().setBigDecimal("carkm", km);
        } catch (Exception ex) {
            // A failed load leaves the dialog open with whatever the dataset held before.
            UIMgr.showErrorDialog("Load Gagal !", ex, this, logger);
        }
    }

    /**
     * Saves the suggestion and links a new one to the sale; a saved sale's link is stored at once,
     * a new sale's with the sale.
     */
    @Override
    public void doSave() {
        // The suggestion is saved first so that its sugestno can be read and copied into the link.
        try {
            sugest.saveChanges();
            // The link detail of the same sale transaction that doEdit reads from.
            SugestSale link = (SugestSale) saletrans.getDetail(SaleTransBengkel.SUGESTSALE);
            // The link is only added when the sale has none yet; saving an edited suggestion
            // leaves the existing link as it is.
            if (link.getSugestNo(saleNo) == null) {
                // Adds a link row that pairs saleNo with the suggestion's number.
                link.New();
                link.getDataSet().setString("saleno", saleNo);
                link.getDataSet().setString("sugestno", sugest.getDataSet().getString("sugestno"));
                // For a sale numbered "AUTO" the row is only added to the detail and not saved
                // here, so it is stored when the sale itself is saved.
                if (!"AUTO".equals(saleNo)) {
                    link.saveChanges();
                }
            }
            // OK runs only if every save above succeeded; any exception jumps to the catch and
            // keeps the dialog open.
            OK();
        } catch (Exception ex) {
            // The error dialog is owned by this dialog and the error is logged.
            UIMgr.showErrorDialog("Save Gagal !", ex, this, logger);
        }
    }

    /**
     * Sets the sale whose master row and SUGESTSALE detail the other methods use.
     */
    @Override
    public void setSaletrans(SaleTrans trans) {
        this.saletrans = trans;
    }

    @Override
    public SaleTrans getSaletrans() {
        return saletrans;
    }

    /**
     * Sets the sale number used to find or create the link.
     */
    @Override
    public void setSaleno(String saleNo) {
        this.saleNo = saleNo;
    }

    @Override
    public String getSaleNo() {
        return saleNo;
    }

    /** The vehicle's km at this sale, shown beside the suggestion. */
    @Override
    public void setKm(BigDecimal km) {
        this.km = km;
    }

    /**
     * Binds every input to sugest's dataset, puts the labels in one column and the inputs in
     * another, and adds a right-aligned Cancel/OK bar.
     */
    private void initComponents() {
        // Read once here. Every bound control uses this dataset instance, so it shows whichever
        // row New or LoadID makes current.
        DataSet ds = sugest.getDataSet();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        txtCarKm = new JBdbTextField();
        dtpDate = new JBDatePicker();
        txtKm = new JBdbTextField();
        jScrollPane1 = new JScrollPane();
        txtDesc = new JdbTextArea();
        jPanel2 = new JPanel();
        btnCancel1 = new BtnCancel();
        btnOK1 = new BtnOK();

        jPanel1.setBackground(new Color(204, 204, 204));
        jPanel1.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jLabel1.setText("KM Kini");
        jLabel2.setText("Tanggal");
        jLabel3.setText("KM");
        jLabel4.setText("Keterangan");

        // Shows the km that doNew or doEdit wrote from setKm.
        txtCarKm.setColumnName("carkm");
        txtCarKm.setDataSet(ds);
        // Read-only, because carkm always comes from the sale; a user edit would be overwritten by
        // the next doNew or doEdit anyway.
        txtCarKm.setEditable(false);
        // The suggested return date, bound to sugestdate.
        dtpDate.setColumnName("sugestdate");
        dtpDate.setDataSet(ds);
        // The suggested return km, bound to sugestkm; it is separate from the current km above.
        txtKm.setColumnName("sugestkm");
        txtKm.setDataSet(ds);
        // The reason text, shown as four wrapping rows of about thirty columns inside a scroll
        // pane.
        txtDesc.setColumnName("sugestdesc");
        txtDesc.setDataSet(ds);
        txtDesc.setColumns(30);
        txtDesc.setRows(4);
        txtDesc.setLineWrap(true);
        jScrollPane1.setViewportView(txtDesc);

        jPanel2.setOpaque(false);
        jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

        // Cancel closes the dialog without calling doSave.
        btnCancel1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                Cancel();
            }
        });
        jPanel2.add(btnCancel1);

        // OK runs doSave, which calls OK() itself only after a successful save.
        btnOK1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                doSave();
            }
        });
        jPanel2.add(btnOK1);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // The labels share one column, followed by a 10-pixel gap and then the inputs. The km and
        // date fields are fixed at 100 pixels, while the text area is 280 pixels wide and grows
        // with the dialog.
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                                        .addGroup(jPanel1Layout.createSequentialGroup()
                                                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                                                        .addComponent(jLabel1)
                                                        .addComponent(jLabel2)
                                                        .addComponent(jLabel3)
                                                        .addComponent(jLabel4))
                                                .addGap(10, 10, 10)
                                                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                                                        .addComponent(txtCarKm, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(dtpDate, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(txtKm, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 280, Short.MAX_VALUE)))
                                        .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE))
                                .addContainerGap())
        );
        // Each label sits on the baseline of its input, except the text area, which lines up with
        // its label at the top and is 80 pixels high.
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(jLabel1)
                                        .addComponent(txtCarKm, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(jLabel2)
                                        .addComponent(dtpDate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(jLabel3)
                                        .addComponent(txtKm, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                                        .addComponent(jLabel4)
                                        .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addContainerGap())
        );

        // pack sizes the dialog from these preferred sizes.
        pack();
    }

    /**
     * Created in initComponents; dtpDate has to exist before the constructor sets it as the top
     * focus component.
     */
    private BtnCancel btnCancel1;
    private BtnOK btnOK1;
    private JBDatePicker dtpDate;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JdbTextArea txtDesc;
    private JBdbTextField txtCarKm;
    private JBdbTextField txtKm;
}
