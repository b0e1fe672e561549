// Replacement for Borland DataExpress, written from this module's calls: hears rows being posted and changed.
package com.borland.dx.dataset;

import java.util.EventListener;

public interface DataChangeListener extends EventListener {

    void postRow(DataChangeEvent event) throws Exception;

    void dataChanged(DataChangeEvent event);
}
