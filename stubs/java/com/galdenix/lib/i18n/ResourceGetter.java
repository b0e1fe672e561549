// Replacement for the maker's library, written from this module's calls: a class that looks up its texts.
package com.galdenix.lib.i18n;

public interface ResourceGetter {

    String getResourcesUI(String key);

    String getResourcesBL(String key);

    String getResourcesLib(String key);
}
