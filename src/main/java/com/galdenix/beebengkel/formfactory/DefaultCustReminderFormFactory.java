/*
 * Fallback CustReminderFormFactory that returns a new FrmCustReminder on each call.
 */
package com.galdenix.beebengkel.formfactory;

import com.galdenix.beebengkel.ui.Abstraction.CustReminderForm;
import com.galdenix.beebengkel.ui.FrmCustReminder;

public class DefaultCustReminderFormFactory extends CustReminderFormFactory {
    @Override
    public CustReminderForm createCustReminderForm() {
        return new FrmCustReminder();
    }
}
