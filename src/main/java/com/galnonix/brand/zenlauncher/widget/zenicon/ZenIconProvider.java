/*
 * Shows a single-icon home-screen widget that opens the launcher activity when tapped. The
 * system's update broadcast reaches onUpdate, which calls updateIconWidget for each widget id to
 * inflate the layout and attach a click broadcast aimed back at this provider. onReceive handles
 * that broadcast by starting the launcher in a new task. The RemoteViews object sits in a static
 * field that every call shares, and each update replaces it.
 */
package com.galnonix.brand.zenlauncher.widget.zenicon;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.galnonix.brand.zenlauncher.R;

public class ZenIconProvider extends AppWidgetProvider {
    /**
     * Shared by all widget ids and rebuilt on each update; onReceive recreates it only when it is
     * still null.
     */
    private static RemoteViews remoteViews;

    public static void updateIconWidget(Context context,
            AppWidgetManager appWidgetManager, int appWidgetId) {

        remoteViews = new RemoteViews(context.getPackageName(),
                R.layout.zen_icon_widget);
        Intent clickIntent = new Intent(
               "com.galnonix.smartlauncher.widget.click");
        // Setting the class makes the broadcast explicit, so only this provider receives the click
        // action.
        clickIntent.setClass(context, ZenIconProvider.class);
        // Request code 0, explicit to this provider and immutable, so every instance of this
        // widget shares one PendingIntent for the click action that no other app can redirect.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
                clickIntent, PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.zen_icon_iv, pendingIntent);
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The superclass dispatches the standard widget broadcasts, such as updates, to onUpdate;
        // the custom click action falls through to the check below.
        super.onReceive(context, intent);
        if (null == remoteViews) {
            remoteViews = new RemoteViews(context.getPackageName(),
                    R.layout.zen_icon_widget);
        }
        final String action = intent.getAction();
        if (action.equals("com.galnonix.smartlauncher.widget.click")) {
            Intent intentLauncher = new Intent();
            // The target activity is named by an explicit package and class, so no intent
            // resolution takes place.
            intentLauncher.setClassName("com.galnonix.smartlauncher",
                "com.galnonix.brand.zenlauncher.Launcher");
            // A new-task flag is required because a broadcast receiver's context is not an
            // activity.
            intentLauncher.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intentLauncher);
            
        }

    }

    @Override
    public void onUpdate(Context context,
            AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            updateIconWidget(context, appWidgetManager,
                    appWidgetId);
        }
    }
}
