/*
 * Drives the progress bar of SearchWebViewActivity by the same rules as
 * SearchActivityChromeClient: hidden at 90 or more, floored at SearchActivity.minProgress below
 * 90, but with no pageLoaded flag or banner script.
 */
package com.galnonix.brand.zenlauncher.searchbar;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class SearchWebViewChromeClient extends WebChromeClient {
    final SearchWebViewActivity activity;

    SearchWebViewChromeClient(SearchWebViewActivity searchWebViewActivity) {
        this.activity = searchWebViewActivity;
    }

    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress >= 90) {
            this.activity.progressBar.setVisibility(View.GONE);
        } else {
            if (this.activity.progressBar.getVisibility() == View.GONE) {
                this.activity.progressBar.setVisibility(View.VISIBLE);
            }
            // Uses SearchActivity's floor constant, so changing it changes both progress bars.
            if (newProgress < SearchActivity.minProgress) {
                this.activity.progressBar.setProgress(SearchActivity.minProgress);
            } else {
                this.activity.progressBar.setProgress(newProgress);
            }
        }
        super.onProgressChanged(view, newProgress);
    }
}
