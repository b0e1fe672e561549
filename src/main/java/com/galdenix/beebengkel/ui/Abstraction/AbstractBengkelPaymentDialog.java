/*
 * Abstract payment dialog tied to an FrmSaleBengkel form; subclasses receive that form and a
 * posses string through the two setters.
 */
package com.galdenix.beebengkel.ui.Abstraction;

import com.galdenix.beebengkel.ui.FrmSaleBengkel;
import com.galdenix.lib.dbswing.JBDialog;

import java.awt.Frame;

public abstract class AbstractBengkelPaymentDialog extends JBDialog {
  public AbstractBengkelPaymentDialog(Frame parent, String title) {
    super(parent, title);
  }

  public abstract void setForm(FrmSaleBengkel form);
  public abstract void setPosses(String posses);
}
