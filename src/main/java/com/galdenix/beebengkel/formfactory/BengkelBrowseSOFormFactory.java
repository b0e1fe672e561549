/*
 * Sales-order browse factory whose createBrowseForm returns a new FrmBrowseSOBengkel on each call.
 */
package com.galdenix.beebengkel.formfactory;

import com.galdenix.bee.ui.abstraction.browse.BrowseSOForm;
import com.galdenix.bee.ui.factory.form.browse.BrowseSOFormFactory;
import com.galdenix.beebengkel.ui.FrmBrowseSOBengkel;

public class BengkelBrowseSOFormFactory extends BrowseSOFormFactory {
    public BengkelBrowseSOFormFactory() {
    }

    public BrowseSOForm createBrowseForm() {
        return new FrmBrowseSOBengkel();
    }
}
