package com.galnonix.brand.zenlauncher.wallpaper;

import android.widget.ImageView;

import com.galnonix.brand.zenlauncher.wallpaper.model.WallpaperItem;

import java.lang.ref.SoftReference;

/**
 * onSuccess() caches the drawable the image view now shows under the item's image URL, but only when that
 * URL has no entry yet. onError() does nothing.
 */
class ItemImageCallback implements com.squareup.picasso.Callback {
    final WallpaperListAdapter adapter;
    final WallpaperItem item;
    final ImageView imageView;

    ItemImageCallback(WallpaperListAdapter adapter, WallpaperItem item, ImageView imageView) {
        this.adapter = adapter;
        this.item = item;
        this.imageView = imageView;
    }

    @Override
    public void onSuccess() {
        if (!adapter.drawableCache.containsKey(item.getImageUrl())) {
            adapter.drawableCache.put(item.getImageUrl(),
                    new SoftReference<>(imageView.getDrawable()));
        }
    }

    @Override
    public void onError() {

    }
}
