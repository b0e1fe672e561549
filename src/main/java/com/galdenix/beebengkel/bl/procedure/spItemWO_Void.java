/*
 * Wraps stored procedure spItemWO_Void on the default BDM, passing woitemid to the base class.
 */
package com.galdenix.beebengkel.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

public class spItemWO_Void extends BProcSimple
{
    public spItemWO_Void()
    {
        super(BDM.getDefault(), "spItemWO_Void", "woitemid");
        initParams();
    }
}
