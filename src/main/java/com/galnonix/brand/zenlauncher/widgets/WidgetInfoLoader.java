/*
 * Looks up a widget provider by a linear scan over AppWidgetManager's installed providers,
 * matching the component with equals.
 */
package com.galnonix.brand.zenlauncher.widgets;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;

class WidgetInfoLoader {

	/**
	 * The installed provider info of the component, else an empty info (sizes 0) for it.
	 */
	static AppWidgetProviderInfo loadProviderInfo(Context context, ComponentName component) {
		for (AppWidgetProviderInfo info : AppWidgetManager.getInstance(context).getInstalledProviders()) {
			if (component.equals(info.provider)) {
				return info;
			}
		}
		// The fallback has only provider set, so callers never get null, even for a component that
		// is not installed.
		AppWidgetProviderInfo info = new AppWidgetProviderInfo();
		info.provider = component;
		return info;
	}
}
