package com.galdenix.beebengkel.ui;

import com.galdenix.bee.ui.myswing.BCboComboBox;
import com.galdenix.beebengkel.bl.CarBrand;

/**
 * Brand combo over the shared CarBrand list: key cbrandid, display cbrandname.
 */
public class JCboCBrand extends BCboComboBox {

  public JCboCBrand() {
    super();
    // The list data set is loaded only when bcon.date is set; key and display columns are always
    // set.
    boolean load = null != System.getProperty("bcon.date");
    if(load) {
        setListDataSet(CarBrand.getInstance().getDataSet());
    }
    setListKeyName("cbrandid");
    setListDisplayName("cbrandname");
  }

}
