/*
 * Combo box listing the QuestatBill data set, keyed by QuestatBillID and showing QuestatBillDesc;
 * the list loads only when the bcon.date system property is set.
 */
package com.galdenix.beebengkel.ui.mySwing;

import com.galdenix.bee.ui.myswing.BCboComboBox;
import com.galdenix.beebengkel.bl.QuestatBill;

public class JCboQuestatBill extends BCboComboBox {

  public JCboQuestatBill() {
    super();
    boolean load = null != System.getProperty("bcon.date");
    if(load) {
        setListDataSet(QuestatBill.getInstance().getDataSet());
    }
    setListKeyName("QuestatBillID");
    setListDisplayName("QuestatBillDesc");
  }

}
