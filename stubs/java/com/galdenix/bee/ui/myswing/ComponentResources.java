// Stand-in for the host ERP's shared colours.
package com.galdenix.bee.ui.myswing;

import java.awt.Color;

public class ComponentResources {

    public static final Color DIALOG_BACKGROUND = new Color(204, 204, 204);
}
