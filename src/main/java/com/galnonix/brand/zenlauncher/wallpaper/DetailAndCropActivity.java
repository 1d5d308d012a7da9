/*
 * Shows one wallpaper from the "image_url" extra. The two mode buttons, apply, download and a tap
 * on the preview are each wired to a listener object. performAction applies sourceImage through
 * WallpaperUtils and reports the result in a toast. updatePreview draws a bitmap scaled and
 * cropped to WallpaperUtils' screen size.
 */
package com.galnonix.brand.zenlauncher.wallpaper;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galnonix.brand.zenlauncher.prefs.LauncherPrefs;

/**
 * Previews one online wallpaper, full screen or scrolling (wider than the screen), and sets it.
 */
public class DetailAndCropActivity extends Activity {
    public static final String EXTRA_IMAGE_URL = "image_url";

    boolean isFullScreen;
    Bitmap sourceImage;
    ImageView cropImage;
    HorizontalScrollView scrollView;
    TextView enableButton;
    TextView disableButton;
    String imageUrl;
    WallpaperDownloadTask downloadTask;
    boolean isDownloading;
    /**
     * Created with the activity on the main thread, so it posts to that thread's looper.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper_detail);

        imageUrl = getIntent().getStringExtra(EXTRA_IMAGE_URL);
        scrollView = (HorizontalScrollView) findViewById(R.id.wallpaper_scroll);
        cropImage = (ImageView) findViewById(R.id.wallpaper_preview);
        cropImage.setOnClickListener(new ScrollClickListener(this));
        enableButton = (TextView) findViewById(R.id.wallpaper_enable);
        enableButton.setOnClickListener(new EnableClickListener(this));
        disableButton = (TextView) findViewById(R.id.wallpaper_disable);
        disableButton.setOnClickListener(new DisableClickListener(this));
        findViewById(R.id.wallpaper_apply).setOnClickListener(new ActivityActionClickListener(this));
        findViewById(R.id.wallpaper_download).setOnClickListener(new DownloadClickListener(this));

        // The saved mode is shown through its own button, which also sets the screen size.
        isFullScreen = !LauncherPrefs.isWallpaperFullScreen();
        (isFullScreen ? disableButton : enableButton).performClick();
    }

    void updatePreview(Bitmap bmp, ImageView view) {
        // A null bitmap leaves the current preview as it was.
        if (bmp != null) {
            view.setImageBitmap(WallpaperUtils.scaleAndCrop(bmp,
                    WallpaperUtils.screenWidth, WallpaperUtils.screenHeight));
        }
    }

    void performAction() {
        // The toast text follows only the boolean that applyWallpaper returns.
        boolean done = WallpaperUtils.applyWallpaper(this, sourceImage);
        Toast.makeText(this, done ? R.string.wallpaper_set_ok : R.string.wallpaper_set_failed,
                Toast.LENGTH_SHORT).show();
    }
}
