// Stands in for the ad network's click listener.
package com.zz.batmobi;

public interface AdClickListener {
    void onClickError(String error);

    void onClickEnd(Offer offer);
}
