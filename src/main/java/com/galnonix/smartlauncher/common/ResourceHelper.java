/*
 * Resolves a string resource in the language stored in LauncherSettings by building a context with
 * that locale for each lookup.
 */
package com.galnonix.smartlauncher.common;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.galnonix.brand.zenlauncher.prefs.LauncherSettings;

import java.util.Locale;

public class ResourceHelper {
    /** The string in the language chosen in the settings, or the system's when none is chosen. */
    public static String getString(Context context, int resId) {
        String language = LauncherSettings.getLanguage();
        if (TextUtils.isEmpty(language)) {
            return context.getString(resId);
        }
        // The copy changes only the locale, so the other resource qualifiers still apply and the
        // app's own configuration is left untouched. The stored value is parsed as a BCP 47
        // language tag.
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(Locale.forLanguageTag(language));
        return context.createConfigurationContext(config).getString(resId);
    }
}
