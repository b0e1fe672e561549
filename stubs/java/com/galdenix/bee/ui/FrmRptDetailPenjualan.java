// Stand-in for the host ERP's sales-detail report frame, written from this module's calls (its class loads the host icons).
package com.galdenix.bee.ui;

public class FrmRptDetailPenjualan extends javax.swing.JInternalFrame {
}
