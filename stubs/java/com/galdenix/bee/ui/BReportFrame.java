// Stand-in for the host ERP's report frame, written from this module's calls: fills a JasperReports report and shows or prints it.
package com.galdenix.bee.ui;

import javax.swing.JInternalFrame;

import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.view.JasperViewer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BReportFrame extends JInternalFrame {

    private static Logger logger = LoggerFactory.getLogger(BReportFrame.class);
    protected JasperDesign jasperDesign;
    protected JasperPrint jasperPrint;

    /** Builds the query from the filters and fills jasperPrint. */
    protected abstract void prepareReport() throws Exception;

    public void viewReport() {
        try {
            prepareReport();
            JasperViewer.viewReport(jasperPrint, false);
        } catch (Exception ex) {
            UIMgr.showErrorDialog("Laporan Gagal !", ex, this, logger);
        }
    }

    public void printReport() {
        try {
            prepareReport();
            JasperPrintManager.printReport(jasperPrint, true);
        } catch (Exception ex) {
            UIMgr.showErrorDialog("Cetak Gagal !", ex, this, logger);
        }
    }
}
