package com.galnonix.brand.zenlauncher.wallpaper;

import android.widget.ImageView;

import java.lang.ref.SoftReference;

/**
 * onSuccess() caches the drawable now shown under the icon URL, but only when that URL has no entry yet.
 * onError() does nothing.
 */
class IconImageCallback implements com.squareup.picasso.Callback {
    final WallpaperListAdapter adapter;
    final String iconUrl;
    final ImageView imageView;

    IconImageCallback(WallpaperListAdapter adapter, String iconUrl, ImageView imageView) {
        this.adapter = adapter;
        this.iconUrl = iconUrl;
        this.imageView = imageView;
    }

    @Override
    public void onSuccess() {
        if (!adapter.drawableCache.containsKey(iconUrl)) {
            adapter.drawableCache.put(iconUrl,
                    new SoftReference<>(imageView.getDrawable()));
        }
    }

    @Override
    public void onError() {

    }
}
