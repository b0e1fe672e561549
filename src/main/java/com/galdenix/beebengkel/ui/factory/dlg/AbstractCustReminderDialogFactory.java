/*
 * Supplies the factory for the customer reminder dialog: a Lookup-registered implementation when
 * one exists, otherwise the DefaultCustReminderDialog instance created when this class loads.
 */
package com.galdenix.beebengkel.ui.factory.dlg;

import com.galdenix.beebengkel.ui.Abstraction.AbstractDlgShowCustReminder;

import org.openide.util.Lookup;

public abstract class AbstractCustReminderDialogFactory {

  private static AbstractCustReminderDialogFactory singleton;
  private static DefaultCustReminderDialog singletonDefault = new DefaultCustReminderDialog();

  public static synchronized AbstractCustReminderDialogFactory getDefault() {
    // Because a null result is not cached, the Lookup is consulted on every call until a
    // registration is found.
    if (null == singleton) {
      singleton = Lookup.getDefault().lookup(AbstractCustReminderDialogFactory.class);
    }
    return (singleton != null) ? singleton : singletonDefault;
  }

  public abstract AbstractDlgShowCustReminder getDialog();
}
