/*
 * Wraps stored procedure spSale_VoidBengkel on the default BDM with saleno. One constructor also
 * adds a boolean input, dodeletebill.
 */
package com.galdenix.beebengkel.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;
import com.borland.dx.dataset.Variant;

public class SpSale_VoidBengkel extends BProcSimple {

    public SpSale_VoidBengkel() {
        super(BDM.getDefault(), "spSale_VoidBengkel", "saleno");
        initParams();
    }

    /**
     * The extra input is added before initParams, and its value is set only after that call.
     */
    public SpSale_VoidBengkel(boolean dodeletebill) {
        super(BDM.getDefault(), "spSale_VoidBengkel", "saleno");
        paramAdd("dodeletebill", Variant.BOOLEAN, PARAM_IN);
        initParams();
        paramSetBoolean("dodeletebill", dodeletebill);
    }
}
