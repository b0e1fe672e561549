/*
 * Supplies AntrianForm instances. On every call, getDefault asks the global Lookup for a
 * registered AntrianFormFactory, and only when none is found does it fall back to one lazily built
 * DefaultAntrianFormFactory.
 */
package com.galdenix.beebengkel.formfactory;

import com.galdenix.beebengkel.ui.Abstraction.AntrianForm;

import org.openide.util.Lookup;

public abstract class AntrianFormFactory {

    private static AntrianFormFactory defaultInstance = null;

    public static AntrianFormFactory getDefault() {
        AntrianFormFactory instance = Lookup.getDefault().lookup(
                AntrianFormFactory.class);
        return (instance != null) ? instance : getDefaultInstance();
    }

    /**
     * Synchronized so that concurrent first calls share a single fallback instance.
     */
    private static synchronized AntrianFormFactory getDefaultInstance() {
        if (null == defaultInstance) {
            defaultInstance = new DefaultAntrianFormFactory();
        }
        return defaultInstance;
    }

    public abstract AntrianForm createAntrianForm();
}
