/*
 * Business-partner form factory whose createBPForm returns a new FrmBussinessPartnerBengkel on
 * each call.
 */
package com.galdenix.beebengkel.formfactory;

import com.galdenix.bee.ui.abstraction.BPForm;
import com.galdenix.bee.ui.factory.form.BPFormFactory;
import com.galdenix.beebengkel.ui.FrmBussinessPartnerBengkel;

public class BengkelBPFormFactory extends BPFormFactory {
    public BengkelBPFormFactory() {
    }

    public BPForm createBPForm() {
        return new FrmBussinessPartnerBengkel();
    }
}
