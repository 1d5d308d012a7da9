/*
 * Static helpers for an activity's screen size in pixels and for hiding the status and navigation
 * bars in sticky immersive mode.
 */
package com.galnonix.basecore.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;

public class DeviceInfo {
    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    /** Immersive mode exists from KitKat on. */
    public static boolean shouldHideSystemBars() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static void hideSystemBars(View decorView) {
        // The LAYOUT_ flags lay content out as if the bars were gone, so it does not shift when
        // they hide; IMMERSIVE_STICKY lets a swipe reveal them only briefly.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
