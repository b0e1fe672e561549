/*
 * Supplies AbstractDlgItemWO dialogs through a factory found in the global Lookup. When none is
 * found, it falls back to a DefaultDlgItemWOFactory built as soon as the class loads.
 */
package com.galdenix.beebengkel.formfactory;

import com.galdenix.beebengkel.ui.Abstraction.AbstractDlgItemWO;

import org.openide.util.Lookup;

public abstract class DlgItemWOFactory {

    private static DlgItemWOFactory singleton = null;
    private static DefaultDlgItemWOFactory singletonDefault =
            new DefaultDlgItemWOFactory();

    /**
     * A Lookup result is cached once found, but a null result is not, so Lookup is asked again on
     * each call until something is registered.
     */
    public static synchronized DlgItemWOFactory getDefault() {
        if (null == singleton) {
            singleton = Lookup.getDefault().lookup(DlgItemWOFactory.class);
        }
        return (singleton != null) ? singleton : singletonDefault;
    }

    public abstract AbstractDlgItemWO getDialog();
}
