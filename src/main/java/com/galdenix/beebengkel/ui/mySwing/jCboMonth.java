/*
 * Combo box listing the TimeReminder data set, keyed by day and showing month; the list loads only
 * when the bcon.date system property is set.
 */
package com.galdenix.beebengkel.ui.mySwing;

import com.galdenix.bee.ui.myswing.BCboComboBox;
import com.galdenix.beebengkel.bl.TimeReminder;

public class jCboMonth extends BCboComboBox {

  public jCboMonth() {
    super();
    boolean load = null != System.getProperty("bcon.date");
    if(load) {
        setListDataSet(TimeReminder.getInstance().getDataSet());
    }
    setListKeyName("day");
    setListDisplayName("month");
  }

}
