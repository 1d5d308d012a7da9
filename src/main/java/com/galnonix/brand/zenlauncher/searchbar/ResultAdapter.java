/*
 * Backs the search screen's result list with three lists that getItem reads as one sequence:
 * primary apps, then secondary apps, then history strings. The setters append rather than replace,
 * so results pile up until clearResults empties all three. Taps arrive through onResultClick,
 * which starts the app or hands the string back to the activity's search. getView draws each row
 * as a plain text item and bolds the first case-insensitive match of the trimmed query.
 */
package com.galnonix.brand.zenlauncher.searchbar;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The local results in three tiers, in order: apps whose label starts with the query, apps whose
 * label holds it elsewhere, history entries holding it. The query shows in bold.
 */
class ResultAdapter extends BaseAdapter {
    final SearchActivity activity;
    CharSequence query = "";
    final List<ResolveInfo> primaryResults = new ArrayList<ResolveInfo>();
    final List<ResolveInfo> secondaryResults = new ArrayList<ResolveInfo>();
    final List<String> tertiaryResults = new ArrayList<String>();

    ResultAdapter(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    void clearResults() {
        primaryResults.clear();
        secondaryResults.clear();
        tertiaryResults.clear();
    }

    void setQuery(CharSequence query) {
        this.query = query;
    }

    void setPrimaryResults(List<ResolveInfo> results) {
        primaryResults.addAll(results);
    }

    void setSecondaryResults(List<ResolveInfo> results) {
        secondaryResults.addAll(results);
    }

    void setTertiaryResults(List<String> results) {
        tertiaryResults.addAll(results);
    }

    /** An app launches; a history entry is searched again. */
    void onResultClick(int position) {
        // Both app tiers hold ResolveInfo and the history tier holds String, so the item's type
        // alone picks the action.
        Object item = getItem(position);
        if (item instanceof ResolveInfo) {
            ActivityInfo info = ((ResolveInfo) item).activityInfo;
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            // The explicit package and class name target that exact activity, and
            // FLAG_ACTIVITY_NEW_TASK starts it in its own task.
            intent.setClassName(info.packageName, info.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } else {
            // Searching a history entry moves it to the front of the history and switches the
            // activity to the web page.
            activity.search((String) item);
        }
    }

    public int getCount() {
        return primaryResults.size() + secondaryResults.size() + tertiaryResults.size();
    }

    /**
     * Example: with 2 primary, 3 secondary and 4 history items, position 6 is not below 2, becomes
     * 4, is not below 3, and returns history index 1.
     */
    public Object getItem(int position) {
        if (position < primaryResults.size()) {
            return primaryResults.get(position);
        }
        position -= primaryResults.size();
        if (position < secondaryResults.size()) {
            return secondaryResults.get(position);
        }
        return tertiaryResults.get(position - secondaryResults.size());
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows come from android.R.layout.simple_list_item_1, whose root is a TextView, which
            // the cast below relies on.
            convertView = LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        Object item = getItem(position);
        String text = item instanceof ResolveInfo
                ? ((ResolveInfo) item).loadLabel(activity.getPackageManager()).toString() : (String) item;
        // The query is trimmed for highlighting only. An empty trimmed query matches at index 0
        // with a zero-length span, so nothing shows bold.
        String words = query.toString().trim();
        SpannableString label = new SpannableString(text);
        int index = text.toLowerCase().indexOf(words.toLowerCase());
        // Lowercasing can change a string's length, so the span's end is checked against the
        // original text before it is set.
        if (index >= 0 && index + words.length() <= text.length()) {
            label.setSpan(new StyleSpan(Typeface.BOLD), index, index + words.length(), 0);
        }
        ((TextView) convertView).setText(label);
        return convertView;
    }
}
