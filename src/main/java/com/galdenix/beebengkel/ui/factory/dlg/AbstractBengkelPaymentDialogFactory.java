/*
 * Chooses the factory for the sale payment dialog: getDefault returns an implementation found in
 * the global Lookup, caching it, or else the DefaultBengkelPaymentDialogFactory created at class
 * load.
 */
package com.galdenix.beebengkel.ui.factory.dlg;

import com.galdenix.beebengkel.ui.Abstraction.AbstractBengkelPaymentDialog;
import com.galdenix.beebengkel.ui.FrmSaleBengkel;

import org.openide.util.Lookup;

public abstract class AbstractBengkelPaymentDialogFactory {

    private static AbstractBengkelPaymentDialogFactory singleton;
    private static DefaultBengkelPaymentDialogFactory singletonDefault = new DefaultBengkelPaymentDialogFactory();

    public static synchronized AbstractBengkelPaymentDialogFactory getDefault() {
        // A null lookup result leaves the field unset, so the Lookup is searched again on later
        // calls.
        if (null == singleton) {
            singleton = Lookup.getDefault().lookup(AbstractBengkelPaymentDialogFactory.class);
        }
        return (singleton != null) ? singleton : singletonDefault;
    }

    /**
     * Implementations return a payment dialog bound to the given FrmSaleBengkel.
     */
    public abstract AbstractBengkelPaymentDialog getDialog(FrmSaleBengkel parent);
}
