package com.galnonix.brand.zenlauncher.searchbar;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SearchBoxFocusClickListener implements View.OnClickListener {
    final SearchActivity activity;

    SearchBoxFocusClickListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    /**
     * Opens the search panel. It shows results when the adapter has any, else the history.
     */
    public void onClick(View v) {
        if (this.activity.resultAdapter.isEmpty()) {
            this.activity.resultListView.setVisibility(8);
            this.activity.historyLayout.setVisibility(0);
        } else {
            this.activity.resultListView.setVisibility(0);
            this.activity.historyLayout.setVisibility(8);
        }
        // INVISIBLE (4) hides these views but keeps their layout space; GONE (8) would not.
        this.activity.contentLayout.setVisibility(4);
        this.activity.webLayout.setVisibility(4);
        // Focusable is turned on first, because requestFocus does nothing on a view that cannot
        // take focus.
        this.activity.searchInput.setFocusable(true);
        this.activity.searchInput.setFocusableInTouchMode(true);
        this.activity.searchInput.requestFocus();
        ((InputMethodManager) this.activity.searchInput.getContext().getSystemService("input_method")).showSoftInput(this.activity.searchInput, 0);
    }
}
