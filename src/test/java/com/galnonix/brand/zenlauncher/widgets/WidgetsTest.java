/*
 * Covers the launcher's home widget strip and its helpers. These are picking a provider in
 * SelectWidget, binding and adding it, and restoring it after restarts. They also include handle
 * resizing, touch sharing with the scrolling WidgetsListView, the ZenIcon widget,
 * WidgetProxyManager loading and the provider's shortcut and widget URIs. Providers are registered
 * through the shadow AppWidgetManager with add. The strip's container is reached through list, and
 * its last child is the blank entry that opens the picker. Background work is waited out with idle
 * and restarted.
 */
package com.galnonix.brand.zenlauncher.widgets;

import static android.view.MotionEvent.*;
import static com.galnonix.brand.zenlauncher.LauncherStartTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.*;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.appwidget.*;
import android.content.*;
import android.content.pm.Signature;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.*;
import android.widget.ListView;
import android.widget.TextView;

import com.galnonix.brand.zenlauncher.*;
import com.galnonix.brand.zenlauncher.widget.zenicon.ZenIconProvider;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    Application app;
    ShadowAppWidgetManager awm;
    /**
     * Collects values from callbacks. It starts at 0 in every test because JUnit creates a new
     * instance per test method.
     */
    int n;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        awm = shadowOf(AppWidgetManager.getInstance(app));
    }

    /**
     * Registers a provider in package "w." + name whose minimum width and height are both size,
     * the value the picker filters on.
     */
    void add(String name, int size) {
        AppWidgetProviderInfo i = new AppWidgetProviderInfo();
        i.provider = new ComponentName("w." + name, "w.R");
        i.label = name;
        i.minWidth = i.minHeight = size;
        awm.addInstalledProvider(i);
    }

    static ViewGroup list(Launcher l) {
        // The first child of the list view's first child is the container of widget host views.
        // The same holder's second child is the view whose visibility
        // handleDragResizesWithinBoundsAndSaves checks.
        return (ViewGroup) ((ViewGroup) l.getWidgetsListView().getChildAt(0)).getChildAt(0);
    }

    static void idle() throws Exception {
        // Runs five rounds of a 10 ms real sleep, a posted no-op and a full looper idle. This lets
        // results that background threads post to the main thread run.
        for (int i = 0; i < 5; i++) {
            Thread.sleep(10);
            new Handler(Looper.getMainLooper()).post(() -> {});
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static ViewGroup restarted() throws Exception {
        ViewGroup g = list(start());
        // Waits up to 100 idle rounds for two children: one restored widget plus the trailing
        // blank entry. On timeout it returns whatever loaded, and the caller's assertions fail.
        for (int i = 0; i < 100 && g.getChildCount() < 2; i++) {
            idle();
        }
        return g;
    }

    static String labels(Intent i) {
        ListView v = Robolectric.buildActivity(SelectWidget.class, i).setup().get().findViewById(R.id.widget_list);
        String s = "";
        for (int k = 0; k < v.getChildCount(); k++) {
            // Each label is followed by a comma, so rows a and six read "a,six,".
            s += ((TextView) v.getChildAt(k).findViewById(R.id.widget_label)).getText() + ",";
        }
        return s;
    }

    /**
     * Sizes 40, 0, 390 and 391 are expected to give "a,six,". A zero size is left out, and 390
     * still fits while 391 does not. After receivers with the com.cooee.widget filter are added in
     * w.a and w.none, home_widget false must add exactly one more "a" row and none for w.none. A
     * picker opened without an intent returns to Launcher on Back.
     */
    @Test
    public void blankTapListsFittingProviders() throws Exception {
        add("a", 40);
        add("zero", 0);
        add("six", 390);
        add("seven", 391);
        Launcher l = start();
        ViewGroup list = list(l);
        list.getChildAt(list.getChildCount() - 1).performClick();
        Intent i = shadowOf(l).getNextStartedActivity();
        assertEquals("a,six,", labels(i));
        for (String s : new String[] {"a", "none"}) {
            ComponentName c = new ComponentName("w." + s, "w.R");
            shadowOf(app.getPackageManager()).addReceiverIfNotPresent(c);
            shadowOf(app.getPackageManager()).addIntentFilterForReceiver(c, new IntentFilter("com.cooee.widget"));
        }
        assertEquals("a,six,a,", labels(i.putExtra("home_widget", false)));
        SelectWidget s = Robolectric.buildActivity(SelectWidget.class).setup().get();
        s.onBackPressed();
        assertEquals(Launcher.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
    }

    void choose() throws Exception {
        SelectWidget s = Robolectric.buildActivity(SelectWidget.class).setup().get();
        // Picks the first provider row, then idles so the bind and add finish on the main thread.
        shadowOf((ListView) s.findViewById(R.id.widget_list)).performItemClick(0);
        idle();
    }

    Launcher withWidget() throws Exception {
        add("a", 110);
        // With binding allowed, choosing binds directly. Without it,
        // refusedOrCancelledBindReleasesTheId shows that an ACTION_APPWIDGET_BIND request is
        // started instead.
        awm.setAllowedToBindAppWidgets(true);
        Launcher l = start();
        choose();
        return l;
    }

    static void touch(View v, int action, int y) {
        v.dispatchTouchEvent(obtain(0, 0, action, 10, y, 0));
    }

    static void longPress() {
        // Two seconds of looper time passes the long-press timeout, so pending long-press
        // callbacks fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void chosenWidgetIsAddedSavedAndRestored() throws Exception {
        ViewGroup g = list(withWidget());
        // The update step restarts the launcher after each check. Pass 0 checks the freshly added
        // widget and pass 1 the widget restored from storage. Both must be a host view 110 high,
        // the provider's minimum height.
        for (int k = 0; k < 2; k++, g = restarted()) {
            assertEquals(2, g.getChildCount());
            assertTrue(g.getChildAt(0) instanceof LauncherAppWidgetHostView);
            assertEquals(110, g.getChildAt(0).getHeight());
        }
    }

    @Test
    public void refusedOrCancelledBindReleasesTheId() throws Exception {
        add("a", 110);
        Launcher l = start();
        // The real host is kept so it can be put back after the first pass. The spy allocates id 7
        // and stores the id passed to deleteAppWidgetId in n.
        Object host = getField(l, "appWidgetHost");
        AppWidgetHost spy = new AppWidgetHost(l, 1) {
            @Override
            public void deleteAppWidgetId(int id) {
                n = id;
            }
        };
        shadowOf(spy).setAppWidgetIdToAllocate(7);
        setField(l, "appWidgetHost", spy);
        // Binding is not allowed here, so choosing starts ACTION_APPWIDGET_BIND for a result.
        // RESULT_CANCELED (0) must release id 7 and leave only the blank entry. RESULT_OK must add
        // the widget, giving two children. The spy serves only the cancelled pass, because the
        // real host is restored at its end.
        for (int r : new int[] {Activity.RESULT_CANCELED, Activity.RESULT_OK}) {
            choose();
            Intent i = shadowOf(l).getNextStartedActivityForResult().intent;
            assertEquals(AppWidgetManager.ACTION_APPWIDGET_BIND, i.getAction());
            shadowOf(l).receiveResult(i, r, null);
            idle();
            assertEquals(7, n);
            assertEquals(r == 0 ? 1 : 2, list(l).getChildCount());
            setField(l, "appWidgetHost", host);
        }
        assertTrue(list(l).getChildAt(0) instanceof LauncherAppWidgetHostView);
    }

    /**
     * A long press at y 20 on the 110 high widget selects it and must make the holder's second
     * child visible. Pressing at y 110, the widget's bottom edge, starts the drag. Moves to one
     * seventh and eight tenths of the root height must both leave the height at 110. A move to 210
     * is accepted and is what a restarted launcher restores.
     */
    @Test
    public void handleDragResizesWithinBoundsAndSaves() throws Exception {
        Launcher l = withWidget();
        View w = l.getWidgetsListView(), host = list(l).getChildAt(0);
        touch(w, ACTION_DOWN, 20);
        longPress();
        touch(w, ACTION_UP, 20);
        assertEquals(View.VISIBLE, ((ViewGroup) ((ViewGroup) w).getChildAt(0)).getChildAt(1).getVisibility());
        int h = l.getRootLayout().getHeight();
        touch(w, ACTION_DOWN, 110);
        for (int y : new int[] {h / 7, h * 8 / 10, 210}) {
            touch(w, ACTION_MOVE, y);
            assertEquals(y == 210 ? 210 : 110, host.getLayoutParams().height);
        }
        touch(w, ACTION_UP, 210);
        assertEquals(210, restarted().getChildAt(0).getHeight());
    }

    @Test
    public void dragPastSlopGivesTheGestureToTheList() throws Exception {
        Launcher l = withWidget();
        WidgetsListView w = l.getWidgetsListView();
        View c = new View(l);
        c.setClickable(true);
        // The child lies over the widget and stores each action it receives in n. It never
        // consumes one, because every action value is at least 0.
        c.setOnTouchListener((v, e) -> (n = e.getAction()) < 0);
        ((ViewGroup) list(l).getChildAt(0)).addView(c, -1, -1);
        idle();
        // Allowed drift is 1.5 times the touch slop. Integer division rounds it down, so 8 gives
        // 12.
        int slop = ViewConfiguration.get(l).getScaledTouchSlop() * 3 / 2;
        // Moving exactly the allowed distance keeps the gesture with the widget: the long press
        // selects it, the child last saw ACTION_MOVE and the list has not scrolled. One pixel more
        // lets the list take over: the child gets ACTION_CANCEL, and the extra move to y 0 scrolls
        // the list.
        for (int d : new int[] {slop, slop + 1}) {
            touch(w, ACTION_DOWN, 50);
            touch(w, ACTION_MOVE, 50 - d);
            touch(w, ACTION_MOVE, 50 - d);
            touch(w, ACTION_MOVE, d > slop ? 0 : 50 - d);
            longPress();
            assertEquals(d == slop, w.getSelectInfo() != null);
            assertEquals(d == slop ? ACTION_MOVE : ACTION_CANCEL, n);
            assertEquals(d > slop, w.getScrollY() > 0);
            touch(w, ACTION_UP, 0);
        }
    }

    @Test
    public void zenIconClickStartsTheLauncher() throws Exception {
        // createWidget inflates zen_icon_widget for ZenIconProvider, so clicking the icon goes
        // through the provider's click wiring and must start Launcher. The broadcast PendingIntent
        // for the provider with action com.galnonix.smartlauncher.widget.click must also exist
        // already, since FLAG_NO_CREATE returns null otherwise.
        int id = awm.createWidget(ZenIconProvider.class, R.layout.zen_icon_widget);
        awm.getViewFor(id).findViewById(R.id.zen_icon_iv).performClick();
        idle();
        assertEquals(new ComponentName(app, Launcher.class), shadowOf(app).getNextStartedActivity().getComponent());
        assertNotNull(PendingIntent.getBroadcast(app, 0, new Intent("com.galnonix.smartlauncher.widget.click").setClass(app, ZenIconProvider.class), PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE));
    }

    /**
     * Minimal class for WidgetProxyManager to load by name. It has no-op lifecycle methods and a
     * getView that returns a plain View.
     */
    public static class Proxy {
        View v;

        public Proxy(Context c) {
            v = new View(c);
        }

        void onCreate() {}

        void onDestroy() {}

        void onResume() {}

        void onPause() {}

        View getView() {
            return v;
        }
    }

    /**
     * Loading succeeds for the app's own package and fails for an unknown class or an unknown
     * package. Another installed package is refused while its signature differs from the app's. It
     * is accepted once the app's own package info carries the same signature.
     */
    @Test
    public void proxyLoadsOwnPackageClass() {
        WidgetProxyManager m = WidgetProxyManager.getInstance();
        assertTrue(m.initialize(app, app.getPackageName(), Proxy.class.getName()));
        assertNotNull(m.getView());
        assertFalse(m.initialize(app, app.getPackageName(), "no.Such"));
        assertFalse(m.initialize(app, "no.such", Proxy.class.getName()));
        install("com.example.a", "A", 1);
        Signature[] s = {new Signature("01")};
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo("com.example.a").signatures = s;
        assertFalse(m.initialize(app, "com.example.a", Proxy.class.getName()));
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = s;
        assertTrue(m.initialize(app, "com.example.a", Proxy.class.getName()));
    }

    @Test
    public void providerRowsAndNotify() {
        ContentResolver r = app.getContentResolver();
        // Observes the whole authority including descendants, and n counts the notifications.
        r.registerContentObserver(Uri.parse("content://" + LauncherUriContract.AUTHORITY), true, new ContentObserver(null) {
            @Override
            public void onChange(boolean self) {
                n++;
            }
        });
        ContentValues v = new ContentValues();
        v.put("component", "a");
        // noNotifyUri inserts silently and notifyUri notifies, so after these two inserts n is 1.
        long id = ContentUris.parseId(r.insert(ShortcutUris.noNotifyUri, v));
        r.insert(ShortcutUris.notifyUri, v);
        assertEquals(1, n);
        v.put("component", "b");
        // The boolean of buildUri selects notification. The update with false stays silent, and
        // the delete with true brings n to 2. One row remains, the one from the notifying insert.
        assertEquals(1, r.update(ShortcutUris.buildUri(id, false), v, null, null));
        // With a null projection, column 1 holds component.
        Cursor c = r.query(ShortcutUris.buildUri(id, true), null, null, null, null);
        assertTrue(c.moveToNext());
        assertEquals("b", c.getString(1));
        assertEquals(1, r.delete(ShortcutUris.buildUri(id, true), null, null));
        assertEquals(1, r.query(ShortcutUris.noNotifyUri, null, null, null, null).getCount());
        assertEquals(2, n);
        v = new ContentValues();
        v.put("appWidgetId", 5);
        v.put("height", 9);
        // Widget rows are addressed by appWidgetId 5 rather than a generated row id. Only the
        // update with true notifies, bringing n to 3.
        r.insert(WidgetUris.noNotifyUri, v);
        v.put("height", 8);
        assertEquals(1, r.update(WidgetUris.buildUri(5, true), v, null, null));
        c = r.query(WidgetUris.buildUri(5, false), new String[] {"height"}, null, null, null);
        assertTrue(c.moveToNext());
        assertEquals(8, c.getInt(0));
        assertEquals(1, r.delete(WidgetUris.buildUri(5, false), null, null));
        assertEquals(3, n);
    }
}
