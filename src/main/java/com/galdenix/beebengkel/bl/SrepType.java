/*
 * Lists two rep kinds, SALES and MEKANIK, with no further data.
 */
package com.galdenix.beebengkel.bl;

public enum SrepType {
    SALES, MEKANIK;
}
