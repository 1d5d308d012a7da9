/*
 * When the keyboard's editor action fires, applies the same text-or-hint check as the search
 * button, then searches or shows the refusal toast, without the engine event.
 */
package com.galnonix.brand.zenlauncher.searchbar;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;

import com.galnonix.smartlauncher.common.ResourceHelper;

class SearchSubmitEditorActionListener implements TextView.OnEditorActionListener {
    final SearchActivity activity;

    SearchSubmitEditorActionListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        String keywords = v.getText().toString().trim();
        if (TextUtils.isEmpty(keywords)) {
            keywords = v.getHint().toString().trim();
        }
        // Text equal to resource 2131624083 is refused in the same way as empty text.
        if (TextUtils.isEmpty(keywords) || keywords.equals(ResourceHelper.getString(activity, 2131624083))) {
            Toast.makeText(this.activity, ResourceHelper.getString(activity, 2131624082), Toast.LENGTH_SHORT).show();
        } else {
            this.activity.search(keywords);
        }
        // Returns true for every action id, so the event counts as handled and the default editor
        // action does not run.
        return true;
    }
}
