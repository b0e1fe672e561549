/*
 * Fallback factory for the POS payment dialog, building a DlgPOSBengkelPayment for the given sale
 * form on each request.
 */
package com.galdenix.beebengkel.ui.factory.dlg;

import com.galdenix.beebengkel.formfactory.BengkelPosSaleForm;
import com.galdenix.beebengkel.ui.Abstraction.AbstractBengkelPOSPaymentDialog;
import com.galdenix.beebengkel.ui.DlgPOSBengkelPayment;

public class DefaultBengkelPOSPaymentDialogFactory extends AbstractBengkelPOSPaymentDialogFactory {

    private static AbstractBengkelPOSPaymentDialog singletonDialog;

    public DefaultBengkelPOSPaymentDialogFactory() {
    }

    public AbstractBengkelPOSPaymentDialog getDialog(BengkelPosSaleForm parent) {
        // A new dialog replaces the static field on every call, so the field holds only the latest
        // one; setForm then binds it to the same parent given to its constructor.
        singletonDialog = new DlgPOSBengkelPayment(parent);
        singletonDialog.setForm(parent);
        return singletonDialog;
    }
}
