// Replacement for Borland DataExpress, written from this module's calls: the dataset of a table.
package com.borland.dx.dataset;

public class TableDataSet extends DataSet {
}
