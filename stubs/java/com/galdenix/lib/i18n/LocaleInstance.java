// Replacement for the maker's library, written from this module's calls: texts kept per owner class.
package com.galdenix.lib.i18n;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class LocaleInstance {

    private static final LocaleInstance instance = new LocaleInstance();

    public static LocaleInstance getInstance() {
        return instance;
    }

    /**
     * Reads the key from the properties file named after the owner class, or from
     * com/galdenix/lib/i18n/Messages for a null owner; a missing key answers the key itself.
     */
    private String get(Class<?> owner, String key) {
        try {
            return ResourceBundle.getBundle(owner == null ? "com.galdenix.lib.i18n.Messages" : owner.getName())
                    .getString(key);
        } catch (MissingResourceException ex) {
            return key;
        }
    }

    public String getMessageUI(Class<?> owner, String key) {
        return get(owner, key);
    }

    public String getMessageBL(Class<?> owner, String key) {
        return get(owner, key);
    }

    public String getMessageLib(Class<?> owner, String key) {
        return get(owner, key);
    }
}
