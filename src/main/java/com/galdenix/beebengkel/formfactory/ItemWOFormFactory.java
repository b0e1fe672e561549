/*
 * Hands out the factory of ItemWOForm instances: each getDefault asks the global Lookup anew, and
 * when nothing is registered there it returns a single default factory, created on first need
 * under a lock.
 */
package com.galdenix.beebengkel.formfactory;

import com.galdenix.beebengkel.ui.Abstraction.ItemWOForm;

import org.openide.util.Lookup;

public abstract class ItemWOFormFactory {
    private static ItemWOFormFactory defaultInstance = null;

    public static ItemWOFormFactory getDefault() {
        ItemWOFormFactory instance = Lookup.getDefault().
                lookup(ItemWOFormFactory.class);
        return (instance != null) ? instance : getDefaultInstance();
    }

    private static synchronized ItemWOFormFactory getDefaultInstance() {
        if (null == defaultInstance) {
            defaultInstance = new DefaultItemWOFormFactory();
        }

        return defaultInstance;
    }

    public abstract ItemWOForm createItemWOForm();
}
