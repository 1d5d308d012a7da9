package android.app.wallpaper;

/** Robolectric 4.18.1's wallpaper shadow names this SDK 36 class; on SDK 35 it must exist to load. */
public class WallpaperDescription {
}
