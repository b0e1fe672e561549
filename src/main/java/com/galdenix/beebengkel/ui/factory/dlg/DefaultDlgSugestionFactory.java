/*
 * Fallback factory that returns a newly constructed DlgSugestion on each getDialog call.
 */
package com.galdenix.beebengkel.ui.factory.dlg;

import com.galdenix.beebengkel.ui.Abstraction.AbstractDlgSugestion;
import com.galdenix.beebengkel.ui.DlgSugestion;

public class DefaultDlgSugestionFactory extends DlgSugestionFactory {

  public DefaultDlgSugestionFactory() {
  }

  public AbstractDlgSugestion getDialog() {
    return new DlgSugestion();
  }
}
