/*
 * Lets the user pick a widget from a filtered list of providers. onCreate first sets up system-bar
 * appearance and then fills two lists of provider info. cooeeWidgets is filled only when the
 * "home_widget" extra is false, from broadcast receivers answering the "com.cooee.widget" action.
 * launcherWidgets is filled from LauncherModel's widget providers. Both lists apply the same size
 * filter. The list view is then bound to a WidgetListAdapter and a WidgetClickListener, each given
 * this activity. Pressing back starts the Launcher with a slide transition.
 */
package com.galnonix.brand.zenlauncher.widgets;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import com.galnonix.basecore.util.DeviceInfo;
import com.galnonix.brand.zenlauncher.Launcher;
import com.galnonix.brand.zenlauncher.LauncherModel;
import com.galnonix.brand.zenlauncher.R;

import java.util.ArrayList;
import java.util.List;

public class SelectWidget extends Activity {

	/**
	 * Filled in onCreate with providers that pass the size and span filter.
	 */
	ArrayList<AppWidgetProviderInfo> launcherWidgets;

	PackageManager packageManager;

	/**
	 * Stays empty when the "home_widget" extra is true or absent.
	 */
	ArrayList<AppWidgetProviderInfo> cooeeWidgets;

	@Override
	public void onBackPressed() {
		// Super is not called, so back does not finish this activity itself; it brings up the
		// Launcher instead.
		Intent intent = new Intent(SelectWidget.this, Launcher.class);
		startActivity(intent);
		overridePendingTransition(R.anim.previous_screen_slide_in,
				R.anim.current_screen_slide_out);
	}

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// When the bars are hidden, only the status bar is made translucent. Otherwise, on KitKat
		// and later, both the status bar and the navigation bar are made translucent.
		if (DeviceInfo.shouldHideSystemBars()) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			//hide nav bar and status bar
			DeviceInfo.hideSystemBars(getWindow().getDecorView());
			
			// translucent status bar
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
	            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			}
		} else {
		    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
	            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION/*translucent navigation bar*/);
	        }
		}

		setContentView(R.layout.widget_select);

		packageManager = getPackageManager();

		cooeeWidgets = new ArrayList<AppWidgetProviderInfo>();

		Intent intent = getIntent();
		// Defaults to true, so an intent without this extra skips the receiver query.
		boolean isHome = intent.getBooleanExtra("home_widget", true);
		if (!isHome) {
			Intent qIntent = new Intent("com.cooee.widget");
			List<ResolveInfo> resolves = packageManager
					.queryBroadcastReceivers(qIntent,
							PackageManager.GET_META_DATA);
			for (ResolveInfo info : resolves) {
				// Builds provider info from each matching receiver's package and class name.
				AppWidgetProviderInfo appWidgetInfo = WidgetInfoLoader
						.loadProviderInfo(SelectWidget.this, new ComponentName(
								info.activityInfo.packageName,
								info.activityInfo.name));
				// A provider is kept only if both minimum sizes are positive and the second span
				// value is below 7. For example, a span of {4, 6} is kept and {4, 7} is dropped.
				if (appWidgetInfo.minWidth > 0
						&& appWidgetInfo.minHeight > 0
						&& Launcher.getSpanForWidget(SelectWidget.this,
								appWidgetInfo)[1] < 7) {
					cooeeWidgets.add(appWidgetInfo);
				}
			}
		}

		launcherWidgets = new ArrayList<AppWidgetProviderInfo>();
		// The same size and span filter used for the receiver-based list is applied here.
		ArrayList<AppWidgetProviderInfo> apps = LauncherModel
				.getWidgetProviders(SelectWidget.this);
		for (AppWidgetProviderInfo appWidgetInfo : apps) {
			if (appWidgetInfo.minWidth > 0
					&& appWidgetInfo.minHeight > 0
					&& Launcher.getSpanForWidget(SelectWidget.this, appWidgetInfo)[1] < 7) {
				launcherWidgets.add(appWidgetInfo);
			}
		}
		final ListView widgetList = (ListView) findViewById(R.id.widget_list);
		// The adapter and the click listener are both given this activity.
		widgetList.setAdapter(new WidgetListAdapter(SelectWidget.this));
		widgetList.setOnItemClickListener(new WidgetClickListener(
				SelectWidget.this));
	}
}
