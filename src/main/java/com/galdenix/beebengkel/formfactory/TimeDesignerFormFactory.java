/*
 * Supplies the factory for time designer forms. A Lookup-registered implementation is used when
 * present; otherwise one lazily built DefaultTimeDesignerFormFactory is shared by all callers.
 */
package com.galdenix.beebengkel.formfactory;

import com.galdenix.beebengkel.ui.Abstraction.TimeDesignerForm;

import org.openide.util.Lookup;

public abstract class TimeDesignerFormFactory {

    private static TimeDesignerFormFactory defaultInstance = null;

    /**
     * A registered implementation found by Lookup takes precedence on each call; otherwise the
     * shared default is returned.
     */
    public static TimeDesignerFormFactory getDefault() {
        TimeDesignerFormFactory instance = Lookup.getDefault().lookup(
                TimeDesignerFormFactory.class);
        return (instance != null) ? instance : getDefaultInstance();
    }

    /**
     * Synchronized so that concurrent first calls create only one default.
     */
    private static synchronized TimeDesignerFormFactory getDefaultInstance() {
        if (null == defaultInstance) {
            defaultInstance = new DefaultTimeDesignerFormFactory();
        }
        return defaultInstance;
    }

    /**
     * Each subclass decides how the time designer form is built.
     */
    public abstract TimeDesignerForm createTimeDesignerForm();
}
