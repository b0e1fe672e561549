// Replacement for Borland DataExpress, written from this module's calls: a row filter.
package com.borland.dx.dataset;

import java.util.EventListener;

public interface RowFilterListener extends EventListener {

    void filterRow(ReadRow row, RowFilterResponse response);
}
