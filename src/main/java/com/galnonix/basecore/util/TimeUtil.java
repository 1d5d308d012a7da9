/*
 * Three identical wall-clock readers in epoch milliseconds, plus a formatter for such a time.
 */
package com.galnonix.basecore.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
    public static long currentTime() {
        return System.currentTimeMillis();
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    /** Read when the monitor stops. */
    public static long exitTime() {
        return System.currentTimeMillis();
    }

    public static String format(long time, String pattern) {
        // Builds a new SimpleDateFormat on each call, in the default locale and time zone.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}
