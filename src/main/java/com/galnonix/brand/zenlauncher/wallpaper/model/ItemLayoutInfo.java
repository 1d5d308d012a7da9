/*
 * Immutable pair built by OnlineWallpaperActivity.showWallpapers for each list row and read back
 * in onItemClick to find the wallpaper or offer behind a tapped row.
 */
package com.galnonix.brand.zenlauncher.wallpaper.model;

/** A row of the wallpaper list: type 0 = wallpaper, 1 = ad; index into its own list. */
public class ItemLayoutInfo {
    private final int type;
    private final int index;

    public ItemLayoutInfo(int type, int index) {
        this.type = type;
        this.index = index;
    }

    public int getType() {
        return type;
    }

    public int getIndex() {
        return index;
    }
}
