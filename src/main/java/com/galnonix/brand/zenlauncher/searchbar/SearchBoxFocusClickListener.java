/*
 * On a tap on the search box, shows either the local result list or the history panel, hides the
 * content and web areas, then focuses the input and opens the soft keyboard.
 */
package com.galnonix.brand.zenlauncher.searchbar;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SearchBoxFocusClickListener implements View.OnClickListener {
    final SearchActivity activity;

    SearchBoxFocusClickListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    public void onClick(View v) {
        // An empty adapter shows history instead of an empty list; SearchTextWatcher makes the
        // same choice after each edit.
        if (this.activity.resultAdapter.isEmpty()) {
            this.activity.resultListView.setVisibility(View.GONE);
            this.activity.historyLayout.setVisibility(View.VISIBLE);
        } else {
            this.activity.resultListView.setVisibility(View.VISIBLE);
            this.activity.historyLayout.setVisibility(View.GONE);
        }
        // INVISIBLE hides these views but keeps their layout space; GONE would not.
        this.activity.contentLayout.setVisibility(View.INVISIBLE);
        this.activity.webLayout.setVisibility(View.INVISIBLE);
        // The input must be focusable before requestFocus, or the request fails and showSoftInput
        // has no focused view to attach to.
        this.activity.searchInput.setFocusable(true);
        this.activity.searchInput.setFocusableInTouchMode(true);
        this.activity.searchInput.requestFocus();
        ((InputMethodManager) this.activity.searchInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this.activity.searchInput, 0);
    }
}
