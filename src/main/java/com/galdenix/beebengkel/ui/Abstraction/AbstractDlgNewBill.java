/*
 * Abstract bill dialog declaring new, edit, save and delete operations keyed by a number string,
 * an enable toggle, and a link to an AntrianForm.
 */
package com.galdenix.beebengkel.ui.Abstraction;

import com.galdenix.lib.dbswing.JBDialog;

import java.awt.Frame;

public abstract class AbstractDlgNewBill extends JBDialog {

  public AbstractDlgNewBill(Frame parent, String title) {
    super(parent,title);
  }
  public abstract void doNew();
  public abstract void doEdit(String no);
  public abstract void doSave();
  public abstract void doDelete(String no);
  public abstract void doEnable(boolean edit);
  public abstract void setAntrianForm(AntrianForm form);

}
