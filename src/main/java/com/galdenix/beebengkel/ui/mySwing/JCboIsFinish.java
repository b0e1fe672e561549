/*
 * Combo box listing the IsFinish data set, keyed by isfinish and showing isfinishdesc; the list
 * loads only when the bcon.date system property is set.
 */
package com.galdenix.beebengkel.ui.mySwing;

import com.galdenix.bee.ui.myswing.BCboComboBox;
import com.galdenix.beebengkel.bl.IsFinish;

public class JCboIsFinish extends  BCboComboBox {

  public JCboIsFinish() {
    super();
    boolean load = null != System.getProperty("bcon.date");
    if(load) {
        setListDataSet(IsFinish.getInstance().getDataSet());
    }
    setListKeyName("isfinish");
    setListDisplayName("isfinishdesc");
  }

}
