/*
 * Fallback DlgItemWOFactory whose getDialog returns a new DlgItemWorkOrder each time.
 */
package com.galdenix.beebengkel.formfactory;

import com.galdenix.beebengkel.ui.Abstraction.AbstractDlgItemWO;
import com.galdenix.beebengkel.ui.DlgItemWorkOrder;

public class DefaultDlgItemWOFactory extends DlgItemWOFactory {
    @Override
    public AbstractDlgItemWO getDialog() {
        return new DlgItemWorkOrder();
    }

}
