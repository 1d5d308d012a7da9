package com.galnonix.brand.zenlauncher.wallpaper;

import android.widget.ImageView;

import java.lang.ref.SoftReference;

/**
 * onSuccess() caches the drawable now shown under the creative URL, but only when that URL has no entry
 * yet. onError() does nothing.
 */
class CreativeImageCallback implements com.squareup.picasso.Callback {
    final WallpaperListAdapter adapter;
    final String creativeUrl;
    final ImageView imageView;

    CreativeImageCallback(WallpaperListAdapter adapter, String creativeUrl, ImageView imageView) {
        this.adapter = adapter;
        this.creativeUrl = creativeUrl;
        this.imageView = imageView;
    }

    @Override
    public void onSuccess() {
        if (!adapter.drawableCache.containsKey(creativeUrl)) {
            adapter.drawableCache.put(creativeUrl,
                    new SoftReference<>(imageView.getDrawable()));
        }
    }

    @Override
    public void onError() {

    }
}
