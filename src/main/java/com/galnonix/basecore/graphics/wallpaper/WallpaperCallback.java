/*
 * Receives the bitmap that WallpaperLoader decodes, called on the loader's background thread.
 */
package com.galnonix.basecore.graphics.wallpaper;

import android.graphics.Bitmap;

public interface WallpaperCallback {
    void setBackgroundBitmap(Bitmap bitmap);
}
