/*
 * Fallback TimeDesignerFormFactory that returns a new FrmTimeDesigner on each call.
 */
package com.galdenix.beebengkel.formfactory;

import com.galdenix.beebengkel.ui.Abstraction.TimeDesignerForm;
import com.galdenix.beebengkel.ui.FrmTimeDesigner;

public class DefaultTimeDesignerFormFactory extends TimeDesignerFormFactory {

    public TimeDesignerForm createTimeDesignerForm() {
        return new FrmTimeDesigner();
    }
}
