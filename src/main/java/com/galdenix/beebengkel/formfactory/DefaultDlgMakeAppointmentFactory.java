/*
 * Fallback DlgMakeAppointmentFactory whose getDialog returns a new DlgMakeAppointment each time.
 */
package com.galdenix.beebengkel.formfactory;

import com.galdenix.beebengkel.ui.Abstraction.AbstractDlgMakeAppointment;
import com.galdenix.beebengkel.ui.DlgMakeAppointment;

public class DefaultDlgMakeAppointmentFactory extends DlgMakeAppointmentFactory {
    @Override
    public AbstractDlgMakeAppointment getDialog() {
        return new DlgMakeAppointment();
    }

}
