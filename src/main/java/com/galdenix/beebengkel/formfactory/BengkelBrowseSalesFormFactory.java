/*
 * Sales browse factory that builds a new FrmBrowseSaleBengkel per call. The overload forwards its
 * type string unchanged to the form's constructor.
 */
package com.galdenix.beebengkel.formfactory;

import com.galdenix.bee.ui.abstraction.browse.BrowseSalesForm;
import com.galdenix.bee.ui.factory.form.browse.BrowseSalesFormFactory;
import com.galdenix.beebengkel.ui.FrmBrowseSaleBengkel;

public class BengkelBrowseSalesFormFactory extends BrowseSalesFormFactory {
    public BengkelBrowseSalesFormFactory() {
    }

    public BrowseSalesForm createBrowseForm() {
        return new FrmBrowseSaleBengkel();
    }

    public BrowseSalesForm createBrowseForm(String type) {
        return new FrmBrowseSaleBengkel(type);
    }
}
