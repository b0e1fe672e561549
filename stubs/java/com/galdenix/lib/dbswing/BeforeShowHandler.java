// Replacement for the maker's library, written from this module's calls: runs before a picker shows its dialog.
package com.galdenix.lib.dbswing;

public interface BeforeShowHandler {

    void beforeShow();
}
