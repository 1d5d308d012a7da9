/*
 * Robolectric tests of the launcher's home screen, driven through LauncherStartTest's install and
 * start helpers. Every test begins with setUp's Camera, Music and Notes and with the static
 * favorite lists cleared. Helpers save dock shortcuts through the content provider, poll the main
 * looper until a condition holds, read the titles of a grid, count log messages, and simulate
 * drags and menu taps. The tests cover startup, task order, dock filling, menu targets, the
 * first-start state dialog and reactions to package changes.
 */
package com.galnonix.brand.zenlauncher;

import static com.galnonix.brand.zenlauncher.LauncherStartTest.install;
import static com.galnonix.brand.zenlauncher.LauncherStartTest.start;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galnonix.brand.zenlauncher.favorite.FavoriteManager;
import com.galnonix.brand.zenlauncher.favorite.MonitorService;
import com.galnonix.brand.zenlauncher.prefs.LauncherSettings;
import com.galnonix.brand.zenlauncher.scenes.ZenSetting;
import com.galnonix.brand.zenlauncher.settings.AboutActivity;
import com.galnonix.brand.zenlauncher.tips.TipsSetting;
import com.galnonix.brand.zenlauncher.wallpaper.OnlineWallpaperActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // FavoriteManager's lists are static, so they are cleared before each test to keep earlier
        // tests' entries out.
        FavoriteManager.favorites.clear();
        FavoriteManager.candidates.clear();
        install("com.example.camera", "Camera", 1000);
        install("com.example.music", "Music", 3000);
        // The latest-installs grid orders apps by install's third argument, highest first, as the
        // first test's Music, Notes, Camera shows.
        install("com.example.notes", "Notes", 2000);
    }

    /**
     * Each name becomes one row whose component is built from the same package pattern that setUp
     * installs. The order of names is the order the dock shows, as the A,B,C dock of
     * dragToDockAddsUntilFull shows.
     */
    void save(String... names) {
        for (String n : names) {
            ContentValues v = new ContentValues();
            v.put("component", "com.example." + n + "/com.example." + n + ".Main");
            app.getContentResolver().insert(ShortcutUris.noNotifyUri, v);
        }
    }

    /**
     * Polls up to 250 times, sleeping 20 ms and then running the main looper's pending work each
     * time. It gives up after about 5 seconds without failing, leaving the caller's asserts to
     * report the failure.
     */
    static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 250 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static String names(ViewGroup g) {
        String s = "";
        for (int i = 0; i < g.getChildCount(); i++) {
            // Each child must contain an app_title TextView. Every title is followed by a comma,
            // so an empty group gives an empty string.
            s += ((TextView) g.getChildAt(i).findViewById(R.id.app_title)).getText() + ",";
        }
        return s;
    }

    static int logs(String msg) {
        // Counts ShadowLog entries whose message equals msg exactly.
        return (int) ShadowLog.getLogs().stream().filter(i -> msg.equals(i.msg)).count();
    }

    static GridView latest(Launcher l) {
        return l.findViewById(R.id.latest_installs);
    }

    @Test
    public void startLoadsLatestInstallsDockAndStageTwoOnce() throws Exception {
        save("notes");
        Launcher l = start();
        // Zen Launcher follows the three installed apps.
        assertEquals("Music,Notes,Camera,Zen Launcher,", names(latest(l)));
        assertEquals("Notes,", names(l.dock));
        assertEquals(MonitorService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // Waits until the second startup stage has logged both refreshAds and postEntity at least
        // once.
        await(() -> logs("refreshAds") > 0 && logs("postEntity") > 0);
        int ads = logs("refreshAds"), words = logs("postEntity");
        // Keeps the current apps reference so the wait below can tell when a reload has replaced
        // it.
        Object apps = l.componentLoader.apps;
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_CHANGED, Uri.parse("package:com.example.notes")));
        // A package change must reload the apps and drain the task queue.
        await(() -> l.componentLoader.apps != apps && l.taskQueue.tasks.isEmpty());
        // The half-second pause gives any further work time to run. No new service start and
        // unchanged log counts then show that the monitor service and the second stage ran only on
        // the first start.
        Thread.sleep(500);
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(ads + words, logs("refreshAds") + logs("postEntity"));
    }

    @Test
    public void taskQueueRunsOneTaskAtATimeInPostOrder() throws Exception {
        ArrayList<String> order = new ArrayList<String>();
        TaskQueue q = new TaskQueue();
        Handler h = new Handler(Looper.getMainLooper());
        h.post(() -> {
            q.post(() -> {
                order.add("a");
                h.post(() -> order.add("m"));
                q.post(() -> order.add("d"));
            });
            q.post(() -> order.add("b"));
            q.post(() -> order.add("c"));
        });
        await(() -> order.size() == 5);
        // The expected order requires m, posted to the main handler while a runs, to come before
        // b. It also requires d, queued during a, to come after b and c, which were queued
        // earlier.
        assertEquals("[a, m, b, c, d]", order.toString());
    }

    @Test
    public void tapOnLatestInstallLaunchesItAndLogs() throws Exception {
        Launcher l = start();
        // The second child is Notes under setUp's install order.
        latest(l).performItemClick(latest(l).getChildAt(1), 1, 1);
        assertEquals("com.example.notes/.Main", shadowOf(l).getNextStartedActivity().getComponent().flattenToShortString());
        // Exactly one log line naming the launched package is expected.
        assertEquals(1, logs("ClickLatestInstall com.example.notes"));
    }

    static int light(Launcher l) {
        return l.getResources().getColor(R.color.background_color_light);
    }

    /**
     * Long-pressing a latest-installs item must paint both the item and the dock in the light
     * color. The drag's local state is then replayed to the dock as started, drop and ended
     * events. Afterwards both backgrounds must be color 0; ORing the two colors gives 0 only when
     * both are 0.
     */
    static void drag(Launcher l, int pos) {
        GridView g = latest(l);
        View v = g.getChildAt(pos);
        g.getOnItemLongClickListener().onItemLongClick(g, v, pos, pos);
        assertEquals(light(l), ((ColorDrawable) v.getBackground()).getColor());
        assertEquals(light(l), ((ColorDrawable) l.dock.getBackground()).getColor());
        // The local state set by the long press is read from the view root by reflection, so the
        // dock's events carry the dragged item.
        Object item = ReflectionHelpers.getField(v.getViewRootImpl(), "mLocalDragState");
        for (int a : new int[] {DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DROP, DragEvent.ACTION_DRAG_ENDED}) {
            l.dock.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(a).setLocalState(item).build());
        }
        assertEquals(0, ((ColorDrawable) v.getBackground()).getColor() | ((ColorDrawable) l.dock.getBackground()).getColor());
    }

    static View menu(Launcher l, int id) {
        // Opens the quick-settings popup, then touches the entry with a raw down and up at 0,0
        // instead of performClick, and checks that the popup closed.
        l.findViewById(R.id.favscene_top_bar_quicksettings_button).performClick();
        PopupWindow w = l.menuWindow;
        assertTrue(w.isShowing());
        View v = w.getContentView().findViewById(id);
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertFalse(w.isShowing());
        return v;
    }

    @Test
    public void dragToDockAddsUntilFull() throws Exception {
        install("com.example.a", "A", 100);
        install("com.example.b", "B", 200);
        install("com.example.c", "C", 300);
        save("a", "b", "c");
        Launcher l = start();
        drag(l, 0);
        assertEquals("A,B,C,Music,", names(l.dock));
        drag(l, 1);
        assertEquals("A,B,C,Music,Notes,", names(l.dock));
        drag(l, 2);
        assertEquals("A,B,C,Music,Notes,", names(l.dock));
        int shown = ShadowDialog.getShownDialogs().size();
        menu(l, R.id.menu_add_app);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    String opened(Launcher l, int id) {
        menu(l, id);
        Intent i = shadowOf(l).getNextStartedActivity();
        // Returns the started activity's class name, or the intent's action when it has no
        // component, as for system settings.
        return i.getComponent() == null ? i.getAction() : i.getComponent().getClassName();
    }

    @Test
    public void menuEntriesOpenTheirScreens() throws Exception {
        save("notes");
        Launcher l = start();
        assertEquals(OnlineWallpaperActivity.class.getName(), opened(l, R.id.menu_home_settings));
        assertEquals(ZenSetting.class.getName(), opened(l, R.id.menu_more_settings));
        assertEquals(Settings.ACTION_SETTINGS, opened(l, R.id.menu_sys_settings));
        assertEquals(AboutActivity.class.getName(), opened(l, R.id.menu_about));
        assertEquals(TipsSetting.class.getName(), opened(l, R.id.menu_smart_reminders));
        // The add-app list leaves out Notes, which is already docked. Picking index 1, Music, puts
        // it after Notes.
        menu(l, R.id.menu_add_app);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("[Camera, Music, Zen Launcher]", Arrays.toString(shadowOf(d).getItems()));
        shadowOf(d).clickOnItem(1);
        assertFalse(d.isShowing());
        assertEquals("Notes,Music,", names(l.dock));
    }

    @Test
    public void firstStartAsksForStateOnce() throws Exception {
        save("notes");
        Launcher l = start();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // On first start, choosing state_empty_dock saves state 1 and leaves both dock and
        // workspace store empty, even though a notes shortcut was saved.
        d.findViewById(R.id.state_empty_dock).performClick();
        assertFalse(d.isShowing());
        assertEquals(1, LauncherSettings.getState());
        assertEquals("", names(l.dock));
        assertTrue(l.workspaceStore.load().isEmpty());

        // Resetting the state to 0 makes the next start ask again. state_show_guide saves 2 and
        // shows the overlay, which reaches full opacity within 2 seconds of looper time and hides
        // on a tap.
        LauncherSettings.saveState(0);
        l = start();
        ShadowDialog.getLatestDialog().findViewById(R.id.state_show_guide).performClick();
        assertEquals(2, LauncherSettings.getState());
        assertEquals(View.VISIBLE, l.overlay.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1f, l.overlay.getAlpha(), 0);
        l.overlay.performClick();
        assertEquals(View.GONE, l.overlay.getVisibility());
        int shown = ShadowDialog.getShownDialogs().size();
        // A further start with a nonzero state shows no new dialog.
        start();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void installedAppShowsAndRemovedAppLeavesFavorites() throws Exception {
        // A count of 5 for Music in favorite_counts puts it in the favorites grid at start.
        app.getSharedPreferences("favorite_counts", 0).edit().putInt("com.example.music", 5).commit();
        Launcher l = start();
        GridView favorites = l.findViewById(R.id.favorites_grid);
        assertEquals("Music,", names(favorites));
        // Maps, installed with 4000 and announced by PACKAGE_ADDED, becomes first. The grid still
        // shows four entries, so Zen Launcher drops out.
        install("com.example.maps", "Maps", 4000);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.maps")));
        await(() -> l.latestInstalls.size() > 0 && l.latestInstalls.get(0).title.equals("Maps"));
        assertEquals("Maps,Music,Notes,Camera,", names(latest(l)));
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        // The activity and the package are removed from the shadow package manager before the
        // broadcast. Music then leaves the latest list, which lets Zen Launcher back in, and
        // leaves the favorites grid and FavoriteManager.favorites.
        pm.removeActivity(new ComponentName("com.example.music", "com.example.music.Main"));
        pm.removePackage("com.example.music");
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.music")));
        await(() -> l.latestInstalls.get(1).title.equals("Notes"));
        assertEquals("Maps,Notes,Camera,Zen Launcher,", names(latest(l)));
        assertEquals("", names(favorites));
        assertTrue(FavoriteManager.favorites.isEmpty());
    }
}
