/*
 * Combo box listing the Questat data set, keyed by statid and showing statdesc; the list loads
 * only when the bcon.date system property is set.
 */
package com.galdenix.beebengkel.ui.mySwing;

import com.galdenix.bee.ui.myswing.BCboComboBox;
import com.galdenix.beebengkel.bl.Questat;

public class JCboQuestat extends BCboComboBox {

  public JCboQuestat() {
    super();
    boolean load = null != System.getProperty("bcon.date");
    if(load) {
        setListDataSet(Questat.getInstance().getDataSet());
    }
    setListKeyName("statid");
    setListDisplayName("statdesc");
  }

}
