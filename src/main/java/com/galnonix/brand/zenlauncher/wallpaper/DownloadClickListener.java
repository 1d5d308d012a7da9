/*
 * Starts a new WallpaperDownloadTask for the activity's image URL when tapped, but only while a
 * network is available and the activity's isDownloading flag is false. An earlier task that has
 * not finished is cancelled first, so the activity keeps a reference only to the newest task.
 */
package com.galnonix.brand.zenlauncher.wallpaper;

import android.os.AsyncTask;
import android.view.View;

import com.galnonix.basecore.net.NetWorkHelper;

class DownloadClickListener implements View.OnClickListener {
    final DetailAndCropActivity activity;

    DownloadClickListener(DetailAndCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (NetWorkHelper.isNetworkAvailable(activity) && !activity.isDownloading) {
            if (activity.downloadTask != null) {
                AsyncTask.Status status = activity.downloadTask.getStatus();
                // A finished task is left as is; cancel(true) may interrupt a task that is
                // running.
                if (status != AsyncTask.Status.FINISHED) {
                    activity.downloadTask.cancel(true);
                }
            }

            activity.downloadTask = new WallpaperDownloadTask(activity);
            activity.downloadTask.execute(activity.imageUrl);
        }
    }
}
