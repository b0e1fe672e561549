// Replacement for Borland DataExpress, written from this module's calls: fills a row's calculated columns.
package com.borland.dx.dataset;

import java.util.EventListener;

public interface CalcFieldsListener extends EventListener {

    void calcFields(ReadRow changed, DataRow calculated, boolean isPosted);
}
