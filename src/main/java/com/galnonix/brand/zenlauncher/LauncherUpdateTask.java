/*
 * Runnable that calls the launcher's runUpdate, so the update can be queued.
 */
package com.galnonix.brand.zenlauncher;

class LauncherUpdateTask implements Runnable {
    final Launcher launcher;

    LauncherUpdateTask(final Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        launcher.runUpdate();
    }
}
