package com.galnonix.brand.zenlauncher.wallpaper;

import android.widget.ImageView;

import java.lang.ref.SoftReference;

/**
 * a() caches the drawable now shown under the creative URL, but only when that URL has no entry
 * yet. b() does nothing.
 */
class CreativeImageCallback implements com.b.a.m {
    final WallpaperListAdapter adapter;
    final String creativeUrl;
    final ImageView imageView;

    CreativeImageCallback(WallpaperListAdapter adapter, String creativeUrl, ImageView imageView) {
        this.adapter = adapter;
        this.creativeUrl = creativeUrl;
        this.imageView = imageView;
    }

    @Override
    public void a() {
        if (!adapter.drawableCache.containsKey(creativeUrl)) {
            adapter.drawableCache.put(creativeUrl,
                    new SoftReference<>(imageView.getDrawable()));
        }
    }

    @Override
    public void b() {

    }
}
