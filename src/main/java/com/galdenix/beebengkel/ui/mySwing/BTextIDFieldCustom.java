package com.galdenix.beebengkel.ui.mySwing;

import com.galdenix.bee.ui.myswing.BTextIDField;

/**
 * The code field used for engine and chassis numbers, beside the host's BTextIDField used for the
 * plate.
 */
public class BTextIDFieldCustom extends BTextIDField {

    public BTextIDFieldCustom() {
        super();
    }
}
