/*
 * Drives the progress bar of SearchActivity's WebView and, once a page counts as loaded, sets
 * pageLoaded and passes the banner image URL to the page's addImg function. Below 90 the bar is
 * shown with a floor of SearchActivity.minProgress; at 90 or more it is hidden.
 */
package com.galnonix.brand.zenlauncher.searchbar;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.util.Locale;

class SearchActivityChromeClient extends WebChromeClient {
    final SearchActivity activity;

    SearchActivityChromeClient(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    public void onProgressChanged(WebView view, int newProgress) {
        // A report of 90 or more counts as finished, so the bar hides before the WebView reaches
        // 100.
        if (newProgress >= 90) {
            this.activity.progressBar.setVisibility(View.GONE);
        } else {
            if (this.activity.progressBar.getVisibility() == View.GONE) {
                this.activity.progressBar.setVisibility(View.VISIBLE);
            }
            // Clamps small values up: if minProgress were 10, a report of 3 draws as 10 while 40
            // draws as 40.
            if (newProgress < SearchActivity.minProgress) {
                this.activity.progressBar.setProgress(SearchActivity.minProgress);
            } else {
                this.activity.progressBar.setProgress(newProgress);
            }
        }
        // Each report of 90 or more runs this block, so one load that reports both 90 and 100
        // calls addImg twice.
        if (newProgress >= 90) {
            this.activity.pageLoaded = true;
            // A null or empty banner URL runs no script.
            if (!(this.activity.bannerImageUrl == null || this.activity.bannerImageUrl.equals(""))) {
                this.activity.webView.loadUrl("javascript:addImg('" + escapeJsString(this.activity.bannerImageUrl) + "');");
            }
        }
        super.onProgressChanged(view, newProgress);
    }

    private static String escapeJsString(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                sb.append(c);
            } else {
                sb.append(String.format(Locale.US, "\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }
}
