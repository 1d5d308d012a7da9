package com.galnonix.brand.zenlauncher.searchbar;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.galnonix.brand.zenlauncher.Launcher;
import com.galnonix.brand.zenlauncher.LauncherStartTest;
import com.galnonix.brand.zenlauncher.R;
import com.galnonix.brand.zenlauncher.config.AppConfig;
import com.galnonix.brand.zenlauncher.prefs.LauncherPrefs;
import com.nativemob.client.NativeAPI;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    static final String G = "https://www.google.com/search?q=";
    @Rule public TemporaryFolder dir = new TemporaryFolder();
    final Application app = RuntimeEnvironment.getApplication();
    final String oldUrl = AppConfig.hotWordsServerUrl;
    StubServer server;

    @Before public void setUp() throws Exception {
        HotWordsManager.hotWords.clear();
        shadowOf(app).clearNextStartedActivities();
        write("get_keywords/geo_getcitywords.php", "{\"keyword\":[\"Paris\"]}");
        server = StubServer.start(dir.getRoot(), 0);
        AppConfig.hotWordsServerUrl = server.getUrl();
        LauncherStartTest.install("com.ex.camera", "Camera", 1);
        LauncherStartTest.install("com.ex.calc", "Calculator", 2);
        LauncherStartTest.install("com.ex.music", "Music Cast", 3);
        new HistoryStore(app).addHistory("cats");
    }

    @After public void tearDown() {
        server.stop();
        AppConfig.hotWordsServerUrl = oldUrl;
        NativeAPI.nativeAdInfo = null;
        HotWordsManager.hotWords.clear();
    }

    void write(String path, String body) throws Exception {
        File f = new File(dir.getRoot(), path);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), body.getBytes("UTF-8"));
    }

    Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    static SearchActivity open(Intent i) {
        return Robolectric.buildActivity(SearchActivity.class, i).setup().get();
    }

    static String url(WebView w) {
        return shadowOf(w).getLastLoadedUrl();
    }

    static void submit(SearchActivity a, String text) {
        a.searchInput.setText(text);
        a.findViewById(R.id.search_button).performClick();
    }

    static Launcher home() throws Exception {
        Launcher l = LauncherStartTest.start();
        for (int i = 0; i < 200 && HotWordsManager.getHotWordCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return l;
    }

    @Test public void barHintIsFetchedHotWordAndOpensSearchWithIt() throws Exception {
        Launcher l = home();
        l.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        TextView bar = l.getSearchBar().findViewById(R.id.search_bar_text);
        assertEquals("Paris", bar.getHint().toString());
        bar.performClick();
        SearchActivity a = open(next());
        assertEquals("Paris", a.searchInput.getHint().toString());
        submit(a, " ");
        assertEquals(G + "Paris", url(a.webView));
    }

    @Test public void typingShowsThreeTiersAndResultsAct() {
        SearchActivity a = open(null);
        a.searchInput.setText("ca");
        ListView l = a.resultListView;
        ArrayList<String> t = new ArrayList<String>();
        for (int i = 0; i < l.getCount(); i++) t.add(((TextView) l.getAdapter().getView(i, null, l)).getText().toString());
        assertEquals("[Calculator, Camera, Music Cast, cats]", t.toString());
        assertEquals(View.VISIBLE, l.getVisibility());
        l.performItemClick(null, 0, 0);
        assertEquals("com.ex.calc", next().getComponent().getPackageName());
        l.performItemClick(null, 3, 3);
        assertEquals(G + "cats", url(a.webView));
        a.findViewById(R.id.search_input).performClick();
        a.searchInput.setText(" ");
        assertEquals(0, l.getCount());
        assertEquals(View.VISIBLE, a.historyLayout.getVisibility());
    }

    @Test public void submitPutsFirstAndLoadsEngineUrl() {
        SearchActivity a = open(null);
        a.searchInput.setText("hot weather");
        a.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("[hot weather, cats]", a.historyList.toString());
        assertEquals("[hot weather, cats]", new HistoryStore(app).getHistory().toString());
        assertEquals(View.VISIBLE, a.webLayout.getVisibility());
        assertEquals(G + "hot%20weather", url(a.webView));
    }

    @Test public void emptyInputWithDefaultHintOnlyToasts() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new SearchBarGroup(host, null).searchText.performClick();
        SearchActivity a = open(next());
        assertEquals("Search the web", a.searchInput.getHint().toString());
        a.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        submit(a, "");
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Please enter a search word", ShadowToast.getTextOfLatestToast());
        assertNull(url(a.webView));
        assertEquals("[cats]", a.historyList.toString());
    }

    @Test public void enginePickerChoiceIsSavedAndUsed() {
        SearchActivity a = open(null);
        a.engineButton.performClick();
        Intent i = shadowOf(a).getNextStartedActivityForResult().intent;
        SearchEnginesActivity p = Robolectric.buildActivity(SearchEnginesActivity.class, i).setup().get();
        p.findViewById(R.id.search_engines_close).performClick();
        assertTrue(p.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(p).getResultCode());
        p = Robolectric.buildActivity(SearchEnginesActivity.class, i).setup().get();
        assertTrue(p.engineButtons[1].isChecked());
        p.engineButtons[0].performClick();
        assertTrue(p.isFinishing());
        assertEquals(0, LauncherPrefs.getSearchEngine());
        shadowOf(a).receiveResult(i, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
        assertEquals("Nano", a.engineButton.getText().toString());
        submit(a, "weather");
        assertEquals(AppConfig.searchServerUrl + "/search?q=weather", url(a.webView));
    }

    @Test public void historyTapMovesFirstAndClearEmpties() {
        new HistoryStore(app).addHistory("dogs");
        SearchActivity a = open(null);
        ListView h = a.findViewById(R.id.search_history_list);
        h.performItemClick(null, 1, 1);
        assertEquals("[cats, dogs]", a.historyList.toString());
        assertEquals("[cats, dogs]", new HistoryStore(app).getHistory().toString());
        assertEquals(G + "cats", url(a.webView));
        a.findViewById(R.id.search_clear_history).performClick();
        assertEquals(0, h.getCount());
        assertEquals(0, new HistoryStore(app).getHistory().size());
    }

    @Test public void progressRuleAndFollowedLinks() {
        SearchActivity a = open(null);
        WebChromeClient c = shadowOf(a.webView).getWebChromeClient();
        assertFalse(shadowOf(a.webView).getWebViewClient().shouldOverrideUrlLoading(a.webView, req("http://x/1")));
        c.onProgressChanged(a.webView, 5);
        assertEquals(View.VISIBLE, a.progressBar.getVisibility());
        assertEquals(SearchActivity.minProgress, a.progressBar.getProgress());
        c.onProgressChanged(a.webView, 90);
        assertEquals(View.GONE, a.progressBar.getVisibility());
        assertNull(url(a.webView));
        assertTrue(shadowOf(a.webView).getWebViewClient().shouldOverrideUrlLoading(a.webView, req("http://x/2")));
        SearchWebViewActivity v = Robolectric.buildActivity(SearchWebViewActivity.class, next()).setup().get();
        WebView w = v.findViewById(R.id.search_web_view);
        assertEquals("http://x/2", url(w));
        shadowOf(w).getWebChromeClient().onProgressChanged(w, 5);
        assertEquals(SearchActivity.minProgress, v.progressBar.getProgress());
    }

    @Test public void nativeAdImageIsInjectedAsBanner() {
        NativeAPI.nativeAdInfo = "{\"imageUrl\":\"http://ad/b.png\"}";
        SearchActivity a = open(null);
        shadowOf(a.webView).getWebChromeClient().onProgressChanged(a.webView, 95);
        assertEquals("javascript:addImg('http\\u003a\\u002f\\u002fad\\u002fb\\u002epng');", url(a.webView));
    }

    @Test public void voiceStartsWebSearchAndBackClearsFocus() throws Exception {
        View bar = home().getSearchBar();
        shadowOf(app).clearNextStartedActivities();
        bar.findViewWithTag("soundsButton").performClick();
        assertEquals(RecognizerIntent.ACTION_WEB_SEARCH, next().getAction());
        TextView t = bar.findViewById(R.id.search_bar_text);
        t.setFocusableInTouchMode(true);
        assertTrue(t.requestFocus());
        bar.findViewWithTag("searchBack").performClick();
        assertFalse(t.isFocused());
    }

    @Test public void hotWordParsing() throws Exception {
        String u = server.getUrl() + "/";
        write("a", "{\"keyword\":\"[\\\"a\\\",\\\"b c\\\"]\"}");
        write("bad", "{}");
        write("empty", "{\"keyword\":\"[]\"}");
        new HotWordsFetchTask(u + "a").run();
        assertEquals("[a, b c]", HotWordsManager.hotWords.toString());
        new HotWordsFetchTask(u + "missing").run();
        new HotWordsFetchTask(u + "bad").run();
        assertEquals(2, HotWordsManager.getHotWordCount());
        new HotWordsFetchTask(u + "empty").run();
        assertNull(HotWordsManager.getRandomHotWord());
    }

    static WebResourceRequest req(final String u) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(u); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
    }
}
