// Replacement for the maker's library, written from this module's calls: the framework's column.
package com.galdenix.lib.dx;

public class Column extends com.borland.dx.dataset.Column {

    public Column(String columnName, String caption, int dataType) {
        super(columnName, caption, dataType);
    }
}
