package app.core.image.web.smart.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import app.core.image.loader.bitmap.ImageLoader;

/**
 * Fetches one image into the web image cache (unless it is cached already) and hands the bitmap
 * (or null) to resultListener on the main thread.
 */
public class DownloadTask implements Runnable {
    public final Context context;
    public final ImageCache imageCache;
    public ResultListener resultListener;

    public DownloadTask(Context context, ImageCache imageCache) {
        this.context = context;
        this.imageCache = imageCache;
    }

    @Override
    public void run() {
        ImageLoader.getInstance().download(imageCache.uri);
        Bitmap bitmap = imageCache.getCached();
        if (resultListener != null) {
            new Handler(Looper.getMainLooper()).post(() -> resultListener.onResult(bitmap));
        }
    }
}
