/*
 * Fallback factory that returns a newly constructed DlgCModel on each getDialog call.
 */
package com.galdenix.beebengkel.ui.factory.dlg;

import com.galdenix.beebengkel.ui.Abstraction.AbstractCModelDialog;
import com.galdenix.beebengkel.ui.DlgCModel;

public class DefaultCModelDlgFactory extends AbstractCModelDlgFactory {
  public DefaultCModelDlgFactory() {
  }

  @Override
  public AbstractCModelDialog getDialog() {
    return new DlgCModel();
  }
}
