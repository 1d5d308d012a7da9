/*
 * Scans the system's usage events of the last ten seconds and keeps the package of the last
 * foreground move it sees.
 */
package com.galnonix.basecore.util;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;

public class ForegroundAppDetector {
    /** Package of the latest MOVE_TO_FOREGROUND event in the last ten seconds, else null. */
    public static String getForegroundPackage(Context context) {
        UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        UsageEvents events = usm.queryEvents(now - 10000, now);
        // One Event object is reused, and getNextEvent overwrites it on each step.
        UsageEvents.Event event = new UsageEvents.Event();
        String packageName = null;
        while (events.hasNextEvent()) {
            events.getNextEvent(event);
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                // Later matches overwrite earlier ones, so the last one read wins.
                packageName = event.getPackageName();
            }
        }
        return packageName;
    }
}
