/*
 * load() resolves every launchable activity on a new thread and then posts itself to the UI
 * thread, where run() compares the new list against the last and queues the launcher's load tasks
 * in a fixed order. The static helpers keep usage records and widget rows through the content
 * provider, and favorite counts in the favorite_counts preferences, which loadApps reads back into
 * each app's count. monitorPaused is static state shared between the launcher's lifecycle and the
 * usage monitor.
 */
package com.galnonix.brand.zenlauncher;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;

import com.galnonix.brand.zenlauncher.favorite.FavoriteManager;
import com.galnonix.brand.zenlauncher.model.FavoriteApp;
import com.galnonix.brand.zenlauncher.model.UsageRecord;
import com.galnonix.brand.zenlauncher.widgets.WidgetInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * The launcher's stored data (usage records, favorite counts, widgets) and its component loader:
 * load() reads the launchable apps off the main thread, then queues the launcher's load tasks.
 */
public class LauncherModel implements Runnable {
    /** True while the launcher is in front: the monitor records no usage then. */
    public static boolean monitorPaused;

    /**
     * Usage rows live under this path of the launcher's content provider.
     */
    private static final Uri usageUri = Uri.parse("content://" + LauncherUriContract.AUTHORITY + "/usage");
    /**
     * A process-wide counter, so item ids stay unique across loads and LauncherModel instances;
     * each load gives every app a fresh id.
     */
    private static long nextItemId;

    private final Launcher launcher;
    /** The apps of the latest load; null before the first. */
    ArrayList<FavoriteApp> apps;
    /**
     * Handed from the loading thread to run() on the UI thread.
     */
    private ArrayList<FavoriteApp> loaded;

    LauncherModel(Launcher launcher) {
        this.launcher = launcher;
    }

    private static SharedPreferences counts(Context context) {
        return context.getSharedPreferences("favorite_counts", Context.MODE_PRIVATE);
    }

    /** The launchable activities of one package, or of all when packageName is null. */
    ArrayList<FavoriteApp> loadApps(String packageName) {
        PackageManager pm = launcher.getPackageManager();
        SharedPreferences counts = counts(launcher);
        // A null package leaves the intent unrestricted, so it matches every launcher activity.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName);
        ArrayList<FavoriteApp> items = new ArrayList<FavoriteApp>();
        for (ResolveInfo info : pm.queryIntentActivities(main, 0)) {
            FavoriteApp app = new FavoriteApp();
            app.itemId = nextItemId++;
            app.componentName = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            app.title = info.loadLabel(pm).toString();
            app.icon = info.loadIcon(pm);
            // Counts are stored per package, so every activity of one package gets the same count.
            app.count = counts.getInt(info.activityInfo.packageName, 0);
            try {
                // If the package has vanished in the meantime, installTime keeps its default.
                app.installTime = pm.getPackageInfo(info.activityInfo.packageName, 0).firstInstallTime;
            } catch (PackageManager.NameNotFoundException e) {
            }
            items.add(app);
        }
        return items;
    }

    void load() {
        new Thread() {
            @Override
            public void run() {
                loaded = loadApps(null);
                // run() then executes on the UI thread, after loaded has been set.
                launcher.runOnUiThread(LauncherModel.this);
            }
        }.start();
    }

    /** Queues the load tasks on the main thread. */
    @Override
    public void run() {
        // apps is null only before the first load. That choice picks show versus refresh, the page
        // animation and the widget restore below.
        boolean first = apps == null;
        ArrayList<String> removed = new ArrayList<String>();
        int favorites = 0;
        HashSet<String> packages = new HashSet<String>();
        // Counts the apps with a positive count to size the page tasks over
        // FavoriteManager.favorites: 35 such apps give pages [0,16), [16,32) and [32,48), and
        // loadPage stops at the list's end.
        for (FavoriteApp app : loaded) {
            packages.add(app.componentName.getPackageName());
            if (app.count > 0) {
                favorites++;
            }
        }
        // A package in the previous list but not in this one is reported as removed, once per
        // activity, so one package can appear more than once.
        if (!first) {
            for (FavoriteApp app : apps) {
                if (!packages.contains(app.componentName.getPackageName())) {
                    removed.add(app.componentName.getPackageName());
                }
            }
        }
        apps = loaded;

        TaskQueue queue = launcher.taskQueue;
        // Tasks are posted in this order: stage one, the app list, the favorite pages, the dock,
        // stored widgets on a first load, then stage two and the update check.
        queue.post(new LauncherStageOneTask(launcher));
        queue.post(first ? new AppListShowTask(launcher, apps) : new AppListRefreshTask(launcher, apps, removed, false));
        for (int i = 0; i < favorites; i += 16) {
            queue.post(new AppPageLoadTask(launcher, FavoriteManager.favorites, i, i + 16, first));
        }
        queue.post(new LauncherDockTask(launcher));
        if (first) {
            // Stored widgets are restored only on the first load; later loads add none.
            for (WidgetInfo widget : getWidgets(launcher)) {
                queue.post(new WidgetAddTask(launcher, widget));
            }
        }
        queue.post(new LauncherStageTwoTask(launcher));
        queue.post(new LauncherUpdateTask(launcher));
    }

    private static ContentValues values(UsageRecord record) {
        ContentValues values = new ContentValues();
        values.put("packageName", record.packageName);
        values.put("startTime", record.startTime);
        values.put("endTime", record.endTime);
        values.put("duration", record.duration);
        return values;
    }

    public static void addUsageRecord(Context context, UsageRecord record) {
        // The row URI the provider returns supplies the id that updateUsageRecord later targets,
        // so a record must be added before it is updated.
        record.id = ContentUris.parseId(context.getContentResolver().insert(usageUri, values(record)));
    }

    public static void updateUsageRecord(Context context, UsageRecord record) {
        context.getContentResolver().update(ContentUris.withAppendedId(usageUri, record.id), values(record), null, null);
    }

    public static List<UsageRecord> getUsageRecords(Context context) {
        ArrayList<UsageRecord> records = new ArrayList<UsageRecord>();
        // Rows come back ordered by _id, and the column indexes below follow this projection.
        Cursor cursor = context.getContentResolver().query(usageUri,
                new String[] {"_id", "packageName", "startTime", "endTime", "duration"}, null, null, "_id");
        while (cursor.moveToNext()) {
            UsageRecord record = new UsageRecord();
            record.id = cursor.getLong(0);
            record.packageName = cursor.getString(1);
            record.startTime = cursor.getLong(2);
            record.endTime = cursor.getLong(3);
            record.duration = cursor.getLong(4);
            records.add(record);
        }
        cursor.close();
        return records;
    }

    /** Keeps each package's count; the next load gives them back to the apps. */
    public static void saveFavorites(Context context, ArrayList<FavoriteApp> favorites) {
        // clear() first drops every stored count, so a package missing from favorites reads back
        // as 0; when one package has two activities, the later count wins.
        SharedPreferences.Editor editor = counts(context).edit().clear();
        for (FavoriteApp app : favorites) {
            editor.putInt(app.componentName.getPackageName(), app.count);
        }
        editor.apply();
    }

    public static void updateWidgetInfo(Context context, WidgetInfo info) {
        ContentValues values = new ContentValues();
        values.put("appWidgetId", info.appWidgetId);
        values.put("width", info.width);
        values.put("height", info.height);
        ContentResolver resolver = context.getContentResolver();
        // Update first: the row for this widget id is updated when one exists, and otherwise a new
        // row is inserted.
        if (resolver.update(WidgetUris.buildUri(info.appWidgetId, false), values, null, null) == 0) {
            resolver.insert(WidgetUris.noNotifyUri, values);
        }
    }

    private static ArrayList<WidgetInfo> getWidgets(Context context) {
        ArrayList<WidgetInfo> widgets = new ArrayList<WidgetInfo>();
        Cursor cursor = context.getContentResolver().query(WidgetUris.noNotifyUri,
                new String[] {"appWidgetId", "width", "height"}, null, null, null);
        while (cursor.moveToNext()) {
            WidgetInfo widget = new WidgetInfo();
            widget.appWidgetId = cursor.getInt(0);
            widget.width = cursor.getInt(1);
            widget.height = cursor.getInt(2);
            widgets.add(widget);
        }
        cursor.close();
        return widgets;
    }

    public static ArrayList<AppWidgetProviderInfo> getWidgetProviders(Context context) {
        // Copies the installed providers into a new ArrayList.
        return new ArrayList<AppWidgetProviderInfo>(AppWidgetManager.getInstance(context).getInstalledProviders());
    }
}
