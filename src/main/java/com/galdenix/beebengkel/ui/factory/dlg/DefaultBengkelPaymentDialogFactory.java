/*
 * Fallback factory for the sale payment dialog that keeps one shared DlgBengkelPayment and rebinds
 * it to each caller's form.
 */
package com.galdenix.beebengkel.ui.factory.dlg;

import com.galdenix.beebengkel.ui.Abstraction.AbstractBengkelPaymentDialog;
import com.galdenix.beebengkel.ui.DlgBengkelPayment;
import com.galdenix.beebengkel.ui.FrmSaleBengkel;

public class DefaultBengkelPaymentDialogFactory extends AbstractBengkelPaymentDialogFactory {

    private static AbstractBengkelPaymentDialog singletonDialog;

    public DefaultBengkelPaymentDialogFactory() {
    }

    public AbstractBengkelPaymentDialog getDialog(FrmSaleBengkel parent) {
        // The dialog is built only on the first call, with that caller's parent; later calls reuse
        // it, so its constructor argument stays the first parent and only setForm changes.
        if (null == singletonDialog) {
            singletonDialog = new DlgBengkelPayment(parent);
        }
        singletonDialog.setForm(parent);
        return singletonDialog;
    }
}
