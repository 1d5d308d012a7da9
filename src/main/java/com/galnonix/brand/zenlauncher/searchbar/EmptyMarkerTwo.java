/*
 * Declares a second package-private class with no fields or methods.
 */
package com.galnonix.brand.zenlauncher.searchbar;

class EmptyMarkerTwo {
}
