// Stands in for the native-ad network: shows no ads, no network; a native ad is only what a test gave it.
package com.nativemob.client;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class NativeAPI {
    /** The ad info loadNativeAd() hands out: null unless a test sets it. */
    public static String nativeAdInfo;

    public static void showAdaptiveInterstitial(Activity activity) {
        Log.d("NativeAPI", "showAdaptiveInterstitial");
    }

    public static String loadNativeAd(Context context) {
        return nativeAdInfo;
    }

    public static void refreshAds(Context context) {
        Log.d("NativeAPI", "refreshAds");
    }
}
