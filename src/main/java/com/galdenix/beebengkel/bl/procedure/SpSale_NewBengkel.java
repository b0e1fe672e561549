/*
 * Wraps stored procedure spSale_NewBengkel on the default BDM, passing saleno to the base class.
 */
package com.galdenix.beebengkel.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

public class SpSale_NewBengkel extends BProcSimple {

    public SpSale_NewBengkel() {
        super(BDM.getDefault(), "spSale_NewBengkel", "saleno");
        initParams();
    }
}
