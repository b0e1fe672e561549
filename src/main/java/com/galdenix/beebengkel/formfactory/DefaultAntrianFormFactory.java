/*
 * Fallback AntrianFormFactory that builds a new FrmAntrian on each call.
 */
package com.galdenix.beebengkel.formfactory;

import com.galdenix.beebengkel.ui.Abstraction.AntrianForm;
import com.galdenix.beebengkel.ui.FrmAntrian;

public class DefaultAntrianFormFactory extends AntrianFormFactory {

    public AntrianForm createAntrianForm() {
        return new FrmAntrian();
    }
}
