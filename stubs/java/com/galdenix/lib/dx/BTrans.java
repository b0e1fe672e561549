// Replacement for the maker's library, written from this module's calls: a master table with its details.
package com.galdenix.lib.dx;

public class BTrans {
}
