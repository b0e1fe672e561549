/*
 * Supplies the suggestion dialog factory, preferring an implementation registered in the global
 * Lookup and otherwise returning DefaultDlgSugestionFactory.
 */
package com.galdenix.beebengkel.ui.factory.dlg;

import com.galdenix.beebengkel.ui.Abstraction.AbstractDlgSugestion;

import org.openide.util.Lookup;

public abstract class DlgSugestionFactory {
  private static DlgSugestionFactory singleton;
  private static DefaultDlgSugestionFactory singletonDefault = new DefaultDlgSugestionFactory();

  public static synchronized DlgSugestionFactory getDefault() {
    // A null result is not cached, so each call searches the Lookup again until a registration is
    // found.
    if (null == singleton) {
      singleton = Lookup.getDefault().lookup(DlgSugestionFactory.class);
    }
    return (singleton != null) ? singleton : singletonDefault;
  }

  public abstract AbstractDlgSugestion getDialog();
}
