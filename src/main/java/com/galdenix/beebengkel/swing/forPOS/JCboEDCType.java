package com.galdenix.beebengkel.swing.forPOS;

import com.galdenix.bee.ui.myswing.BCboComboBox;
import com.galdenix.beebengkel.bl.DCType;

/**
 * EDC type combo over the fixed DCType list: key edctype, display edcname.
 */
public class JCboEDCType extends BCboComboBox {

  public JCboEDCType() {
    super();
    // The list data set is loaded only when bcon.date is set; key and display columns are always
    // set.
    boolean load = null != System.getProperty("bcon.date");
    if(load) {
        setListDataSet(DCType.getInstance().getDataSet());
    }
    setListKeyName("edctype");
    setListDisplayName("edcname");
  }

}
