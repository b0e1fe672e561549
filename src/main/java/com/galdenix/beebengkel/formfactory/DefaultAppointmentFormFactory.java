/*
 * Fallback AppointmentFormFactory that returns a new FrmAppointment on each call.
 */
package com.galdenix.beebengkel.formfactory;

import com.galdenix.beebengkel.ui.Abstraction.AppointmentForm;
import com.galdenix.beebengkel.ui.FrmAppointment;

public class DefaultAppointmentFormFactory extends AppointmentFormFactory {
    public AppointmentForm createAppointmentForm() {
        return new FrmAppointment();
    }
}
