/*
 * Empties search history both in historyStore and in the activity's in-memory list, then notifies
 * the history adapter so the list redraws.
 */
package com.galnonix.brand.zenlauncher.searchbar;

import android.view.View;

class SearchClearClickListener implements View.OnClickListener {
    final SearchActivity activity;

    SearchClearClickListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    public void onClick(View v) {
        this.activity.historyStore.clearHistory();
        this.activity.clearHistoryList();
        // The notify comes after both clears so the adapter redraws from the emptied list.
        this.activity.historyAdapter.notifyDataSetChanged();
    }
}
