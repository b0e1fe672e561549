/*
 * Business-partner browse factory that builds a new FrmBPExpressBengkel per call. The overload
 * passes its tipe string straight to the form's constructor.
 */
package com.galdenix.beebengkel.formfactory;

import com.galdenix.bee.ui.abstraction.browse.BrowseBPForm;
import com.galdenix.bee.ui.factory.form.browse.BrowseBPFormFactory;
import com.galdenix.beebengkel.ui.FrmBPExpressBengkel;

public class BengkelBrowseBPFormFactory extends BrowseBPFormFactory{
    public BengkelBrowseBPFormFactory() {
    }

    public BrowseBPForm createBrowseForm() {
        return new FrmBPExpressBengkel();
    }

    public BrowseBPForm createBrowseForm(String tipe) {
        return new FrmBPExpressBengkel(tipe);
    }
}
