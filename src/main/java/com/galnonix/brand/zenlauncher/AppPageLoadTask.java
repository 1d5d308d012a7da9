/*
 * Stores a list, an index range and an animate flag, and when run asks the launcher to load that
 * page of items with those exact values.
 */
package com.galnonix.brand.zenlauncher;

import java.util.ArrayList;

class AppPageLoadTask implements Runnable {
    final Launcher launcher;
    final ArrayList items;
    /**
     * The range is passed through as given, with no bounds check here.
     */
    final int startIndex, endIndex;
    final boolean animate;

    AppPageLoadTask(
            final Launcher launcher, final ArrayList items,
            final int startIndex, final int endIndex,
            final boolean animate) {

        this.launcher = launcher;
        this.items = items;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.animate = animate;
    }

    @Override
    public void run() {
        launcher.loadPage(items, startIndex, endIndex, animate);
    }
}
