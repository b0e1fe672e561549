/*
 * Extends the sales order detail with one hidden qtybill column and reads its messages from SOD's
 * bundle.
 */
package com.galdenix.beebengkel.bl;

import com.galdenix.bee.bl.SOD;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.borland.dx.dataset.Variant;

public class SODBengkel extends SOD{

  @Override
  protected Column[] addAdditionalColumn(Column[] cols) {
    // qtybill is appended after every inherited column and hidden with setVisible(0); the array is
    // copied rather than reordered, so the base columns keep their positions.
    Column col = new Column("qtybill", "qtybill", Variant.BIGDECIMAL);
    col.setVisible(0);
    Column[] additonalColumn = new Column[]{col};

    Column[] concat = new Column[cols.length+additonalColumn.length];
    System.arraycopy(cols, 0, concat, 0, cols.length);
    System.arraycopy(additonalColumn, 0, concat, cols.length, additonalColumn.length );
    return concat;
  }

  @Override
  public String getResourcesBL(String key) {
    return LocaleInstance.getInstance().getMessageBL(SOD.class, key);
  }

  @Override
  public String getResourcesLib(String key) {
    return LocaleInstance.getInstance().getMessageLib(SOD.class, key);
  }

  @Override
  public String getResourcesUI(String key) {
    return LocaleInstance.getInstance().getMessageUI(SOD.class, key);
  }

}
