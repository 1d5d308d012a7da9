/*
 * Each load() call queues one read on BackgroundTaskRunner's shared pool. The result goes to the
 * WallpaperCallback given at construction, on that pool thread, and only when a bitmap was
 * obtained.
 */
package com.galnonix.basecore.graphics.wallpaper;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import com.galnonix.basecore.task.BackgroundTaskRunner;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the current system wallpaper off the main thread and hands it to the callback as a Bitmap:
 * the wallpaper file when one is set, else the system's drawable (the built-in default).
 */
public class WallpaperLoader {
    private final Context context;
    private final WallpaperCallback callback;

    public WallpaperLoader(Context context, WallpaperCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void load() {
        BackgroundTaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                WallpaperManager manager = WallpaperManager.getInstance(context);
                Bitmap bitmap = null;
                // getWallpaperFile exists only from API 24 (N) on; below that, or when it returns
                // null, the drawable path is taken instead.
                ParcelFileDescriptor file = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                        ? manager.getWallpaperFile(WallpaperManager.FLAG_SYSTEM) : null;
                if (file != null) {
                    // Closing the AutoCloseInputStream at the end of the block also closes the
                    // file descriptor.
                    try (InputStream in = new ParcelFileDescriptor.AutoCloseInputStream(file)) {
                        // decodeStream yields null for data it cannot decode, and a null bitmap
                        // skips the callback below.
                        bitmap = BitmapFactory.decodeStream(in);
                    } catch (IOException e) {
                    }
                } else {
                    Drawable drawable = manager.getDrawable();
                    // Only a BitmapDrawable can be handed over; any other drawable type leaves
                    // bitmap null.
                    if (drawable instanceof BitmapDrawable) {
                        bitmap = ((BitmapDrawable) drawable).getBitmap();
                    }
                }
                if (bitmap != null) {
                    callback.setBackgroundBitmap(bitmap);
                }
            }
        });
    }
}
