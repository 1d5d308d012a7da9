/*
 * Runs one update check as a Runnable and reports through the owner's handler. It reads
 * owner.versionUrl into owner.serverVersion and compares it with the installed version name. Only
 * when they differ does it read the notes into owner.versionInfo. All shared state lives on the
 * UpdateChecker owner.
 */
package com.galnonix.brand.zenlauncher.settings;

import com.galnonix.basecore.util.AppInfo;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * Reads the server's version, and its notes when it differs from the installed one. The version
 * read is kept even when it equals the installed one, so that checkForUpdate can cancel a stale
 * update notification. Messages 1 (up to date) and 2 (failed) go to the handler only for a check
 * asked with showDialog.
 */
class UpdateCheckTask implements Runnable {

    private final UpdateChecker owner;

    UpdateCheckTask(UpdateChecker owner) {
        this.owner = owner;
    }

    private static String read(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            // The \A delimiter makes next() return the whole body. An empty body throws
            // NoSuchElementException, which run() reports as 2. trim drops surrounding whitespace
            // such as a trailing newline, so an equal version compares equal.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next().trim();
        } finally {
            // The connection is disconnected after the stream closes, and also when reading fails.
            connection.disconnect();
        }
    }

    @Override
    public void run() {
        int what;
        try {
            String version = read(owner.versionUrl);
            owner.serverVersion = version;
            // Example: if the body and the installed version both read the same, what is 1 and no
            // notes are fetched.
            if (version.equals(AppInfo.getVersionName(owner.context))) {
                what = 1;
            } else {
                owner.versionInfo = read(owner.versionInfoUrl);
                what = 0;
            }
        } catch (Exception e) {
            // Any exception, including one from the notes read, gives 2; serverVersion may already
            // have been written by then.
            what = 2;
        }
        if (what == 0 || owner.showDialog) {
            owner.handler.sendEmptyMessage(what);
        }
    }
}
