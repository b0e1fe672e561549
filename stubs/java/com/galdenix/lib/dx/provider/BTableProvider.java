// Replacement for the maker's library, written from this module's calls: makes table objects.
package com.galdenix.lib.dx.provider;

import com.galdenix.lib.dx.BTable;

import org.openide.util.Lookup;

public class BTableProvider {

    /** A new, not yet loaded instance of the class, or of the subclass registered for it in Lookup. */
    public static BTable createTable(Class<? extends BTable> c) {
        try {
            for (Class<? extends BTable> registered : Lookup.getDefault().lookupResult(c).allClasses()) {
                return registered.getDeclaredConstructor().newInstance();
            }
            return c.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException("Cannot create " + c.getName(), ex);
        }
    }
}
