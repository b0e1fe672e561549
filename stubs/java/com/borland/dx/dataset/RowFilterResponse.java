// Replacement for Borland DataExpress, written from this module's calls: the answer of a row filter.
package com.borland.dx.dataset;

public class RowFilterResponse {
}
