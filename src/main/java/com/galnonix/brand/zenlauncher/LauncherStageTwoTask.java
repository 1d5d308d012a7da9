/*
 * Runnable that asks the launcher to load stage 2, so that stage can be queued.
 */
package com.galnonix.brand.zenlauncher;

class LauncherStageTwoTask implements Runnable {
    final Launcher launcher;

    LauncherStageTwoTask(final Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        launcher.loadStage(2);
    }
}
