/*
 * Immutable holder of one wallpaper's image URL, as read from the server's JSON array.
 */
package com.galnonix.brand.zenlauncher.wallpaper.model;

public class WallpaperItem {
    private final String imageUrl;

    public WallpaperItem(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
