/*
 * Keeps a static list of hot words that HotWordsFetchTask refills in the background and that
 * callers read by count or at random; every access, including the fetch's write, holds the
 * HotWordsManager class monitor.
 */
package com.galnonix.brand.zenlauncher.searchbar;

import android.util.Log;

import com.galnonix.basecore.task.BackgroundTaskRunner;

import java.util.ArrayList;
import java.util.Random;

public class HotWordsManager {
    static String TAG = "SearchHotWords";
    /**
     * Shared between the fetch thread and callers; read and refilled under the class lock.
     */
    static ArrayList<String> hotWords = new ArrayList<String>();

    public static synchronized int getHotWordCount() {
        return hotWords.size();
    }

    /**
     * Returns as soon as the task is queued; the list changes only when the fetch finishes, so a
     * count read right afterwards may still be the old one.
     */
    public static synchronized void requestHotWords(String url, String cityid) {
        synchronized (HotWordsManager.class) {
            Log.i(TAG, "postEntity");
            BackgroundTaskRunner.execute(new HotWordsFetchTask(url));
        }
    }

    public static synchronized String getRandomHotWord() {
        String back;
        // Before any successful fetch the list is empty and the caller gets null.
        if (hotWords.size() == 0) {
            back = null;
        } else {
            // A new Random seeded from the clock picks an index from 0 to size-1; with three words
            // it returns the word at index 0, 1 or 2.
            back = hotWords.get(new Random(System.currentTimeMillis()).nextInt(hotWords.size()));
        }
        return back;
    }
}
