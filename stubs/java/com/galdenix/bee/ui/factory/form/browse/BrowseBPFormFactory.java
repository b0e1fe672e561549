// Stand-in for the host ERP's partner-browse factory: the one registered in Lookup makes the browse.
package com.galdenix.bee.ui.factory.form.browse;

import com.galdenix.bee.ui.abstraction.browse.BrowseBPForm;

import org.openide.util.Lookup;

public abstract class BrowseBPFormFactory {

    private static BrowseBPFormFactory singleton;

    public static synchronized BrowseBPFormFactory getDefault() {
        if (singleton == null) {
            singleton = Lookup.getDefault().lookup(BrowseBPFormFactory.class);
        }
        return singleton;
    }

    public abstract BrowseBPForm createBrowseForm();

    /** The browse of one partner type ("CUST", "VEND"). */
    public abstract BrowseBPForm createBrowseForm(String tipe);
}
