package com.galdenix.beebengkel.ui.Abstraction;

import com.galdenix.beebengkel.ui.Action.dlg.BpGetter;
import com.galdenix.lib.dbswing.JBDialog;

import java.awt.Frame;

/**
 * Declares no fields; every bp setter and getter here is left to the concrete dialog to implement.
 */
public abstract class AbstractBPBengkelDialog extends JBDialog {

  public AbstractBPBengkelDialog(Frame parent, String title) {
    super(parent,title);
  }

  public abstract void setResetOnClose(boolean resetOnClose);

/*
 * Untuk mengisi field bptype
 */
  public abstract void setBPType(String bptype);
/*
 * setEnabled untuk field bptype
 */
  public abstract void setEnabledBPType(boolean enabledBPType);

  public abstract void setEnabledActive(boolean enabledActive);

  /**
   * The return type is Object, so callers must cast the result to whatever the named field holds.
   */
  public abstract Object getSelectedObject(String name);

  public abstract String getBPType();

  public abstract String getBPName();
  /*
   * Set the bpgetter to execute after bp has been retrieve
   * @param bpgetter
   */
  public abstract void setBpGetter(BpGetter bpgetter);

  public abstract BpGetter getBpGetter();
}
