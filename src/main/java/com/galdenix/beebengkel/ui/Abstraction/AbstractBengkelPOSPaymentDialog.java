/*
 * Abstract payment dialog for the POS sale screen: callers hand it a BengkelPosSaleForm and a
 * posses string, and concrete subclasses supply the behaviour.
 */
package com.galdenix.beebengkel.ui.Abstraction;

import com.galdenix.beebengkel.formfactory.BengkelPosSaleForm;
import com.galdenix.lib.dbswing.JBDialog;

import java.awt.Frame;

public abstract class AbstractBengkelPOSPaymentDialog extends JBDialog {
  public AbstractBengkelPOSPaymentDialog(Frame parent, String title) {
    super(parent, title);
  }

  public abstract void setForm(BengkelPosSaleForm form);
  public abstract void setPosses(String posses);
}
