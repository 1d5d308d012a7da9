/*
 * Runnable that calls the launcher's refreshItems, so item refreshes can be queued and deferred.
 */
package com.galnonix.brand.zenlauncher;

class LauncherRefreshTask implements Runnable {
    final Launcher launcher;

    LauncherRefreshTask(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        launcher.refreshItems();
    }
}
