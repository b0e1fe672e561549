/*
 * Chooses the factory for the POS payment dialog: getDefault returns an implementation found in
 * the global Lookup, caching it, or otherwise the DefaultBengkelPOSPaymentDialogFactory created
 * when the class loads.
 */
package com.galdenix.beebengkel.ui.factory.dlg;

import com.galdenix.beebengkel.formfactory.BengkelPosSaleForm;
import com.galdenix.beebengkel.ui.Abstraction.AbstractBengkelPOSPaymentDialog;

import org.openide.util.Lookup;

public abstract class AbstractBengkelPOSPaymentDialogFactory {

    private static AbstractBengkelPOSPaymentDialogFactory singleton;
    private static DefaultBengkelPOSPaymentDialogFactory singletonDefault = new DefaultBengkelPOSPaymentDialogFactory();

    public static synchronized AbstractBengkelPOSPaymentDialogFactory getDefault() {
        // A null lookup result is not cached, so later calls keep searching the Lookup until a
        // registration appears.
        if (null == singleton) {
            singleton = Lookup.getDefault().lookup(AbstractBengkelPOSPaymentDialogFactory.class);
        }
        return (singleton != null) ? singleton : singletonDefault;
    }

    /**
     * Implementations build or return a payment dialog tied to the given sale form.
     */
    public abstract AbstractBengkelPOSPaymentDialog getDialog(BengkelPosSaleForm parent);
}
