/*
 * Holds an item list and, when run, passes it to the launcher's showApps, so showing apps can be
 * deferred as a Runnable.
 */
package com.galnonix.brand.zenlauncher;

import java.util.ArrayList;

class AppListShowTask implements Runnable {
    final Launcher launcher;
    final ArrayList items;

    AppListShowTask(Launcher launcher, ArrayList items) {
        this.launcher = launcher;
        this.items = items;
    }

    @Override
    public void run() {
        launcher.showApps(items);
    }
}
