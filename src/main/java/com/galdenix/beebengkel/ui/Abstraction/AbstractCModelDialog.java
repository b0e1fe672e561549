package com.galdenix.beebengkel.ui.Abstraction;

import com.galdenix.lib.dbswing.JBDialog;

import java.awt.Frame;

/**
 * Two brand setters exist: setBrand takes the id as an int, setBrand2 takes it as a String.
 */
public abstract class AbstractCModelDialog extends JBDialog {

  public AbstractCModelDialog(Frame parent, String title) {
    super(parent,title);
  }
  /*
   * Untuk mengisi field spn_car_brand_id
   */
  public abstract void setBrand(int id);
  /*
   * Get brand id from Form owner
   */
  public abstract void setBrand2(String id);
  /*
   * setEnabled untuk field spn_car_brand_id
   */
  public abstract void setEnabledFilter(boolean flag);
}
