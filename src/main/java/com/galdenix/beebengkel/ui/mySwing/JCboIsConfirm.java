/*
 * Combo box over the IsConfirm data set, keyed by isconfirm and showing isconfirmdesc; the list
 * loads only when the bcon.date property exists.
 */
package com.galdenix.beebengkel.ui.mySwing;

import com.galdenix.beebengkel.bl.IsConfirm;

public class JCboIsConfirm extends JBBdbComboBox {

  public JCboIsConfirm() {
    super();
    boolean load = null != System.getProperty("bcon.date");
    if(load) {
        setListDataSet(IsConfirm.getInstance().getDataSet());
    }
    setListKeyName("isconfirm");
    setListDisplayName("isconfirmdesc");
  }

}
