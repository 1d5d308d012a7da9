/*
 * A lazily created singleton that buffers string values in a map. get checks the buffer before the
 * feedback preferences file, so a value put but not yet saved wins. save copies the buffer into
 * the file in one apply and empties it.
 */
package com.galnonix.brand.zenlauncher.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.galnonix.brand.zenlauncher.AppUtil;

import java.util.HashMap;
import java.util.Map;

/** Values put here are kept in memory until save() writes them to disk. */
public class FeedbackStore {
    private static FeedbackStore instance;
    private final Map<String, String> values = new HashMap<String, String>();

    public static synchronized FeedbackStore getInstance() {
        if (instance == null) {
            instance = new FeedbackStore();
        }
        return instance;
    }

    private static SharedPreferences prefs() {
        return AppUtil.getInstance().getAppContext().getSharedPreferences("feedback", Context.MODE_PRIVATE);
    }

    public void put(String key, String value) {
        values.put(key, value);
    }

    /** Null when absent. */
    public String get(String key) {
        // A key put with null returns null here even when the file holds a value; on save, that
        // null removes the key from the file.
        return values.containsKey(key) ? values.get(key) : prefs().getString(key, null);
    }

    public void save() {
        SharedPreferences.Editor editor = prefs().edit();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.apply();
        values.clear();
    }
}
