/*
 * Static accessors over the launcher_prefs preferences file, each key with its own default.
 * Nothing is cached: every call fetches the file from the app context. Every write goes through
 * apply, which updates the in-memory values at once and writes to disk in the background, so a
 * read right after a set sees the new value.
 */
package com.galnonix.brand.zenlauncher.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.galnonix.brand.zenlauncher.AppUtil;

public class LauncherPrefs {
    private static SharedPreferences prefs() {
        return AppUtil.getInstance().getAppContext().getSharedPreferences("launcher_prefs", Context.MODE_PRIVATE);
    }

    /**
     * One edit and apply per call, so setting several flags makes several separate commits.
     */
    private static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void setAboutMenuUsed(boolean used) {
        putBoolean("about_menu_used", used);
    }

    public static void setSmartReminderMenuUsed(boolean used) {
        putBoolean("smart_reminder_menu_used", used);
    }

    public static void setWallpaperMenuUsed(boolean used) {
        putBoolean("wallpaper_menu_used", used);
    }

    public static void setZenSettingsMenuUsed(boolean used) {
        putBoolean("zen_settings_menu_used", used);
    }

    public static boolean isLifeBadgeShown() {
        // Defaults to true, so the badge counts as shown until setLifeBadgeShown(false) is stored.
        return prefs().getBoolean("life_badge_shown", true);
    }

    public static void setLifeBadgeShown(boolean shown) {
        putBoolean("life_badge_shown", shown);
    }

    public static int getSearchEngine() {
        // Returns 1 until setSearchEngine stores another value.
        return prefs().getInt("search_engine", 1);
    }

    public static void setSearchEngine(int engine) {
        prefs().edit().putInt("search_engine", engine).apply();
    }

    public static void setUpdatePending(boolean pending) {
        putBoolean("update_pending", pending);
    }

    public static boolean isWallpaperFullScreen() {
        return prefs().getBoolean("wallpaper_full_screen", false);
    }

    public static void setWallpaperFullScreen(boolean fullScreen) {
        putBoolean("wallpaper_full_screen", fullScreen);
    }

    public static boolean isSmartReminderOn() {
        return prefs().getBoolean("smart_reminder_on", true);
    }

    public static void setSmartReminderOn(boolean on) {
        putBoolean("smart_reminder_on", on);
    }

    public static long getBaseTime() {
        // 0 when base_time was never written; this class has no setter for it.
        return prefs().getLong("base_time", 0);
    }

    public static int getSessionLimit() {
        return prefs().getInt("session_limit", 0);
    }
}
