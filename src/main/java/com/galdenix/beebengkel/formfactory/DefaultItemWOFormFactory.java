/*
 * Fallback ItemWOFormFactory that returns a new FrmItemWorkOrder on each call.
 */
package com.galdenix.beebengkel.formfactory;

import com.galdenix.beebengkel.ui.Abstraction.ItemWOForm;
import com.galdenix.beebengkel.ui.FrmItemWorkOrder;

public class DefaultItemWOFormFactory extends ItemWOFormFactory {

    public ItemWOForm createItemWOForm() {
        return new FrmItemWorkOrder();
    }
}
