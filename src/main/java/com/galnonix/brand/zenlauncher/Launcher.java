/*
 * onCreate builds the views, registers the package and custom broadcasts and posts a
 * LauncherComponentTask; LauncherModel.run later posts the stage, app-list, page, dock, widget and
 * update tasks to taskQueue. The package-private state and methods are shared with Dock,
 * DragController, LauncherModel and the task classes. The static instance lets that code reach
 * this activity, and it must be set before the layout inflates. Package broadcasts either load one
 * new package or queue a full reload. Widget binding may detour through the system bind screen and
 * onActivityResult.
 */
package com.galnonix.brand.zenlauncher;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnonix.brand.zenlauncher.favorite.FavoriteManager;
import com.galnonix.brand.zenlauncher.favorite.FavoritePanel;
import com.galnonix.brand.zenlauncher.favorite.FavoriteScene;
import com.galnonix.brand.zenlauncher.favorite.MonitorService;
import com.galnonix.brand.zenlauncher.favorite.setting.FavoriteSetting;
import com.galnonix.brand.zenlauncher.model.FavoriteApp;
import com.galnonix.brand.zenlauncher.prefs.LauncherPrefs;
import com.galnonix.brand.zenlauncher.prefs.LauncherSettings;
import com.galnonix.brand.zenlauncher.scenes.AddAppDialog;
import com.galnonix.brand.zenlauncher.scenes.ZenSetting;
import com.galnonix.brand.zenlauncher.settings.UpdateChecker;
import com.galnonix.brand.zenlauncher.tips.TipsCounter;
import com.galnonix.brand.zenlauncher.tips.TipsSetting;
import com.galnonix.brand.zenlauncher.wallpaper.OnlineWallpaperActivity;
import com.galnonix.brand.zenlauncher.widgets.LauncherAppWidgetHostView;
import com.galnonix.brand.zenlauncher.widgets.WidgetInfo;
import com.galnonix.brand.zenlauncher.widgets.WidgetsListView;
import com.galnonix.smartlauncher.common.ui.state.ProgressTaskState;
import com.nativemob.client.NativeAPI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The home screen: favorites grid, latest installs, widgets, search bar and dock. Its loading runs
 * as tasks on the TaskQueue.
 */
public class Launcher extends Activity implements View.OnClickListener, View.OnTouchListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    /**
     * Set in onCreate, and read by getInstance and the static helpers below, so those helpers work
     * only once the activity exists.
     */
    private static Launcher instance;
    /**
     * One shared controller for all drags, created with the class.
     */
    static DragController dragController = new DragController();

    /** Icon and label of an app, for the launcher's grids and the dock. */
    public static class AppAdapter extends ArrayAdapter<FavoriteApp> {
        public AppAdapter(Context context, List<FavoriteApp> items) {
            super(context, 0, items);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // A view passed in is reused as it is; Dock passes null, so in the dock it always
            // inflates a new one.
            if (view == null) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.app_icon_item, parent, false);
            }
            ((ImageView) view.findViewById(R.id.app_icon)).setImageDrawable(getItem(position).icon);
            ((TextView) view.findViewById(R.id.app_title)).setText(getItem(position).title);
            return view;
        }
    }

    /**
     * Replaced as a whole by showApps; launchItem and Dock look apps up in it.
     */
    public ArrayList<FavoriteApp> apps = new ArrayList<FavoriteApp>();
    /**
     * Backs latestAdapter, so it is cleared and refilled in place rather than replaced.
     */
    ArrayList<FavoriteApp> latestInstalls = new ArrayList<FavoriteApp>();
    View pressedView;
    /**
     * Filled in by setPressedViewBgColor with the pressed view's hit rectangle.
     */
    Rect pressedBounds = new Rect();
    View overlay;
    /**
     * Loaded from LauncherSettings in onCreate; a value of 0 brings up the first-run state dialog.
     */
    int launcherState;
    boolean stageTwoReady;
    /**
     * Holds the dock's component list; Dock and isIgnoredPackage read it through load().
     */
    WorkspaceStore workspaceStore;
    View searchBar;
    AddAppDialog addAppDialog;
    PopupWindow menuWindow;
    public Dock dock;
    /**
     * Its apps field is the list that stage one copies into FavoriteManager.candidates.
     */
    LauncherModel componentLoader;
    AppWidgetHost appWidgetHost;
    TaskQueue taskQueue;

    private FavoriteScene rootLayout;
    private LinearLayout workspace;
    private WidgetsListView widgetsListView;
    private GridView favoritesGrid;
    private AppAdapter favoritesAdapter, latestAdapter;
    private Dialog stateDialog;
    private ProgressTaskState stateTask;
    private UpdateChecker updateChecker;
    /**
     * Guards stage two so its service and threads start once per activity, even though every load
     * posts a stage-two task.
     */
    private boolean stageTwoStarted;
    private View tipsWindow;
    /**
     * Held while the system bind screen is open; onActivityResult reads them back.
     */
    private int pendingWidgetId;
    private AppWidgetProviderInfo pendingWidget;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.zen.tips.app".equals(action)) {
                showTips(intent);
            } else if ("com.zen.favorite.update".equals(action)) {
                taskQueue.post(new LauncherRefreshTask(Launcher.this));
            } else if (Intent.ACTION_PACKAGE_ADDED.equals(action)
                    && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                // A fresh install, not a replacement, loads only that package's activities,
                // synchronously in onReceive, and posts them to be added.
                taskQueue.post(new AppListAddTask(Launcher.this,
                        componentLoader.loadApps(intent.getData().getSchemeSpecificPart())));
            } else {
                // Removals, changes and replacing installs all fall through to a full reload task.
                taskQueue.post(new LauncherComponentTask(Launcher.this));
            }
        }
    };

    public static Launcher getInstance() {
        return instance;
    }

    /** This launcher's own package. */
    public static boolean isExcludedPackage(String packageName) {
        return packageName.equals(instance.getPackageName());
    }

    /** A package already in the dock. */
    public static boolean isIgnoredPackage(String packageName) {
        // Any activity of the package in the dock counts, not just the stored one.
        for (ComponentName component : instance.workspaceStore.load()) {
            if (component.getPackageName().equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /** Cells of about 70 dp a widget spans: {columns, rows}, at least 1 each. */
    public static int[] getSpanForWidget(Context context, AppWidgetProviderInfo info) {
        float density = context.getResources().getDisplayMetrics().density;
        int[] span = {info.minWidth, info.minHeight};
        for (int i = 0; i < 2; i++) {
            // Converts pixels to dp, adds 30, divides by 70 and rounds up. At density 2, a
            // minWidth of 250 px gives 125 dp, and 155 / 70 = 2.2 rounds up to 3 columns; a size
            // of 0 gives ceil(30 / 70) = 1.
            span[i] = Math.max(1, (int) Math.ceil((span[i] / density + 30) / 70));
        }
        return span;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FavoriteScene reads the instance while the layout inflates.
        instance = this;
        taskQueue = new TaskQueue();
        workspaceStore = new WorkspaceStore(this);
        componentLoader = new LauncherModel(this);
        updateChecker = new UpdateChecker(this);
        appWidgetHost = new AppWidgetHost(this, 1024) {
            @Override
            protected AppWidgetHostView onCreateView(Context context, int appWidgetId, AppWidgetProviderInfo appWidget) {
                return new LauncherAppWidgetHostView(context);
            }
        };
        setContentView(R.layout.launcher);

        rootLayout = (FavoriteScene) findViewById(R.id.favscene);
        workspace = (LinearLayout) findViewById(R.id.workspace);
        widgetsListView = (WidgetsListView) findViewById(R.id.widgets_list_view);
        searchBar = findViewById(R.id.search_bar);
        dock = (Dock) findViewById(R.id.dock);
        overlay = findViewById(R.id.overlay);
        overlay.setOnClickListener(new ToggleOverlayClickListener(this));
        findViewById(R.id.favscene_top_bar_quicksettings_button).setOnClickListener(this);

        favoritesGrid = (GridView) findViewById(R.id.favorites_grid);
        favoritesAdapter = new AppAdapter(this, new ArrayList<FavoriteApp>());
        favoritesGrid.setAdapter(favoritesAdapter);
        favoritesGrid.setOnItemClickListener(this);
        favoritesGrid.setOnItemLongClickListener(this);
        GridView latestGrid = (GridView) findViewById(R.id.latest_installs);
        latestAdapter = new AppAdapter(this, latestInstalls);
        latestGrid.setAdapter(latestAdapter);
        latestGrid.setOnItemClickListener(new LatestInstallClickListener(this));
        latestGrid.setOnItemLongClickListener(new LatestInstallLongClickListener(this));

        if (!LauncherSettings.isDesktopSearchEnabled()) {
            searchBar.setVisibility(View.GONE);
            ((RelativeLayout.LayoutParams) workspace.getLayoutParams()).bottomMargin = 0;
        }
        rootLayout.refreshBackground();

        launcherState = LauncherSettings.getState();
        if (launcherState == 0) {
            setStateDialogVisible(true);
        }

        // Package broadcasts carry a package: URI, so their filter needs that data scheme. The
        // custom actions carry no data, and a filter with a scheme does not match data-less
        // intents, so they need a second filter without one.
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        filter.addDataScheme("package");
        registerReceiver(receiver, filter);
        filter = new IntentFilter("com.zen.favorite.update");
        filter.addAction("com.zen.tips.app");
        registerReceiver(receiver, filter);

        taskQueue.post(new LauncherComponentTask(this));
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A launcher that is already running gets later intents here, and they are handled like
        // the first one.
        handleIntent(intent);
    }

    /** The update notification (UpdateNotifier) opens the update dialog. */
    private void handleIntent(Intent intent) {
        if (intent.getBooleanExtra("just_alert", false)) {
            // Turns silent mode off before the check, the reverse of what runUpdate does.
            updateChecker.setSilent(false);
            updateChecker.checkForUpdate(true, true);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Widget updates are listened for only between onStart and onStop.
        appWidgetHost.startListening();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A static flag read by the usage monitor; onPause clears it.
        LauncherModel.monitorPaused = true;
        // Rechecked on each resume, so a change to the hide-all setting made elsewhere shows on
        // return.
        favoritesGrid.setVisibility(FavoriteSetting.isHideAll() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LauncherModel.monitorPaused = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        appWidgetHost.stopListening();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the one receiver used for both filters before the activity is torn down.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    public FavoriteScene getRootLayout() {
        return rootLayout;
    }

    public WidgetsListView getWidgetsListView() {
        return widgetsListView;
    }

    public View getSearchBar() {
        return searchBar;
    }

    public LinearLayout getWorkspace() {
        return workspace;
    }

    void launchItem(long itemId) {
        for (FavoriteApp app : apps) {
            if (app.itemId == itemId) {
                // Launches by component with NEW_TASK; an id that is not in apps does nothing.
                startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                        .setComponent(app.componentName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return;
            }
        }
    }

    void setPressedViewBgColor(boolean pressed, View view, Rect bounds) {
        // bounds is an out parameter: the view's hit rectangle is copied into it.
        view.getHitRect(bounds);
        view.setBackgroundColor(pressed ? getResources().getColor(R.color.background_color_light) : Color.TRANSPARENT);
    }

    void setOverlayVisible(boolean visible) {
        overlay.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            // Each show restarts a 0-to-1 animator whose updates go to AlphaUpdateListener; hiding
            // happens at once.
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
            animator.addUpdateListener(new AlphaUpdateListener(this));
            animator.start();
        }
    }

    /** First run: asks how to start; the choice goes to LauncherStateListener. */
    void setStateDialogVisible(boolean visible) {
        if (visible) {
            // The dialog's two buttons feed 0 (empty dock) or 1 (show guide) into this
            // ProgressTaskState.
            stateTask = new ProgressTaskState(0, new LauncherStateListener(this));
            stateDialog = new Dialog(this);
            stateDialog.setContentView(R.layout.launcher_state_dialog);
            stateDialog.findViewById(R.id.state_empty_dock).setOnClickListener(this);
            stateDialog.findViewById(R.id.state_show_guide).setOnClickListener(this);
            stateDialog.show();
        } else if (stateDialog != null) {
            stateDialog.dismiss();
            stateDialog = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.favscene_top_bar_quicksettings_button:
                // Each open inflates a fresh menu, and MenuTouchListener handles the touches of
                // every row.
                ViewGroup menu = (ViewGroup) getLayoutInflater().inflate(R.layout.launcher_menu, null);
                MenuTouchListener listener = new MenuTouchListener(this);
                for (int i = 0; i < menu.getChildCount(); i++) {
                    menu.getChildAt(i).setOnTouchListener(listener);
                }
                // Focusable, so the popup takes input and closes on a touch outside it.
                menuWindow = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, true);
                menuWindow.showAsDropDown(v);
                break;
            case R.id.state_empty_dock:
                stateTask.setValue(0);
                break;
            case R.id.state_show_guide:
                stateTask.setValue(1);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes favoritesAdapter, which loadPage and refreshItems fill.
        launchItem(favoritesAdapter.getItem(position).itemId);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Consumes the long press, so no click follows it.
        FavoritePanel.show(this, view, favoritesAdapter.getItem(position));
        return true;
    }

    void openWallpapers() {
        startActivity(new Intent(this, OnlineWallpaperActivity.class));
    }

    void openZenSettings() {
        startActivity(new Intent(this, ZenSetting.class));
    }

    void openSystemSettings() {
        startActivity(new Intent(Settings.ACTION_SETTINGS));
    }

    void openIntent(Intent intent) {
        startActivity(intent);
    }

    void openSmartReminder() {
        startActivity(new Intent(this, TipsSetting.class));
    }

    void refreshAds() {
        NativeAPI.refreshAds(this);
    }

    /**
     * apps takes the passed list itself, while latestInstalls gets the first four of a sorted
     * copy, so sorting leaves apps untouched.
     */
    void showApps(ArrayList items) {
        apps = items;
        ArrayList<FavoriteApp> newest = new ArrayList<FavoriteApp>(apps);
        Collections.sort(newest, new ItemOrderComparator(this));
        latestInstalls.clear();
        // min keeps subList in range when there are fewer than four apps; with 2 apps, both are
        // shown.
        latestInstalls.addAll(newest.subList(0, Math.min(4, newest.size())));
        latestAdapter.notifyDataSetChanged();
    }

    void addApps(ArrayList items) {
        // Appends to the current apps list and to the favorite candidates, then recomputes the
        // latest installs from it.
        apps.addAll(items);
        FavoriteManager.candidates.addAll(items);
        showApps(apps);
    }

    void refreshApps(ArrayList items, ArrayList removed, boolean animate) {
        // Drops the favorites of removed packages before the list is replaced.
        FavoriteManager.removeFavorites(removed);
        showApps(items);
    }

    void loadPage(ArrayList items, int start, int end, boolean animate) {
        // Copies items from start up to end into the grid and stops at the list's end, so a last
        // page that runs past it just ends early: start 32, end 48 and 35 items add items 32 to
        // 34.
        for (int i = start; i < end && i < items.size(); i++) {
            favoritesAdapter.add((FavoriteApp) items.get(i));
        }
        if (animate) {
            // Animated pages start transparent and fade in to full alpha.
            favoritesGrid.setAlpha(0f);
            favoritesGrid.animate().alpha(1f);
        }
    }

    /** Shows the favorites in their new order and saves the counts. */
    public void refreshItems() {
        // The grid is rebuilt from scratch rather than edited in place.
        FavoriteManager.sortFavorites();
        favoritesAdapter.clear();
        favoritesAdapter.addAll(FavoriteManager.favorites);
        FavoriteManager.saveFavorites(this);
    }

    void loadStage(int stage) {
        if (stage == 1) {
            // Order matters: candidates are pruned and the favorites cleared before each
            // candidate's package is promoted, and only then are they sorted.
            FavoriteManager.candidates = new ArrayList<FavoriteApp>(componentLoader.apps);
            FavoriteManager.pruneUnlaunchable(this);
            FavoriteManager.clearFavorites();
            for (FavoriteApp app : FavoriteManager.candidates) {
                FavoriteManager.promoteFavorite(app.componentName.getPackageName());
            }
            FavoriteManager.sortFavorites();
            // Only cleared here; loadPage fills it again page by page.
            favoritesAdapter.clear();
        } else if (stage == 2 && !stageTwoStarted) {
            // Set before the starts, so a later stage-two task skips them.
            stageTwoStarted = true;
            startService(new Intent(this, MonitorService.class));
            // The ad refresh and the hotword fetch run on their own plain threads, not on the task
            // queue.
            new Thread(new AdRefreshTask(this)).start();
            new Thread(new HotwordsFetcher(this)).start();
        }
    }

    /** Silent check: only a new version shows. */
    void runUpdate() {
        updateChecker.setSilent(true);
        updateChecker.checkForUpdate(false, false);
    }

    /** Allocates an id for the chosen provider and binds it, asking the user when needed. */
    public void bindWidget(AppWidgetProviderInfo info) {
        int appWidgetId = appWidgetHost.allocateAppWidgetId();
        // Binds without asking when the app already holds permission; otherwise the system bind
        // screen asks, with request code 1.
        if (AppWidgetManager.getInstance(this).bindAppWidgetIdIfAllowed(appWidgetId, info.provider)) {
            addNewWidget(appWidgetId, info);
        } else {
            pendingWidgetId = appWidgetId;
            pendingWidget = info;
            startActivityForResult(new Intent(AppWidgetManager.ACTION_APPWIDGET_BIND)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER, info.provider), 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                addNewWidget(pendingWidgetId, pendingWidget);
            } else {
                // A refused or cancelled bind posts a WidgetDeleteTask for the allocated id.
                taskQueue.post(new WidgetDeleteTask(this, pendingWidgetId));
            }
        }
    }

    private void addNewWidget(int appWidgetId, AppWidgetProviderInfo info) {
        WidgetInfo widget = new WidgetInfo();
        widget.appWidgetId = appWidgetId;
        // Full row width, with the provider's minHeight as the height.
        widget.width = LinearLayout.LayoutParams.MATCH_PARENT;
        widget.height = info.minHeight;
        // Saved to the widget table first; LauncherModel.getWidgets reads that table back on a
        // first load.
        LauncherModel.updateWidgetInfo(this, widget);
        taskQueue.post(new WidgetAddTask(this, widget));
    }

    void addWidget(WidgetInfo widget) {
        // createView goes through the host's onCreateView override, which always builds a
        // LauncherAppWidgetHostView, so the cast holds.
        widget.hostView = (LauncherAppWidgetHostView) appWidgetHost.createView(this, widget.appWidgetId,
                AppWidgetManager.getInstance(this).getAppWidgetInfo(widget.appWidgetId));
        widgetsListView.addWidget(widget);
    }

    /** Smart reminder: a small floating window with the app's name and minutes in front. */
    private void showTips(Intent intent) {
        Context context = getApplicationContext();
        // Returns early when reminders are off or, on API 23 and up, when the overlay permission
        // is missing; nothing is counted then.
        if (!LauncherPrefs.isSmartReminderOn()
                || (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(context))) {
            return;
        }
        // The value is divided by 60 for display, with integer division: 150 shows 2, and anything
        // under 60 shows 0.
        long time = intent.getLongExtra("time", 0);
        TipsCounter.update(time);
        String name = intent.getStringExtra("name");
        PackageManager pm = getPackageManager();
        try {
            // name arrives as a package name; if it cannot be resolved, the raw string is shown.
            name = pm.getApplicationLabel(pm.getApplicationInfo(name, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(WINDOW_SERVICE);
        // Only one reminder is shown at a time: an earlier one is removed first.
        if (tipsWindow != null) {
            windowManager.removeView(tipsWindow);
        }
        tipsWindow = LayoutInflater.from(context).inflate(R.layout.tips_window, null);
        ((TextView) tipsWindow.findViewById(R.id.tips_app_name)).setText(name);
        ((TextView) tipsWindow.findViewById(R.id.tips_app_time)).setText(getString(R.string.tips_minutes, time / 60));
        // A touch outside the window closes it.
        tipsWindow.setOnTouchListener(this);
        // The window type is TYPE_APPLICATION_OVERLAY from API 26 and TYPE_PHONE before. Being
        // unfocusable, the window lets outside touches reach other apps, while WATCH_OUTSIDE_TOUCH
        // still reports them to onTouch as ACTION_OUTSIDE.
        windowManager.addView(tipsWindow, new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                PixelFormat.TRANSLUCENT));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // tipsWindow is the only view given this listener, so outside touches close the reminder.
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            ((WindowManager) getApplicationContext().getSystemService(WINDOW_SERVICE)).removeView(tipsWindow);
            tipsWindow = null;
        }
        // Returning false leaves the event to the window's normal handling.
        return false;
    }
}
