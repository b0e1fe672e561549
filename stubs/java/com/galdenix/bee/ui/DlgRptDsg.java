// Stand-in for the host ERP's report-design list; the module names it only for a logger.
package com.galdenix.bee.ui;

public class DlgRptDsg {
}
