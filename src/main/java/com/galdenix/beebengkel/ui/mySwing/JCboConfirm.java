/*
 * Combo box listing the Confirm data set, keyed by confirmid and showing confirmdesc; the list
 * loads only when the bcon.date system property is set.
 */
package com.galdenix.beebengkel.ui.mySwing;

import com.galdenix.bee.ui.myswing.BCboComboBox;
import com.galdenix.beebengkel.bl.Confirm;

public class JCboConfirm extends BCboComboBox {

  public JCboConfirm() {
    super();
    boolean load = null != System.getProperty("bcon.date");
    if(load) {
        setListDataSet(Confirm.getInstance().getDataSet());
    }
    setListKeyName("confirmid");
    setListDisplayName("confirmdesc");
  }

}
