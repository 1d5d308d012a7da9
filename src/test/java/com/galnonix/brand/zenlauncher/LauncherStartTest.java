/*
 * Boots the real Launcher under Robolectric after registering fake launchable packages, and checks
 * which apps its home screen lists. install registers each package with the shadow package manager
 * and gives it an activity matching MAIN/LAUNCHER, so queries for launchable activities find it.
 * start then drives the main looper until the launcher's queued load has finished. Other test
 * classes import both helpers, and install must run before start for an app to be picked up.
 */
package com.galnonix.brand.zenlauncher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.galnonix.brand.zenlauncher.model.FavoriteApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: the real Launcher with three installed apps; prints what the home screen shows. */
@RunWith(RobolectricTestRunner.class)
public class LauncherStartTest {

    /** Installs a launchable app through Robolectric's package manager. */
    public static void install(String packageName, String label, long installTime) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.firstInstallTime = installTime;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.name = label;
        org.robolectric.shadows.ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.installPackage(info);
        // The activity is always named packageName + ".Main", e.g. com.example.camera.Main; other
        // tests rebuild this exact name to attach extra filters to an installed app.
        ComponentName component = new ComponentName(packageName, packageName + ".Main");
        pm.addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(component, filter);
    }

    /** Starts the launcher and lets its queued load run. */
    public static Launcher start() throws Exception {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // Runs at least 20 rounds (about 400 ms) and after that stops as soon as
        // componentLoader.apps is set and the task queue is empty. The 500-round cap (about 10 s
        // of sleeps) ends it regardless, so a stalled load makes start return a partly loaded
        // launcher instead of hanging.
        for (int i = 0; i < 20 || i < 500 && (launcher.componentLoader.apps == null || !launcher.taskQueue.tasks.isEmpty()); i++) {
            // Sleeping gives the loader's worker threads time to progress; idling then runs
            // whatever they posted back to the main thread.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return launcher;
    }

    @Test
    public void startsAndShowsTheInstalledApps() throws Exception {
        install("com.example.camera", "Camera", 1000);
        install("com.example.music", "Music", 3000);
        install("com.example.notes", "Notes", 2000);
        Launcher launcher = start();
        System.out.println("apps loaded: " + titles(launcher.apps));
        System.out.println("latest installs: " + titles(launcher.latestInstalls));
        System.out.println("dock: " + launcher.workspaceStore.load());
        // Latest installs are expected newest first by firstInstallTime: Music (3000), Notes
        // (2000), Camera (1000), then the entry titled Zen Launcher last. The println lines above
        // are only for inspection.
        assertEquals("[Music, Notes, Camera, Zen Launcher]", titles(launcher.latestInstalls));
    }

    static String titles(java.util.List<FavoriteApp> items) {
        java.util.ArrayList<String> titles = new java.util.ArrayList<String>();
        for (FavoriteApp item : items) {
            titles.add(item.title);
        }
        return titles.toString();
    }
}
