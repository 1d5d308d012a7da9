/*
 * Receives ad lifecycle callbacks that carry a string of info; onAdReady passes that info to
 * SearchActivity.showNativeAd, the other callbacks only log or do nothing.
 */
package com.galnonix.brand.zenlauncher.searchbar;

import android.util.Log;

class NativeAdListener  {
    final SearchActivity activity;

    NativeAdListener(SearchActivity searchActivity) {
        super();
        this.activity = searchActivity;
    }

    /**
     * Show events are dropped without a log entry.
     */
    public void onAdShow(String info) {
    }

    public void onAdReady(String info) {
        Log.w("KMOBSDK", "NativeAdActivity onAdReady info " + info);
        // The info string is handed to the activity unchanged.
        this.activity.showNativeAd(info);
    }

    public void onAdFailed(String info) {
        Log.w("KMOBSDK", "NativeAdActivity onAdFailed info " + info);
    }

    public void onAdClose(String info) {
        Log.w("KMOBSDK", "NativeAdActivity onAdClose info " + info);
    }

    public void onAdClick(String info) {
        Log.w("KMOBSDK", "NativeAdActivity onAdClick info " + info);
    }

    public void onAdCancel(String info) {
        Log.w("KMOBSDK", "NativeAdActivity onAdCancel info " + info);
    }
}
