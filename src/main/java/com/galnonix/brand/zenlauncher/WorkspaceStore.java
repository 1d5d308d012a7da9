/*
 * Reads and writes the dock's shortcut rows through the content resolver, storing each
 * ComponentName as its flattened string. load reads through ShortcutUris.noNotifyUri, while add
 * and clear write through ShortcutUris.notifyUri.
 */
package com.galnonix.brand.zenlauncher;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

/**
 * The dock's shortcuts, kept in LauncherProvider's shortcuts table in the order they were added.
 */
class WorkspaceStore {
    private final Context context;

    WorkspaceStore(Context context) {
        this.context = context;
    }

    ArrayList<ComponentName> load() {
        ArrayList<ComponentName> components = new ArrayList<ComponentName>();
        Cursor cursor = context.getContentResolver().query(ShortcutUris.noNotifyUri,
                new String[] {"component"}, null, null, "_id");
        while (cursor.moveToNext()) {
            // unflattenFromString returns null for a string without a slash, so such a row adds
            // null to the list.
            components.add(ComponentName.unflattenFromString(cursor.getString(0)));
        }
        cursor.close();
        return components;
    }

    void add(ComponentName component) {
        ContentValues values = new ContentValues();
        values.put("component", component.flattenToString());
        context.getContentResolver().insert(ShortcutUris.notifyUri, values);
    }

    void clear() {
        // A null selection deletes every shortcut row.
        context.getContentResolver().delete(ShortcutUris.notifyUri, null, null);
    }
}
