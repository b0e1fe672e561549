/*
 * Shows unpaid workshop bills as a paged grid of touch buttons, three by three per page, and opens
 * a context menu for the clicked bill. init must run before setFilter or generateContent: it
 * creates the BillBengkel table and the base condition paystatus='N', which generateContent loads
 * before rebuilding the billno lookup row. Buttons are coloured by billstatus, and modifyText
 * builds a label from whichever row the bill data set is on. A click locates that bill, moving the
 * data set cursor, and the edit, delete and open-sale actions all act on that cursor row,
 * reloading the grid after a change.
 */
package com.galdenix.beebengkel.ui.mySwing;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.abstraction.SalesForm;
import com.galdenix.bee.ui.factory.form.SalesFormFactory;
import com.galdenix.beebengkel.bl.BillBengkel;
import com.galdenix.beebengkel.bl.BillSale;
import com.galdenix.beebengkel.bl.QueueInfo;
import com.galdenix.beebengkel.bl.SaleBengkel;
import com.galdenix.beebengkel.ui.Abstraction.AbstractDlgNewBill;
import com.galdenix.beebengkel.ui.Abstraction.AntrianForm;
import com.galdenix.beebengkel.ui.FrmSaleBengkel;
import com.galdenix.beebengkel.ui.factory.dlg.DlgNewBillFactory;
import com.galdenix.core.ui.touch.TouchButton;
import com.galdenix.core.ui.touch.TouchListPanel;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.security.AuthMgr;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Locate;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.Color;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.PointerInfo;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.sql.Date;
import java.text.NumberFormat;
import java.util.logging.Level;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

import org.openide.util.Exceptions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class QueuePanel extends TouchListPanel<QueueInfo> {

    /**
     * Bill table behind the grid; it is created in init, so it stays null until init runs.
     */
    protected BillBengkel bill;
    /**
     * Loaded in init, but modifyText, OpenSale and isSaled replace it with BillSale.getInstance()
     * before each sale lookup.
     */
    protected BillSale billSale= (BillSale) BTableProvider.createTable(BillSale.class);
    protected SaleBengkel saleBengkel;
    /**
     * Search row on the billno column; generateContent rebuilds it and createEventService fills it
     * to locate the clicked bill.
     */
    protected DataRow lookupRow;
    private final NumberFormat formatter = NumberFormat.getInstance();
    private JPopupMenu popUpMenu;
    private AntrianForm form = null;
    /**
     * Reused query for the service items of a sale; modifyText closes it before setting each new
     * query.
     */
    private final QueryDataSet qds = new QueryDataSet();
    /**
     * Security object ids checked by the popup actions; a null id skips the permission dialog for
     * that action.
     */
    private String objid = "";
    private String objid_sale = "";
    private AuthMgr authMgr;
    /**
     * Where clause passed to bill.Load; init resets it to the unpaid-only condition.
     */
    private StringBuilder Filter;
    private static Logger logger = LoggerFactory.getLogger(QueuePanel.class);

    /**
     * Three columns by three rows gives nine buttons per page, with paging and keyboard shortcuts
     * turned on.
     */
    public QueuePanel() {
        setMaximumColumn(3);
        setMaximumRow(3);
        setShowPaging(true);
        enableDefaultKeyStroke();
        enableNumberKeyStroke();
    }

    /**
     * Builds a fresh three-item menu on every click. Each action runs only when no AuthMgr is set,
     * its object id is null, or the auth dialog grants the right: UPD for opening the sale and for
     * editing, DEL for deleting.
     */
    private void initPopUp() {
        
        JMenuItem menuOpenSale = new JMenuItem("Open Penjualan");
        menuOpenSale.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if ((authMgr == null) || objid_sale == null
                        || authMgr.getAuthDlg(objid_sale, "UPD")) {
                    OpenSale();
                }
            }
        });
        
        JMenuItem menuEdit = new JMenuItem("Edit PKB");
        menuEdit.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if ((authMgr == null) || objid == null
                        || authMgr.getAuthDlg(objid, "UPD")) {
                    EditBill();
                }
            }
        });

        JMenuItem menuDelete = new JMenuItem("Delete PKB");
        menuDelete.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if ((authMgr == null) || objid == null
                        || authMgr.getAuthDlg(objid, "DEL")) {
                    DeleteBill();
                }
            }
        });
        
        popUpMenu = new JPopupMenu();
        popUpMenu.add(menuOpenSale);
        popUpMenu.add(menuEdit);
        popUpMenu.add(menuDelete);
    }

    public void setObjid(String objid) {
        this.objid = objid;
    }

    public void setObjid_sale(String objid_sale) {
        this.objid_sale = objid_sale;
    }
    
    public void setAuthMgr(AuthMgr authMgr) {
        this.authMgr = authMgr;
    }

    /**
     * Recreates the bill table sorted by billno, binds it with billno as key and bpname as display
     * column, and resets Filter; exceptions are printed and not rethrown.
     */
    public void init() {
        try {
            bill = new BillBengkel();
            bill.setOrderBy("billno ASC");
            setDataSet(bill.getDataSet(), "billno", "bpname");
            billSale.Load();
            Filter = new StringBuilder("paystatus='N' ");
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * intValue drops the fraction before formatting, so 1500.75 is formatted as 1500 with the
     * default locale's grouping, for example 1,500.
     */
    private String formatCurrency(BigDecimal input) {
        return formatter.format(input.intValue());
    }

    /**
     * The text is appended right after the base condition with no separator, so the caller must
     * supply its own leading AND; Filter only exists after init.
     */
    public void setFilter(String filter) {
        Filter.append(filter);
    }

    /**
     * Reloads with the current filter; a load failure is logged and the grid is still rebuilt from
     * whatever the data set holds.
     */
    @Override
    public void generateContent() {
        try{
            bill.Load(Filter.toString());
        } catch(Exception ex){
            java.util.logging.Logger.getLogger(QueuePanel.class.getName()).log(Level.SEVERE, null, ex);
        }

        // Rebuilt after each reload so that createEventService can locate by billno in the fresh
        // data set.
        lookupRow = new DataRow(bill.getDataSet(), "billno");
        super.generateContent();
    }

    /**
     * Background follows billstatus: N is green, H is yellow and any other code is red; text is
     * white on red and black otherwise.
     */
    @Override
    public TouchButton createTouchButton(DataSet dataSet) {
        TouchButton button = super.createTouchButton(dataSet);
        String kode = dataSet.getString("billstatus");
        button.setBackground(getBillButtonBackgroundColor(kode));
        button.setForeground(getBillButtonForegroundColor(getBillButtonBackgroundColor(kode)));
        
        return button;
    }

    /**
     * Reads the current row of the bill data set rather than the text argument: queue number in
     * brackets and plate number in a larger font, then customer name, then the sale's service
     * items.
     */
    public String modifyText(String text) {
        String carnopol = bill.getDataSet().getString("carnopol");
        String name = bill.getDataSet().getString("bpname");

        String noAntrian = "("+Integer.toString(bill.getDataSet().getInt("queno")) +")";
        // Shortcut number from the one-based row, modulo nine: rows 0 to 7 give 1 to 8, row 8
        // gives 9 % 9 = 0, which is mapped to 9, and row 9 wraps to 1.
        int ind = bill.getDataSet().getRow()+1;
        int max = getMaximumRow() * getMaximumColumn();
        ind = ind % max;
        ind = ind==0?9:ind;
        String index = "[Alt + "+ Integer.toString(ind)+"]";
        billSale = BillSale.getInstance();
        String saleno = billSale.getSaleno(bill.getDataSet().getString("billno"));
        String itemdesc = "";
        if(saleno!=null){
            // Service lines of the linked sale, joined to item to keep only itemtype SERV; lines A
            // and B give the label [A, B], and with no sale the line stays empty.
            String query = "select saled.itemdesc from saled "+
                           "Left join item On saled.itemid = item.itemid "+
                           "Where itemtype = 'SERV' and saleno="+BHelp.QuoteSingle(saleno);
            if(qds.isOpen()) qds.close();
            qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),query));
            qds.open();
            // at most the first four service items are listed
            for(int i=0 ; i<qds.rowCount(); i++){
              qds.goToRow(i);
              if(i<4){
                if(i==0){
                itemdesc = (qds.getString(0));
                }else{
                itemdesc =  itemdesc+", "+(qds.getString(0));}
              }else{
                break;
              }
            }
            itemdesc = "["+itemdesc+"]";
        }
       String billtotal= String.format("Rp.%s", formatCurrency(bill.getDataSet().getBigDecimal("billtotal")));
        return "<html>"
                + "<center><font size=+2>"
                + noAntrian+" "+carnopol
                + "</font>"
                + "<br>"+name
                + "<br>"+itemdesc
                + "</center></html>";
  }
    /**
     * params[0] is the bill number and params[1] the second QueueInfo value. Locating the bill
     * moves the data set cursor to it, and the menu actions depend on that; if it is not found no
     * menu appears, and the QueueInfo is returned either way.
     */
    @Override
    public QueueInfo createEventService(Object... params) {
        QueueInfo result = new QueueInfo((String) params[0], (String) params[1]);

        lookupRow.setString("billno", (String) params[0]);

        if (bill.getDataSet().locate(lookupRow, Locate.FIRST)) {
            try {
                initPopUp(); 
                    // The menu opens 50 pixels left of the mouse's screen position, with those
                    // values passed as coordinates of the main frame.
                    PointerInfo p = MouseInfo.getPointerInfo();
		    Point pointerLocation = p.getLocation();  
                    int x = ((int) pointerLocation.getX());  
                    int y = ((int) pointerLocation.getY());
                    popUpMenu.show(ScreenManager.getMainFrame(), x - 50, y);
            } catch (Exception ex) {
                logger.error("", ex);
            }
        }
        return result;
    }

    /**
     * Editing is turned off once a sale exists for the bill. After a dialog that was not
     * cancelled, the panel reloads through init, which resets Filter to the unpaid-only condition
     * and drops text added by setFilter.
     */
    public void EditBill(){
        AbstractDlgNewBill dlg = DlgNewBillFactory.getDefault().getDialog();
        dlg.doEdit(bill.getDataSet().getString("billno"));
        if (isSaled()) {
            dlg.doEnable(false);
        } else {
            dlg.doEnable(true);
        }
        dlg.setAntrianForm(form);
        dlg.setVisible(true);
        if (!dlg.isCancel()) {
            init();
            generateContent();
            repaint();
        }
    }

    /**
     * Opens the bill's existing sale if there is one; otherwise starts a new FrmSaleBengkel filled
     * from the bill's customer, plate, date, sales rep and branch.
     */
    public void OpenSale(){
        billSale = BillSale.getInstance();
        String saleno = billSale.getSaleno(bill.getDataSet().getString("billno"));
        if (saleno != null) {
            SalesForm frmSales = SalesFormFactory.getDefault().createSalesForm();
            ScreenManager.getMainFrame().addInternalFrame(frmSales.getFormComponent());
            frmSales.doEdit(saleno);
        } else {
            String billNo = bill.getDataSet().getString("billno");
            String custid = bill.getDataSet().getString("bpid");
            String carnopol = bill.getDataSet().getString("carnopol");
            Date saleDate = bill.getDataSet().getDate("billdate");
            String srepid = bill.getDataSet().getString("srepid");
            String branchid = bill.getDataSet().getString("branchid");
            // An empty branch id is passed on as null, and a null one stays null.
            branchid = !"".equalsIgnoreCase(branchid)?branchid:null;
            // The cast requires the sales form factory to produce a FrmSaleBengkel here.
            FrmSaleBengkel formBengkel = (FrmSaleBengkel) SalesFormFactory.getDefault().createSalesForm();
            ScreenManager.getMainFrame().addInternalFrame(formBengkel);
            formBengkel.doNewFromBill(billNo, carnopol, custid, saleDate, srepid, branchid);
        }        
    }
    
    /**
     * Asks for confirmation first; the deletion goes through the bill dialog, and then the grid
     * reloads the same way as after an edit.
     */
    public void DeleteBill(){
        int choice = UIMgr.YesNo("Hapus PKB");
        if (choice == JOptionPane.YES_OPTION) {
            AbstractDlgNewBill dlg = DlgNewBillFactory.getDefault().getDialog();
            dlg.doDelete(bill.getDataSet().getString("billno"));
            init();
            generateContent();
            repaint();
        }
    }
    /**
     * Maps Q1 to green, Q2 to yellow and every other code to red, ignoring case.
     */
    private Color getButtonBackgroundColor(String kode) {
        if ("Q1".equalsIgnoreCase(kode)) {
            return Color.GREEN;
        } else if ("Q2".equalsIgnoreCase(kode)) {
            return Color.YELLOW;
        }
        return Color.RED;
    }

    private Color getButtonForegroundColor(Color color) {
        if (color == Color.RED) {
            return Color.WHITE;
        }
        return Color.BLACK;
    }

    private Color getBillButtonBackgroundColor(String kode) {
        if ("N".equalsIgnoreCase(kode)) {
            return Color.GREEN;
        } else if ("H".equalsIgnoreCase(kode)) {
            return Color.YELLOW;
        }
        return Color.RED;
    }

    private Color getBillButtonForegroundColor(Color color) {
        if (color == Color.RED) {
            return Color.WHITE;
        }
        return Color.BLACK;
    }

    /**
     * True when BillSale finds a sale number for the bill on the current row.
     */
    private boolean isSaled() {
        billSale = BillSale.getInstance();
        String saleno = billSale.getSaleno(bill.getDataSet().getString("billno"));
        return saleno != null;
    }

    /**
     * Form handed on to the edit dialog in EditBill.
     */
    public void setAntrianForm(AntrianForm form) {
        this.form = form;
    }


}
