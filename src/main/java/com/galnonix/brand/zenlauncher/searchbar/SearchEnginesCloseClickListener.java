/*
 * Finishes SearchEnginesActivity without calling setResult, so no engine choice is saved or sent
 * back.
 */
package com.galnonix.brand.zenlauncher.searchbar;

import android.view.View;

class SearchEnginesCloseClickListener implements View.OnClickListener {
    final SearchEnginesActivity activity;

    SearchEnginesCloseClickListener(SearchEnginesActivity searchEnginesActivity) {
        this.activity = searchEnginesActivity;
    }

    public void onClick(View v) {
        this.activity.finish();
    }
}
