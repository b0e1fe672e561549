/*
 * Builds a Swing report frame where the user picks a period, a salesman, a workshop salesman and a
 * branch, then previews or prints a per-item summary of sales and returns. The constructor builds
 * the widgets, then sets up the period and the title, and the two buttons call the inherited
 * viewReport and printReport. prepareReport reads the current widget values into a SQL filter,
 * puts the finished query into a JasperReports template loaded from the plugins folder, compiles
 * and fills it, and stores the result in the inherited jasperPrint. One row comes out per
 * currency, detail-line salesman and item, with sale and return totals.
 */
package com.galdenix.beebengkel.ui.report;

import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.BReportFrame;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.imageMgr;
import com.galdenix.bee.ui.myswing.BtnPreview;
import com.galdenix.bee.ui.myswing.BtnPrint;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JFormBackgroundPanel;
import com.galdenix.bee.ui.myswing.JFormLabel;
import com.galdenix.beebengkel.ui.PikSrep;
import com.galdenix.beebengkel.ui.PikSrepBengkel;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.borland.dbswing.JdbLabel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.LayoutStyle;
import javax.swing.border.TitledBorder;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.design.JRDesignQuery;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

import org.openide.util.NbBundle;

/**
 * Report frame whose only data work is in prepareReport; jasperDesign and jasperPrint, which that
 * method assigns, are not declared here and come from BReportFrame.
 */
public class FrmRptRekapPerformaSrep extends BReportFrame {

    /**
     * The order matters: initPeriode uses jBOSPeriode, which is only assigned in initComponents,
     * and initLang runs last so its fixed title replaces the bundle title set inside
     * initComponents.
     */
    public FrmRptRekapPerformaSrep() {
        initComponents();
        initPeriode();
        initLang();
    }

    /**
     * Hands the period widget to UIMgr for its starting setup; it must run after initComponents,
     * because jBOSPeriode is only assigned there.
     */
    private void initPeriode() {
        UIMgr.setPeriode(jBOSPeriode, 1);
    }

    /**
     * Fixed title that overrides the one read from the resource bundle.
     */
    private void initLang() {
        this.setTitle("Laporan Rekap Penjualan Sales | Bengkel");
    }

    /**
     * Builds the widgets, wires both buttons and stacks three areas: a heading label, the filter
     * panel and a right-aligned button row; pack() at the end sizes the frame to their preferred
     * sizes.
     */
    private void initComponents() {

        jSeparator1 = new JSeparator();
        jFormLabel1 = new JFormLabel();
        jFormBackgroundPanel1 = new JFormBackgroundPanel();
        jPanel2 = new JPanel();
        jLabel1 = new JLabel();
        jdbLabel1 = new JdbLabel();
        jBOSPeriode = new JBOSPeriode();
        jdbLabel2 = new JdbLabel();
        jCboBranch1 = new JCboBranch();
        pikSrepBengkel1 = new PikSrepBengkel();
        jdbLabel3 = new JdbLabel();
        pikSrep1 = new PikSrep();
        jPanel1 = new JPanel();
        btnPreview1 = new BtnPreview();
        btnPrint1 = new BtnPrint();

        setClosable(true);
        setIconifiable(true);
        setResizable(true);
        // This title is replaced once initLang runs in the constructor.
        setTitle(NbBundle.getMessage(FrmRptRekapPerformaSrep.class, "FrmRptRekapOmzetPerSales.title")); // NOI18N

        jFormLabel1.setText(NbBundle.getMessage(FrmRptRekapPerformaSrep.class, "FrmRptRekapPerformaSrep.jFormLabel1.text")); // NOI18N

        jPanel2.setBackground(new java.awt.Color(204, 204, 204));
        jPanel2.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)), NbBundle.getMessage(FrmRptRekapPerformaSrep.class, "FrmRptRekapPerformaSrep.jPanel2.border.title"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11))); // NOI18N

        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel1.setText(NbBundle.getMessage(FrmRptRekapPerformaSrep.class, "FrmRptRekapPerformaSrep.jLabel1.text")); // NOI18N

        jdbLabel1.setText(NbBundle.getMessage(FrmRptRekapPerformaSrep.class, "FrmRptRekapPerformaSrep.jdbLabel1.text"));
        jdbLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jBOSPeriode.setBackground(new java.awt.Color(204, 204, 204));
        jBOSPeriode.setFont(new Font("Bitstream Vera Sans", 0, 11));  

        jdbLabel2.setText(NbBundle.getMessage(FrmRptRekapPerformaSrep.class, "FrmRptRekapPerformaSrep.jdbLabel2.text"));
        jdbLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));

        pikSrepBengkel1.setToolTipText(""); // NOI18N
        pikSrepBengkel1.setOpaque(false);

        jdbLabel3.setText("Salesman :"); // NOI18N
        jdbLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        pikSrep1.setOpaque(false);

        // Two columns: labels aligned to the right edge of the first, inputs in the second. Rows
        // from top to bottom pair jLabel1 with jBOSPeriode, jdbLabel3 with pikSrep1, jdbLabel1
        // with pikSrepBengkel1 and jdbLabel2 with jCboBranch1.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        // Only pikSrepBengkel1 stretches with the panel width; the other inputs keep their
        // preferred size, pikSrep1 fixed at 254 pixels, and the trailing gap beside them takes up
        // the extra width.
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel2Layout.createSequentialGroup().addContainerGap().addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jdbLabel1, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jdbLabel2, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jdbLabel3, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel1, GroupLayout.Alignment.TRAILING)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(pikSrepBengkel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(jPanel2Layout.createSequentialGroup().addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(pikSrep1, GroupLayout.PREFERRED_SIZE, 254, GroupLayout.PREFERRED_SIZE).addComponent(jBOSPeriode, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addGap(0, 6, Short.MAX_VALUE))).addContainerGap())
        );
        // Only the branch row aligns on the text baseline; the other rows align by their top
        // edges.
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel2Layout.createSequentialGroup().addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jLabel1).addComponent(jBOSPeriode, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jdbLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(pikSrep1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jdbLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(pikSrepBengkel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jdbLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap())
        );

        GroupLayout jFormBackgroundPanel1Layout = new GroupLayout(jFormBackgroundPanel1);
        jFormBackgroundPanel1.setLayout(jFormBackgroundPanel1Layout);
        // jPanel2 keeps its preferred width at the left, the trailing gap absorbing extra width,
        // while vertically it fills the background panel.
        jFormBackgroundPanel1Layout.setHorizontalGroup(
            jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jFormBackgroundPanel1Layout.createSequentialGroup().addContainerGap().addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jFormBackgroundPanel1Layout.setVerticalGroup(
            jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jFormBackgroundPanel1Layout.createSequentialGroup().addContainerGap().addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap())
        );

        // Right-aligned, 5 pixels between buttons and no vertical gap.
        jPanel1.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

        btnPreview1.setMaximumSize(new Dimension(116, 26));
        btnPreview1.setMinimumSize(new Dimension(116, 26));
        btnPreview1.setPreferredSize(new Dimension(116, 24));
        btnPreview1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPreview1ActionPerformed(evt);
            }
        });
        jPanel1.add(btnPreview1);

        btnPrint1.setPreferredSize(new Dimension(116, 24));
        btnPrint1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPrint1ActionPerformed(evt);
            }
        });
        jPanel1.add(btnPrint1);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The heading, filter area and button row share the full width; vertically only the
        // background panel grows, so extra height goes to the filter area.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jFormLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(jFormBackgroundPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addContainerGap().addComponent(jFormLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jFormBackgroundPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap())
        );

        pack();
    }

    /**
     * Each button handler calls one inherited method, viewReport or printReport, and nothing else.
     */
    private void btnPreview1ActionPerformed(ActionEvent evt) {
        viewReport();
    }

    private void btnPrint1ActionPerformed(ActionEvent evt) {
        printReport();
    }

    /**
     * Reloads the template, rebuilds the query from the current widget values, then compiles and
     * fills. The template is compiled on every call because its query text is replaced first.
     * jasperPrint is assigned only after a successful fill, so on failure it keeps its earlier
     * value, while jasperDesign has already been replaced.
     */
    @Override
    protected void prepareReport() throws Exception {
        try {
            StringBuffer filter = new StringBuffer();
            StringBuffer sql = new StringBuffer();
            
            // The path is relative to the plugins folder; a missing or invalid file makes the load
            // throw, ending the method before any query is built.
            jasperDesign = JRXmlLoader.load(FileInfo.getInstance().getPluginsPath() + "/ReportBengkel/Penjualan/RptRkpPenjualanSales.jrxml");
            // Query object that will replace the template's own query.
            JRDesignQuery sqlqueryku = new JRDesignQuery();

            // The name is the detail line's salesman's, the one the rows are grouped by.
            sql.append("SELECT d.srepid, fsrepname(d.srepid) as srepname, d.itemid,d.itemdesc ,");
            // Each CASE turns a null sum into 0: when an item has no matching return, the returns
            // join gives nulls, so total_retur and jum_retur come out 0 instead of null.
            sql.append("Case WHEN (sum(d.subtotal)) is null THEN 0 ELSE sum(d.subtotal) END as total_sale,");
            sql.append("Case WHEN (sum(r.subtotal)) is null THEN 0 ELSE sum(r.subtotal) END as total_retur,");
            // Sold quantities are multiplied by conv, as the returns subquery also does, so sold
            // and returned amounts share one unit: a line of 2 with conv 12 counts as 24.
            sql.append("Case WHEN (sum(d.qty*d.conv)) is null THEN 0 ELSE sum(d.qty*d.conv) END as jum_sale,");
            sql.append("Case WHEN (sum(r.qty)) is null THEN 0 ELSE sum(r.qty) END  as jum_retur ,");
            // crcsymbol and crcname come from the currency table; because that join is LEFT, a
            // sale whose currency has no row there still appears, with both null.
            sql.append("crcsymbol,crcname,sale.crcid from  srepbengkel s ");
            sql.append("LEFT JOIN sale on s.srepid = sale.srepid ");
            // This inner join keeps only sales that have lines, so a salesman with no sale line
            // gives no row even though the salesman table is listed first.
            sql.append("JOIN saled d ON sale.saleno = d.saleno ");
            sql.append("LEFT JOIN crc ON sale.crcid = crc.crcid ");
            // Returns are summed per sale and item first, then matched to the first line of that
            // item on the sale, so each return counts once next to its own sales.
            sql.append("LEFT JOIN (SELECT r.saleno, r.itemid, sum(r.subtotal) as subtotal, sum(r.qty*r.conv) as qty FROM sretd r ");
            sql.append("LEFT JOIN sret ON sret.sretno = r.sretno GROUP BY r.saleno, r.itemid) r ON sale.saleno = r.saleno And d.itemid = r.itemid ");
            sql.append("And d.saledno = (SELECT min(saledno) FROM saled WHERE saleno = d.saleno And itemid = d.itemid) ");
            
            // Draft sales are left out of every total.
            JBSQL.ANDFilter(filter," sale.isdraft = false");
            JBSQL.ANDFilterPeriode(filter, "sale.saledate", jBOSPeriode);
            // Two salesman filters on different columns: pikSrep1 limits the sale header's
            // salesman, pikSrepBengkel1 the salesman on each line, which is the one the rows are
            // grouped by.
            JBSQL.ANDFilterPicker(filter, "sale.srepid", pikSrep1);
            JBSQL.ANDFilterPicker(filter, "d.srepid", pikSrepBengkel1);
            JBSQL.ANDFilterCombo(filter, "sale.branchid", jCboBranch1);
            
            // The conditions go into WHERE, so they act on single sale lines before grouping,
            // deciding which lines enter the sums rather than filtering the totals.
            JBSQL.setWHERE(sql, filter);
            // Every non-aggregated selected column, or the column it is computed from, has to
            // appear here. crcid leads the grouping, so amounts in different currencies are never
            // added together.
            JBSQL.setGROUPBY(sql, "sale.crcid,d.srepid, d.itemid, d.itemdesc, crcsymbol,crcname");
            // Rows come out by currency, then line salesman, then item, the same leading keys as
            // the grouping.
            JBSQL.setORDERBY(sql, "sale.crcid,d.srepid, d.itemid");

            // The built text replaces the template's query, so the template's fields must match
            // the column aliases selected above, such as total_sale and jum_retur.
            sqlqueryku.setText(sql.toString());
            jasperDesign.setQuery(sqlqueryku);
            JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);
            Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();
            HashMap parameterMap = new HashMap();

            // Keys must match parameter names declared in the template. STARTDATE and ENDDATE come
            // from the same period widget that filters the query, so the printed range matches the
            // data.
            parameterMap.put("IMAGE", imageMgr.getInstance().getFile().toString());
            parameterMap.put("STARTDATE", jBOSPeriode.getStartDate());
            parameterMap.put("ENDDATE", jBOSPeriode.getEndDate());
            parameterMap.put("CMPNAME", Cmp.getInstance().getCmpName());
            // Runs the compiled query over conn and keeps the filled report in the inherited
            // jasperPrint.
            jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap, conn);

        } catch (Exception ex) {
            // Any failure reaches the caller unchanged.
            throw ex;
        }
    }

    /**
     * Widgets created in initComponents; the period, both pickers and the branch combo are read
     * again in prepareReport on each call.
     */
    private BtnPreview btnPreview1;
    private BtnPrint btnPrint1;
    private JBOSPeriode jBOSPeriode;
    private JCboBranch jCboBranch1;
    private JFormBackgroundPanel jFormBackgroundPanel1;
    private JFormLabel jFormLabel1;
    private JLabel jLabel1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JSeparator jSeparator1;
    private JdbLabel jdbLabel1;
    private JdbLabel jdbLabel2;
    private JdbLabel jdbLabel3;
    private PikSrep pikSrep1;
    private PikSrepBengkel pikSrepBengkel1;

}
