/*
 * Wraps stored procedure spTimeDesigner_New on the default BDM, passing timename to the base
 * class.
 */
package com.galdenix.beebengkel.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

public class spTimeDesigner_New extends BProcSimple {

    public spTimeDesigner_New() {
        super(BDM.getDefault(), "spTimeDesigner_New", "timename");
        initParams();
    }
}
