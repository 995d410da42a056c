// Replacement for xUtils' BitmapUtils (the library is not served): loads a URL into an ImageView over
// HttpURLConnection on a background thread, showing the configured loading image first and the failed image on error.
package com.lidroid.xutils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class BitmapUtils {
    private static final ExecutorService POOL = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "BitmapUtils");
            t.setDaemon(true);
            return t;
        }
    });

    private final Handler main = new Handler(Looper.getMainLooper());
    // The last URL asked for each view (main thread only); a late answer for an older URL is dropped.
    private final Map<ImageView, String> pending = new WeakHashMap<ImageView, String>();
    private int loadingImage;
    private int loadFailedImage;

    public void configDefaultLoadingImage(int resId) {
        loadingImage = resId;
    }

    public void configDefaultLoadFailedImage(int resId) {
        loadFailedImage = resId;
    }

    /**
     * Unlike xUtils's BitmapUtils, which keeps decoded bitmaps in a memory and disk cache, this
     * one has no cache: every call downloads and decodes the URL again.
     */
    public void display(final ImageView imageView, final String url) {
        pending.put(imageView, url);
        if (loadingImage != 0) {
            imageView.setImageResource(loadingImage);
        }
        POOL.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = load(url);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (url != pending.get(imageView)) {
                            return;
                        }
                        pending.remove(imageView);
                        if (bitmap != null) {
                            imageView.setImageBitmap(bitmap);
                        } else if (loadFailedImage != 0) {
                            imageView.setImageResource(loadFailedImage);
                        }
                    }
                });
            }
        });
    }

    private static Bitmap load(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            if (conn.getResponseCode() >= 300) {
                conn.disconnect();
                return null;
            }
            InputStream in = conn.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }
}
