/*
 * Abstract reminder dialog that subclasses fill from a sale id and a BP id, both passed in as
 * strings.
 */
package com.galdenix.beebengkel.ui.Abstraction;

import com.galdenix.lib.dbswing.JBDialog;

import java.awt.Frame;

public abstract class AbstractDlgShowCustReminder extends JBDialog {

  public AbstractDlgShowCustReminder(Frame parent, String title) {
    super(parent,title);
  }

  public abstract void setSaleId(String id);
  public abstract void setBPid(String id);
}
