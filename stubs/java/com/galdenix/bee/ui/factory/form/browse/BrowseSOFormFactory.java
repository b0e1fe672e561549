// Stand-in for the host ERP's sales-order browse factory: the one registered in Lookup makes the browse.
package com.galdenix.bee.ui.factory.form.browse;

import com.galdenix.bee.ui.abstraction.browse.BrowseSOForm;

import org.openide.util.Lookup;

public abstract class BrowseSOFormFactory {

    private static BrowseSOFormFactory singleton;

    public static synchronized BrowseSOFormFactory getDefault() {
        if (singleton == null) {
            singleton = Lookup.getDefault().lookup(BrowseSOFormFactory.class);
        }
        return singleton;
    }

    public abstract BrowseSOForm createBrowseForm();
}
