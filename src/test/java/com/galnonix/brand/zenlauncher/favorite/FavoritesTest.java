/*
 * Exercises the favorites feature end to end: usage counting by MonitorService, the favorites grid
 * on the launcher, its long-press panel, the hide-all setting, wallpaper handling, hot-word
 * fetching after reconnect, and the static FavoriteManager rules. Tests share static state in
 * MonitorService and FavoriteManager, so setUp resets the monitor's statics and tearDown destroys
 * any started service. Background work is awaited with poll, which alternates short sleeps with
 * running the main looper, because the service and loaders work off the main thread and post their
 * results back.
 */
package com.galnonix.brand.zenlauncher.favorite;

import static com.galnonix.brand.zenlauncher.LauncherStartTest.*;
import static com.galnonix.brand.zenlauncher.favorite.FavoriteManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.app.usage.*;
import android.content.*;
import android.content.pm.*;
import android.graphics.Bitmap;
import android.graphics.drawable.*;
import android.net.*;
import android.os.*;
import android.view.*;
import android.widget.*;
import com.galnonix.brand.zenlauncher.*;
import com.galnonix.brand.zenlauncher.config.AppConfig;
import com.galnonix.brand.zenlauncher.favorite.setting.FavoriteSetting;
import com.galnonix.brand.zenlauncher.model.*;
import com.galnonix.brand.zenlauncher.scenes.ZenSetting;
import com.galnonix.brand.zenlauncher.searchbar.HotWordsManager;
import java.io.File;
import java.nio.file.Files;
import java.util.*;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {
	@Rule public TemporaryFolder dir = new TemporaryFolder();
	Application app = RuntimeEnvironment.getApplication();
	Launcher l;
	ServiceController<MonitorService> svc;

	@Before public void setUp() {
		// Two launchable apps, A installed before B, are present in every test; several assertions
		// rely on the titles A and B.
		install("com.example.a", "A", 1);
		install("com.example.b", "B", 2);
		// The monitor keeps its counts and current package in static fields, so they are reset
		// here for each test's assertions to start from empty.
		MonitorService.usageCounts.clear();
		MonitorService.lastPackage = null;
		MonitorService.pendingRecord = null;
	}

	@After public void tearDown() throws Exception {
		if (svc != null) {
			svc.destroy();
			// Waits for the service to drop its current record after destroy, so its background
			// work cannot leak into the next test.
			poll(() -> MonitorService.currentRecord == null);
		}
	}

	interface Cond { boolean ok() throws Exception; }

	/**
	 * Tries up to 200 times with 50 ms sleeps (about 10 s), then asserts the condition one last
	 * time, so a timeout fails the test instead of passing silently.
	 */
	static void poll(Cond c) throws Exception {
		for (int i = 0; i < 200 && !c.ok(); i++) {
			Thread.sleep(50);
			idle(0);
		}
		assertTrue(c.ok());
	}

	static void idle(int ms) {
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
	}

	static Launcher launch() throws Exception {
		Launcher x = start();
		poll(() -> !x.apps.isEmpty());
		return x;
	}

	void monitor() throws Exception {
		l = launch();
		// The service is built from the intent the launcher actually started, so it receives the
		// same extras the launcher sends.
		svc = Robolectric.buildService(MonitorService.class, next(MonitorService.class)).create();
	}

	Intent next(Class<?> c) {
		Intent i;
		while ((i = shadowOf(app).getNextStartedService()) != null && !i.getComponent().getClassName().equals(c.getName()));
		assertNotNull(i);
		return i;
	}

	static String grid(Launcher l) {
		Adapter a = ((GridView) l.findViewById(R.id.favorites_grid)).getAdapter();
		String s = "";
		// Concatenates titles in adapter order, e.g. B then A gives "BA", so ordering is checked
		// with a single string compare.
		for (int i = 0; i < a.getCount(); i++) s += ((FavoriteApp) a.getItem(i)).title;
		return s;
	}

	static String str(List<FavoriteApp> list, boolean counts) {
		String s = "";
		for (FavoriteApp f : list) s += counts ? f.count + "," : f.title;
		return s;
	}

	static ArrayList<FavoriteApp> apps(int n) {
		ArrayList<FavoriteApp> list = new ArrayList<FavoriteApp>();
		for (int i = 0; i < n; i++) {
			FavoriteApp f = new FavoriteApp();
			// Package and title are both "p" + index with class "M", so FavoriteManager methods
			// that take a name can address these items as "p0", "p1" and so on.
			f.componentName = new ComponentName(f.title = "p" + i, "M");
			list.add(f);
		}
		return list;
	}

	@Test public void monitorCountsSwitchesAndTicks() throws Exception {
		ShadowUsageStatsManager usm = shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE));
		monitor();
		// The event is backdated 1 s so the usage query window includes it.
		usm.addEvent("com.example.a", System.currentTimeMillis() - 1000, UsageEvents.Event.MOVE_TO_FOREGROUND);
		Thread.sleep(2500);
		idle(0);
		// While the launcher is in front, the foreground event must not be counted: the grid stays
		// empty and no counts are recorded.
		assertEquals("", grid(l));
		assertTrue(MonitorService.usageCounts.isEmpty());
		// Only after the launcher pauses does the monitor pick up A as the foreground app and A
		// shows in the grid.
		new Instrumentation().callActivityOnPause(l);
		poll(() -> grid(l).equals("A"));
		usm.addEvent("com.example.b", System.currentTimeMillis() - 500, UsageEvents.Event.MOVE_TO_FOREGROUND);
		poll(() -> grid(l).equals("AB"));
		List<UsageRecord> r = LauncherModel.getUsageRecords(app);
		// Switching from A to B writes a usage record, and the newest record names the app that
		// was left, A.
		assertEquals("com.example.a", r.get(r.size() - 1).packageName);
		poll(() -> MonitorService.usageCounts.getOrDefault("com.example.b", 0L) >= 2);
		// put returns the previous count, which is non-null after the wait above, so this
		// expression stays false and keeps forcing B's count to 1799 on each pass until the
		// service sets pendingRecord.
		poll(() -> MonitorService.pendingRecord != null || MonitorService.usageCounts.put("com.example.b", 1799L) == null);
		new Instrumentation().callActivityOnResume(l);
		// Resuming the launcher makes the monitor drop the current package and write out the
		// pending record, adding exactly one usage record.
		poll(() -> MonitorService.lastPackage == null);
		assertNull(MonitorService.pendingRecord);
		assertEquals(r.size() + 1, LauncherModel.getUsageRecords(app).size());
		svc.destroy();
		svc = Robolectric.buildService(MonitorService.class).create();
		Thread.sleep(1500);
		// After destroying and recreating the service, only one thread named "MonitorService
		// thread" may exist, which proves the first service's thread ended.
		assertEquals(1, Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().equals("MonitorService thread")).count());
	}

	@Test public void updateBroadcastSortsGridAndCountsComeBack() throws Exception {
		l = launch();
		incrementUsage("com.example.a");
		incrementUsage("com.example.b");
		incrementUsage("com.example.b");
		app.sendBroadcast(new Intent("com.zen.favorite.update"));
		// B was used twice and A once, so after the update broadcast the grid sorts by count
		// descending as "BA".
		poll(() -> grid(l).equals("BA"));
		// A freshly started launcher shows the same order, so the counts survive beyond the first
		// launcher instance.
		assertEquals("BA", grid(launch()));
	}

	PopupWindow longPress(View g) {
		int[] p = new int[2];
		((ViewGroup) g).getChildAt(0).getLocationOnScreen(p);
		// Touches 5 px inside the first grid cell, dispatched at the root layout so it travels the
		// same path as a real touch.
		touch(l.getRootLayout(), p[0] + 5, p[1] + 5);
		// Advances the main looper clock past the long-press timeout so the long-press handler
		// fires.
		idle(ViewConfiguration.getLongPressTimeout() + 200);
		PopupWindow w = shadowOf(app).getLatestPopupWindow();
		assertTrue(w.isShowing());
		return w;
	}

	static boolean touch(View v, float x, float y) {
		// Sends only ACTION_DOWN, which is enough to start the long-press timer or a touch-outside
		// check without a matching ACTION_UP.
		return v.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, x, y, 0));
	}

	@Test public void panelRemovesFavoriteAndClosesOnTouchOutside() throws Exception {
		l = launch();
		incrementUsage("com.example.a");
		incrementUsage("com.example.b");
		l.refreshItems();
		idle(100);
		View g = l.findViewById(R.id.favorites_grid);
		// Clicking the panel's content removes the pressed favorite, A, leaving "B", and the panel
		// closes with the static flag cleared.
		longPress(g).getContentView().performClick();
		assertEquals("B", grid(l));
		assertFalse(FavoritePanel.isShowing);
		idle(100);
		PopupWindow w = longPress(g);
		// A touch at (0, 0) on the root layout lies outside the panel; it must be consumed and
		// must dismiss the popup.
		assertTrue(touch(l.getRootLayout(), 0, 0));
		assertFalse(w.isShowing());
		assertFalse(FavoritePanel.isShowing);
	}

	@Test public void hideAllHidesGridAndZenSettingShowsIt() throws Exception {
		l = launch();
		Instrumentation in = new Instrumentation();
		// The launcher is paused while the settings screens are open and resumed later, so it
		// reads the hide-all choice on resume.
		in.callActivityOnPause(l);
		ZenSetting z = Robolectric.buildActivity(ZenSetting.class).setup().get();
		z.findViewById(R.id.zen_setting_favorite_layout).performClick();
		ShadowActivity.IntentForResult r = shadowOf(z).getNextStartedActivityForResult();
		FavoriteSetting f = Robolectric.buildActivity(FavoriteSetting.class, r.intent).setup().get();
		f.findViewById(R.id.favorite_setting_hide_all).performClick();
		f.findViewById(R.id.back_frame).performClick();
		assertTrue(f.isFinishing());
		// Hands FavoriteSetting's result back to ZenSetting, which then shows the unhide-all
		// toggle as checked.
		shadowOf(z).receiveResult(r.intent, shadowOf(f).getResultCode(), null);
		assertTrue(((CompoundButton) z.findViewById(R.id.zen_setting_favorite_unhide_all_toggle)).isChecked());
		in.callActivityOnResume(l);
		assertEquals(View.GONE, l.findViewById(R.id.favorites_grid).getVisibility());
	}

	@Test public void sceneShowsWallpaperUnlessLiveAndReloadsOnChange() throws Exception {
		WallpaperManager wm = WallpaperManager.getInstance(app);
		// A 7-pixel-wide bitmap is set first and a 9-pixel-wide one later, so the width shows
		// which wallpaper the view loaded.
		wm.setBitmap(Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888));
		Parcel p = Parcel.obtain();
		// Writes null strings at slots 0 and 8 and zero ints in the other nine slots, followed by
		// a ResolveInfo, so WallpaperInfo.CREATOR can build a live wallpaper entry without a real
		// installed service.
		for (int i = 0; i < 11; i++) if (i % 8 == 0) p.writeString(null); else p.writeInt(0);
		ResolveInfo ri = new ResolveInfo();
		ri.serviceInfo = new ServiceInfo();
		ri.serviceInfo.packageName = ri.serviceInfo.name = "live";
		ri.serviceInfo.applicationInfo = new ApplicationInfo();
		ri.writeToParcel(p, 0);
		p.setDataPosition(0);
		// The shadow's static wallpaperInfo is replaced directly, so WallpaperManager reports this
		// live wallpaper to the launcher.
		ReflectionHelpers.setStaticField(ShadowWallpaperManager.class, "wallpaperInfo", WallpaperInfo.CREATOR.createFromParcel(p));
		monitor();
		ImageView w = l.getRootLayout().wallpaperView;
		Thread.sleep(500);
		idle(0);
		// With a live wallpaper reported, the wallpaper view gets no background.
		assertNull(w.getBackground());
		Robolectric.buildService(WallpaperMonitorService.class, next(WallpaperMonitorService.class)).create();
		wm.setBitmap(Bitmap.createBitmap(9, 5, Bitmap.Config.ARGB_8888));
		app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		// After the change broadcast reaches the started WallpaperMonitorService, the view must
		// show the new bitmap, identified by its width of 9.
		poll(() -> w.getBackground() instanceof BitmapDrawable && ((BitmapDrawable) w.getBackground()).getBitmap().getWidth() == 9);
	}

	@Test public void networkBackRequestsHotWords() throws Exception {
		monitor();
		Thread.sleep(300);
		// The stub server serves files under the temporary folder, so this file answers requests
		// for get_keywords/geo_getcitywords.php with the hot word t4word.
		Files.writeString(new File(dir.newFolder("get_keywords"), "geo_getcitywords.php").toPath(), "{\"keyword\":\"[\\\"t4word\\\"]\"}");
		StubServer s = StubServer.start(dir.getRoot(), 0);
		String old = AppConfig.hotWordsServerUrl;
		AppConfig.hotWordsServerUrl = s.getUrl();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo up = cm.getActiveNetworkInfo();
		Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
		try {
			// The network is reported as down first, then restored; the hot-word request is
			// expected on the transition back to connected.
			shadowOf(cm).setActiveNetworkInfo(null);
			app.sendBroadcast(change);
			idle(0);
			shadowOf(cm).setActiveNetworkInfo(up);
			app.sendBroadcast(change);
			poll(() -> "t4word".equals(HotWordsManager.getRandomHotWord()));
		} finally {
			// The shared static URL is restored even if polling fails, so later tests reach their
			// own server.
			AppConfig.hotWordsServerUrl = old;
			s.stop();
		}
	}

	@Test public void verticalSeekBarMapsTouchFromTop() {
		VerticalSeekBar b = new VerticalSeekBar(app);
		b.setMax(100);
		b.layout(0, 0, 40, 400);
		assertTrue(touch(b, 20, 100));
		// Progress is mapped from the top: touching at y = 100 of 400 pixels with max 100 gives
		// 100 - 100 * 100 / 400 = 75.
		assertEquals(75, b.getProgress());
		b.setEnabled(false);
		touch(b, 20, 300);
		// A disabled bar ignores the touch at y = 300 and keeps 75.
		assertEquals(75, b.getProgress());
	}

	@Test public void decayFloorsAndComparatorOrder() {
		favorites = apps(5);
		decayCounts();
		// Five apps with untouched counts decay to 6,5,4,3,2 in list order.
		assertEquals("6,5,4,3,2,", str(favorites, true));
		favorites = apps(20);
		favorites.get(0).count = 30;
		decayCounts();
		// With 20 apps and the first at 30, the first drops to 27 and the rest descend from 16 and
		// never go below 1.
		assertEquals("27,16,15,14,13,12,11,10,9,8,7,6,5,4,3,2,1,1,1,1,", str(favorites, true));
		favorites = apps(4);
		int[] c = {1, 3, 3, 2};
		for (int i = 0; i < 4; i++) favorites.get(i).count = c[i];
		sortFavorites();
		// Counts 1,3,3,2 sort by count descending, and the tie between p1 and p2 keeps their
		// original order, giving p1p2p3p0.
		assertEquals("p1p2p3p0", str(favorites, false));
	}

	@Test public void incrementPromoteRemoveRules() {
		candidates = apps(18);
		clearFavorites();
		// A candidate with count 0 is refused; at count 2 it is promoted, promoting it again still
		// returns true without adding a second entry, and an unknown name returns false.
		assertFalse(promoteFavorite("p0"));
		candidates.get(0).count = 2;
		assertTrue(promoteFavorite("p0"));
		assertTrue(promoteFavorite("p0"));
		assertFalse(promoteFavorite("none"));
		assertEquals(1, favorites.size());
		incrementUsage("p0");
		// Incrementing an existing favorite raises its count from 2 to 3 and sets intervalChanged
		// without setting pendingUpdate.
		assertEquals(3, favorites.get(0).count);
		assertTrue(intervalChanged);
		assertFalse(pendingUpdate);
		incrementUsage("p1");
		// Incrementing p1, which is not yet a favorite, sets pendingUpdate.
		assertTrue(pendingUpdate);
		for (int i = 2; i < 16; i++) incrementUsage("p" + i);
		pendingUpdate = false;
		incrementUsage("p16");
		assertEquals(17, favorites.size());
		// Adding p16 makes 17 favorites and leaves pendingUpdate false; only its second increment
		// sets the flag.
		assertFalse(pendingUpdate);
		incrementUsage("p16");
		assertTrue(pendingUpdate);
		incrementUsage("none");
		// An unknown name is ignored and the size stays 17.
		assertEquals(17, favorites.size());
		removeFavorite(candidates.get(0));
		removeFavorites(new ArrayList<String>(List.of("p1", "none")));
		// removeFavorite drops p0 and removeFavorites drops p1 while skipping the unknown "none",
		// leaving 15.
		assertEquals(15, favorites.size());
		assertFalse(favorites.contains(candidates.get(1)));
	}

	@Test public void startPrunesHomeAppsFromCandidates() throws Exception {
		install("com.example.home", "H", 3);
		IntentFilter home = new IntentFilter(Intent.ACTION_MAIN);
		home.addCategory(Intent.CATEGORY_HOME);
		// Gives com.example.home a MAIN/HOME filter on the same ".Main" activity that install
		// created.
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(new ComponentName("com.example.home", "com.example.home.Main"), home);
		install("com.example.c", "C", 4);
		for (String p : new String[] {"a", "b"}) {
			ContentValues v = new ContentValues();
			// Rows in the shortcut provider for apps a and b use the "package/class" component
			// form.
			v.put("component", "com.example." + p + "/M");
			app.getContentResolver().insert(ShortcutUris.noNotifyUri, v);
		}
		l = launch();
		// Only C remains a candidate: the home app and the two apps with shortcut rows are left
		// out.
		assertEquals("C", str(candidates, false));
	}
}

