/*
 * Empty JBDialog base for making appointments; its constructor only forwards the parent frame and
 * title.
 */
package com.galdenix.beebengkel.ui.Abstraction;

import com.galdenix.lib.dbswing.JBDialog;

import java.awt.Frame;

public abstract class AbstractDlgMakeAppointment extends JBDialog {

  public AbstractDlgMakeAppointment(Frame parent, String title) {
    super(parent,title);
  }

}
