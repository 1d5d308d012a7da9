/*
 * Builds content URIs for widget rows under the launcher settings provider, each with a notify
 * query flag.
 */
package com.galnonix.brand.zenlauncher;

import android.net.Uri;

public final class WidgetUris implements LauncherUriContract {

    /**
     * For id 3 and sendNotify true, this yields .../widgets/3?notify=true, which addresses a
     * single widget row.
     */
    public static Uri buildUri(final long widgetId,
                               final boolean sendNotify) {
        return Uri.parse(
                "content://com.galnonix.brand.zenlauncher.settings/" + "widgets/" + widgetId + "?"
                        + "notify" + "=" +
                        sendNotify);
    }

    /**
     * notifyUri and noNotifyUri both address the whole widgets table and differ only in the notify
     * flag.
     */
    public static final Uri notifyUri = Uri.parse("content://com.galnonix.brand.zenlauncher.settings/"
            + "widgets?" + "notify" + "=true");

    public static final Uri noNotifyUri = Uri.parse(
            "content://com.galnonix.brand.zenlauncher.settings/" + "widgets?"
                    + "notify" + "=false");
}
