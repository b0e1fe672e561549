// Stand-in for the host ERP's report period picker, written from this module's calls.
package com.galdenix.bee.ui.myswing;

import com.galdenix.lib.dbswing.JBPeriode;

public class JBOSPeriode extends JBPeriode {
}
