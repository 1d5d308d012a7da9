/*
 * Takes the wallpaper detail screen out of full-screen mode when tapped. It stores the preference,
 * recomputes the shared target size through WallpaperUtils.updateScreenSize, swaps both buttons'
 * top icons and text colours to mark disable as chosen, and then redraws the preview from the
 * activity's source and crop images. A tap while full-screen is already off changes nothing.
 */
package com.galnonix.brand.zenlauncher.wallpaper;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.galnonix.brand.zenlauncher.prefs.LauncherPrefs;

class DisableClickListener implements View.OnClickListener {
    final DetailAndCropActivity activity;

    DisableClickListener(DetailAndCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.isFullScreen) {
            LauncherPrefs.setWallpaperFullScreen(false);
            activity.isFullScreen = false;
            // Off means screenWidth becomes cropScale times the device width, so a 1080x1920
            // screen with cropScale 2 gives a 2160x1920 target.
            WallpaperUtils.updateScreenSize(activity, activity.isFullScreen);

            // setCompoundDrawables needs bounds already set on each drawable, so each icon is
            // first given its own minimum size.
            Drawable enableIcon = activity.getResources().getDrawable(R.drawable.wallpaper_enable);
            enableIcon.setBounds(0, 0, enableIcon.getMinimumWidth(), enableIcon.getMinimumHeight());
            activity.enableButton.setCompoundDrawables(null, enableIcon, null, null);

            Drawable disableIcon = activity.getResources().getDrawable(R.drawable.wallpaper_disable_checked);
            disableIcon.setBounds(0, 0, disableIcon.getMinimumWidth(), disableIcon.getMinimumHeight());
            activity.disableButton.setCompoundDrawables(null, disableIcon, null, null);

            activity.enableButton.setTextColor(WallpaperUtils.colorDark);
            activity.disableButton.setTextColor(WallpaperUtils.colorLight);

            activity.updatePreview(activity.sourceImage, activity.cropImage);
        }
    }
}
