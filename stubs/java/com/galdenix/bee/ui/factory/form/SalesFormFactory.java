// Stand-in for the host ERP's sales-form factory: the one registered in Lookup makes the form.
package com.galdenix.bee.ui.factory.form;

import com.galdenix.bee.bl.SaleTrans;
import com.galdenix.bee.ui.abstraction.SalesForm;

import org.openide.util.Lookup;

public abstract class SalesFormFactory {

    private static SalesFormFactory singleton;

    public static synchronized SalesFormFactory getDefault() {
        if (singleton == null) {
            singleton = Lookup.getDefault().lookup(SalesFormFactory.class);
        }
        return singleton;
    }

    public abstract SalesForm createSalesForm();

    /** The form over a sale already made. */
    public abstract SalesForm createSalesForm(SaleTrans st);

    /** A cash sale, or not, by that sales rep. */
    public abstract SalesForm createSalesForm(boolean cash, String salesRep);

    public abstract SalesForm createSalesForm(boolean cash, String salesRep, String pricelevel);
}
