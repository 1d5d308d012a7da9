/*
 * Holds a 24-hour hours:minutes SimpleDateFormat pattern for TimeUtil.format.
 */
package com.galnonix.basecore.util;

public class TimeFormat {
    public static final String HH_MM = "HH:mm";
}
