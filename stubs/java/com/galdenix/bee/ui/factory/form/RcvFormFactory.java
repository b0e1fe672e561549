// Stand-in for the host ERP's receipt-form factory: a registered one first, else the host's plain receipt form.
package com.galdenix.bee.ui.factory.form;

import com.galdenix.bee.ui.FrmRcv;
import com.galdenix.bee.ui.abstraction.RcvForm;

import org.openide.util.Lookup;

public abstract class RcvFormFactory {

    public static RcvFormFactory getDefault() {
        RcvFormFactory f = Lookup.getDefault().lookup(RcvFormFactory.class);
        return f != null ? f : new RcvFormFactory() {
            public RcvForm createRcvForm(FrmRcv.RCV_MODE mode) {
                return new FrmRcv(mode);
            }
        };
    }

    public abstract RcvForm createRcvForm(FrmRcv.RCV_MODE mode);
}
