/*
 * Opens a link followed from the search result page in its own screen. onCreate enables
 * JavaScript, sets a plain WebViewClient and a chrome client built with this activity, then loads
 * the "url" extra.
 */
package com.galnonix.brand.zenlauncher.searchbar;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.galnonix.brand.zenlauncher.R;

/**
 * Shows the page of the intent's "url" extra; links followed from it stay here.
 */
public class SearchWebViewActivity extends Activity {
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_web_view_activity);
        progressBar = (ProgressBar) findViewById(R.id.search_progress);
        WebView webView = (WebView) findViewById(R.id.search_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // Without a WebViewClient, the WebView would hand followed links to another app instead of
        // loading them itself.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new SearchWebViewChromeClient(this));
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
