/*
 * Fallback MakeAppointmentFormFactory that returns a new FrmMakeAppointment on each call.
 */
package com.galdenix.beebengkel.formfactory;

import com.galdenix.beebengkel.ui.Abstraction.MakeAppointmentForm;
import com.galdenix.beebengkel.ui.FrmMakeAppointment;

public class DefaultMakeAppointmentFormFactory extends MakeAppointmentFormFactory {
    public MakeAppointmentForm createMakeAppointmentForm() {
        return new FrmMakeAppointment();
    }
}
