/*
 * Runs an endless loop on whatever thread executes it: it asks the launcher to refresh ads, then
 * sleeps; an interrupt during the sleep logs a message and ends the loop.
 */
package com.galnonix.brand.zenlauncher;

import android.util.Log;

class AdRefreshTask implements Runnable {
    final Launcher launcher;

    AdRefreshTask(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        while(true) {
            try {
                launcher.refreshAds();
                // 5 * 3600000 ms is 18,000,000 ms, so refreshes happen five hours apart.
                Thread.sleep(5 * 3600000);
            } catch (InterruptedException e) {
                Log.i("Launcher", "MobVista Thread InterruptedException");
                e.fillInStackTrace();
                return;
            }
        }
    }
}
