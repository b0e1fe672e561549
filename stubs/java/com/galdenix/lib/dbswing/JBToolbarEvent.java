// Replacement for the maker's library, written from this module's calls: a toolbar button event.
package com.galdenix.lib.dbswing;

import java.util.EventObject;

public class JBToolbarEvent extends EventObject {

    public JBToolbarEvent(Object source) {
        super(source);
    }
}
