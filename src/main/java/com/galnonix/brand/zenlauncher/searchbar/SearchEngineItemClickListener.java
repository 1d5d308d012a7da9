package com.galnonix.brand.zenlauncher.searchbar;

import android.view.View;
import android.widget.AdapterView;

class SearchEngineItemClickListener implements AdapterView.OnItemClickListener {
    final SearchActivity activity;

    SearchEngineItemClickListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    /**
     * The position goes straight to the result adapter; the view and id are ignored.
     */
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.activity.resultAdapter.onResultClick(position);
    }
}
