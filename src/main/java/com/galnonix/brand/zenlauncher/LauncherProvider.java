/*
 * Backs the launcher's tables with one SQLite file, whose three tables are created on first open.
 * Every call takes the table name from the URI's first path segment. When a second segment is
 * present, where and whereArgs replace the caller's selection with a rowid match. Only insert,
 * delete and update call sendNotify, and it fires only for notify=true, so queries never notify
 * and a write without the parameter changes data silently.
 */
package com.galnonix.brand.zenlauncher;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * The launcher's database: dock shortcuts, widgets and usage records. A URI names the table, an
 * id after it one row (its rowid); changes are announced only for notify=true.
 */
public class LauncherProvider extends ContentProvider implements LauncherUriContract {
    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        // Constructing the helper opens nothing; the file is created and onCreate below runs on
        // the first getReadableDatabase or getWritableDatabase call.
        helper = new SQLiteOpenHelper(getContext(), "launcher.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE shortcuts (_id INTEGER PRIMARY KEY, component TEXT)");
                // appWidgetId, like _id in the other tables, is an INTEGER PRIMARY KEY and so an
                // alias of rowid, which lets the rowid=? match in where address a widget by its
                // id.
                db.execSQL("CREATE TABLE widgets (appWidgetId INTEGER PRIMARY KEY, width INTEGER, height INTEGER)");
                db.execSQL("CREATE TABLE usage (_id INTEGER PRIMARY KEY, packageName TEXT, startTime INTEGER,"
                        + " endTime INTEGER, duration INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    private static String where(Uri uri, String selection) {
        // For a URI ending in shortcuts/5 the segments are [shortcuts, 5], so the selection
        // becomes rowid=? and any caller selection is dropped; with only shortcuts the caller's
        // selection passes through, and null means all rows.
        return uri.getPathSegments().size() > 1 ? "rowid=?" : selection;
    }

    private static String[] whereArgs(Uri uri, String[] selectionArgs) {
        return uri.getPathSegments().size() > 1 ? new String[] {uri.getLastPathSegment()} : selectionArgs;
    }

    private void sendNotify(Uri uri) {
        if ("true".equals(uri.getQueryParameter(PARAMETER_NOTIFY))) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        return helper.getReadableDatabase().query(uri.getPathSegments().get(0), projection,
                where(uri, selection), whereArgs(uri, selectionArgs), null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // SQLiteDatabase.insert returns -1 when no row was inserted, and that value is appended to
        // the returned URI like any other id.
        long id = helper.getWritableDatabase().insert(uri.getPathSegments().get(0), null, values);
        sendNotify(uri);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().delete(uri.getPathSegments().get(0),
                where(uri, selection), whereArgs(uri, selectionArgs));
        sendNotify(uri);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().update(uri.getPathSegments().get(0), values,
                where(uri, selection), whereArgs(uri, selectionArgs));
        sendNotify(uri);
        return count;
    }
}
