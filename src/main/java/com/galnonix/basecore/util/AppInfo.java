/*
 * Reads this app's own version name from the PackageManager.
 */
package com.galnonix.basecore.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppInfo {
    /** The installed package's versionName, or null if it cannot be read. */
    public static String getVersionName(Context context) {
        try {
            // Flags 0 requests only the basic PackageInfo, which already carries versionName.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
