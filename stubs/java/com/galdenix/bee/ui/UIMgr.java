// Stand-in for the host ERP's message boxes, written from this module's calls.
package com.galdenix.bee.ui;

import java.awt.Component;

import javax.swing.JOptionPane;

import org.slf4j.Logger;

public class UIMgr {

    public static void showErrorDialog(String msg, Exception ex, Component parent, Logger logger) {
        if (logger != null && ex != null) {
            logger.error(msg, ex);
        }
        JOptionPane.showMessageDialog(parent, ex == null ? msg : msg + "\n" + ex.getMessage(), "Error",
                JOptionPane.ERROR_MESSAGE);
    }

    public static void showErrorDialog(String msg, Exception ex, Logger logger) {
        showErrorDialog(msg, ex, ScreenManager.getMainFrame(), logger);
    }

    public static void showMessageDialog(String msg, Component parent) {
        JOptionPane.showMessageDialog(parent, msg, "Info", JOptionPane.INFORMATION_MESSAGE);
    }

    /** 0 for yes, 1 for no. */
    public static int YesNo(String msg) {
        return JOptionPane.showConfirmDialog(ScreenManager.getMainFrame(), msg, "Konfirmasi", JOptionPane.YES_NO_OPTION);
    }

    public static void showErrorDialog(String msg) {
        showErrorDialog(msg, null, ScreenManager.getMainFrame(), null);
    }

    /** Sets a report period: mode 1 is this month, any other mode today. */
    public static void setPeriode(com.galdenix.bee.ui.myswing.JBOSPeriode periode, int mode) {
        java.time.LocalDate today = java.time.LocalDate.now();
        java.time.LocalDate start = mode == 1 ? today.withDayOfMonth(1) : today;
        java.time.LocalDate end = mode == 1 ? today.withDayOfMonth(today.lengthOfMonth()) : today;
        periode.setOldFirstDate(java.sql.Date.valueOf(start));
        periode.setOldLastDate(java.sql.Date.valueOf(end));
        periode.setPeriodCheck(true);
    }

    /** JOptionPane.YES_OPTION, NO_OPTION or CANCEL_OPTION. */
    public static int YesNoCancel(String title, String msg) {
        return JOptionPane.showConfirmDialog(ScreenManager.getMainFrame(), msg, title, JOptionPane.YES_NO_CANCEL_OPTION);
    }

    /** A report that could not be made: its error text. */
    public static void showReportErrorDialog(int mode, Exception ex, Logger logger) {
        showErrorDialog("Laporan gagal dibuat !", ex, logger);
    }
}
