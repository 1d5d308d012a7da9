/*
 * Runs the search screen. onCreate wires the input, the engine button, the history list and the
 * local result list to listener objects, then sets up the WebView and asks NativeAPI for an ad.
 * search() commits a query: it updates the history in memory and in the HistoryStore, hides the
 * lists and loads the engine URL in the WebView. The engine id comes from LauncherPrefs at start
 * and from the picker's result afterwards. It indexes both ENGINE_URLS and search_engine_names, so
 * the two must keep the same order.
 */
package com.galnonix.brand.zenlauncher.searchbar;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.galnonix.brand.zenlauncher.R;
import com.galnonix.brand.zenlauncher.config.AppConfig;
import com.galnonix.brand.zenlauncher.prefs.LauncherPrefs;
import com.galnonix.smartlauncher.common.ResourceHelper;
import com.nativemob.client.NativeAPI;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The search screen: local results and history while typing, the engine's result page after a
 * search.
 */
public class SearchActivity extends Activity {
    /** Search URLs in engine order; engine 0 is the own engine, on AppConfig.searchServerUrl. */
    static final String[] ENGINE_URLS = {"/search?q=", "https://www.google.com/search?q=",
            "https://search.yahoo.com/search?p=", "https://www.bing.com/search?q=",
            "https://www.baidu.com/s?wd=", "https://duckduckgo.com/?q="};
    static int minProgress = 10;

    /**
     * Bound to the main looper, so anything posted to it runs on the UI thread.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    EditText searchInput;
    Button engineButton;
    String currentQuery;
    /**
     * Indexes ENGINE_URLS and search_engine_names; a value past either array's end throws when the
     * button text is set or a search runs.
     */
    int searchEngineId;
    ListView resultListView;
    ResultAdapter resultAdapter;
    LocalSearcher localSearcher;
    View historyLayout;
    ArrayList<String> historyList;
    ArrayAdapter<String> historyAdapter;
    HistoryStore historyStore;
    View contentLayout;
    View webLayout;
    WebView webView;
    ProgressBar progressBar;
    /**
     * Cleared at each search(); while it is false, the WebView follows navigations itself.
     */
    boolean pageLoaded;
    /**
     * Set from the ad's imageUrl in showNativeAd.
     */
    String bannerImageUrl;
    String subErrorCode;
    String subErrorReason;
    String adType;
    String adTitle;
    String adDescription;
    String adIconUrl;
    String adImageUrl;
    String adClickUrl;
    String slotId;
    String adPackageName;
    String adDownloadUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity);
        searchInput = (EditText) findViewById(R.id.search_input);
        engineButton = (Button) findViewById(R.id.search_engine);
        resultListView = (ListView) findViewById(R.id.search_results);
        historyLayout = findViewById(R.id.search_history_layout);
        contentLayout = findViewById(R.id.search_content);
        webLayout = findViewById(R.id.search_web_layout);
        webView = (WebView) findViewById(R.id.search_web_view);
        progressBar = (ProgressBar) findViewById(R.id.search_progress);

        // The saved engine is read once here; later changes arrive through onActivityResult.
        searchEngineId = LauncherPrefs.getSearchEngine();
        engineButton.setText(getResources().getStringArray(R.array.search_engine_names)[searchEngineId]);
        engineButton.setOnClickListener(new SearchEnginesOpenClickListener(this));
        findViewById(R.id.search_button).setOnClickListener(new SearchButtonClickListener(this));
        findViewById(R.id.search_navigate).setOnClickListener(new SearchNavigateClickListener(this));
        findViewById(R.id.search_clear_history).setOnClickListener(new SearchClearClickListener(this));

        historyStore = new HistoryStore(this);
        // historyList is the object the ArrayAdapter displays, so in-place changes to it show once
        // historyAdapter is notified.
        historyList = historyStore.getHistory();
        historyAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, historyList);
        ListView historyListView = (ListView) findViewById(R.id.search_history_list);
        historyListView.setAdapter(historyAdapter);
        historyListView.setOnItemClickListener(new SearchHistoryItemClickListener(this));
        // LocalSearcher shares this HistoryStore, so its history tier reads the store that
        // search() writes.
        localSearcher = new LocalSearcher(this, historyStore);
        resultAdapter = new ResultAdapter(this);
        resultListView.setAdapter(resultAdapter);
        resultListView.setOnItemClickListener(new SearchResultItemClickListener(this));

        String hint = getIntent().getStringExtra("hint");
        // The hint comes from the extra that SearchBarGroup fills with its bar's hint; without the
        // extra, the default hint is used.
        searchInput.setHint(hint != null ? hint : ResourceHelper.getString(this, R.string.search_hint_default));
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        searchInput.setOnEditorActionListener(new SearchSubmitEditorActionListener(this));
        SearchBoxFocusClickListener focusListener = new SearchBoxFocusClickListener(this);
        searchInput.setOnClickListener(focusListener);
        // The focus listener runs once at start, as if the input had just been tapped.
        focusListener.onClick(searchInput);

        webView.getSettings().setJavaScriptEnabled(true);
        // With JavaScript on, page scripts can call the bridge's methods under the name "android".
        webView.addJavascriptInterface(new SearchJavascriptBridge(this), "android");
        webView.setWebChromeClient(new SearchActivityChromeClient(this));
        webView.setWebViewClient(new WebViewClient() {
            // The result page loads here; a link followed from it opens in SearchWebViewActivity.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Until pageLoaded is true, navigations stay in this WebView, so the engine's
                // redirects during the load are not sent out as followed links.
                if (!pageLoaded) {
                    return false;
                }
                Intent intent = new Intent(SearchActivity.this, SearchWebViewActivity.class);
                // Returning true stops this WebView from loading the link itself.
                startActivity(intent.putExtra("url", request.getUrl().toString()));
                return true;
            }
        });

        // A non-null info string is handed to NativeAdListener as if an ad had just become ready.
        String info = NativeAPI.loadNativeAd(this);
        if (info != null) {
            new NativeAdListener(this).onAdReady(info);
        }
    }

    /**
     * Puts the words first in the history, then shows the chosen engine's result page. The input
     * loses focus until it is tapped again.
     */
    void search(String keywords) {
        // Removing before adding keeps a single entry per keyword at index 0. The same
        // remove-then-add runs on the store.
        historyList.remove(keywords);
        historyList.add(0, keywords);
        historyStore.removeHistory(keywords);
        historyStore.addHistory(keywords);
        historyAdapter.notifyDataSetChanged();
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        searchInput.setFocusable(false);
        // setText also fires the input's text watcher with the committed keywords.
        searchInput.setText(keywords);
        resultListView.setVisibility(View.GONE);
        historyLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
        webLayout.setVisibility(View.VISIBLE);
        // Reset before loadUrl, so the new load and its redirects are followed in place.
        pageLoaded = false;
        // Only engine 0's entry is a path, so only it gets the server prefix. For example, engine
        // 0 and "red fox" load AppConfig.searchServerUrl followed by /search?q=red%20fox.
        String base = searchEngineId == 0 ? AppConfig.searchServerUrl : "";
        webView.loadUrl(base + ENGINE_URLS[searchEngineId] + Uri.encode(keywords));
    }

    void clearHistoryList() {
        // Clears only the in-memory list backing historyAdapter; the HistoryStore is not touched
        // here.
        historyList.clear();
    }

    void onNavigateClick() {
        // Back walks the WebView's history first and closes the screen only when there is nothing
        // to go back to.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    /** Takes the ad's values from the info JSON; its image becomes the page's banner. */
    void showNativeAd(String info) {
        try {
            // optString does not throw on absent keys, so only unparseable JSON reaches the catch,
            // which leaves every field as it was.
            JSONObject json = new JSONObject(info);
            subErrorCode = json.optString("subErrorCode");
            subErrorReason = json.optString("subErrorReason");
            adType = json.optString("adtype");
            adTitle = json.optString("title");
            adDescription = json.optString("description");
            adIconUrl = json.optString("iconUrl");
            adImageUrl = json.optString("imageUrl");
            adClickUrl = json.optString("clickUrl");
            slotId = json.optString("slotid");
            adPackageName = json.optString("packageName");
            adDownloadUrl = json.optString("downloadUrl");
            bannerImageUrl = adImageUrl;
        } catch (JSONException e) {
            Log.w("KMOBSDK", "native ad info " + e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK changes the engine, taken from "orderId"; without
        // that extra, the current engine stays.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            searchEngineId = data.getIntExtra("orderId", searchEngineId);
            engineButton.setText(getResources().getStringArray(R.array.search_engine_names)[searchEngineId]);
        }
    }
}
