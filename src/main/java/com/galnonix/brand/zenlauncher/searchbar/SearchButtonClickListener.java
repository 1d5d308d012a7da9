/*
 * Handles the search button: uses the typed text, or the hint when nothing is typed, and calls
 * SearchActivity.search unless the result is empty or equals one resource string, in which case a
 * toast is shown. It then passes an event name chosen by searchEngineId to com.c.a.b.a.
 */
package com.galnonix.brand.zenlauncher.searchbar;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.galnonix.smartlauncher.common.ResourceHelper;

class SearchButtonClickListener implements View.OnClickListener {
    final SearchActivity activity;

    SearchButtonClickListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    public void onClick(View v) {
        String keywords = this.activity.searchInput.getText().toString().trim();
        if (TextUtils.isEmpty(keywords)) {
            // With an empty box, the placeholder text shown as the hint is what gets searched.
            keywords = this.activity.searchInput.getHint().toString().trim();
        }
        // Text equal to resource 2131624083 is refused like empty text, and the toast shows
        // resource 2131624082.
        if (TextUtils.isEmpty(keywords) || keywords.equals(ResourceHelper.getString(activity, 2131624083))) {
            Toast.makeText(this.activity, ResourceHelper.getString(activity, 2131624082), Toast.LENGTH_SHORT).show();
        } else {
            this.activity.search(keywords);
        }
        // Runs after a refused search as well as a started one; ids outside 0 to 5 pass no name.
        switch (this.activity.searchEngineId) {
            case 0:
                com.c.a.b.a(this.activity, "Clicknanosearch");
                return;
            case 1:
                com.c.a.b.a(this.activity, "Clickgooglesearch");
                return;
            case 2:
                com.c.a.b.a(this.activity, "Clickyahoosearch");
                return;
            case 3:
                com.c.a.b.a(this.activity, "Clickbingsearch");
                return;
            case 4:
                com.c.a.b.a(this.activity, "Clickbaidusearch");
                return;
            case 5:
                com.c.a.b.a(this.activity, "Clickbucksearch");
                return;
            default:
                return;
        }
    }
}
