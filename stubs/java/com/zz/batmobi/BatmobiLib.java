// Stands in for the ad network's offer loading and click reporting; no network, no offers of its own.
package com.zz.batmobi;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class BatmobiLib {
    /** The offers load() hands out: empty unless a test adds some. */
    public static final List<Offer> offers = new ArrayList<>();

    public static List<Offer> load(Context context) {
        return new ArrayList<>(offers);
    }

    public static void clickOffer(Context context, Offer offer, AdClickListener listener) {
        Log.d("BatmobiLib", "click " + offer.getName());
        listener.onClickEnd(offer);
    }
}
