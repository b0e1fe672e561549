/*
 * Supplies the factory for the BP bengkel dialog: getDefault prefers an implementation registered
 * in the global Lookup and falls back to DefaultBPBengkelDlgFactory, and callers then call
 * getDialog on it.
 */
package com.galdenix.beebengkel.ui.factory.dlg;

import com.galdenix.beebengkel.ui.Abstraction.AbstractBPBengkelDialog;

import org.openide.util.Lookup;

public abstract class AbstractBPBengkelDialogFactory {

  private static AbstractBPBengkelDialogFactory singleton;
  private static DefaultBPBengkelDlgFactory singletonDefault =
      new DefaultBPBengkelDlgFactory();

  public static synchronized AbstractBPBengkelDialogFactory getDefault() {
    // The field is only set once a registration is found, so while none exists the Lookup is
    // queried again on each call.
    if (null == singleton) {
      singleton = Lookup.getDefault().lookup(
        AbstractBPBengkelDialogFactory.class);
    }
    return (singleton != null) ? singleton : singletonDefault;
  }

  public abstract AbstractBPBengkelDialog getDialog();


}
