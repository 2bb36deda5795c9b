package com.alnenix.download;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.hz.wzsdk.labor.LaborSettings;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads one picture (by URL) for the task pages, from the memory cache or the network, and hands it to
 * the callback; a picture that cannot be loaded gives nothing.
 */
public class BitmapTask {
    /** Told the loaded picture. */
    public interface BitmapCallback {
        void onBitmap(Bitmap bitmap);
    }

    private static final ImageCache CACHE = new ImageCache();

    public final String url;
    public final BitmapCallback callback;

    public BitmapTask(String url, BitmapCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    /** Loads the picture on the calling (worker) thread and calls back with it. */
    public void load(Context context) {
        Bitmap bitmap = CACHE.cache.get(url);
        if (bitmap == null) {
            bitmap = download();
            if (bitmap != null) {
                CACHE.putBitmap(url, bitmap);
            }
        }
        if (bitmap != null && callback != null) {
            callback.onBitmap(bitmap);
        }
    }

    private Bitmap download() {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(LaborSettings.rewrite(url)).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            if (conn.getResponseCode() != 200) {
                return null;
            }
            try (InputStream in = conn.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
