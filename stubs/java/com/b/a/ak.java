// Stands in for the image-loading library: loads a URL into an ImageView off the main thread.
package com.b.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

public class ak {
    private String url;
    private boolean fit;
    private int errorRes, placeholderRes;

    public static ak a(Context context) {
        return new ak();
    }

    public ak a(String url) {
        this.url = url;
        return this;
    }

    public ak b() {
        fit = true;
        return this;
    }

    public ak b(int errorRes) {
        this.errorRes = errorRes;
        return this;
    }

    public ak a(int placeholderRes) {
        this.placeholderRes = placeholderRes;
        return this;
    }

    public void a(final ImageView view, final m callback) {
        if (placeholderRes != 0) view.setImageResource(placeholderRes);
        final int width = fit ? view.getWidth() : 0;
        new Thread() {
            @Override
            public void run() {
                Bitmap bmp = null;
                try {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    InputStream in = new URL(url).openStream();
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                    in.close();
                    byte[] data = out.toByteArray();
                    // fit: decode no larger than needed for the view's width.
                    BitmapFactory.Options opt = new BitmapFactory.Options();
                    opt.inJustDecodeBounds = true;
                    BitmapFactory.decodeByteArray(data, 0, data.length, opt);
                    opt.inJustDecodeBounds = false;
                    opt.inSampleSize = 1;
                    while (width > 0 && opt.outWidth / (opt.inSampleSize * 2) >= width) opt.inSampleSize *= 2;
                    bmp = BitmapFactory.decodeByteArray(data, 0, data.length, opt);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final Bitmap result = bmp;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            view.setImageBitmap(result);
                            if (callback != null) callback.a();
                        } else {
                            if (errorRes != 0) view.setImageResource(errorRes);
                            if (callback != null) callback.b();
                        }
                    }
                });
            }
        }.start();
    }
}
