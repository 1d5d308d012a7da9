/*
 * Ad click listener for the online wallpaper screen. A completed click passes the activity and a
 * fixed event name to b.a, and click errors are ignored.
 */
package com.galnonix.brand.zenlauncher.wallpaper;

import com.c.a.b;
import com.zz.batmobi.AdClickListener;
import com.zz.batmobi.Offer;

class AdClickTracker implements AdClickListener {
    final OnlineWallpaperActivity activity;

    AdClickTracker(OnlineWallpaperActivity activity) {
        this.activity = activity;
    }

    /**
     * Empty on purpose, so a failed click records nothing.
     */
    @Override
    public void onClickError(String s) {

    }

    @Override
    public void onClickEnd(Offer offer) {
        b.a(activity, "FacebookAdclicktimes");
    }
}
