/*
 * On a click, opens the search UI through SearchBarGroup.openSearch and passes a fixed event name
 * with the bar's context to com.c.a.b.a.
 */
package com.galnonix.brand.zenlauncher.searchbar;

import android.view.View;

class SearchEngineClickListener implements View.OnClickListener {
    final SearchBarGroup searchBar;
    /**
     * Set in the constructor from orderId: 0 selects the Baidu name, any other id keeps this
     * default.
     */
    String engineTag = "ClickIntoYahooSerach";

    public SearchEngineClickListener(SearchBarGroup searchBarGroup, int orderId) {
        this.searchBar = searchBarGroup;
        switch (orderId) {
            case 0:
                engineTag = "ClickIntoBaiduSerach";
                return;
            default:
                return;
        }
    }

    public void onClick(View v) {
        this.searchBar.openSearch();
        com.c.a.b.a(this.searchBar.context, "nanosearchclick");
    }
}
