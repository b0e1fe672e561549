/*
 * Abstract suggestion dialog built around a SaleTrans: callers set the transaction, sale number
 * and km reading, then subclasses implement new, save and edit.
 */
package com.galdenix.beebengkel.ui.Abstraction;

import com.galdenix.bee.bl.SaleTrans;
import com.galdenix.lib.dbswing.JBDialog;

import java.awt.Frame;
import java.math.BigDecimal;

public abstract class AbstractDlgSugestion extends JBDialog {

  public AbstractDlgSugestion(Frame frame,String title) {
    super(frame, title);
  }
  public abstract void doNew();
  public abstract void doSave();
  public abstract void doEdit();
  public abstract void setSaletrans(SaleTrans trans);
  public abstract SaleTrans getSaletrans();
  public abstract void setSaleno(String saleNo);
  public abstract String getSaleNo();
  public abstract void setKm(BigDecimal km);
}
