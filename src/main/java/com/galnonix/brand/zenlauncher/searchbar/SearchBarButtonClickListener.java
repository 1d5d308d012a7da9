/*
 * Routes clicks to SearchBarGroup by the clicked view's String tag: searchBack calls onSearchBack
 * and soundsButton calls onSoundsButton.
 */
package com.galnonix.brand.zenlauncher.searchbar;

import android.view.View;

class SearchBarButtonClickListener implements View.OnClickListener {
    final SearchBarGroup searchBar;

    SearchBarButtonClickListener(SearchBarGroup searchBarGroup) {
        this.searchBar = searchBarGroup;
    }

    public void onClick(View view) {
        Object tag = view.getTag();
        // Views with no tag, a tag that is not a String, or any other name do nothing.
        if (tag instanceof String) {
            String buttonName = (String) tag;
            if (buttonName.equals("searchBack")) {
                this.searchBar.onSearchBack();
            } else if (buttonName.equals("soundsButton")) {
                this.searchBar.onSoundsButton();
            }
        }
    }
}
