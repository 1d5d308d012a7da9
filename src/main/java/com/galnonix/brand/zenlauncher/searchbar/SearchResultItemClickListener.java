/*
 * Forwards taps on the search screen's result list to the activity's resultAdapter, whose current
 * contents decide what a position means.
 */
package com.galnonix.brand.zenlauncher.searchbar;

import android.view.View;
import android.widget.AdapterView;

/**
 * Holds the activity rather than the adapter, so each click reads whatever resultAdapter the
 * activity has at that moment.
 */
class SearchResultItemClickListener implements AdapterView.OnItemClickListener {
    final SearchActivity activity;

    SearchResultItemClickListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    /**
     * The position goes straight to the result adapter; the view and id are ignored.
     */
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.activity.resultAdapter.onResultClick(position);
    }
}
