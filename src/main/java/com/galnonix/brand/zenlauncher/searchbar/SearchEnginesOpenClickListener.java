/*
 * Opens SearchEnginesActivity for a result with request code 1; the picker answers through
 * SearchEngineCheckedChangeListener with an orderId extra.
 */
package com.galnonix.brand.zenlauncher.searchbar;

import android.content.Intent;
import android.view.View;

class SearchEnginesOpenClickListener implements View.OnClickListener {
    final SearchActivity activity;

    SearchEnginesOpenClickListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(this.activity, SearchEnginesActivity.class);
        this.activity.startActivityForResult(intent, 1);
    }
}
