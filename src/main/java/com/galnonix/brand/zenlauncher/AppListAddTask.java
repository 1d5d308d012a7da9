/*
 * Holds an item list and, when run, passes it to the launcher's addApps, so adding apps can be
 * deferred as a Runnable.
 */
package com.galnonix.brand.zenlauncher;

import java.util.ArrayList;

class AppListAddTask implements Runnable {
    final Launcher launcher;
    final ArrayList items;

    AppListAddTask(Launcher launcher, ArrayList items) {
        this.launcher = launcher;
        this.items = items;
    }

    @Override
    public void run() {
        launcher.addApps(items);
    }
}
