/*
 * Runnable that makes the launcher's component loader load, so loading can be queued.
 */
package com.galnonix.brand.zenlauncher;

class LauncherComponentTask implements Runnable {
    final Launcher launcher;

    LauncherComponentTask(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        launcher.componentLoader.load();
    }
}
