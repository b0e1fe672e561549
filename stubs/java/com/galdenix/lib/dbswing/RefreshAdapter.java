// Replacement for the maker's library, written from this module's calls: a list dialog that can be reloaded for a code or name.
package com.galdenix.lib.dbswing;

import com.borland.dx.dataset.DataSet;

public interface RefreshAdapter {

    DataSet getListDataSet();

    String getIDFieldName();

    /** Reloads the list for a value: type 0 a code, type 1 a name. */
    void refresh(int type, String value);
}
