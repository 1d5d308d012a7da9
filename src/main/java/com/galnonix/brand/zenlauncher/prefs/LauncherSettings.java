/*
 * Static accessors over the launcher_settings preferences file: run state, badge flags, search
 * switches and launcher language. Each call fetches the file afresh and each write is its own
 * apply, so a read right after a set sees the new value.
 */
package com.galnonix.brand.zenlauncher.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.galnonix.brand.zenlauncher.AppUtil;

public class LauncherSettings {
    private static SharedPreferences prefs() {
        return AppUtil.getInstance().getAppContext().getSharedPreferences("launcher_settings", Context.MODE_PRIVATE);
    }

    private static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    /** 0 = first run. */
    public static int getState() {
        // Stays 0 until saveState stores a value, so both a fresh install and emptied preferences
        // read as first run.
        return prefs().getInt("state", 0);
    }

    public static void saveState(int state) {
        prefs().edit().putInt("state", state).apply();
    }

    public static boolean isPremiumBadgeShown() {
        // All three badge flags default to true, so each badge counts as shown until its setter
        // stores false.
        return prefs().getBoolean("premium_badge_shown", true);
    }

    public static void setPremiumBadgeShown(boolean shown) {
        putBoolean("premium_badge_shown", shown);
    }

    public static boolean isFavoriteBadgeShown() {
        return prefs().getBoolean("favorite_badge_shown", true);
    }

    public static void setFavoriteBadgeShown(boolean shown) {
        putBoolean("favorite_badge_shown", shown);
    }

    public static boolean isLanguageBadgeShown() {
        return prefs().getBoolean("language_badge_shown", true);
    }

    public static void setLanguageBadgeShown(boolean shown) {
        putBoolean("language_badge_shown", shown);
    }

    public static boolean isDesktopSearchEnabled() {
        // Desktop search and search mode one both default to true when never set.
        return prefs().getBoolean("desktop_search_enabled", true);
    }

    public static void setDesktopSearchEnabled(boolean enabled) {
        putBoolean("desktop_search_enabled", enabled);
    }

    public static boolean isSearchModeOne() {
        return prefs().getBoolean("search_mode_one", true);
    }

    public static void setSearchModeOne(boolean modeOne) {
        putBoolean("search_mode_one", modeOne);
    }

    /** A language tag; null or "" = the system's language. */
    public static String getLanguage() {
        // Null until setLanguage runs; ZenSettingLanguage stores "" for the system choice, so
        // callers meet both forms.
        return prefs().getString("language", null);
    }

    public static void setLanguage(String tag) {
        prefs().edit().putString("language", tag).apply();
    }
}
