/*
 * Every operation reads the whole JSON array from the history key, changes the list and writes all
 * of it back with apply; nothing is cached between calls.
 */
package com.galnonix.brand.zenlauncher.searchbar;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * The search history, newest first, kept as a JSON array in shared preferences.
 */
class HistoryStore {
    final SharedPreferences prefs;

    HistoryStore(Context context) {
        this.prefs = context.getSharedPreferences("search_history", Context.MODE_PRIVATE);
    }

    ArrayList<String> getHistory() {
        ArrayList<String> history = new ArrayList<String>();
        try {
            // A missing key parses as the "[]" default, giving an empty list; text that fails to
            // parse is swallowed by the catch, which also gives an empty list.
            JSONArray array = new JSONArray(prefs.getString("history", "[]"));
            for (int i = 0; i < array.length(); i++) {
                history.add(array.getString(i));
            }
        } catch (JSONException e) {
        }
        return history;
    }

    void addHistory(String keywords) {
        ArrayList<String> history = getHistory();
        // Duplicates are kept: adding "a" to [a, b] gives [a, a, b].
        history.add(0, keywords);
        save(history);
    }

    void removeHistory(String keywords) {
        ArrayList<String> history = getHistory();
        // ArrayList.remove drops only the first equal entry, so removing "a" from [a, a, b] gives
        // [a, b].
        history.remove(keywords);
        save(history);
    }

    void clearHistory() {
        prefs.edit().remove("history").apply();
    }

    private void save(ArrayList<String> history) {
        prefs.edit().putString("history", new JSONArray(history).toString()).apply();
    }
}
