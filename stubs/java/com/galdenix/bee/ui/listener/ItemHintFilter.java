// Stand-in for the host ERP's item hint filter, written from this module's calls.
package com.galdenix.bee.ui.listener;

import com.borland.dx.dataset.ReadRow;

public interface ItemHintFilter {

    /** Whether the item row is offered as a hint. */
    boolean accept(ReadRow row);
}
