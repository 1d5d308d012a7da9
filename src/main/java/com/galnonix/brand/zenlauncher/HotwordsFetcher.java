/*
 * Loops forever: it requests hot words from the configured server's city-words endpoint with the
 * "hotspot" argument, then sleeps; an interrupt during the sleep logs a message and ends the loop.
 */
package com.galnonix.brand.zenlauncher;

import android.util.Log;

import com.galnonix.brand.zenlauncher.config.AppConfig;
import com.galnonix.brand.zenlauncher.searchbar.HotWordsManager;

class HotwordsFetcher implements Runnable {
    final Launcher launcher;

    HotwordsFetcher(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        while(true) {
            try {
                HotWordsManager.requestHotWords(AppConfig.hotWordsServerUrl + "/get_keywords/geo_getcitywords.php","hotspot");
                // 2 * 3600000 ms is 7,200,000 ms, so requests repeat every two hours.
                Thread.sleep(2 * 3600000);
            } catch (InterruptedException e) {
                Log.i("Launcher", "hotwords Thread InterruptedException");
                e.fillInStackTrace();
                return;
            }
        }
    }
}
