/*
 * On a tap on a history row, moves that entry to the top of the in-memory list, removes and
 * re-adds it in historyStore, redraws the history list and searches it.
 */
package com.galnonix.brand.zenlauncher.searchbar;

import android.view.View;
import android.widget.AdapterView;

class SearchHistoryItemClickListener implements AdapterView.OnItemClickListener {
    final SearchActivity activity;
    /**
     * Last tapped entry, overwritten on each tap.
     */
    private String selectedItem;

    SearchHistoryItemClickListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.selectedItem = (String) this.activity.historyAdapter.getItem(position);
        // Removing before inserting at 0 leaves one copy: for [a, b, c], tapping c gives [c, a,
        // b].
        this.activity.historyList.remove(this.selectedItem);
        this.activity.historyList.add(0, this.selectedItem);
        this.activity.historyStore.removeHistory(this.selectedItem);
        this.activity.historyStore.addHistory(this.selectedItem);
        this.activity.historyAdapter.notifyDataSetChanged();
        this.activity.search(this.selectedItem);
    }
}
