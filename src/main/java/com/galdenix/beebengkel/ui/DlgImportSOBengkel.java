/*
 * Loads open sales orders into a read-only table through a QueryDataSet (qds), shown via a
 * DataSetView (dsv), and puts a PanelBill under it for the work-order details. Moving to a row
 * looks up that row's plate in CarNopolList and sets the last km on the panel. OK builds a
 * BillBengkel row from the current plate plus the panel's values and saves it. After a successful
 * save the dialog is marked saved, which callers read through isSaved. Refresh reloads the list
 * and can be called again later.
 */
package com.galdenix.beebengkel.ui;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.ComponentResources;
import com.galdenix.beebengkel.bl.BillBengkel;
import com.galdenix.beebengkel.bl.CarNopolList;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.NavigationEvent;
import com.borland.dx.dataset.NavigationListener;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Date;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.WindowConstants;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * "New Antrian Import SO": lists the open sales orders that have a vehicle (not void, with a line
 * not yet taken over by a sale); the chosen order's plate gets a PKB whose complaint, km, statuses
 * and estimate are entered as on the wizard's PKB page.
 */
public class DlgImportSOBengkel extends JBDialog implements NavigationListener {

    private static Logger logger = LoggerFactory.getLogger(DlgImportSOBengkel.class);
    /**
     * Holds the query result. dsv is a second view over its storage that the table and navigation
     * use, so the current row is read from dsv.
     */
    private QueryDataSet qds = new QueryDataSet();
    private DataSetView dsv = new DataSetView();
    /**
     * Set only after saveChanges succeeds, so a failed or cancelled dialog leaves it false.
     */
    private boolean saved = false;

    public DlgImportSOBengkel() {
        super(ScreenManager.getParent(), "New Antrian Import SO");
        initComponents();
        Refresh();
        dsv.addNavigationListener(this);
        // The listener is attached after the first load, before any row change has happened, so
        // navigated is called by hand to set the km for the first row. This needs panelBill1,
        // which is created in initComponents.
        navigated(null);
        ScreenManager.setCenter(this);
        setBackground(ComponentResources.DIALOG_BACKGROUND);
        setTopFocusComponent(jBdbTable1);
    }

    /**
     * True once a PKB has been saved from a sales order.
     */
    public boolean isSaved() {
        return saved;
    }

    private void initTable() {
        // Runs after qds is opened, because the columns only exist once the query has run. Every
        // column is made read-only before the captions and widths are set.
        for (int i = 0; i < qds.getColumnCount(); i++) {
            qds.getColumn(i).setEditable(false);
        }
        qds.getColumn("sono").setCaption("No. SO");
        qds.getColumn("sono").setWidth(12);
        qds.getColumn("sodate").setCaption("Tanggal");
        qds.getColumn("sodate").setWidth(10);
        qds.getColumn("bpname").setCaption("Nama Customer");
        qds.getColumn("bpname").setWidth(18);
        qds.getColumn("carnopol").setCaption("No. Polisi");
        qds.getColumn("carnopol").setWidth(10);
        qds.getColumn("total").setCaption("Total");
        qds.getColumn("total").setWidth(12);
    }

    public void Refresh() {
        // An order is listed when it is not void, has carid above zero and has at least one line
        // whose billed quantity, with null counted as 0, is below its ordered quantity. For
        // example, a line with qty 3 and qtybill null qualifies (0 < 3), while an order whose
        // lines all have qtybill equal to qty does not. The customer name column comes from
        // fbpname(custid).
        String query = "SELECT sono, sodate, fbpname(custid) AS bpname, carnopol, total FROM so "
                + "WHERE isvoid = false AND carid > 0 AND EXISTS (SELECT 1 FROM sod WHERE sod.sono = so.sono "
                + "AND coalesce(sod.qtybill, 0) < sod.qty) ORDER BY sono";
        // The open dataset is closed before its query is replaced, then reopened to run the new
        // one.
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), query));
        qds.open();
        initTable();
        // dsv is rebound to the storage of the reopened qds so the table shows the fresh rows.
        if (dsv.isOpen()) {
            dsv.close();
        }
        dsv.setStorageDataSet(qds.getStorageDataSet());
        dsv.open();
    }

    /**
     * The PKB page starts from the chosen vehicle's last km.
     */
    @Override
    public void navigated(NavigationEvent event) {
        // Skipped on an empty list, where there is no current plate to read.
        if (dsv.getRowCount() > 0) {
            panelBill1.SetKmPast(CarNopolList.getInstance().getCarKm(dsv.getString("carnopol")));
        }
    }

    private void initComponents() {
        jPanel1 = new JPanel();
        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        panelBill1 = new PanelBill();
        jPanel2 = new JPanel();
        btnCancel1 = new BtnCancel();
        btnOK1 = new BtnOK();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        jPanel1.setBackground(new Color(204, 204, 204));
        jPanel1.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jBdbTable1.setDataSet(dsv);
        jBdbTable1.setEditable(false);
        jScrollPane1.setViewportView(jBdbTable1);

        panelBill1.setOpaque(false);

        jPanel2.setOpaque(false);
        jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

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
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 560, Short.MAX_VALUE)
                    .addComponent(panelBill1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(panelBill1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        pack();
    }

    /**
     * A new PKB for the order's plate: the plate fills in the customer, car and last km, the PKB
     * page the rest. An empty list saves nothing; a failed save leaves the dialog open.
     */
    private void btnOK1ActionPerformed(ActionEvent evt) {
        if (dsv.getRowCount() <= 0) {
            return;
        }
        try {
            // The BillBengkel table comes from the provider, and New() is called before any value
            // is written into bill.getDataSet().
            BillBengkel bill = (BillBengkel) BTableProvider.createTable(BillBengkel.class);
            bill.New();
            DataSet dataSet = bill.getDataSet();
            // Only the plate is taken from the order row; every other value comes from panelBill1.
            dataSet.setString("carnopol", dsv.getString("carnopol"));
            dataSet.setString("problem", panelBill1.getProblem());
            dataSet.setString("custx", panelBill1.getCustX());
            dataSet.setString("waitid", panelBill1.getWaitStatus());
            dataSet.setString("servstatusid", panelBill1.PKBStat());
            dataSet.setBigDecimal("carkm", panelBill1.getKm());
            dataSet.setLong("estimateday", panelBill1.getEstimateDay());
            // The estimate date is converted through its millisecond time to java.sql.Date for the
            // date column. A null estimate date would throw here and end in the error dialog.
            dataSet.setDate("estimatedate", new Date(panelBill1.getEstimateDate().getTime()));
            bill.saveChanges();
            UIMgr.showMessageDialog("Saved, OK !", this);
            // saved is set only after saveChanges and the message, and OK() comes last. An
            // exception anywhere above skips the message, the flag and OK().
            saved = true;
            OK();
        } catch (Exception ex) {
            // The error dialog is given the exception and the logger, and the dialog itself stays
            // as it was.
            UIMgr.showErrorDialog("Save Gagal !", ex, this, logger);
        }
    }

    private BtnCancel btnCancel1;
    private BtnOK btnOK1;
    private JBdbTable jBdbTable1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private PanelBill panelBill1;
}
