/*
 * Plain data holder with public mutable fields and no logic; callers fill in and read each field
 * directly.
 */
package com.galnonix.brand.zenlauncher.model;

import android.content.ComponentName;
import android.graphics.drawable.Drawable;

/** A launchable app with its use count (the favorites ranking). */
public class FavoriteApp {
    public long itemId;
    /** 0 = app. */
    public int itemType;
    public ComponentName componentName;
    public String title;
    public Drawable icon;
    public long installTime;
    public int count;
}
