/*
 * Hands out the appointment dialog factory: a factory found in the global Lookup is kept for later
 * calls; until one is found, each call searches again and returns the built-in default.
 */
package com.galdenix.beebengkel.formfactory;

import com.galdenix.beebengkel.ui.Abstraction.AbstractDlgMakeAppointment;

import org.openide.util.Lookup;

public abstract class DlgMakeAppointmentFactory {

    private static DlgMakeAppointmentFactory singleton = null;
    private static DefaultDlgMakeAppointmentFactory singletonDefault =
            new DefaultDlgMakeAppointmentFactory();

    public static synchronized DlgMakeAppointmentFactory getDefault() {
        if (null == singleton) {
            singleton = Lookup.getDefault().lookup(DlgMakeAppointmentFactory.class);
        }
        return (singleton != null) ? singleton : singletonDefault;
    }

    public abstract AbstractDlgMakeAppointment getDialog();
}
