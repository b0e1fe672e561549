/*
 * Builds a Swing form for a work recap report with three filters: a period, a mechanic picker and
 * a branch combo. On Preview or Print it turns those filters into an aggregate SQL query over the
 * work-order lines, sets it into a JasperReports design loaded from the plugins folder, then
 * compiles and fills it over the application's JDBC connection. The constructor lays out the
 * controls before setting the period, because the period control exists only once initComponents
 * has run. Each filter adds a WHERE condition only when it is in use, but all values always go in
 * as report parameters. The filled print is left in the inherited jasperPrint field.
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
import com.galdenix.beebengkel.ui.PikSrepBengkel;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.borland.dbswing.JdbLabel;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.border.TitledBorder;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.design.JRDesignQuery;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

import org.openide.util.NbBundle;

/**
 * Report frame for the mechanics' work recap: the work-order lines (saledwo) of the non-draft
 * sales in the period, summed per mechanic and item.
 */
public class FrmRptRekapKerjaSrep extends BReportFrame {

    /**
     * initComponents must run first, since it creates jBOSPeriode; calling UIMgr.setPeriode before
     * it would pass null.
     */
    public FrmRptRekapKerjaSrep() {
        initComponents();
        UIMgr.setPeriode(jBOSPeriode, 1);
    }

    /**
     * Builds the form: a title label, then a grey filter panel with period, mechanic and branch
     * rows, then a right-aligned row holding Preview and Print. The texts come from the bundle
     * under this class's keys.
     */
    private void initComponents() {

        jFormLabel1 = new JFormLabel();
        jFormBackgroundPanel1 = new JFormBackgroundPanel();
        jPanel2 = new JPanel();
        jdbLabel1 = new JdbLabel();
        jBOSPeriode = new JBOSPeriode();
        jdbLabel2 = new JdbLabel();
        pikSrepBengkel1 = new PikSrepBengkel();
        jdbLabel3 = new JdbLabel();
        jCboBranch1 = new JCboBranch();
        jPanel1 = new JPanel();
        btnPreview1 = new BtnPreview();
        btnPrint1 = new BtnPrint();

        setClosable(true);
        setIconifiable(true);
        setResizable(true);
        setTitle(NbBundle.getMessage(FrmRptRekapKerjaSrep.class, "FrmRptRekapKerjaSrep.title")); // NOI18N

        jFormLabel1.setText(NbBundle.getMessage(FrmRptRekapKerjaSrep.class, "FrmRptRekapKerjaSrep.jFormLabel1.text")); // NOI18N

        jPanel2.setBackground(new java.awt.Color(204, 204, 204));
        // The border is a white line with a bold (Font.BOLD is 1) 11-point Dialog title.
        jPanel2.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)), NbBundle.getMessage(FrmRptRekapKerjaSrep.class, "FrmRptRekapKerjaSrep.jPanel2.border.title"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11))); // NOI18N

        jdbLabel1.setText(NbBundle.getMessage(FrmRptRekapKerjaSrep.class, "FrmRptRekapKerjaSrep.jdbLabel1.text")); // NOI18N
        jdbLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        jBOSPeriode.setBackground(new java.awt.Color(204, 204, 204));
        jBOSPeriode.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        jdbLabel2.setText(NbBundle.getMessage(FrmRptRekapKerjaSrep.class, "FrmRptRekapKerjaSrep.jdbLabel2.text")); // NOI18N
        jdbLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        // Made non-opaque so the grey of the filter panel shows through behind the picker.
        pikSrepBengkel1.setOpaque(false);

        jdbLabel3.setText(NbBundle.getMessage(FrmRptRekapKerjaSrep.class, "FrmRptRekapKerjaSrep.jdbLabel3.text")); // NOI18N
        jdbLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        // The labels form a right-aligned column and the inputs a left-aligned one. The mechanic
        // picker is held at exactly 254 pixels wide, because its minimum, preferred and maximum
        // are the same; the trailing gap absorbs any spare width.
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel2Layout.createSequentialGroup().addContainerGap().addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(jdbLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jdbLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jdbLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jBOSPeriode, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(pikSrepBengkel1, GroupLayout.PREFERRED_SIZE, 254, GroupLayout.PREFERRED_SIZE).addComponent(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Three rows, each label centred against its input: period, then mechanic, then branch.
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel2Layout.createSequentialGroup().addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(jdbLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jBOSPeriode, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(jdbLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(pikSrepBengkel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(jdbLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap())
        );

        GroupLayout jFormBackgroundPanel1Layout = new GroupLayout(jFormBackgroundPanel1);
        jFormBackgroundPanel1.setLayout(jFormBackgroundPanel1Layout);
        // The filter panel stays at its preferred width at the left edge of the background panel.
        jFormBackgroundPanel1Layout.setHorizontalGroup(
            jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jFormBackgroundPanel1Layout.createSequentialGroup().addContainerGap().addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jFormBackgroundPanel1Layout.setVerticalGroup(
            jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jFormBackgroundPanel1Layout.createSequentialGroup().addContainerGap().addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap())
        );

        // Buttons sit flush right, 5 pixels apart, with no vertical gap.
        jPanel1.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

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
        // The title, the filter area and the button row all stretch across the full width between
        // the container gaps.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jFormLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(jFormBackgroundPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap())
        );
        // Only the filter area grows in height; the title stays on top and the button row at the
        // bottom, both at their preferred heights.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addContainerGap().addComponent(jFormLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jFormBackgroundPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap())
        );

        // Sizes the frame to the preferred sizes from the layouts above.
        pack();
    }

    /**
     * Preview and Print both hand over to the base frame; the SQL is built in prepareReport.
     */
    private void btnPreview1ActionPerformed(ActionEvent evt) {
        viewReport();
    }

    private void btnPrint1ActionPerformed(ActionEvent evt) {
        printReport();
    }

    /**
     * Each run loads the design file anew, replaces its query and compiles it, so a changed .jrxml
     * file is picked up on the next Preview or Print.
     */
    @Override
    protected void prepareReport() throws Exception {
        StringBuffer filter = new StringBuffer();
        StringBuffer sql = new StringBuffer();

        jasperDesign = JRXmlLoader.load(FileInfo.getInstance().getPluginsPath() + "/ReportBengkel/Penjualan/RptRekapKerjaSrep.jrxml");
        JRDesignQuery sqlqueryku = new JRDesignQuery();

        // jum_sale counts distinct sale numbers, so a sale with several lines for the same
        // mechanic and item counts once. For example, sale S1 with two lines of item X (qty 1 and
        // 2) and sale S2 with one line of X (qty 1), all by mechanic M, give one row: jum_sale 2,
        // qty 4.
        sql.append("SELECT w.srepid, m.srepname, w.itemid, i.itemdesc, count(DISTINCT w.saleno) AS jum_sale, ");
        sql.append("sum(w.qty) AS qty, sum(w.woitemtotal) AS total FROM saledwo w ");
        // Inner join: only lines whose sale exists are kept, and the sale supplies the draft flag,
        // the date and the branch for the filters.
        sql.append("JOIN sale ON sale.saleno = w.saleno ");
        // Outer joins keep a line whose mechanic or item has no match; srepname or itemdesc is
        // then null, and such lines still group by their ids.
        sql.append("LEFT JOIN srep m ON m.srepid = w.srepid ");
        sql.append("LEFT JOIN item i ON i.itemid = w.itemid ");

        // The values reach the query as report parameters ($P{..}), bound by the report's statement.
        JBSQL.ANDFilter(filter, "sale.isdraft = false");
        // The range is added only when the period is switched on and valid; BETWEEN includes both
        // end days.
        if (jBOSPeriode.isPeriodeEnabled() && jBOSPeriode.isPeriodeValid()) {
            JBSQL.ANDFilter(filter, "sale.saledate BETWEEN CAST($P{STARTDATE} AS date) AND CAST($P{ENDDATE} AS date)");
        }
        // With no mechanic picked the key is null and every mechanic's lines are included.
        if (pikSrepBengkel1.getKeyValue() != null) {
            JBSQL.ANDFilter(filter, "w.srepid = $P{SREPID}");
        }
        // With no branch chosen the key is null and every branch is included.
        if (jCboBranch1.getKeyValue() != null) {
            JBSQL.ANDFilter(filter, "sale.branchid = $P{BRANCHID}");
        }
        JBSQL.setWHERE(sql, filter);
        // The names are grouped alongside the ids so they can appear in the select list; each id
        // still yields its own row.
        JBSQL.setGROUPBY(sql, "w.srepid, m.srepname, w.itemid, i.itemdesc");
        // Rows come out per mechanic, and within each mechanic per item.
        JBSQL.setORDERBY(sql, "w.srepid, w.itemid");

        sqlqueryku.setText(sql.toString());
        jasperDesign.setQuery(sqlqueryku);
        JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);
        // The connection comes from the application's default database.
        Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();
        HashMap parameterMap = new HashMap();

        // The same five base values (image path, period dates, company name) go in on every run,
        // whether or not the filters use them.
        parameterMap.put("IMAGE", imageMgr.getInstance().getFile().toString());
        parameterMap.put("STARTDATE", jBOSPeriode.getStartDate());
        parameterMap.put("ENDDATE", jBOSPeriode.getEndDate());
        parameterMap.put("CMPNAME", Cmp.getInstance().getCmpName());
        // May be null; it is then unused, because no SREPID condition was added above.
        parameterMap.put("SREPID", pikSrepBengkel1.getKeyValue());
        // May be null; it is then unused, because no BRANCHID condition was added.
        parameterMap.put("BRANCHID", jCboBranch1.getKeyValue());
        // Replaces the previous run's result in the inherited jasperPrint field.
        jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap, conn);
    }

    private BtnPreview btnPreview1;
    private BtnPrint btnPrint1;
    /**
     * Holds the date range; read both for the WHERE condition and for the STARTDATE and ENDDATE
     * parameters.
     */
    private JBOSPeriode jBOSPeriode;
    /**
     * Branch filter; a null key value means every branch.
     */
    private JCboBranch jCboBranch1;
    private JFormBackgroundPanel jFormBackgroundPanel1;
    private JFormLabel jFormLabel1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JdbLabel jdbLabel1;
    private JdbLabel jdbLabel2;
    private JdbLabel jdbLabel3;
    /**
     * Mechanic filter; a null key value means every mechanic.
     */
    private PikSrepBengkel pikSrepBengkel1;

}
