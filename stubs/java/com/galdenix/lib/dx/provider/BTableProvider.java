// Replacement for the maker's library, written from this module's calls: makes table objects.
package com.galdenix.lib.dx.provider;

import com.galdenix.lib.dx.BTable;

public class BTableProvider {

    /** A new, not yet loaded instance of the class. */
    public static BTable createTable(Class<? extends BTable> c) {
        try {
            return c.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException("Cannot create " + c.getName(), ex);
        }
    }
}
