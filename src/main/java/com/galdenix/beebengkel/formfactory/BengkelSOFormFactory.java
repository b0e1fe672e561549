/*
 * Sales-order form factory whose three overloads each build a new FrmSOBengkel. They forward
 * nothing, the tax flag or an existing SOTrans to the matching constructor.
 */
package com.galdenix.beebengkel.formfactory;

import com.galdenix.bee.bl.SOTrans;
import com.galdenix.bee.ui.abstraction.SOForm;
import com.galdenix.bee.ui.factory.form.SOFormFactory;
import com.galdenix.beebengkel.ui.FrmSOBengkel;

public class BengkelSOFormFactory extends SOFormFactory {
    public BengkelSOFormFactory() {
    }

    public SOForm createSOForm() {
        return new FrmSOBengkel();
    }

    public SOForm createSOForm(boolean tax) {
        return new FrmSOBengkel(tax);
    }

    public SOForm createSOForm(SOTrans sotrans) {
        return new FrmSOBengkel(sotrans);
    }
}
