/*
 * Reruns the local search on each text change: stores the trimmed query, refills the result
 * adapter with three result groups from localSearcher and, while the input has focus, shows either
 * the result list or history.
 */
package com.galnonix.brand.zenlauncher.searchbar;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {
    final SearchActivity activity;

    SearchTextWatcher(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Kept on the activity so other code can read the latest query after the edit.
        this.activity.currentQuery = s.toString().trim();
        // Clears first, then sets the query and all three groups before the single notify below.
        this.activity.resultAdapter.clearResults();
        // The adapter gets the raw text, surrounding spaces included, while localSearcher gets the
        // trimmed query.
        this.activity.resultAdapter.setQuery(s);
        this.activity.resultAdapter.setPrimaryResults(this.activity.localSearcher.queryPrimary(this.activity.currentQuery));
        this.activity.resultAdapter.setSecondaryResults(this.activity.localSearcher.querySecondary(this.activity.currentQuery));
        this.activity.resultAdapter.setTertiaryResults(this.activity.localSearcher.queryTertiary(this.activity.currentQuery));
        this.activity.resultAdapter.notifyDataSetChanged();
        // Without focus the visibility of the list and history is left unchanged.
        if (this.activity.searchInput.isFocused()) {
            if (this.activity.resultAdapter.isEmpty()) {
                this.activity.resultListView.setVisibility(View.GONE);
                this.activity.historyLayout.setVisibility(View.VISIBLE);
            } else {
                this.activity.resultListView.setVisibility(View.VISIBLE);
                this.activity.historyLayout.setVisibility(View.GONE);
            }
        }
    }

    public void afterTextChanged(Editable s) {
    }
}
