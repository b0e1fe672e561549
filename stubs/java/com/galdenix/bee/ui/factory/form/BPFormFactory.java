// Stand-in for the host ERP's partner-form factory: the one registered in Lookup makes the form.
package com.galdenix.bee.ui.factory.form;

import com.galdenix.bee.ui.abstraction.BPForm;

import org.openide.util.Lookup;

public abstract class BPFormFactory {

    private static BPFormFactory singleton;

    public static synchronized BPFormFactory getDefault() {
        if (singleton == null) {
            singleton = Lookup.getDefault().lookup(BPFormFactory.class);
        }
        return singleton;
    }

    public abstract BPForm createBPForm();
}
