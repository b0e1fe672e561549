/*
 * Fallback factory that returns a newly constructed DlgBPBengkel on each getDialog call.
 */
package com.galdenix.beebengkel.ui.factory.dlg;

import com.galdenix.beebengkel.ui.Abstraction.AbstractBPBengkelDialog;
import com.galdenix.beebengkel.ui.DlgBPBengkel;

public class DefaultBPBengkelDlgFactory extends AbstractBPBengkelDialogFactory {
  public DefaultBPBengkelDlgFactory() {
  }

  public AbstractBPBengkelDialog getDialog() {
    return new DlgBPBengkel();
  }
}
