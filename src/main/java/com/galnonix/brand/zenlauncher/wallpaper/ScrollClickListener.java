package com.galnonix.brand.zenlauncher.wallpaper;

import android.view.View;

/**
 * On a tap, posts a ScrollRunnable to the activity's handler, but only once a crop image exists;
 * otherwise the tap is ignored.
 */
class ScrollClickListener implements View.OnClickListener {
    final DetailAndCropActivity activity;

    ScrollClickListener(DetailAndCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.cropImage != null) {
            activity.handler.post(new ScrollRunnable(this));
        }
    }
}
