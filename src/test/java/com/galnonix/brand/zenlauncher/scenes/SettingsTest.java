/*
 * Drives the settings screens and update checks under Robolectric: the ZenSetting hub and its
 * sub-screens, badges, desktop search options, feedback drafts, language choice, the
 * default-launcher row, and version checks against a local StubServer. serve writes version files
 * into a temporary folder and points AppConfig.versionServerUrl at the server; stop restores the
 * URL and shuts the server down, and tests also call it mid-test to make the server unreachable.
 * Asynchronous results are awaited with await, which runs the main looper between sleeps but never
 * asserts by itself.
 */
package com.galnonix.brand.zenlauncher.scenes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.*;
import com.galnonix.brand.zenlauncher.*;
import com.galnonix.brand.zenlauncher.config.AppConfig;
import com.galnonix.brand.zenlauncher.favorite.setting.FavoriteSetting;
import com.galnonix.brand.zenlauncher.prefs.*;
import com.galnonix.brand.zenlauncher.settings.*;
import com.galnonix.smartlauncher.common.dialog.InfoDialog;
import java.nio.file.*;
import java.util.concurrent.Callable;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    Application app = RuntimeEnvironment.getApplication();
    /**
     * Captured per test instance before any test changes it, so stop can restore the shared static
     * URL.
     */
    String url = AppConfig.versionServerUrl;
    StubServer server;

    @Before public void setUp() {
        // Clears UpdateNotifier's static notification manager so each test starts without a cached
        // instance from an earlier test.
        ReflectionHelpers.setStaticField(UpdateNotifier.class, "notificationManager", null);
    }

    @After public void stop() {
        AppConfig.versionServerUrl = url;
        if (server != null) server.stop();
        // Setting server to null makes a later serve start a fresh server after stop was called
        // mid-test.
        server = null;
    }

    static void await(Callable<Boolean> done) throws Exception {
        // Waits at most 300 rounds of 25 ms (about 7.5 s) and returns without failing; callers
        // assert afterwards, and await(() -> false) simply waits the full time.
        for (int i = 0; i < 300 && !done.call(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static <T extends Activity> ActivityController<T> ctl(Class<T> c) {
        return Robolectric.buildActivity(c).setup();
    }

    static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static String text(TextView v) {
        return v.getText().toString();
    }

    static InfoDialog info() {
        // Returns the first InfoDialog that is still showing, or null, so dismissed dialogs from
        // earlier steps are skipped.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof InfoDialog && d.isShowing()) return (InfoDialog) d;
        return null;
    }

    void serve(String version) throws Exception {
        // The stub server maps paths under the temporary root, so these files answer
        // launcher/version/version.php with the given version and versioninfo.php with "Faster".
        Path dir = Files.createDirectories(tmp.getRoot().toPath().resolve("launcher/version"));
        Files.write(dir.resolve("version.php"), version.getBytes());
        Files.write(dir.resolve("versioninfo.php"), "Faster".getBytes());
        // One server is reused across serve calls in a test; only the version file content
        // changes.
        if (server == null) server = StubServer.start(tmp.getRoot(), 0);
        AppConfig.versionServerUrl = server.getUrl();
    }

    @Test public void hubRowsOpenTheirScreens() {
        ZenSetting s = ctl(ZenSetting.class).get();
        int[] rows = {R.id.zen_setting_phone_layout, R.id.zen_setting_search_layout, R.id.zen_setting_language_layout,
                R.id.zen_setting_digital_life_layout, R.id.zen_setting_about_layout};
        Class<?>[] screens = {ZenSettingPhone.class, ZenSettingEngine.class, ZenSettingLanguage.class, ZenSettingLife.class, AboutActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(s, rows[i]);
            // Each hub row must start exactly its own screen; next pops the started intent so the
            // following row is checked alone.
            assertEquals(screens[i].getName(), next(s).getComponent().getClassName());
        }
        click(s, R.id.zen_setting_favorite_layout);
        ShadowActivity.IntentForResult r = shadowOf(s).getNextStartedActivityForResult();
        // The favorite row starts FavoriteSetting for a result with request code 8.
        assertEquals(8, r.requestCode);
        assertEquals(FavoriteSetting.class.getName(), next(s).getComponent().getClassName());
        // Returning a result makes the hub send the tip-show broadcast and then the tip-remove
        // broadcast, in that order.
        shadowOf(s).receiveResult(r.intent, 0, null);
        var sent = shadowOf(app).getBroadcastIntents();
        assertEquals("com.zen.usage.setting.tip.show", sent.get(0).getAction());
        assertEquals("com.zen.usage.setting.tip.remove", sent.get(1).getAction());
        click(s, R.id.zen_setting_feedback_layout);
        // Feedback starts a chooser whose wrapped intent has type message/rfc822.
        assertEquals("message/rfc822", next(s).<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getType());
        click(s, R.id.zen_setting_premium_layout);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(s.getString(R.string.premium_offer), shadowOf(d).getMessage());
        // The premium row only shows a dialog; nothing starts until the positive button is
        // pressed, which opens the app's market page and writes one NativeAPI log line.
        assertNull(next(s));
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=" + app.getPackageName(), next(s).getDataString());
        assertEquals(1, ShadowLog.getLogsForTag("NativeAPI").size());
    }

    @Test public void badgesClearOnFirstTapOnly() {
        int[] rows = {R.id.zen_setting_premium_layout, R.id.zen_setting_language_layout, R.id.zen_setting_favorite_layout,
                R.id.zen_setting_digital_life_layout}, badges = {R.id.zen_setting_premium_icon,
                R.id.zen_setting_language_badge, R.id.zen_setting_favorite_highlight_badge, R.id.zen_setting_digital_life_badge};
        var c = ctl(ZenSetting.class);
        ZenSetting s = c.get();
        for (int i = 0; i < 4; i++) {
            assertEquals(View.VISIBLE, s.findViewById(badges[i]).getVisibility());
            // Each badge is visible before its row's first tap.
            click(s, rows[i]);
        }
        c.pause().resume();
        ZenSetting again = ctl(ZenSetting.class).get();
        for (int b : badges) {
            // After the tap the badges stay hidden on resume and in a new ZenSetting instance, so
            // the cleared state is persisted.
            assertNotEquals(View.VISIBLE, s.findViewById(b).getVisibility());
            assertNotEquals(View.VISIBLE, again.findViewById(b).getVisibility());
        }
    }

    @Test public void desktopSearchToggleAndMode() throws Exception {
        // A started launcher is needed so Launcher.getInstance returns the screen whose search bar
        // and workspace margin the toggle changes.
        LauncherStartTest.start();
        ZenSettingEngine e = ctl(ZenSettingEngine.class).get();
        Launcher l = Launcher.getInstance();
        click(e, R.id.zen_setting_desktop_search_toggle_layout);
        assertEquals(View.GONE, l.getSearchBar().getVisibility());
        // Hiding the desktop search also removes the workspace bottom margin.
        assertEquals(0, margin(l));
        ToggleButton t = ctl(ZenSettingEngine.class).get().findViewById(R.id.zen_setting_desktop_search_toggle);
        // A fresh engine screen reads the saved state, so its toggle shows unchecked.
        assertFalse(t.isChecked());
        t.performClick();
        assertEquals(View.VISIBLE, l.getSearchBar().getVisibility());
        // Re-enabling brings back the bar and a bottom margin equal to workspace_bottom_padding.
        assertEquals((int) l.getResources().getDimension(R.dimen.workspace_bottom_padding), margin(l));
        assertTrue(LauncherSettings.isDesktopSearchEnabled());
        int[] modes = {R.id.close_desktop_search_mode_two, R.id.close_desktop_search_mode_one};
        for (int i = 0; i < 2; i++) {
            click(e, R.id.zen_setting_desktop_search_mode_layout);
            Dialog d = ShadowDialog.getLatestDialog();
            // The dialog marks the current mode: first pass mode one is selected and mode two is
            // picked, second pass mode two is selected and mode one is picked, so isSearchModeOne
            // goes false then true.
            assertTrue(d.findViewById(modes[1 - i]).isSelected());
            d.findViewById(modes[i]).performClick();
            assertEquals(i == 1, LauncherSettings.isSearchModeOne());
            assertFalse(d.isShowing());
        }
    }

    static int margin(Launcher l) {
        return ((RelativeLayout.LayoutParams) l.getWorkspace().getLayoutParams()).bottomMargin;
    }

    @Test public void feedbackDraftChecksAndSend() {
        var c = ctl(ZenSettingFeedBack.class);
        int in = R.id.zen_setting_feedback_content_input, contact = R.id.zen_setting_feedback_contact_input;
        c.get().<EditText>findViewById(in).setText("Crash");
        c.get().<EditText>findViewById(contact).setText("me");
        // Destroying the screen keeps the typed text as a draft that the next instance restores.
        c.pause().stop().destroy();
        ZenSettingFeedBack f = ctl(ZenSettingFeedBack.class).get();
        EditText content = f.findViewById(in);
        assertEquals("Crash", text(content));
        assertEquals("me", text(f.findViewById(contact)));
        content.setText(" ");
        // Blank content (a single space) is refused with the prompt_empty toast.
        click(f, R.id.zen_setting_premium_layout);
        assertEquals(f.getString(R.string.prompt_empty), ShadowToast.getTextOfLatestToast());
        content.setText("Crash");
        var m = app.getSystemService(ConnectivityManager.class);
        var net = m.getActiveNetworkInfo();
        var cm = shadowOf(m);
        cm.setActiveNetworkInfo(null);
        click(f, R.id.zen_setting_premium_layout);
        assertEquals(f.getString(R.string.prompt_network_unavailable), ShadowToast.getTextOfLatestToast());
        // Without an active network the send shows the network toast and starts nothing.
        assertNull(next(f));
        cm.setActiveNetworkInfo(net);
        click(f, R.id.zen_setting_premium_layout);
        // With the network back, content and contact are sent joined by a newline, the screen
        // finishes, and the stored draft is emptied.
        assertEquals("Crash\nme", next(f).<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(f.isFinishing());
        assertEquals("", FeedbackStore.getInstance().get("FeedBackContent"));
    }

    @Test public void languageChangesHubLabels() {
        var c = ctl(ZenSetting.class);
        TextView title = c.get().findViewById(R.id.zen_setting_app_title);
        String english = text(title);
        for (int pick : new int[] {2, 0}) {
            click(c.get(), R.id.zen_setting_language_layout);
            ZenSettingLanguage g = Robolectric.buildActivity(ZenSettingLanguage.class, next(c.get())).setup().get();
            g.<ListView>findViewById(R.id.zen_setting_language_list).performItemClick(null, pick, pick);
            assertTrue(g.isFinishing());
            c.pause().resume();
            // Position 2 changes the hub title to "Ajustes del launcher" after resume, and
            // position 0 brings back the text read at the start.
            assertEquals(pick == 2 ? "Ajustes del launcher" : english, text(title));
        }
    }

    @Test public void aboutChecksForUpdates() throws Exception {
        serve("2.0");
        AboutActivity a = ctl(AboutActivity.class).get();
        click(a, R.id.about_check_update);
        await(() -> info() != null);
        assertEquals("2.0", text(info().findViewById(R.id.dialog_title)));
        assertEquals("Faster", text(info().findViewById(R.id.dialog_message)));
        // The update notification with id 0 is posted as ongoing while a newer version is offered.
        assertTrue((nm().getNotification(0).flags & Notification.FLAG_ONGOING_EVENT) != 0);
        info().dismiss();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "2.0";
        // Once the installed versionName matches the server's 2.0, a check shows the
        // already-latest toast and cancels the notification.
        toast(a, R.string.already_using_latest_version);
        assertNull(nm().getNotification(0));
        stop();
        // With the server stopped, the check shows the unable-to-retrieve-data toast.
        toast(a, R.string.error_unable_retrieve_data);
    }

    void toast(Activity a, int id) throws Exception {
        click(a, R.id.about_check_update);
        String s = a.getString(id);
        // await does not assert, so the toast is checked again after waiting.
        await(() -> s.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(s, ShadowToast.getTextOfLatestToast());
    }

    ShadowNotificationManager nm() {
        return shadowOf(app.getSystemService(NotificationManager.class));
    }

    @Test public void launcherChecksSilentlyAtStart() throws Exception {
        serve("1.0");
        LauncherStartTest.start();
        // Waits the full await time; a server offering 1.0 must produce neither dialog nor toast
        // at launcher start.
        await(() -> false);
        assertNull(info());
        assertNull(ShadowToast.getTextOfLatestToast());
        serve("2.0");
        var c = ctl(Launcher.class);
        await(() -> info() != null);
        info().dismiss();
        stop();
        // The notification's content intent is taken while the server is stopped, so the next step
        // shows the dialog without a new fetch.
        Intent tap = shadowOf(nm().getNotification(0).contentIntent).getSavedIntent();
        c.newIntent(tap);
        // Delivering the tapped intent to the launcher reopens the update dialog with version 2.0.
        assertEquals("2.0", text(info().findViewById(R.id.dialog_title)));
        info().dismiss();
        serve("2.0");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "2.0";
        var updated = ctl(Launcher.class);
        Object checker = ReflectionHelpers.getField(updated.get(), "updateChecker");
        // Waits until the new launcher's checker has read the server version; since the installed
        // version already matches, no toast appears on this silent check.
        await(() -> ReflectionHelpers.getField(checker, "serverVersion") != null);
        assertNull(ShadowToast.getTextOfLatestToast());
        updated.newIntent(tap);
        String latest = app.getString(R.string.already_using_latest_version);
        // Tapping the notification now reports the already-latest toast and removes the
        // notification.
        await(() -> latest.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(latest, ShadowToast.getTextOfLatestToast());
        assertNull(nm().getNotification(0));
    }

    @Test public void defaultLauncherRowFollowsHome() {
        var c = ctl(ZenSetting.class);
        View box = c.get().findViewById(R.id.zen_setting_default_launcher_container);
        // With only this launcher handling HOME, the default-launcher row is hidden.
        assertEquals(View.GONE, box.getVisibility());
        ComponentName other = new ComponentName("a.home", "a.home.Home");
        var pm = shadowOf(app.getPackageManager());
        pm.addActivityIfNotPresent(other);
        IntentFilter home = new IntentFilter(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.addCategory(Intent.CATEGORY_DEFAULT);
        // Another HOME/DEFAULT activity with priority 100 makes this launcher no longer the
        // default, so after resume the row shows.
        home.setPriority(100);
        pm.addIntentFilterForActivity(other, home);
        c.pause().resume();
        assertEquals(View.VISIBLE, box.getVisibility());
        click(c.get(), R.id.zen_setting_default_launcher_layout);
        // The row opens the system application-details settings screen.
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", next(c.get()).getAction());
    }
}
