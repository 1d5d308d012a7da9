/*
 * Reads favorite_style from the scene_prefs file, true when never written; this class has no
 * setter for it.
 */
package com.galnonix.brand.zenlauncher.prefs;

import android.content.Context;

import com.galnonix.brand.zenlauncher.AppUtil;

public class ScenePrefs {
    public static boolean isFavoriteStyle() {
        return AppUtil.getInstance().getAppContext().getSharedPreferences("scene_prefs", Context.MODE_PRIVATE)
                .getBoolean("favorite_style", true);
    }
}
