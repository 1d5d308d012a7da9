/*
 * Lets a list adapter receive an ad offer for a given row position.
 */
package com.galnonix.brand.zenlauncher.wallpaper;

import com.zz.batmobi.Offer;

public interface OfferAdapterContract {
    void putOffer(int position, Offer offer);
}
