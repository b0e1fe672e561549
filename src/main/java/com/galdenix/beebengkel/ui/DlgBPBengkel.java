/*
 * Shows a customer picker dialog. The upper table lists partners of type CUST that own a car with
 * a non-empty plate, filtered by the name, plate, engine, chassis, description, brand and model
 * widgets. The lower table lists the cars of whichever partner row is current. Every reload goes
 * through Load: refresh builds and runs the partner query and snapshots the widget values into
 * fields, then loadDetailCar reruns the car query with those snapshots, and a navigation listener
 * repeats that car query on each row change. The bpid and bpname fields are one-shot filters that
 * are set just before Load and cleared right after. Accepting a row records the car plate as the
 * selected ID and packs car and partner values into a fresh BpGetter.
 */
package com.galdenix.beebengkel.ui;

import com.galdenix.bee.bl.BP;
import com.galdenix.bee.bl.BPAddress;
import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.DlgBP;
import com.galdenix.bee.ui.DlgFindBPName;
import com.galdenix.bee.ui.DlgKodeBP;
import com.galdenix.bee.ui.FrmBussinessPartner;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.abstraction.BPForm;
import com.galdenix.bee.ui.factory.form.BPFormFactory;
import com.galdenix.bee.ui.myswing.ComponentResources;
import com.galdenix.beebengkel.ui.Abstraction.AbstractBPBengkelDialog;
import com.galdenix.beebengkel.ui.Action.dlg.BpGetter;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.RefreshAdapter;
import com.galdenix.lib.dbswing.util.TableUtil;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.NavigationEvent;
import com.borland.dx.dataset.NavigationListener;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.border.TitledBorder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Besides the dialog base class, it takes instance-change notices through doUpdate, exposes its
 * list dataset and ID column, and looks up its UI text under DlgBP's resource keys.
 */
public class DlgBPBengkel extends AbstractBPBengkelDialog implements InstanceObserver,
    RefreshAdapter, ResourceGetter {


    static private Logger logger = LoggerFactory.getLogger(DlgBPBengkel.class);
    /**
     * Shared instance built lazily by getInstance. doUpdate sets it back to null, so the next
     * getInstance call builds and registers a new dialog.
     */
    static private DlgBPBengkel singleton = null;
    public static final int TYPE_VENDOR = 1;
    public static final int TYPE_CUSTOMER = 0;
    public static final int TYPE_REFERRER = 2;
    public static final int TYPE_NULL = -1;
    /**
     * Collects each printable character typed while either table has focus; both table key
     * handlers append to it.
     */
    private StringBuffer filtNama = new StringBuffer();
    private String bptype;
    /**
     * Partner list query. Its storage also backs dataSetView, so the upper table shows these rows,
     * and its select order fixes the captions that initTable assigns by column index.
     */
    private QueryDataSet qds = new QueryDataSet();
    /**
     * Car query for the current partner, with the view over it that the lower table is bound to.
     * OK and SelectiveRow read the current car from dsvCar.
     */
    private QueryDataSet qdsCar = new QueryDataSet();
    private DataSetView dsvCar = new DataSetView();
    /**
     * One-shot code filter. It is non-null only between a caller setting it and the Load that
     * follows, and refresh turns it into a LIKE or an exact condition depending on loadByLIKE.
     */
    private String bpid = null;
    /**
     * refresh reassigns this from the name field on every call, so the name filter always comes
     * from that field's text.
     */
    private String bpname = null;
    /**
     * nopol through cardesc are snapshots of the plate, engine, chassis and description widgets
     * taken by refresh. loadDetailCar reuses them so the car table applies the same car filters as
     * the partner list.
     */
    private String nopol = null;
    private String nomesin = null;
    private String norangka = null;
    private String cardesc = null;
    private String cmodel = null;
    private String crcid = null;
    /**
     * F1, F2, F3, F4 and F7 open the name, code, plate, engine-number and chassis-number finders;
     * initKeyStroke binds them at window level.
     */
    private KeyStroke kF1 = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, false);
    private KeyStroke kF2 = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0, false);
    private KeyStroke kF3 = KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0, false);
    private KeyStroke kF4 = KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0, false);
    private KeyStroke kF7 = KeyStroke.getKeyStroke(KeyEvent.VK_F7, 0, false);
    /**
     * Set by setBPType and cleared by refresh. formWindowOpened reloads only while it is set, so a
     * type change made before the window opens triggers one load at open time.
     */
    private boolean doRefresh = false;
    /**
     * Gates the window-level F2 binding. The table key handlers hold it false while they call
     * f2Action themselves.
     */
    private boolean doF2Event = true;
    /**
     * True for the usual substring match on bpid. getSelectedObject switches it off for one
     * exact-match reload and restores it in a finally block.
     */
    private boolean loadByLIKE = true;
    /**
     * When false, the next setVisible(true) skips its reload and sets it back to true, so one
     * suppression covers exactly one showing. refresh(int, String) clears it.
     */
    private boolean refreshOnVisible = true;
    private LocaleInstance l = LocaleInstance.getInstance();
    private JPopupMenu popUpMenu = new JPopupMenu();
    /**
     * When true, refresh(int, String) clears the filter widgets before loading, and hiding the
     * dialog re-enables the type and active controls.
     */
    private boolean resetOnClose = true;
    /**
     * Result holder filled by OK. Each OK replaces it with a new object, so a reference taken from
     * getBpGetter earlier keeps the older values.
     */
    private BpGetter bpGetter = new BpGetter();

    public DlgBPBengkel() {
        super(ScreenManager.getParent(), "Daftar Customer");

        // The order matters. initComponents creates every widget and dataSetView, which
        // initListener and Load then use, so constructing the dialog already runs both queries
        // once.
        initComponents();
        initLang();
        initForm();
        initListener();
        ScreenManager.setCenter(this);
        Load();
        // Focus starts on the partner table, whose focus handler raises the split divider.
        jdbTableBPList.requestFocus();
        initKeyStroke();
        setBackground(ComponentResources.DIALOG_BACKGROUND);
        setTopFocusComponent(jdbTableBPList);
    }

    public BpGetter getBpGetter() {
        return bpGetter;
    }

    public void setBpGetter(BpGetter bpGetter) {
        this.bpGetter = bpGetter;
    }
    
    /**
     * Synchronized so that concurrent first calls build only one dialog. The new instance
     * registers as an observer once, when it is created, so instance changes reach doUpdate.
     */
    synchronized static public DlgBPBengkel getInstance() {
        if (singleton == null) {
            singleton = new DlgBPBengkel();
            InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }

    private void initForm() {
        // The partner table is read-only; initTable and initTableCar also mark every column they
        // touch non-editable.
        TableUtil.setReadOnlyTable(jdbTableBPList, true);
    }

    private void initKeyStroke() {

        Action actF1 = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                f1Action();
            }
        };

        // F2 is the only binding that checks a flag, so the table key handlers can suppress it
        // while they run the same finder themselves.
        Action actF2 = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                if (doF2Event) {
                    f2Action();
                }
            }
        };

        Action actF3 = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                f3Action();
            }
        };

        Action actF4 = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                f4Action();
            }
        };

        Action actF7 = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                f7Action();
            }
        };

        // WHEN_IN_FOCUSED_WINDOW lets the keys work whichever child has focus, including both
        // tables and the filter fields.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(kF1, "F1");
        getRootPane().getActionMap().put("F1", actF1);
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(kF2, "F2");
        getRootPane().getActionMap().put("F2", actF2);
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(kF3, "F3");
        getRootPane().getActionMap().put("F3", actF3);
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(kF4, "F4");
        getRootPane().getActionMap().put("F4", actF4);
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(kF7, "F7");
        getRootPane().getActionMap().put("F7", actF7);
    }

    /**
     * Builds a two-item popup for a new vendor and a new customer and shows it on mouse press over
     * the New button. The popup is placed at x equal to the button's x plus half its width and y
     * equal to its height, in the pressed component's coordinates. A button at x 40, 30 wide and
     * 24 high opens the menu at (55, 24).
     */
    private void initExpandToolbar() {
        JMenuItem menuVendor = new JMenuItem(l.getMessageUI(FrmBussinessPartner.class, "new.vendor"));
        menuVendor.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doNew("VEND");
            }
        });
        popUpMenu.add(menuVendor);
        JMenuItem menuCust = new JMenuItem(l.getMessageUI(FrmBussinessPartner.class, "new.cust"));
        menuCust.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doNew("CUST");
            }
        });
        popUpMenu.add(menuCust);

        jBToolbarDialog1.getBtnNew().addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                popUpMenu.show(e.getComponent(), jBToolbarDialog1.getBtnNew().getX() +
                    jBToolbarDialog1.getBtnNew().getWidth() / 2,
                    jBToolbarDialog1.getBtnNew().getHeight());
            }
        });
    }

    /**
     * dataSetView is created in initComponents, so this must run after it; the null check skips
     * the listener if it has not been created.
     */
    private void initListener() {
        if (null != dataSetView) {
            dataSetView.addNavigationListener(new CarNavigationListener());
        }
    }

    /**
     * On each navigation in the partner list, reloads the car table for the new current bpid with
     * the same car filters. A divider still at 209, the position set when a table loses focus,
     * moves up to 135, as when a table gains focus.
     */
    private class CarNavigationListener implements NavigationListener {
        public void navigated(NavigationEvent navigationEvent) {
            loadDetailCar(dataSetView.getString("bpid"));
            if (jSplitPane1.getDividerLocation() == 209) {
                jSplitPane1.setDividerLocation(135);
            }
        }
    }

    /**
     * Captions go by position, so they follow the SELECT order in refresh: bpid, name, main
     * address, main contact phone and city. Reordering or adding select items without changing
     * these indices puts captions and widths on the wrong columns.
     */
    public void initTable() {
        // The whole dataset goes through BUtil with false first; each of the five columns is then
        // captioned, sized and made non-editable.
        BUtil.setEnabledAllColumnDataSet(qds, false);
        qds.getColumn(0).setCaption(l.getMessageBL(BP.class, "col.bpid"));
        qds.getColumn(0).setEditable(false);
        qds.getColumn(0).setWidth(8);
        qds.getColumn(1).setCaption(l.getMessageBL(BP.class, "col.bpname"));
        qds.getColumn(1).setEditable(false);
        qds.getColumn(1).setWidth(17);
        qds.getColumn(2).setCaption(l.getMessageBL(BPAddress.class, "col.addr"));
        qds.getColumn(2).setEditable(false);
        qds.getColumn(2).setWidth(19);
        qds.getColumn(3).setCaption(l.getMessageBL(BPAddress.class, "col.phone"));
        qds.getColumn(3).setEditable(false);
        qds.getColumn(3).setWidth(10);
        // The city caption is a fixed string, unlike the first four, which come from the BP and
        // BPAddress resources.
        qds.getColumn(4).setCaption("Kota");
        qds.getColumn(4).setEditable(false);
        qds.getColumn(4).setWidth(14);

    }

    /**
     * Hides and locks every car column, then shows only carid, carnopol and cardesc. These three
     * names must exist in the car table, since the car query selects * and this code looks them up
     * by name.
     */
    public void initTableCar() {
        for (int i = 0; i < qdsCar.getColumnCount(); i++) {
            qdsCar.getColumn(i).setVisible(0);
            qdsCar.getColumn(i).setEditable(false);
        }
        qdsCar.getColumn("carid").setVisible(1);
        qdsCar.getColumn("carid").setWidth(6);
        qdsCar.getColumn("carid").setCaption("ID ");
        qdsCar.getColumn("carnopol").setVisible(1);
        qdsCar.getColumn("carnopol").setWidth(10);
        qdsCar.getColumn("carnopol").setCaption("Nopol ");
        qdsCar.getColumn("cardesc").setVisible(1);
        qdsCar.getColumn("cardesc").setWidth(30);
        qdsCar.getColumn("cardesc").setCaption("Keterangan ");


    }

    /**
     * Only reloads the list with the current filters; the type argument does not enter the query.
     */
    public void setType(String type) {
        Load();
    }

    // Doubles single quotes so a value can sit inside an SQL string literal
    private static String escapeQuote(String value) {
        // For example it's becomes it''s, which the database reads back as a single quote inside
        // the literal. Null passes through as null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Builds the partner query, runs it into qds, rebinds dataSetView to the fresh rows and clears
     * doRefresh. DISTINCT collapses the repeats that the address and car joins produce: a customer
     * with two addresses and three cars would otherwise appear six times, once for each address
     * and car pair.
     */
    public void refresh() throws Exception {
        StringBuffer sql = new StringBuffer(
            "SELECT  Distinct bp.bpid, bp.bpname, fMainAddr(bp.bpid), fMainContPhone(bp.bpid), cityname "
                +
                " FROM bp "
                +
                "LEFT JOIN bpbptype ON bp.bpid=bpbptype.bpid "
                +
                "LEFT JOIN bptype ON bpbptype.bptype=bptype.bptype "
                +
                "LEFT JOIN addr a ON bp.bpid=a.bpid "
                +
                "LEFT JOIN city ON a.cityid=city.cityid "
                +
                "LEFT JOIN car ON car.bpid = bp.bpid ");
        StringBuffer filter = new StringBuffer();

        // The widget values are captured into fields here so that loadDetailCar, called right
        // after by Load and on every navigation, applies the same car filters.
        bpname = jBdbTextField1.getText();
        nopol = bTextIDField1.getText();
        nomesin = bTextIDFieldCustom1.getText();
        norangka = bTextIDFieldCustom2.getText();
        cardesc = jdbTextArea3.getText();

        // bpid is non-null only during a one-shot load from f2Action, refresh(0, ...) or
        // getSelectedObject. With LIKE, code 12 matches any bpid containing 12, ignoring case. The
        // exact form is used when getSelectedObject needs a single row.
        if (bpid != null) {
          if (loadByLIKE) {
            JBSQL.ANDFilter(filter,
                  "UPPER(bp.bpid) LIKE UPPER('%" +
                  escapeQuote(bpid) +"%') ");
           }
           else {
              JBSQL.ANDFilter(filter, "bp.bpid='" + escapeQuote(bpid) + "'");
           }
        }
        // With the LEFT JOIN, a partner without a car has a NULL plate, and NULL != '' is not true
        // in SQL. So only partners with at least one car with a non-empty plate are listed.
        JBSQL.ANDFilter(filter, "carnopol !=''");
        // An empty widget adds no condition. A non-empty one adds a case-insensitive substring
        // match with quotes doubled by escapeQuote, so typing ab in the plate field matches any
        // plate containing AB.
        if (!"".equalsIgnoreCase(bpname)) {
            JBSQL.ANDFilter(filter, "UPPER(bp.bpname) LIKE UPPER('%" + escapeQuote(bpname) + "%') ");
        }
        if (!"".equalsIgnoreCase(nopol)) {
            JBSQL.ANDFilter(filter, "UPPER(car.carnopol) LIKE UPPER('%" + escapeQuote(nopol) + "%') ");
        }
        if (!"".equalsIgnoreCase(nomesin)) {
            JBSQL.ANDFilter(filter, "UPPER(car.nomesin) LIKE UPPER('%" + escapeQuote(nomesin) + "%') ");
        }
        if (!"".equalsIgnoreCase(norangka)) {
            JBSQL.ANDFilter(filter, "UPPER(car.norangka) LIKE UPPER('%" + escapeQuote(norangka) + "%') ");
        }
        if (!"".equalsIgnoreCase(cardesc)) {
            JBSQL.ANDFilter(filter, "UPPER(car.cardesc) LIKE UPPER('%" + escapeQuote(cardesc) + "%') ");
        }
        // The model picker and brand combo get the same filter buffer, so their conditions are
        // ANDed with the text ones.
        JBSQL.ANDFilterPicker(filter, "cmodelid", pikCModel1);


        // The partner type is fixed to CUST here, and a partner qualifies if any of its type rows
        // is CUST. Together with the plate condition, this means the filter is never empty and a
        // WHERE clause is always present.
        JBSQL.ANDFilter(filter, "bpbptype.bptype = 'CUST' ");
        JBSQL.ANDFilterCombo(filter, "car.cbrandid", jCboCBrand1);
        JBSQL.setWHERE(sql, filter);
        JBSQL.setORDERBY(sql, "bpname");
        // The open dataset is closed before its query is replaced and reopened, so each refresh
        // starts from a fresh result.
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qds.open();
        // initTable runs after open because it addresses the columns that the open produces.
        initTable();
        // The view is closed and pointed at the new storage so the upper table follows the fresh
        // result rather than the previous one.
        dataSetView.close();
        dataSetView.setStorageDataSet(qds.getStorageDataSet());
        dataSetView.open();
        doRefresh = false;
        // With list caching off and exactly one match, that row is preselected by setting the
        // selected object to column 1, the partner name. getSelectedObject depends on this after
        // its exact-id reload.
        if (!Reg.getInstance().getValueBoolean("CACHEDLIST") &&
            dataSetView.getRowCount() == 1) {
            setSelectedObject(dataSetView.getString(1));
        }

    }

    /**
     * Reloads the lower table with the cars of the given partner, narrowed by the car filters that
     * refresh last captured and ordered by carid. The id goes into the condition through
     * BHelp.QuoteSingle. Unlike refresh, this query has no non-empty plate condition, so a listed
     * partner's car with an empty plate still appears.
     */
    private void loadDetailCar(String bpid) {
        StringBuffer localSQL = new StringBuffer(
        "Select * FROM car");
        StringBuffer localFilter = new StringBuffer();
        JBSQL.ANDFilter(localFilter, String.format("bpid=%s", BHelp.QuoteSingle(bpid)));
        if (!"".equalsIgnoreCase(nopol)) {
            JBSQL.ANDFilter(localFilter, "UPPER(car.carnopol) LIKE UPPER('%" + escapeQuote(nopol) + "%') ");
        }
        if (!"".equalsIgnoreCase(nomesin)) {
            JBSQL.ANDFilter(localFilter, "UPPER(car.nomesin) LIKE UPPER('%" + escapeQuote(nomesin) + "%') ");
        }
        if (!"".equalsIgnoreCase(norangka)) {
            JBSQL.ANDFilter(localFilter, "UPPER(car.norangka) LIKE UPPER('%" + escapeQuote(norangka) + "%') ");
        }
        if (!"".equalsIgnoreCase(cardesc)) {
            JBSQL.ANDFilter(localFilter, "UPPER(car.cardesc) LIKE UPPER('%" + escapeQuote(cardesc) + "%') ");
        }
        JBSQL.ANDFilterPicker(localFilter, "cmodelid", pikCModel1);
        // The brand column has no table prefix here because only the car table is queried.
        JBSQL.ANDFilterCombo(localFilter, "cbrandid", jCboCBrand1);
        JBSQL.setWHERE(localSQL, localFilter);
        JBSQL.setORDERBY(localSQL, "carid");
        // As in refresh, the query and the view are both closed before rebinding, and initTableCar
        // runs after open so the columns exist.
        if (qdsCar.isOpen()) {
            qdsCar.close();
        }
        qdsCar.setQuery(new QueryDescriptor(BDM.getDefault().
                                              getDatabase(), localSQL.toString()));
        qdsCar.open();
        initTableCar();
        if (dsvCar.isOpen()) {
            dsvCar.close();
        }
        dsvCar.setStorageDataSet(qdsCar.getStorageDataSet());
        dsvCar.open();
    }

    /**
     * Stores the type and marks the list stale. The reload happens on the next windowOpened, not
     * in this method.
     */
    public void setBPType(String bptype) {
        this.bptype = bptype;
        doRefresh = true;
    }

    public String getBPType() {
        return bptype;
    }

    /**
     * Reads from the view's current row, so it returns the name of whichever partner row is
     * current at call time.
     */
    public String getBPName() {
        return dataSetView.getString("bpname");
    }

    /**
     * Drops always-on-top so the finder can come to the front, shows it, and reads its choice as
     * soon as setVisible returns. The chosen value goes into the name field even on cancel, but
     * only a confirmed choice reloads. Clearing bpname and bpid afterwards keeps them from
     * narrowing later loads.
     */
    protected void f1Action() {
        setAlwaysOnTop(false);
        DlgFindBPName dlgFindBPName = DlgFindBPName.getInstance();
        dlgFindBPName.setVisible(true);
        dlgFindBPName.setAlwaysOnTop(true);
        jBdbTextField1.setText(dlgFindBPName.getSelectedID());
        if (!dlgFindBPName.isCancel()) {
            Load();
        }
        bpname = null;
        bpid = null;
    }

    /**
     * The chosen code becomes the one-shot bpid filter for a LIKE match in refresh. It is cleared
     * after the load, so the next reload lists every code again. On cancel the load is skipped and
     * the code is dropped.
     */
    private void f2Action() {
        setAlwaysOnTop(false);
        DlgKodeBP dlgKodeBP = DlgKodeBP.getInstance();
        // Title and label are set on every call because getInstance hands back one shared dialog.
        dlgKodeBP.setTitle("Daftar Customer");
        dlgKodeBP.setTxtLabel(l.getMessageUI(DlgKodeBP.class, "jLabel1.text"));
        dlgKodeBP.setVisible(true);
        dlgKodeBP.setAlwaysOnTop(true);
        bpid = dlgKodeBP.getSelectedID();
        if (!dlgKodeBP.isCancel()) {
            Load();
        }
        bpname = null;
        bpid = null;
    }

    /**
     * Puts the chosen plate into the plate field, even on cancel. Unlike the code from F2, the
     * plate stays in the widget and keeps filtering later loads until resetFilter clears it.
     */
    private void f3Action() {
        setAlwaysOnTop(false);
        DlgFindNopol dlgFindNopol = DlgFindNopol.getInstance();
        dlgFindNopol.setVisible(true);
        dlgFindNopol.setAlwaysOnTop(true);
        bTextIDField1.setText(dlgFindNopol.getSelectedID());
        if (!dlgFindNopol.isCancel()) {
            Load();
        }
    }

    /**
     * Same pattern as F3, for the engine-number field: the value persists in the widget across
     * later loads.
     */
    private void f4Action() {
        setAlwaysOnTop(false);
        DlgFindNoMesin dlgFindNoMesin = DlgFindNoMesin.getInstance();
        dlgFindNoMesin.setVisible(true);
        dlgFindNoMesin.setAlwaysOnTop(true);
        bTextIDFieldCustom1.setText(dlgFindNoMesin.getSelectedID());
        if (!dlgFindNoMesin.isCancel()) {
            Load();
        }
    }

    protected void f5Action() {
        Load();
    }

    /**
     * Same pattern as F3, for the chassis-number field, which resetFilter also clears.
     */
    private void f7Action() {
        setAlwaysOnTop(false);
        DlgFindNoRangka dlgFindNoRangka = DlgFindNoRangka.getInstance();
        dlgFindNoRangka.setVisible(true);
        dlgFindNoRangka.setAlwaysOnTop(true);
        bTextIDFieldCustom2.setText(dlgFindNoRangka.getSelectedID());
        if (!dlgFindNoRangka.isCancel()) {
            Load();
        }
    }

    /**
     * On hide, with resetOnClose set, the type and active controls are re-enabled. On show, focus
     * goes to the partner table and the list reloads unless refreshOnVisible was cleared or the
     * REFRESHDLG_MST registry flag is false; the flag is treated as true when unset.
     */
    public void setVisible(boolean visible) {
        if (visible) {
            jdbTableBPList.requestFocusInWindow();
        }
        else {
            if (resetOnClose) {
                setEnabledBPType(true);
                setEnabledActive(true);
            }
        }
        if (visible && refreshOnVisible &&
            Reg.getInstance().getValueBooleanDefaultTrue("REFRESHDLG_MST")) {
            Load();
        }
        // Resetting after the check means refresh(1, "abc") followed by setVisible(true) shows the
        // caller's result unchanged, and the showing after that reloads again.
        if (!refreshOnVisible) {
            refreshOnVisible = true;
        }
        // The base setVisible runs last, after any reload, so the dialog appears with the fresh
        // rows.
        super.setVisible(visible);
    }

    /**
     * Shared reload path: runs refresh, enables the toolbar's edit button only when rows exist,
     * then loads the cars of the current partner. Any exception from either query is shown in an
     * error dialog and the method returns. The finally block still restores the cursor and puts
     * focus back on the partner table.
     */
    private void Load() {
        try {
            ScreenManager.setCursorThinking(this);
            refresh();
            if (dataSetView.getRowCount() <= 0) {
                jBToolbarDialog1.setEnableEdit(false);
            }
            else {
                jBToolbarDialog1.setEnableEdit(true);
            }
            loadDetailCar(dataSetView.getString("bpid"));
        }
        catch (Exception ex) {

            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), ex, logger);

            return;

        }
        finally {
            ScreenManager.setCursorDefault(this);
            jdbTableBPList.requestFocus();
        }

    }

    /**
     * Returns the current selection if the current row's bpid equals id. With nothing selected, it
     * reloads with an exact bpid match and returns whatever selection that load produced, which
     * refresh sets only when caching is off and exactly one row matches. A selection on another id
     * gives null without reloading: with the selection on bpid 9, asking for 7 returns null.
     */
    public Object getSelectedObject(String id) {
        Object retval = getSelectedObject();

        if (retval != null && id.equals(dataSetView.getString(0))) {
            return retval;
        }
        if (retval == null) {
            // The finally block restores the LIKE mode and clears bpid even if Load fails, so
            // later loads are not pinned to this id.
            bpid = id;
            loadByLIKE = false;
            try {
                Load();
            }
            finally {
                loadByLIKE = true;
                bpid = null;
            }
            return getSelectedObject();
        }
        return null;
    }

    /**
     * Clears the brand, name, plate, engine, chassis and model filters. The description area keeps
     * its text, so a description filter survives a reset.
     */
    private void resetFilter() {
        jCboCBrand1.setSelectedIndex(-1);
        jBdbTextField1.setText("");
        bTextIDField1.setText("");
        bTextIDFieldCustom1.setText("");
        bTextIDFieldCustom2.setText("");
        pikCModel1.setIndex(-1);
    }

    /**
     * Builds the widgets and layout: a filter panel with name, plate and description on the left
     * and engine, chassis, brand and model on the right, a vertical split with partners above and
     * cars below, Cancel and OK buttons, a toolbar and a status bar. It also creates dataSetView,
     * which most other methods use, so it must run first.
     */
    private void initComponents() {

        dataSetView = new com.borland.dx.dataset.DataSetView();
        jPanel3 = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        jBdbTextField1 = new com.galdenix.lib.dbswing.JBdbTextField();
        jLabel6 = new javax.swing.JLabel();
        jLabel11 = new javax.swing.JLabel();
        jScrollPane9 = new javax.swing.JScrollPane();
        jdbTextArea3 = new com.borland.dbswing.JdbTextArea();
        bTextIDField1 = new com.galdenix.bee.ui.myswing.BTextIDField();
        jPanel5 = new javax.swing.JPanel();
        jLabel8 = new javax.swing.JLabel();
        jLabel9 = new javax.swing.JLabel();
        jLabel10 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        jCboCBrand1 = new com.galdenix.beebengkel.ui.JCboCBrand();
        pikCModel1 = new com.galdenix.beebengkel.ui.pikCModel();
        bTextIDFieldCustom1 = new com.galdenix.beebengkel.ui.mySwing.BTextIDFieldCustom();
        bTextIDFieldCustom2 = new com.galdenix.beebengkel.ui.mySwing.BTextIDFieldCustom();
        jPanel4 = new javax.swing.JPanel();
        jPanel8 = new javax.swing.JPanel();
        jSplitPane1 = new javax.swing.JSplitPane();
        jScrollPane1 = new javax.swing.JScrollPane();
        jdbTableBPList = new com.galdenix.lib.dbswing.JBdbTable();
        jScrollPane2 = new javax.swing.JScrollPane();
        jBdbTable1 = new com.galdenix.lib.dbswing.JBdbTable();
        btnCancel2 = new com.galdenix.bee.ui.myswing.BtnCancel();
        btnOK2 = new com.galdenix.bee.ui.myswing.BtnOK();
        jBToolbarDialog1 = new com.galdenix.lib.dbswing.JBToolbarDialog();
        jBStatusbarDialog1 = new com.galdenix.lib.dbswing.JBStatusbarDialog();

        // The window-opened hook lets setBPType defer its reload until the window opens. Enter on
        // the dialog itself accepts the current row.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowOpened(java.awt.event.WindowEvent evt) {
                formWindowOpened(evt);
            }
        });
        addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                formKeyPressed(evt);
            }
        });

        jPanel3.setBackground(new java.awt.Color(204, 204, 204));
        jPanel3.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(
            153, 153, 153)));
        jPanel3.setOpaque(false);
        jPanel3.setPreferredSize(new java.awt.Dimension(700, 823));

        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.
            createLineBorder(new java.awt.Color(204, 204, 204)), "Filter Kategori",
            javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
            javax.swing.border.TitledBorder.DEFAULT_POSITION,
            new java.awt.Font("Dialog", 1, 11)));
        jPanel1.setOpaque(false);

        jPanel2.setOpaque(false);

        jLabel3.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel3.setText("Nama :");

        jLabel6.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel6.setText("Nopol :");

        jLabel11.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel11.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel11.setText("Keterangan :");

        jdbTextArea3.setColumns(20);
        jdbTextArea3.setRows(3);
        jdbTextArea3.setColumnName("");
        jdbTextArea3.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jScrollPane9.setViewportView(jdbTextArea3);

        bTextIDField1.setToolTipText("Masukkan Nomor Polisi Kendaraan");

        org.jdesktop.layout.GroupLayout jPanel2Layout = new org.jdesktop.layout.GroupLayout(
            jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.
                                              LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                 .add(37, 37, 37)
                 .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.
                TRAILING)
                      .add(jLabel11)
                      .add(jLabel6)
                      .add(jLabel3)).addPreferredGap(org.jdesktop.layout.LayoutStyle.
            RELATED)
            .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.
                TRAILING)
                 .add(org.jdesktop.layout.GroupLayout.LEADING, jBdbTextField1,
                      org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                      164, Short.MAX_VALUE)
                 .add(jScrollPane9,
                      org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 0,
                      Short.MAX_VALUE)
                 .add(bTextIDField1,
                      org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                      org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                      Short.
                      MAX_VALUE)).add(18, 18, 18))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.
                                              LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                 .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.
                LEADING)
                      .add(jLabel6)
                      .add(bTextIDField1,
                           org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                           org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                           org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                 .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                 .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.
                LEADING)
                      .add(jBdbTextField1,
                           org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                           org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                           org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                      .add(jLabel3)).addPreferredGap(org.jdesktop.layout.LayoutStyle.
            RELATED)
                 .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.
                LEADING)
                      .add(jLabel11)
                      .add(jScrollPane9,
                           org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                           org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                           org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                 .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                  Short.MAX_VALUE))
        );

        jPanel5.setOpaque(false);

        jLabel8.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel8.setText("No. Rangka :");

        jLabel9.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel9.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel9.setText("Merk :");

        jLabel10.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel10.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel10.setText("Tipe :");

        jLabel7.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel7.setText("No. Mesin :");

        pikCModel1.setOpaque(false);

        bTextIDFieldCustom1.setToolTipText("Masukan Nomor Mesin Kendaraan");

        bTextIDFieldCustom2.setToolTipText("Masukan Nomor Rangka Kendaraan");

        org.jdesktop.layout.GroupLayout jPanel5Layout = new org.jdesktop.layout.GroupLayout(
            jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.
                                              LEADING)
            .add(jPanel5Layout.createSequentialGroup()
                 .addContainerGap()
                 .add(jPanel5Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.
                TRAILING)
                      .add(jLabel8)
                      .add(jLabel10)
                      .add(jLabel9)
                      .add(jLabel7))
                 .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                 .add(jPanel5Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.
                LEADING)
                      .add(pikCModel1,
                           org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 239,
                           Short.MAX_VALUE)
                      .add(jPanel5Layout.createSequentialGroup()
                           .add(jCboCBrand1,
                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                           .add(0, 0, Short.MAX_VALUE))
                      .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel5Layout.createSequentialGroup()
                           .add(jPanel5Layout.createParallelGroup(org.jdesktop.layout.
                GroupLayout.TRAILING)
                                .add(bTextIDFieldCustom1,
                                     org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                     org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                     Short.MAX_VALUE)
                                .add(bTextIDFieldCustom2,
                                     org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                     org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                     Short.MAX_VALUE)).addContainerGap())))
        );

        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.
                                              LEADING)
            .add(jPanel5Layout.createSequentialGroup()
                 .add(jPanel5Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.
                BASELINE)
                      .add(jLabel7)
                      .add(bTextIDFieldCustom1,
                           org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                           org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                           org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                 .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                 .add(jPanel5Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.
                BASELINE)
                      .add(jLabel8)
                      .add(bTextIDFieldCustom2,
                           org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                           org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                           org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                 .add(8, 8, 8)
                 .add(jPanel5Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.
                BASELINE)
                      .add(jLabel9)
                      .add(jCboCBrand1,
                           org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                           org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                           org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                 .add(7, 7, 7)
                 .add(jPanel5Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.
                LEADING)
                      .add(jLabel10)
                      .add(pikCModel1,
                           org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                           org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                           org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
        );

        org.jdesktop.layout.GroupLayout jPanel1Layout = new org.jdesktop.layout.GroupLayout(
            jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.
                                              LEADING)
            .add(jPanel1Layout.createSequentialGroup().addContainerGap()
                 .add(jPanel2,
                      org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                      org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                      org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                 .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                 .add(jPanel5, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                      org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                      org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                 .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.
                                              LEADING)
            .add(jPanel2,
                 org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                 org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                 org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .add(jPanel5,
                 org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                 org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                 org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
        );

        jPanel4.setOpaque(false);
        jPanel4.setLayout(new java.awt.BorderLayout());

        jPanel8.setOpaque(false);

        org.jdesktop.layout.GroupLayout jPanel8Layout = new org.jdesktop.layout.GroupLayout(
            jPanel8);
        jPanel8.setLayout(jPanel8Layout);
        jPanel8Layout.setHorizontalGroup(
            jPanel8Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.
                                              LEADING)
            .add(0, 212, Short.MAX_VALUE)
        );
        jPanel8Layout.setVerticalGroup(
            jPanel8Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.
                                              LEADING)
            .add(0, 24, Short.MAX_VALUE)
        );

        jPanel4.add(jPanel8, java.awt.BorderLayout.EAST);

        // 209 is the lowered divider position. Either table moves it to 135 when it gains focus
        // and back to 209 when it loses focus; moving between tables ends at 135, since the gain
        // follows the loss.
        jSplitPane1.setDividerLocation(209);
        jSplitPane1.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);
        jSplitPane1.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        jSplitPane1.setOneTouchExpandable(true);

        jScrollPane1.setToolTipText("Data Pelanggan");

        // The upper table shows dataSetView and the lower table shows dsvCar. refresh and
        // loadDetailCar rebind these views rather than the tables.
        jdbTableBPList.setDataSet(dataSetView);
        jdbTableBPList.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jdbTableBPListMouseClicked(evt);
            }
        });
        jdbTableBPList.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                jdbTableBPListFocusGained(evt);
            }

            public void focusLost(java.awt.event.FocusEvent evt) {
                jdbTableBPListFocusLost(evt);
            }
        });
        jdbTableBPList.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jdbTableBPListKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(jdbTableBPList);

        jSplitPane1.setTopComponent(jScrollPane1);

        jBdbTable1.setToolTipText("Data Kendaraan Pelanggan");
        jBdbTable1.setDataSet(dsvCar);
        jBdbTable1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jBdbTable1MouseClicked(evt);
            }
        });
        jBdbTable1.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                jBdbTable1FocusGained(evt);
            }

            public void focusLost(java.awt.event.FocusEvent evt) {
                jBdbTable1FocusLost(evt);
            }
        });
        jBdbTable1.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jBdbTable1KeyPressed(evt);
            }
        });
        jScrollPane2.setViewportView(jBdbTable1);

        jSplitPane1.setRightComponent(jScrollPane2);

        btnCancel2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCancel2ActionPerformed(evt);
            }
        });

        btnOK2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnOK2ActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout jPanel3Layout = new org.jdesktop.layout.GroupLayout(
            jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.
                                              LEADING)
            .add(jPanel3Layout.createSequentialGroup().addContainerGap()
                 .add(jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.
                LEADING)
                      .add(jSplitPane1)
                      .add(jPanel1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                           org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                           Short.MAX_VALUE)
                      .add(jPanel3Layout.createSequentialGroup()
                           .add(jPanel4,
                                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                Short.MAX_VALUE)
                           .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                           .add(btnCancel2,
                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                           .add(5, 5, 5)
                           .add(btnOK2,
                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                 .addContainerGap())
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.
                                              LEADING)
            .add(jPanel3Layout.createSequentialGroup().addContainerGap()
                 .add(jPanel1,
                      org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                      org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                      org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                 .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                 .add(jSplitPane1,
                      org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 260,
                      org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                 .add(jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.
                LEADING)
                      .add(jPanel3Layout.createSequentialGroup()
                           .add(40, 40, 40)
                           .add(jPanel4,
                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                      .add(jPanel3Layout.createSequentialGroup()
                           .add(18, 18, 18)
                           .add(jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.
                LEADING)
                                .add(btnCancel2,
                                     org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                                     org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                     org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .add(btnOK2,
                                     org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                                     org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                     org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))))
                 .add(345, 345, 345))
        );

        // Only New, Edit and Refresh are handled; the other toolbar events are left empty.
        jBToolbarDialog1.setEnableEdit(true);
        jBToolbarDialog1.addJBToolbarListener(new com.galdenix.lib.dbswing.
            JBToolbarListener() {
            public void toolbarNewPerformed(com.galdenix.lib.dbswing.
                                            JBToolbarEvent evt) {
                jBToolbarDialog1ToolbarNewPerformed(evt);
            }

            public void toolbarOpenPerformed(com.galdenix.lib.dbswing.
                                             JBToolbarEvent evt) {
            }

            public void toolbarEditPerformed(com.galdenix.lib.dbswing.
                                             JBToolbarEvent evt) {
                jBToolbarDialog1ToolbarEditPerformed(evt);
            }

            public void toolbarSavePerformed(com.galdenix.lib.dbswing.
                                             JBToolbarEvent evt) {
            }

            public void toolbarCancelPerformed(com.galdenix.lib.dbswing.
                                               JBToolbarEvent evt) {
            }

            public void toolbarDeletePerformed(com.galdenix.lib.dbswing.
                                               JBToolbarEvent evt) {
            }

            public void toolbarVoidPerformed(com.galdenix.lib.dbswing.
                                             JBToolbarEvent evt) {
            }

            public void toolbarPrintPerformed(com.galdenix.lib.dbswing.
                                              JBToolbarEvent evt) {
            }

            public void toolbarRefreshPerformed(com.galdenix.lib.dbswing.
                                                JBToolbarEvent evt) {
                jBToolbarDialog1ToolbarRefreshPerformed(evt);
            }
        });

        // The status bar shows captions for F3 and F4 here; the F2 caption comes from initLang.
        jBStatusbarDialog1.setCaptF3("Cari Nopol");
        jBStatusbarDialog1.setCaptF4("Cari No. Mesin");
        jBStatusbarDialog1.setShowF3(true);
        jBStatusbarDialog1.setShowF4(true);

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(
            getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jBStatusbarDialog1,
                 org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                 org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jBToolbarDialog1,
                 org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                 org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(layout.createSequentialGroup().addContainerGap()
                 .add(jPanel3,
                      org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 711,
                      Short.MAX_VALUE)
                 .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.
                 createSequentialGroup()
                 .add(jBToolbarDialog1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                      25, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                 .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                 .add(jPanel3,
                      org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 469,
                      org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                 .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                 .add(jBStatusbarDialog1,
                      org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                      org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                      org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        );

        pack();
    }

    /**
     * A double click on a partner row accepts the current car of that partner, the same as Enter.
     */
    private void jdbTableBPListMouseClicked(java.awt.event.MouseEvent evt) {
        if (evt.getClickCount() == 2) {
            SelectiveRow();
        }
    }

    /**
     * Enter accepts. F2 calls the code finder directly with doF2Event off, so the window-level F2
     * action skips while this call runs. Any other key that carries a character is appended to
     * filtNama.
     */
    private void jdbTableBPListKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            SelectiveRow();
        } else if (evt.getKeyCode() == KeyEvent.VK_F2) {
            doF2Event = false;
            f2Action();
            doF2Event = true;
        } else if (evt.getKeyChar() != KeyEvent.CHAR_UNDEFINED) {
            filtNama.append(evt.getKeyChar());
        }
}

    /**
     * Reloads only if setBPType marked the list stale since the last refresh.
     */
    private void formWindowOpened(WindowEvent evt) {
        if (doRefresh) {
            Load();
        }
    }

    /**
     * Cancels the dialog, then opens the partner form in the main frame on the current row's bpid.
     * A failure is shown in an error dialog.
     */
    private void doEdit() {
        Cancel();
        BPForm frmBP = BPFormFactory.getDefault().createBPForm();
        // The form is added to the main frame before its data loads, so a failed load reports the
        // error but leaves the form open.
        ScreenManager.getMainFrame().addInternalFrame(frmBP.getFormComponent());

        try {
            frmBP.doEdit(dataSetView.getString("bpid"));
        }
        catch (Exception ex) {
            UIMgr.showErrorDialog("Error Load Data !", ex, logger);
        }

    }

    private void doNew() {
        doNew(null);
    }

    /**
     * Cancels the dialog and opens a new partner form. CUST or VEND, in any letter case, starts a
     * record of that type, and null starts one without a type. Any other string opens the form
     * without calling doNew on it.
     */
    private void doNew(String tipe) {
        Cancel();
        BPForm frmBP = BPFormFactory.getDefault().createBPForm();
        ScreenManager.getMainFrame().addInternalFrame(frmBP.getFormComponent());
        if (tipe != null) {
            if (tipe.equalsIgnoreCase("CUST")) {
                frmBP.doNew("CUST");
            }
            else if (tipe.equalsIgnoreCase("VEND")) {
                frmBP.doNew("VEND");
            }
        }
        else {
            frmBP.doNew();
        }

    }

    /**
     * Packs the current car's id and km and the current partner's id and name into a new BpGetter
     * before the base OK runs. The values come from the two views' current rows at that moment, so
     * the car must belong to the partner row the user left current.
     */
    public void OK() {
        bpGetter = new BpGetter();
        bpGetter.setCarid(dsvCar.getInt("carid"));
        bpGetter.setBpid(dataSetView.getString("bpid"));
        bpGetter.setBp(dataSetView.getString("bpname"));
        bpGetter.setKm(dsvCar.getBigDecimal("carkm"));
        super.OK();
    }

    /**
     * Enter on the dialog itself accepts, just as it does in the tables.
     */
    private void formKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            SelectiveRow();
        }
}

    private void btnOK2ActionPerformed(ActionEvent evt) {
        SelectiveRow();

    }

    private void btnCancel2ActionPerformed(ActionEvent evt) {
        Cancel();
    }

    private void btnCancel1ActionPerformed(ActionEvent evt) {
        Cancel();
    }

    /**
     * Takes bpid as the selected ID and the partner name as the selected object, then accepts.
     * SelectiveRow uses the car plate as the ID instead.
     */
    private void btnOK1ActionPerformed(ActionEvent evt) {
        setSelectedID(dataSetView.getString("bpid"));
        setSelectedObject(dataSetView.getString(1));
        OK();

    }

    private void jdbTableBPListFocusLost(FocusEvent evt) {
        jSplitPane1.setDividerLocation(209);
    }

    private void jdbTableBPListFocusGained(FocusEvent evt) {
        jSplitPane1.setDividerLocation(135);
    }

    private void jBdbTable1MouseClicked(MouseEvent evt) {
        if (evt.getClickCount() == 2) {
            SelectiveRow();
        }
    }

    /**
     * Same key handling as the partner table: Enter accepts, F2 opens the code finder directly
     * while the window binding is gated off, and other characters go to filtNama.
     */
    private void jBdbTable1KeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            SelectiveRow();
        } else if (evt.getKeyCode() == KeyEvent.VK_F2) {
            doF2Event = false;
            f2Action();
            doF2Event = true;
        } else if (evt.getKeyChar() != KeyEvent.CHAR_UNDEFINED) {
            filtNama.append(evt.getKeyChar());
        }
    }

    private void jBToolbarDialog1ToolbarRefreshPerformed(JBToolbarEvent evt) {
        Load();
    }

    private void jBToolbarDialog1ToolbarEditPerformed(JBToolbarEvent evt) {
        doEdit();
    }

    /**
     * The toolbar's New button starts a customer record directly.
     */
    private void jBToolbarDialog1ToolbarNewPerformed(JBToolbarEvent evt) {
        doNew("CUST");
    }

    private void jBdbTable1FocusGained(FocusEvent evt) {
        jSplitPane1.setDividerLocation(135);
    }

    private void jBdbTable1FocusLost(FocusEvent evt) {
        jSplitPane1.setDividerLocation(209);
    }

    /**
     * Called on an instance change. It drops the shared reference so the next getInstance builds
     * and registers a fresh dialog.
     */
    public void doUpdate() {
        singleton = null;
    }

    /**
     * Exposes the partner query and, below, its ID column bpid to callers that refresh and select
     * by id.
     */
    public DataSet getListDataSet() {
        return qds;
    }

    public String getIDFieldName() {
        return "bpid";
    }

    /**
     * The filter widgets are cleared first only when resetOnClose is set. A name then goes into
     * the name field, which refresh reads. Any other type reloads nothing, but it still suppresses
     * the next show-time reload, since refreshOnVisible is cleared in every case.
     */
    public void refresh(int type, String value) {
        // type 1 filters by name, type 0 by code
        if (type == 1) {
            bpname = value;
            bpid = null;
            if (resetOnClose) {
                resetFilter();
            }
            jBdbTextField1.setText(value);
            Load();
            // Cleared after the load, so later reloads filter only by what the name field holds.
            bpname = null;
        } else if (type == 0) {
            bpname = null;
            // The code is matched with LIKE because loadByLIKE stays true here: code 12 lists
            // bpids such as 12, 120 and A12.
            bpid = value;
            if (resetOnClose) {
                resetFilter();
            }
            Load();
            bpid = null;
        }
        refreshOnVisible = false;
    }

    /**
     * Accepts the current car. With no partner row selected in the table, qds first moves to its
     * first row. The selected ID then becomes the current car's plate, and OK packs the BpGetter.
     */
    public void SelectiveRow() {
        if (jdbTableBPList.getSelectedRow() == -1) {
            qds.goToRow(0);
        }
        setSelectedID(dsvCar.getString("carnopol"));
        OK();

    }

    /**
     * Sets the title and labels in code, relabelling the model row as Jenis where initComponents
     * wrote Tipe. The F2 caption and the filter border title come from DlgBP's UI resources. The
     * cast holds because initComponents gave jPanel1 a titled border.
     */
    private void initLang() {
        setTitle("Daftar Customer");

        jLabel3.setText("Nama :");
        jLabel6.setText("Nopol :");
        jLabel7.setText("No. Mesin :");
        jLabel8.setText("No. Rangka :");
        jLabel9.setText("Merk :");
        jLabel10.setText("Jenis :");
        jBStatusbarDialog1.setCaptF2(getResourcesUI("jBStatusbarDialog1.f2.text"));
        ((TitledBorder) jPanel1.getBorder()).setTitle(getResourcesUI("jPanel1.border.Title"));

    }

    /**
     * All three lookups use DlgBP's keys, so this dialog shares that dialog's text resources.
     */
    public String getResourcesUI(String key) {
        return l.getMessageUI(DlgBP.class, key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(DlgBP.class, key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(DlgBP.class, key);
    }

    /**
     * Read when the dialog is hidden and by refresh(int, String); Load itself does not look at it.
     */
    public void setResetOnClose(boolean resetOnClose) {
        this.resetOnClose = resetOnClose;
    }

    public void setEnabledBPType(boolean b) {

    }

    public void setEnabledActive(boolean a) {
    }



    /**
     * Widgets and the partner view, all created in initComponents; dataSetView is rebound to each
     * new partner result by refresh.
     */
    private com.borland.dx.dataset.DataSetView dataSetView;
    private com.galdenix.bee.ui.myswing.BTextIDField bTextIDField1;
    private com.galdenix.beebengkel.ui.mySwing.BTextIDFieldCustom bTextIDFieldCustom1;
    private com.galdenix.beebengkel.ui.mySwing.BTextIDFieldCustom bTextIDFieldCustom2;
    private com.galdenix.bee.ui.myswing.BtnCancel btnCancel2;
    private com.galdenix.bee.ui.myswing.BtnOK btnOK2;
    private com.galdenix.lib.dbswing.JBStatusbarDialog jBStatusbarDialog1;
    private com.galdenix.lib.dbswing.JBToolbarDialog jBToolbarDialog1;
    private com.galdenix.lib.dbswing.JBdbTable jBdbTable1;
    private com.galdenix.lib.dbswing.JBdbTextField jBdbTextField1;
    private com.galdenix.beebengkel.ui.JCboCBrand jCboCBrand1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane9;
    private javax.swing.JSplitPane jSplitPane1;
    private com.galdenix.lib.dbswing.JBdbTable jdbTableBPList;
    private com.borland.dbswing.JdbTextArea jdbTextArea3;
    private com.galdenix.beebengkel.ui.pikCModel pikCModel1;

}
