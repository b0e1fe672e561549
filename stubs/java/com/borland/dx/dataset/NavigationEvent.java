// Replacement for Borland DataExpress, written from this module's calls: the cursor of a dataset moved.
package com.borland.dx.dataset;

import java.util.EventObject;

public class NavigationEvent extends EventObject {

    public NavigationEvent(Object source) {
        super(source);
    }
}
