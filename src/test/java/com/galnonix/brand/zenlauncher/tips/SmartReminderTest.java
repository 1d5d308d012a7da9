/*
 * Drives the smart reminder end to end under Robolectric. A launcher is started with one installed
 * app labelled "Game". Usage tips arrive either as a "com.zen.tips.app" broadcast or from
 * MonitorService, and the tip overlay is then looked up among the views held by the shadow window
 * manager. assertTip checks the label, the minutes text and the dial's private sweepAngle, then
 * measures and draws the dial so its drawing code runs. The settings screen is reached from the
 * tip and from the quick settings menu, and is checked for per-package totals and a switch tied to
 * LauncherPrefs.
 */
package com.galnonix.brand.zenlauncher.tips;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.galnonix.brand.zenlauncher.Launcher;
import com.galnonix.brand.zenlauncher.LauncherModel;
import com.galnonix.brand.zenlauncher.LauncherStartTest;
import com.galnonix.brand.zenlauncher.R;
import com.galnonix.brand.zenlauncher.favorite.MonitorService;
import com.galnonix.brand.zenlauncher.model.UsageRecord;
import com.galnonix.brand.zenlauncher.prefs.LauncherPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SmartReminderTest {
    /**
     * Package name used both for the installed app and for every usage sent or recorded, so tips
     * and totals for it resolve to the label "Game".
     */
    static final String GAME = "com.example.game";
    Application app;
    Launcher launcher;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Grants the draw-over-other-apps permission in the shadow settings before the launcher
        // starts.
        ShadowSettings.setCanDrawOverlays(true);
        LauncherStartTest.install(GAME, "Game", 1000);
        launcher = LauncherStartTest.start();
    }

    View tips() {
        // Scans every view attached through the window manager and picks the one holding the dial.
        // A null result means no tip window is showing, which tipShowsOnlyWithReminderOn relies
        // on.
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            if (v.findViewById(R.id.tips_date_detail) != null) return v;
        }
        return null;
    }

    void send(long time) {
        // The time extra is in seconds: sending 1800 is expected to show "30 min" with a half dial
        // of 180 degrees.
        app.sendBroadcast(new Intent("com.zen.tips.app").putExtra("name", GAME).putExtra("time", time));
        // Runs the queued main-thread work so the receiver has handled the broadcast and added any
        // window before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    void assertTip(String minutes, float sweep) {
        View w = tips();
        assertEquals("Game", ((TextView) w.findViewById(R.id.tips_app_name)).getText().toString());
        assertEquals(minutes, ((TextView) w.findViewById(R.id.tips_app_time)).getText().toString());
        View d = w.findViewById(R.id.tips_date_detail);
        // Reads the dial's private sweepAngle by reflection and compares it with a delta of 0, so
        // the angle must come out exact.
        assertEquals(sweep, (Float) ReflectionHelpers.getField(d, "sweepAngle"), 0);
        // A height spec of 0 is UNSPECIFIED with size 0, so only the 90 pixel width is fixed.
        // Measuring and then drawing into a 90x90 bitmap runs the dial's layout and drawing code,
        // and any exception there fails the test.
        d.measure(View.MeasureSpec.makeMeasureSpec(90, View.MeasureSpec.EXACTLY), 0);
        d.draw(new Canvas(Bitmap.createBitmap(90, 90, Bitmap.Config.ARGB_8888)));
    }

    void record(String pkg, long duration) {
        UsageRecord r = new UsageRecord();
        r.packageName = pkg;
        r.duration = duration;
        // Records go through LauncherModel, and the settings screen sums them per package. For
        // example, 600 and 1200 seconds for GAME show as 30 min.
        LauncherModel.addUsageRecord(app, r);
    }

    static String started(Intent i) {
        // Throws NullPointerException when the intent carries no explicit component.
        return i.getComponent().getClassName();
    }

    /**
     * With the preference off, the broadcast shows nothing. Switching it on makes the next
     * identical broadcast show a tip, without restarting the launcher.
     */
    @Test
    public void tipShowsOnlyWithReminderOn() {
        LauncherPrefs.setSmartReminderOn(false);
        send(1800);
        assertNull(tips());
        LauncherPrefs.setSmartReminderOn(true);
        send(1800);
        assertTip("30 min", 180f);
    }

    @Test
    public void detailOpensSettingWithTotalsAndSwitch() {
        // GAME totals 600 + 1200 = 1800 s, which is 30 min. The other package has no installed
        // label, so it is listed by package name with 120 s, which is 2 min.
        record(GAME, 600);
        record(GAME, 1200);
        record("com.example.other", 120);
        send(1800);
        tips().findViewById(R.id.tips_date_detail).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(TipsSetting.class.getName(), started(intent));
        // Built from the intent the dial click started, so whatever that intent carries reaches
        // TipsSetting.
        TipsSetting setting = Robolectric.buildActivity(TipsSetting.class, intent).setup().get();
        ListView list = setting.findViewById(R.id.tips_usage_list);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Game  30 min", list.getAdapter().getItem(0));
        assertEquals("com.example.other  2 min", list.getAdapter().getItem(1));
        CompoundButton toggle = setting.findViewById(R.id.tips_setting_switch);
        // This test never sets the preference, so the switch just mirrors its current value. Each
        // click flips LauncherPrefs immediately.
        assertTrue(toggle.isChecked());
        toggle.performClick();
        assertFalse(LauncherPrefs.isSmartReminderOn());
        toggle.performClick();
        assertTrue(LauncherPrefs.isSmartReminderOn());

        launcher.findViewById(R.id.favscene_top_bar_quicksettings_button).performClick();
        View entry = shadowOf(app).getLatestPopupWindow().getContentView()
                .findViewById(R.id.menu_smart_reminders);
        // The menu entry is driven by a raw down and up touch pair rather than performClick, and
        // it must start TipsSetting from the launcher activity.
        entry.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        entry.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(TipsSetting.class.getName(), started(shadowOf(launcher).getNextStartedActivity()));
    }

    /**
     * MonitorService.usageCounts is static and survives between tests, so it is cleared first.
     * Counts are then seeded just below 1800 and 7200 before each recordUsage. The first seed
     * gives no tip. The second gives 120 min, and the dial stops at 360 degrees even though the
     * 1800 s to 180 degree rate would give 720.
     */
    @Test
    public void monitorSendsTipAtIntervalWithAngleCapped() {
        ServiceController<MonitorService> service = Robolectric.buildService(MonitorService.class).create();
        try {
            MonitorService.usageCounts.clear();
            service.get().recordUsage(GAME);
            MonitorService.usageCounts.put(GAME, 1798L);
            service.get().recordUsage(GAME);
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(tips());
            MonitorService.usageCounts.put(GAME, 7199L);
            service.get().recordUsage(GAME);
            shadowOf(Looper.getMainLooper()).idle();
            assertTip("120 min", 360f);
        } finally {
            // Destroying in finally stops the service from outliving a failed assertion.
            service.destroy();
        }
    }
}
