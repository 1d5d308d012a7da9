/*
 * Plain holder mirroring a usage table row: id for _id, the other fields matching column names.
 */
package com.galnonix.brand.zenlauncher.model;

/** One stretch of an app in front: times in ms, duration in monitor ticks (about seconds). */
public class UsageRecord {
    public long id;
    public String packageName;
    public long startTime;
    public long endTime;
    public long duration;
}
