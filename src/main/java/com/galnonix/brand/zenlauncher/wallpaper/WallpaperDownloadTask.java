/*
 * Downloads and decodes one image off the main thread. On success the image becomes the activity's
 * sourceImage, and updatePreview redraws cropImage from it. isDownloading is set before the work
 * starts and cleared on every ending: success, failure or cancel.
 */
package com.galnonix.brand.zenlauncher.wallpaper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.InputStream;
import java.net.URL;

/**
 * Downloads the wallpaper at the given URL; on success it becomes the activity's source image and
 * the preview is redrawn.
 */
class WallpaperDownloadTask extends AsyncTask<String, Void, Bitmap> {
    final DetailAndCropActivity activity;

    WallpaperDownloadTask(DetailAndCropActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        activity.isDownloading = true;
    }

    @Override
    protected Bitmap doInBackground(String... urls) {
        try {
            // Only the first URL argument is used.
            InputStream in = new URL(urls[0]).openStream();
            Bitmap bmp = BitmapFactory.decodeStream(in);
            in.close();
            return bmp;
        } catch (Exception e) {
            e.printStackTrace();
            // Null, whether from a failed fetch or from an image decodeStream cannot decode,
            // reaches onPostExecute and leaves the current image untouched.
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bmp) {
        activity.isDownloading = false;
        if (bmp != null) {
            activity.sourceImage = bmp;
            activity.updatePreview(bmp, activity.cropImage);
        }
    }

    @Override
    protected void onCancelled() {
        // A cancelled task skips onPostExecute, so the flag has to be cleared here as well.
        activity.isDownloading = false;
    }
}
