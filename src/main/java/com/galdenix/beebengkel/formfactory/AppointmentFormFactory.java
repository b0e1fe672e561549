/*
 * Supplies AppointmentForm instances. On every call, getDefault asks the global Lookup for a
 * registered AppointmentFormFactory, and only when none is found does it fall back to one lazily
 * built DefaultAppointmentFormFactory.
 */
package com.galdenix.beebengkel.formfactory;

import com.galdenix.beebengkel.ui.Abstraction.AppointmentForm;

import org.openide.util.Lookup;

public abstract class AppointmentFormFactory {

    private static AppointmentFormFactory defaultInstance = null;

    public static AppointmentFormFactory getDefault() {
        AppointmentFormFactory instance = Lookup.getDefault().lookup(
                AppointmentFormFactory.class);
        return (instance != null) ? instance : getDefaultInstance();
    }

    /**
     * Synchronized so that concurrent first calls share a single fallback instance.
     */
    private static synchronized AppointmentFormFactory getDefaultInstance() {
        if (null == defaultInstance) {
            defaultInstance = new DefaultAppointmentFormFactory();
        }
        return defaultInstance;
    }

    public abstract AppointmentForm createAppointmentForm();
}
