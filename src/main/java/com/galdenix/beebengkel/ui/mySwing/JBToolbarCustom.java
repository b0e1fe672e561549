package com.galdenix.beebengkel.ui.mySwing;

import com.galdenix.lib.dbswing.JBToolbar;

/**
 * The workshop's form toolbar: the library toolbar, on which the queue and reminder forms switch
 * their buttons by hand instead of through a form state.
 */
public class JBToolbarCustom extends JBToolbar {

    public JBToolbarCustom() {
        super();
    }
}
