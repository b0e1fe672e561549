// Replacement for the maker's library, written from this module's calls: the toolbar's XLS handler.
package com.galdenix.lib.dbswing;

import java.util.EventListener;

public interface JBToolbarXLSListener extends EventListener {

    void toolbarXLSPerformed(JBToolbarEvent evt);
}
