// Stand-in for the host ERP's hint choice, written from this module's calls.
package com.galdenix.bee.ui.intellihint;

import com.borland.dx.dataset.ReadRow;

public interface IntelliHintAccept {

    /** Whether a row of the list is offered. */
    boolean filter(ReadRow row);

    /** The key of the hint the user took. */
    void accept(String value);
}
