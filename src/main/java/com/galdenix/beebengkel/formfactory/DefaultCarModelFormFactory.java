/*
 * Fallback CarModelFormFactory that returns a new FrmCarModel on each call.
 */
package com.galdenix.beebengkel.formfactory;

import com.galdenix.beebengkel.ui.Abstraction.CarModelForm;
import com.galdenix.beebengkel.ui.FrmCarModel;

public class DefaultCarModelFormFactory extends CarModelFormFactory {
    public DefaultCarModelFormFactory() {
    }

    public CarModelForm createCarModelForm() {
        return new FrmCarModel();
    }
}
