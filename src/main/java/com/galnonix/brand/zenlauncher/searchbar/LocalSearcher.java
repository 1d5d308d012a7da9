/*
 * Finds local matches for the search screen. It lists the launcher activities once, at
 * construction, and scans their labels and the history store's entries for each query.
 * queryPrimary and querySecondary share queryApps, which sorts apps by where the lowercased query
 * first occurs in the lowercased label, while queryTertiary scans the history. Each call builds a
 * new list in the source's order.
 */
package com.galnonix.brand.zenlauncher.searchbar;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Matches the query, ignoring case, against the launchable apps' labels and the search history.
 * An empty query matches nothing.
 */
class LocalSearcher {
    final PackageManager packageManager;
    final HistoryStore historyStore;
    final List<ResolveInfo> apps;

    LocalSearcher(Context context, HistoryStore historyStore) {
        this.packageManager = context.getPackageManager();
        this.historyStore = historyStore;
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // apps is filled only here, so the app list is fixed for this LocalSearcher's lifetime.
        this.apps = packageManager.queryIntentActivities(intent, 0);
    }

    /** Apps whose label starts with the query. */
    List<ResolveInfo> queryPrimary(String query) {
        return queryApps(query, true);
    }

    /** Apps whose label holds the query elsewhere than at its start. */
    List<ResolveInfo> querySecondary(String query) {
        return queryApps(query, false);
    }

    List<String> queryTertiary(String query) {
        List<String> results = new ArrayList<String>();
        String lower = query.toLowerCase();
        // Matching is a plain substring test. The empty-query check sits inside the loop, so an
        // empty query still walks the history but adds nothing.
        for (String keywords : historyStore.getHistory()) {
            if (lower.length() > 0 && keywords.toLowerCase().contains(lower)) {
                results.add(keywords);
            }
        }
        return results;
    }

    private List<ResolveInfo> queryApps(String query, boolean atStart) {
        List<ResolveInfo> results = new ArrayList<ResolveInfo>();
        String lower = query.toLowerCase();
        for (ResolveInfo app : apps) {
            // Only the first occurrence counts. For query "ca", "Calendar" gives index 0
            // (primary), "Music Cast" gives 6 (secondary) and "Clock" gives -1 (neither). Because
            // one index decides, no app lands in both app tiers.
            int index = app.loadLabel(packageManager).toString().toLowerCase().indexOf(lower);
            if (lower.length() > 0 && (atStart ? index == 0 : index > 0)) {
                results.add(app);
            }
        }
        return results;
    }
}
