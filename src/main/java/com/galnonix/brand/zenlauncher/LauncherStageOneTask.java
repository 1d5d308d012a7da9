/*
 * Runnable that asks the launcher to load stage 1, so that stage can be queued.
 */
package com.galnonix.brand.zenlauncher;

class LauncherStageOneTask implements Runnable {
    final Launcher launcher;

    LauncherStageOneTask(final Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        launcher.loadStage(1);
    }
}
