/*
 * Global static switches read across the app. Only isPremium is final; debug and the server base
 * URLs are plain mutable statics, so any code can reassign them at run time.
 */
package com.galnonix.brand.zenlauncher.config;

/** Build switches and the base URLs of the servers the app talks to (tests point them elsewhere). */
public class AppConfig {
    public static boolean debug = false;
    /** No licence key is shipped and nothing unlocks premium. */
    public static final boolean isPremium = false;

    public static String versionServerUrl = "http://127.0.0.1";
    public static String hotWordsServerUrl = "http://hotwords.example";
    public static String wallpaperServerUrl = "http://wallpapers.example";
    public static String searchServerUrl = "http://search.example";
}
