// Stand-in for the host ERP's sales-order form factory: the one registered in Lookup makes the form.
package com.galdenix.bee.ui.factory.form;

import com.galdenix.bee.bl.SOTrans;
import com.galdenix.bee.ui.abstraction.SOForm;

import org.openide.util.Lookup;

public abstract class SOFormFactory {

    private static SOFormFactory singleton;

    public static synchronized SOFormFactory getDefault() {
        if (singleton == null) {
            singleton = Lookup.getDefault().lookup(SOFormFactory.class);
        }
        return singleton;
    }

    public abstract SOForm createSOForm();

    /** A form whose new orders are taxed or not. */
    public abstract SOForm createSOForm(boolean tax);

    /** A form over an order already loaded. */
    public abstract SOForm createSOForm(SOTrans sotrans);
}
