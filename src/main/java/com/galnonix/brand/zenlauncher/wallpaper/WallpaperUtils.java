/*
 * Static helpers that size, crop and install wallpapers. updateScreenSize sets the shared target
 * size screenWidth x screenHeight, which stays 0 x 0 until that method is first called.
 * applyWallpaper reads that size, crops the bitmap with scaleAndCrop, re-encodes it as JPEG
 * through toJpegStream and hands the stream to WallpaperManager. setDefaultWallpaper runs the
 * whole path for the bundled resource image and also stores a copy of it on external storage.
 * colorLight and colorDark are the button text colours that the full-screen toggle listeners swap.
 */
package com.galnonix.brand.zenlauncher.wallpaper;

import android.app.Activity;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Environment;

import com.galnonix.basecore.util.DeviceInfo;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class WallpaperUtils {
    public static int colorLight = 0xFFCDE0FF;
    public static int colorDark = 0xFF535962;

    /**
     * Target wallpaper size in pixels, shared by all callers and overwritten by each
     * updateScreenSize call; applyWallpaper uses whichever size was set last.
     */
    public static int screenWidth = 0;
    public static int screenHeight = 0;

    /**
     * Width multiplier used when full-screen is off.
     */
    public static int cropScale = 2;

    /**
     * Crops the source around its centre to the target aspect ratio and scales it to the target
     * size: the side that is too long for that ratio is cut. Returns null if createBitmap throws.
     */
    public static Bitmap scaleAndCrop(Bitmap sbmp, int width, int height) {
        Bitmap dbmp = null;
        int orgWidth = sbmp.getWidth();
        int orgHeight = sbmp.getHeight();
        int cropWidth = 0, cropHeight = 0;
        float cropX = 0f, cropY = 0f;
        float scale = 0f;

        Matrix matrix = new Matrix();
        // Compares aspect ratios by cross-multiplying, which avoids float division; true means the
        // source is wider than the target.
        if (orgWidth * height > orgHeight * width) {
            cropHeight = orgHeight;
            // A 2000x1000 source for a 1080x1920 target gives cropWidth 562, scale 1.92 and
            // cropX 719.
            cropWidth = cropHeight * width / height;
            scale = (float) height / orgHeight;

            // This is integer division, so an odd excess keeps one extra pixel: 2001 wide with
            // cropWidth 562 gives cropX 719 and a width of 563 in createBitmap.
            cropX = (orgWidth - cropWidth) / 2;
        } else if (orgWidth * height < orgHeight * width) {
            // Taller source: the full width is kept and the height is cut evenly. For example,
            // 1000x3000 for 1080x1920 gives cropHeight 1777, cropY 611 and scale 1.08.
            cropWidth = orgWidth;
            cropHeight = cropWidth * height / width;
            scale = (float) width / orgWidth;

            cropY = (orgHeight - cropHeight) / 2;
        } else {
            // Same ratio: nothing is cut and the image is only scaled.
            scale = (float) width / orgWidth;
        }

        // One factor for both axes keeps the ratio, and the filter flag in createBitmap smooths
        // the scaled result.
        matrix.postScale(scale, scale);
        try {
            dbmp = Bitmap.createBitmap(sbmp, (int) cropX, (int) cropY,
                    (int) (orgWidth - 2 * cropX), (int) (orgHeight - 2 * cropY), matrix, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dbmp;
    }


    public static void setDefaultWallpaper(Activity activity) {
        // Always uses the full-screen size, so the default image is cropped to the exact device
        // dimensions.
        updateScreenSize(activity, true);

        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inDither = false;
        // Decodes at full 32-bit colour without dithering, because the image is re-encoded as JPEG
        // later.
        opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap defaultWallpaper = BitmapFactory.decodeResource(activity.getResources(),
                R.drawable.wallpaper, opt);

        // decodeResource gives null when the resource cannot be decoded, and then nothing is saved
        // or applied.
        if (defaultWallpaper != null) {
            saveDefaultImage(defaultWallpaper);
            applyWallpaper(activity, defaultWallpaper);
        }
    }

    public static void updateScreenSize(Activity activity, boolean isFull) {

        if (isFull) {
            screenWidth = DeviceInfo.getScreenWidth(activity);
            screenHeight = DeviceInfo.getScreenHeight(activity);
        } else {
            // For example, a 1080-wide screen gives 2160 with cropScale 2, while the height stays
            // the device height.
            screenWidth = cropScale * DeviceInfo.getScreenWidth(activity);
            screenHeight = DeviceInfo.getScreenHeight(activity);
        }
    }

    public static void saveDefaultImage(Bitmap bmp) {
        if (WallpaperUtils.isStorageMounted()) {
            File legacyStorageDir = Environment.getExternalStorageDirectory();
            File externalDir = new File(legacyStorageDir.getPath() + "/zenlauncher/wallpaper");
            // If the folder cannot be created, opening the file throws an IOException, which is
            // only logged.
            if (!externalDir.exists()) {
                externalDir.mkdirs();
            }

            File file = new File(externalDir.getPath() + "/default.jpg");

            BufferedOutputStream stream = null;
            // An existing default.jpg is never overwritten, so only the first call made with
            // storage mounted writes the copy.
            if (!file.exists()) {
                try {
                    stream = new BufferedOutputStream(new FileOutputStream(file));
                    bmp.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    stream.flush();

                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    public static boolean isStorageMounted() {
        String state = Environment.getExternalStorageState();
        // Only read-write mounted storage counts; the read-only state returns false.
        return state.equals(Environment.MEDIA_MOUNTED);
    }

    public static boolean applyWallpaper(Activity activity, Bitmap bmp) {
        boolean result = false;
        InputStream stream = null;

        // A null bitmap returns false and leaves the wallpaper unchanged.
        if (bmp != null) {
            Bitmap wallpaper = null;
            try {
                // Depends on updateScreenSize having run. With the initial 0 x 0 size the scale is
                // 0, createBitmap rejects the empty result, and null comes back, so nothing is
                // set.
                wallpaper = scaleAndCrop(bmp, screenWidth, screenHeight);
                if (wallpaper != null) {
                    WallpaperManager wm = WallpaperManager.getInstance(activity);
                    // Suggests the same size that the bitmap was just cropped to.
                    wm.suggestDesiredDimensions(screenWidth, screenHeight);
                    // Drops the manager's cached copy of the current wallpaper before the new one
                    // is written.
                    wm.forgetLoadedWallpaper();
                    stream = toJpegStream(wallpaper);
                    wm.setStream(stream);
                    stream.close();

                    // Recycled right after setStream because only the encoded bytes are needed;
                    // the finally block covers exits caused by an IOException.
                    wallpaper.recycle();
                    result = true;
                }
            } catch (IOException e) {
                // Only IOException is caught here, and it leaves the result false.
                e.printStackTrace();
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (wallpaper != null && !wallpaper.isRecycled())
                    wallpaper.recycle();
            }
        }
        return result;
    }

    public static InputStream toJpegStream(Bitmap bmp) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Compresses the whole image into memory at quality 100, so the returned stream holds a
        // complete JPEG copy; closing a ByteArrayOutputStream has no effect.
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        InputStream jpegStream = new ByteArrayInputStream(stream.toByteArray());

        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return jpegStream;
    }
}
