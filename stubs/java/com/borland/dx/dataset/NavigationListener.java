// Replacement for Borland DataExpress, written from this module's calls: hears the cursor move.
package com.borland.dx.dataset;

import java.util.EventListener;

public interface NavigationListener extends EventListener {

    void navigated(NavigationEvent event);
}
