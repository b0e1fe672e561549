/*
 * Supplies the factory for the CModel dialog, taking a Lookup-registered implementation when
 * present and otherwise the DefaultCModelDlgFactory created at class load.
 */
package com.galdenix.beebengkel.ui.factory.dlg;

import com.galdenix.beebengkel.ui.Abstraction.AbstractCModelDialog;

import org.openide.util.Lookup;

public abstract class AbstractCModelDlgFactory {

  private static AbstractCModelDlgFactory singleton;
  private static DefaultCModelDlgFactory singletonDefault = new DefaultCModelDlgFactory();

  public static synchronized AbstractCModelDlgFactory getDefault() {
    // The field stays null while no registration exists, so each call repeats the lookup until one
    // is found.
    if (null == singleton) {
      singleton = Lookup.getDefault().lookup(AbstractCModelDlgFactory.class);
    }
    return (singleton != null) ? singleton : singletonDefault;
  }

  public abstract AbstractCModelDialog getDialog();
}
