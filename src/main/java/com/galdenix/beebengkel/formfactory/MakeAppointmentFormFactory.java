/*
 * Supplies the factory for appointment forms. An implementation registered in Lookup is used when
 * present; otherwise one lazily built DefaultMakeAppointmentFormFactory is shared by every caller.
 */
package com.galdenix.beebengkel.formfactory;

import com.galdenix.beebengkel.ui.Abstraction.MakeAppointmentForm;

import org.openide.util.Lookup;

public abstract class MakeAppointmentFormFactory {

    private static MakeAppointmentFormFactory defaultInstance = null;

    /**
     * A registered implementation found by Lookup takes precedence on each call; otherwise the
     * shared default is returned.
     */
    public static MakeAppointmentFormFactory getDefault() {
        MakeAppointmentFormFactory instance = Lookup.getDefault().lookup(
                MakeAppointmentFormFactory.class);
        return (instance != null) ? instance : getDefaultInstance();
    }

    /**
     * Synchronized so that concurrent first calls build one default.
     */
    private static synchronized MakeAppointmentFormFactory getDefaultInstance() {
        if (null == defaultInstance) {
            defaultInstance = new DefaultMakeAppointmentFormFactory();
        }
        return defaultInstance;
    }

    /**
     * JBCalendarAppointment's day buttons call this before opening the form.
     */
    public abstract MakeAppointmentForm createMakeAppointmentForm();
}
