/*
 * Exposes two methods to page JavaScript, clickOnAndroid and notifyAdShow, and runs their work
 * through the activity's handler, because WebView calls JavascriptInterface methods on its own
 * bridge thread, not the UI thread.
 */
package com.galnonix.brand.zenlauncher.searchbar;

import android.webkit.JavascriptInterface;

public class SearchJavascriptBridge {
    final SearchActivity activity;

    public SearchJavascriptBridge(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @JavascriptInterface
    public void clickOnAndroid() {
        this.activity.handler.post(new ClickAdRunnable(this));
    }

    @JavascriptInterface
    public void notifyAdShow() {
        this.activity.handler.post(new ShowAdRunnable(this));
    }
}
