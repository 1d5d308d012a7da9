/*
 * Forwards clicks on its view to SearchActivity.onNavigateClick.
 */
package com.galnonix.brand.zenlauncher.searchbar;

import android.view.View;

class SearchNavigateClickListener implements View.OnClickListener {
    final SearchActivity activity;

    SearchNavigateClickListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    public void onClick(View v) {
        this.activity.onNavigateClick();
    }
}
