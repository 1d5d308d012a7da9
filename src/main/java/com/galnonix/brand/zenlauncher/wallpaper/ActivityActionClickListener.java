/*
 * Click listener that hands every click, from whatever view it is set on, to the held activity's
 * performAction().
 */
package com.galnonix.brand.zenlauncher.wallpaper;

import android.view.View;

class ActivityActionClickListener implements View.OnClickListener {
    final DetailAndCropActivity activity;

    ActivityActionClickListener(DetailAndCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.performAction();
    }
}
