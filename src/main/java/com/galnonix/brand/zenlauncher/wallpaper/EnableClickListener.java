/*
 * Puts the wallpaper detail screen into full-screen mode when tapped, mirroring the disable
 * listener. It stores the preference, sets the shared target size to the plain device size, swaps
 * both button icons and text colours to mark enable as chosen, and redraws the preview. A tap
 * while already full-screen changes nothing.
 */
package com.galnonix.brand.zenlauncher.wallpaper;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.galnonix.brand.zenlauncher.prefs.LauncherPrefs;

class EnableClickListener implements View.OnClickListener {
    final DetailAndCropActivity activity;

    EnableClickListener(DetailAndCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.isFullScreen) {
            LauncherPrefs.setWallpaperFullScreen(true);
            activity.isFullScreen = true;
            // Full-screen means the target is exactly the device width and height, for example
            // 1080x1920 with no widening.
            WallpaperUtils.updateScreenSize(activity, activity.isFullScreen);

            // Bounds must be set before setCompoundDrawables, or the icon is not drawn.
            Drawable enableIcon = activity.getResources().getDrawable(R.drawable.wallpaper_enable_checked);
            enableIcon.setBounds(0, 0, enableIcon.getMinimumWidth(), enableIcon.getMinimumHeight());
            activity.enableButton.setCompoundDrawables(null, enableIcon, null, null);

            Drawable disableIcon = activity.getResources().getDrawable(R.drawable.wallpaper_disable);
            disableIcon.setBounds(0, 0, disableIcon.getMinimumWidth(), disableIcon.getMinimumHeight());
            activity.disableButton.setCompoundDrawables(null, disableIcon, null, null);

            activity.enableButton.setTextColor(WallpaperUtils.colorLight);
            activity.disableButton.setTextColor(WallpaperUtils.colorDark);

            activity.updatePreview(activity.sourceImage, activity.cropImage);
        }
    }
}
