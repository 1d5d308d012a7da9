/*
 * Builds content URIs for shortcut rows under the launcher settings provider, each with a notify
 * query flag.
 */
package com.galnonix.brand.zenlauncher;

import android.net.Uri;

public final class ShortcutUris implements LauncherUriContract {

    /**
     * For id 7 and sendNotify false, this yields .../shortcuts/7?notify=false, which addresses a
     * single row.
     */
    public static Uri buildUri(final long shortcutId,
                               final boolean sendNotify) {
        return Uri.parse(
                "content://com.galnonix.brand.zenlauncher.settings/" + "shortcuts/" + shortcutId + "?"
                        + "notify" + "=" + sendNotify);
    }

    /**
     * notifyUri and noNotifyUri both address the whole shortcuts table and differ only in the
     * notify flag.
     */
    public static final Uri notifyUri = Uri.parse("content://com.galnonix.brand.zenlauncher.settings/"
            + "shortcuts?" + "notify" + "=true");

    public static final Uri noNotifyUri = Uri.parse(
            "content://com.galnonix.brand.zenlauncher.settings/" + "shortcuts?"
                    + "notify" + "=false");
}
