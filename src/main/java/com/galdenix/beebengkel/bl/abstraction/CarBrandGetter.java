/*
 * Contract for objects that can report a car brand as an int.
 */
package com.galdenix.beebengkel.bl.abstraction;

public interface CarBrandGetter {
    int getCarBrand();
}
