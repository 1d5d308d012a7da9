/*
 * Runnable that refreshes the launcher's dock when run, so the refresh can be queued.
 */
package com.galnonix.brand.zenlauncher;

class LauncherDockTask implements Runnable {
    final Launcher launcher;

    LauncherDockTask(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        launcher.dock.refresh();
    }
}
