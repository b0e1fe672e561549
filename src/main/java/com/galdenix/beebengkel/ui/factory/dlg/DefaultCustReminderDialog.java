/*
 * Fallback factory for the customer reminder dialog, returning a new DlgShowCustReminder on each
 * getDialog call.
 */
package com.galdenix.beebengkel.ui.factory.dlg;

import com.galdenix.beebengkel.ui.Abstraction.AbstractDlgShowCustReminder;
import com.galdenix.beebengkel.ui.DlgShowCustReminder;

public class DefaultCustReminderDialog extends AbstractCustReminderDialogFactory {

  public DefaultCustReminderDialog() {
  }

  public AbstractDlgShowCustReminder getDialog() {
    return new DlgShowCustReminder();
  }
}
