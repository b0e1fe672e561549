/*
 * Supplies CustReminderForm instances. On every call, getDefault asks the global Lookup for a
 * registered CustReminderFormFactory, and only when none is found does it fall back to one lazily
 * built DefaultCustReminderFormFactory.
 */
package com.galdenix.beebengkel.formfactory;

import com.galdenix.beebengkel.ui.Abstraction.CustReminderForm;

import org.openide.util.Lookup;

public abstract class CustReminderFormFactory {
    private static CustReminderFormFactory defaultInstance = null;

    public static CustReminderFormFactory getDefault() {
        CustReminderFormFactory instance = Lookup.getDefault().lookup(CustReminderFormFactory.class);
        return (instance != null) ? instance : getDefaultInstance();
    }

    /**
     * Synchronized so that concurrent first calls share a single fallback instance.
     */
    private static synchronized CustReminderFormFactory getDefaultInstance() {
        if (null == defaultInstance) {
            defaultInstance = new DefaultCustReminderFormFactory();
        }

        return defaultInstance;
    }

    public abstract CustReminderForm createCustReminderForm();
}
