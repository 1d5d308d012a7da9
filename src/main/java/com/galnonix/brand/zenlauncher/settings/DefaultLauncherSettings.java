/*
 * Checks and changes whether this app is the home launcher. It resolves a HOME intent with
 * MATCH_DEFAULT_ONLY and compares the resolved package with this app's. setAsDefault uses that
 * same lookup to choose which system screen to open.
 */
package com.galnonix.brand.zenlauncher.settings;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;

public class DefaultLauncherSettings {

    private final Context context;

    public DefaultLauncherSettings(Context context) {
        this.context = context;
    }

    private String homePackage() {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo info = context.getPackageManager().resolveActivity(home, PackageManager.MATCH_DEFAULT_ONLY);
        // Null when no activity resolves the HOME intent.
        return info == null ? null : info.activityInfo.packageName;
    }

    public boolean isDefault() {
        // equals is called on this app's own package name, so a null home package yields false.
        return context.getPackageName().equals(homePackage());
    }

    /**
     * With no default, HOME resolves to the system's chooser ("android"), which offers this app.
     * When another launcher is the default, this app's settings page is opened instead.
     */
    public void setAsDefault() {
        String home = homePackage();
        Intent intent;
        if (home == null || "android".equals(home)) {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null));
        }
        // NEW_TASK lets this start from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** setAsDefault() only opens a system screen, so nothing is left to clear. */
    public void reset() {
    }
}
