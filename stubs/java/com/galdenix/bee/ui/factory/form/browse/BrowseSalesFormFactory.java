// Stand-in for the host ERP's sales-browse factory: the one registered in Lookup makes the browse.
package com.galdenix.bee.ui.factory.form.browse;

import com.galdenix.bee.ui.abstraction.browse.BrowseSalesForm;

import org.openide.util.Lookup;

public abstract class BrowseSalesFormFactory {

    private static BrowseSalesFormFactory singleton;

    public static synchronized BrowseSalesFormFactory getDefault() {
        if (singleton == null) {
            singleton = Lookup.getDefault().lookup(BrowseSalesFormFactory.class);
        }
        return singleton;
    }

    public abstract BrowseSalesForm createBrowseForm();

    public abstract BrowseSalesForm createBrowseForm(String type);
}
