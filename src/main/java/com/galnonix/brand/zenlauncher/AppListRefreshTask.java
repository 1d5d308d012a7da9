/*
 * Captures two item lists and an animate flag at construction, then hands all three unchanged to
 * the launcher's refreshApps when run, so the refresh can be deferred.
 */
package com.galnonix.brand.zenlauncher;

import java.util.ArrayList;

class AppListRefreshTask implements Runnable {
    final Launcher launcher;
    /**
     * Only references are stored, so changes made to these lists before run() are seen by the
     * refresh.
     */
    final ArrayList items, additionalItems;
    final boolean animate;

    AppListRefreshTask(
            final Launcher launcher,
            final ArrayList items,
            final ArrayList additionalItems,
            final boolean animate) {

        this.launcher = launcher;
        this.items = items;
        this.additionalItems = additionalItems;
        this.animate = animate;
    }

    @Override
    public void run() {
        launcher.refreshApps(items, additionalItems, animate);
    }
}
