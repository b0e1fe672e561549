/*
 * Supplies CarModelForm instances. On every call, getDefault asks the global Lookup for a
 * registered CarModelFormFactory, and only when none is found does it fall back to one lazily
 * built DefaultCarModelFormFactory.
 */
package com.galdenix.beebengkel.formfactory;

import com.galdenix.beebengkel.ui.Abstraction.CarModelForm;

import org.openide.util.Lookup;

public abstract class CarModelFormFactory {
    private static CarModelFormFactory defaultInstance = null;

    public static CarModelFormFactory getDefault() {
        CarModelFormFactory instance = Lookup.getDefault().
                lookup(CarModelFormFactory.class);
        return (instance != null) ? instance : getDefaultInstance();
    }

    /**
     * Synchronized so that concurrent first calls share a single fallback instance.
     */
    private static synchronized CarModelFormFactory getDefaultInstance() {
        if (null == defaultInstance) {
            defaultInstance = new DefaultCarModelFormFactory();
        }

        return defaultInstance;
    }

    public abstract CarModelForm createCarModelForm();
}
