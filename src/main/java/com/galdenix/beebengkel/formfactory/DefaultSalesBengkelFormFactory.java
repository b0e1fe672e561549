/*
 * Sales form factory whose four overloads each build a new FrmSaleBengkel. Each overload passes
 * its arguments unchanged to the constructor with the same shape.
 */
package com.galdenix.beebengkel.formfactory;

import com.galdenix.bee.bl.SaleTrans;
import com.galdenix.bee.ui.abstraction.SalesForm;
import com.galdenix.bee.ui.factory.form.SalesFormFactory;
import com.galdenix.beebengkel.ui.FrmSaleBengkel;

public class DefaultSalesBengkelFormFactory extends SalesFormFactory {

    public DefaultSalesBengkelFormFactory() {
    }

    public SalesForm createSalesForm() {
        return new FrmSaleBengkel();
    }

    public SalesForm createSalesForm(SaleTrans st) {
        return new FrmSaleBengkel(st);
    }

    /**
     * The cash flag and salesRep are forwarded as given; the next overload adds a pricelevel
     * string as well.
     */
    public SalesForm createSalesForm(boolean cash, String salesRep) {
        return new FrmSaleBengkel(cash, salesRep);
    }

    public SalesForm createSalesForm(boolean cash, String salesRep, String pricelevel) {
        return new FrmSaleBengkel(cash, salesRep, pricelevel);
    }
}
