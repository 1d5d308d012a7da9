/*
 * Exercises the online wallpaper feature against a local StubServer that serves three 940x470 PNGs
 * and a wallpapers.json listing their URLs. AppConfig.wallpaperServerUrl points at that server for
 * each test and is restored afterwards. Tests open OnlineWallpaperActivity and use waitFor until
 * its adapter has cached enough drawables. They then check the mixed wallpaper and ad rows, and
 * the detail screen's download, full-screen switch, scroll and apply. Other tests cover the
 * default wallpaper file and the centre crop of WallpaperUtils.scaleAndCrop. Ads come from the
 * static BatmobiLib.offers list, which is cleared around every test.
 */
package com.galnonix.brand.zenlauncher.wallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galnonix.brand.zenlauncher.LauncherStartTest;
import com.galnonix.brand.zenlauncher.config.AppConfig;
import com.galnonix.brand.zenlauncher.prefs.LauncherPrefs;
import com.zz.batmobi.BatmobiLib;
import com.zz.batmobi.Offer;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    StubServer server;
    /**
     * The previous static URL is kept so tearDown can put it back. url holds this run's server
     * address, used to build image and ad URLs.
     */
    String oldUrl = AppConfig.wallpaperServerUrl, url;

    @Before public void setUp() throws Exception {
        for (String n : new String[]{"a", "b", "c"})
            ImageIO.write(new java.awt.image.BufferedImage(940, 470, 1), "png", new File(tmp.getRoot(), n + ".png"));
        // Serves the temporary folder, so the a.png, b.png, c.png and wallpapers.json written here
        // are what the app downloads.
        server = StubServer.start(tmp.getRoot(), 0);
        url = AppConfig.wallpaperServerUrl = server.getUrl();
        // Lists absolute URLs on this server in the order a, b, c, which fixes the row order the
        // tests rely on.
        Files.writeString(tmp.getRoot().toPath().resolve("wallpapers.json"),
                "[\"" + url + "/a.png\",\"" + url + "/b.png\",\"" + url + "/c.png\"]");
        // The offer list is static and shared, so leftovers from another test would add unexpected
        // ad rows.
        BatmobiLib.offers.clear();
    }

    @After public void tearDown() {
        server.stop();
        AppConfig.wallpaperServerUrl = oldUrl;
        BatmobiLib.offers.clear();
    }

    static void waitFor(BooleanSupplier c) {
        // Polls up to 300 times. Each round sleeps 20 ms of real time so background download
        // threads can progress, then advances the main looper by 20 ms so results they posted are
        // delivered. That allows about 6 seconds before the final assertTrue fails.
        for (int i = 0; i < 300 && !c.getAsBoolean(); i++) {
            try { Thread.sleep(20); } catch (InterruptedException e) { }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(c.getAsBoolean());
    }

    void offer(String name) {
        // Both the ad's link and its 1200x627_0 image point at /none, for which setUp writes no
        // file. The cta text is the name, and the body text is the name plus " text".
        BatmobiLib.offers.add(new Offer(name, name + " text", url + "/none",
                Collections.<String, Object>singletonMap("1200x627_0", url + "/none")));
    }

    static OnlineWallpaperActivity openList(Intent i, int cached) {
        OnlineWallpaperActivity a = Robolectric.buildActivity(OnlineWallpaperActivity.class, i).setup().get();
        // Waits for at least `cached` downloaded drawables, since a row whose image has not
        // arrived yet would break the width checks.
        waitFor(() -> a.adapter.drawableCache.size() >= cached);
        return a;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * h1500dp makes the screen tall enough that all five rows are laid out as children at once.
     */
    @Test @Config(qualifiers = "h1500dp")
    public void listShowsWallpapersAndAds() throws Exception {
        offer("Ad1");
        offer("Ad2");
        com.galnonix.brand.zenlauncher.Launcher l = LauncherStartTest.start();
        l.findViewById(R.id.favscene_top_bar_quicksettings_button).performClick();
        View entry = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.menu_home_settings);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
            entry.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
        Intent i = shadowOf(l).getNextStartedActivity();
        // Three wallpapers must be cached. With two offers the rows are a, Ad1, b, Ad2, c, so an
        // ad follows each of the first two wallpapers.
        OnlineWallpaperActivity a = openList(i, 3);
        ListView list = a.findViewById(R.id.wallpaper_list);
        assertEquals(5, list.getChildCount());
        for (int p : new int[]{0, 2, 4}) {
            ImageView iv = list.getChildAt(p).findViewById(R.id.iv);
            // Each shown bitmap must be exactly as wide as its image view, not the 940 pixels of
            // the source file.
            assertEquals(iv.getWidth(), shown(iv).getWidth());
        }
        assertEquals("Ad1", text(list.getChildAt(1), R.id.cta));
        assertEquals("Ad1 text", text(list.getChildAt(1), R.id.body));
        assertEquals("Ad2", text(list.getChildAt(3), R.id.cta));
        // A null convertView forces a fresh row for position 2 (b.png). That row must reuse the
        // very drawable already in the cache rather than a new download.
        ImageView again = a.adapter.getView(2, null, list).findViewById(R.id.iv);
        assertSame(a.adapter.drawableCache.get(url + "/b.png").get(), again.getDrawable());
        // Clicking the Ad2 row must leave FacebookAdclicktimes as the newest "Analytics" log
        // entry. com.c.a.b writes each event to Log under that tag.
        list.performItemClick(list.getChildAt(3), 3, 3);
        java.util.List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Analytics");
        assertEquals("FacebookAdclicktimes", logs.get(logs.size() - 1).msg);
    }

    static void click(android.app.Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static Bitmap shown(ImageView v) {
        return ((BitmapDrawable) v.getDrawable()).getBitmap();
    }

    /**
     * The bitmap the shadow WallpaperManager last received for the system wallpaper.
     */
    static Bitmap wallpaper() {
        return shadowOf(WallpaperManager.getInstance(RuntimeEnvironment.getApplication())).getBitmap(WallpaperManager.FLAG_SYSTEM);
    }

    /**
     * No offers here, so the rows are a, b, c, and row 1 opens b.png in DetailAndCropActivity.
     * Robolectric's default screen is 320x470, which explains the numbers. The scrolling preview
     * is 640 wide, twice the screen width, at the screen height of 470. Full screen drops the
     * width to 320. Centring 640 inside 320 scrolls to (640 - 320) / 2 = 160.
     */
    @Test
    public void detailDownloadsSwitchesScrollsAndApplies() throws Exception {
        OnlineWallpaperActivity a = openList(null, 1);
        ListView list = a.findViewById(R.id.wallpaper_list);
        list.performItemClick(list.getChildAt(1), 1, 1);
        DetailAndCropActivity d = Robolectric.buildActivity(DetailAndCropActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        ImageView pv = d.findViewById(R.id.wallpaper_preview);
        ShadowConnectivityManager cm = shadowOf(d.getSystemService(ConnectivityManager.class));
        android.net.NetworkInfo net = d.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        // With no active network, the download button must neither create downloadTask nor show a
        // preview. The saved NetworkInfo is restored before the second click.
        cm.setActiveNetworkInfo(null);
        click(d, R.id.wallpaper_download);
        assertNull(d.downloadTask);
        assertNull(pv.getDrawable());
        cm.setActiveNetworkInfo(net);
        click(d, R.id.wallpaper_download);
        waitFor(() -> pv.getDrawable() != null);
        assertEquals(640, shown(pv).getWidth());
        click(d, R.id.wallpaper_enable);
        assertEquals(320, shown(pv).getWidth());
        assertTrue(LauncherPrefs.isWallpaperFullScreen());
        click(d, R.id.wallpaper_disable);
        assertEquals(640, shown(pv).getWidth());
        assertEquals(470, shown(pv).getHeight());
        assertFalse(LauncherPrefs.isWallpaperFullScreen());
        pv.performClick();
        // The preview click scrolls the view, and 100 ms of looper time lets any posted scroll
        // steps run before getScrollX is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(160, d.findViewById(R.id.wallpaper_scroll).getScrollX());
        click(d, R.id.wallpaper_apply);
        assertEquals(d.getString(R.string.wallpaper_set_ok), ShadowToast.getTextOfLatestToast());
        // Applying in the scrolling mode hands the 640 pixel wide bitmap to the system wallpaper.
        assertEquals(640, wallpaper().getWidth());
    }

    /**
     * Mounted external storage lets the default image be written under zenlauncher/wallpaper. The
     * applied default matches the 320x470 screen, with the width allowed within 8 pixels.
     * Overwriting the saved file with "x" and clicking again checks that an existing file is left
     * as it is, not rewritten.
     */
    @Test
    public void defaultWallpaperIsAppliedAndSavedOnce() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        OnlineWallpaperActivity a = Robolectric.buildActivity(OnlineWallpaperActivity.class).setup().get();
        click(a, R.id.wallpaper_default);
        assertEquals(320, wallpaper().getWidth(), 8);
        assertEquals(470, wallpaper().getHeight());
        File f = new File(Environment.getExternalStorageDirectory(), "zenlauncher/wallpaper/default.jpg");
        assertTrue(f.length() > 0);
        Files.writeString(f.toPath(), "x");
        click(a, R.id.wallpaper_default);
        assertEquals("x", Files.readString(f.toPath()));
    }

    /**
     * The first case expects a centre crop. For 300x100 into 100x100 the scale stays 1 and 100
     * pixels are cut from each side. That leaves exactly the green band at x 100..199, so both
     * edges read green. For 100x300 into 100x200 the result must be exactly the target size. Even
     * a 50x50 source smaller than the target must come out at the target height of 200.
     */
    @Test
    public void scaleAndCropCropsAroundTheCentre() {
        Bitmap wide = Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888);
        wide.eraseColor(Color.RED);
        for (int x = 100; x < 200; x++) for (int y = 0; y < 100; y++) wide.setPixel(x, y, Color.GREEN);
        Bitmap b = WallpaperUtils.scaleAndCrop(wide, 100, 100);
        assertEquals(100, b.getWidth());
        assertEquals(Color.GREEN, b.getPixel(0, 50));
        assertEquals(Color.GREEN, b.getPixel(99, 50));
        b = WallpaperUtils.scaleAndCrop(Bitmap.createBitmap(100, 300, Bitmap.Config.ARGB_8888), 100, 200);
        assertEquals(100, b.getWidth());
        assertEquals(200, b.getHeight());
        b = WallpaperUtils.scaleAndCrop(Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888), 100, 200);
        assertEquals(200, b.getHeight());
    }

    /**
     * h200dp keeps the list short so scrolling recycles rows. With one offer the list ends at
     * position 3. The last row after scrolling must still have an image view, so a recycled ad row
     * must not be reused as a wallpaper row.
     */
    @Test @Config(qualifiers = "h200dp")
    public void recycledRowsKeepTheirKind() {
        offer("Ad1");
        OnlineWallpaperActivity a = openList(null, 1);
        ListView list = a.findViewById(R.id.wallpaper_list);
        for (int i = 0; i < 6; i++) list.scrollListBy(100);
        assertEquals(3, list.getLastVisiblePosition());
        assertNotNull(list.getChildAt(list.getChildCount() - 1).findViewById(R.id.iv));
    }
}
