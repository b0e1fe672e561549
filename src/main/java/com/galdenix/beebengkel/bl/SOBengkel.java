/*
 * Extends the sales order with car columns and fills the car and customer from the plate number
 * whenever carnopol is set.
 */
package com.galdenix.beebengkel.bl;

import com.galdenix.bee.bl.SO;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Variant;

public class SOBengkel extends SO{
  @Override
  protected Column[] addAdditionalColumn(Column[] cols) {
    Column col1 = new Column("carid","carid",Variant.INT);
    col1.setResolvable(true);
    Column col2 = new Column("carnopol","carnopol",Variant.STRING);
    col2.setResolvable(true);

    Column[] colscustom = new Column[]{
        col1,col2
    };
    Column[] concat = new Column[cols.length+colscustom.length];
    System.arraycopy(cols, 0, concat, 0, cols.length);
    System.arraycopy(colscustom, 0, concat, cols.length, colscustom.length );

    return concat;
  }

  @Override
  public void changed(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) {
    super.changed(dataSet, column,variant);
    String columnName = column.getColumnName();
    // Runs after the inherited handler and only for a non-empty carnopol; doUpdate is called on
    // the plate list before carid and custid are read from it for that plate.
    if("carnopol".equalsIgnoreCase(columnName)&&!"".equalsIgnoreCase(getDataSet().getString("carnopol"))){
      CarNopolList.getInstance().doUpdate();
      int carid =  CarNopolList.getInstance().getCarID(getDataSet().getString("carnopol"));
      String custid =  CarNopolList.getInstance().getBpID(getDataSet().getString("carnopol"));
      getDataSet().setInt("carid", carid);
      getDataSet().setString("custid", custid);
    }

  }

  @Override
  public String getResourcesBL(String key) {
    return LocaleInstance.getInstance().getMessageBL(SO.class, key);
  }

  @Override
  public String getResourcesUI(String key) {
    return LocaleInstance.getInstance().getMessageUI(SO.class, key);
  }

  @Override
  public String getResourcesLib(String key) {
    return LocaleInstance.getInstance().getMessageLib(SO.class, key);
  }
}
