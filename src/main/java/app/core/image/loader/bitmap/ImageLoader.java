package app.core.image.loader.bitmap;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import app.common.io.IoUtils;
import app.novel.ad.ThemeSupport;
import app.core.image.web.smart.task.DownloadTask;
import app.core.image.web.smart.task.ImageCache;
import app.core.image.web.smart.task.config.AppConfig;

import com.baidu.searchbox.novel.base.image.SmartImageView;
import com.baidu.searchbox.novel.base.image.WebImageCache;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.ExecutorService;

import ui.card.AdCardHolder;

public class ImageLoader implements ThemeSupport {

    public static ImageLoader sharedInstance;

    /**
     * The instance is created on the first call and reused afterwards.
     */
    public static ImageLoader getInstance() {
        if (sharedInstance == null)
            sharedInstance = new ImageLoader();
        return sharedInstance;
    }

    /**
     * Displays the image at the uri in the view; width and height are not used.
     *
     * @param url    The uri to be loaded
     * @param width  Not used
     * @param height Not used
     */
    public void showUri(final NovelContainerImageView view, final Uri url, int width, int height) {
        // Any exception, including one from a null url, is printed and swallowed, so callers never
        // see it.
        try {
            AdCardHolder.getInstance().display(url.toString(), view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Displays the image at the uri in the view.
     *
     * @param uri      The uri to be loaded
     * @param view     The view the image will be shown in
     * @param rid      Not used
     */
    public void loadUri(final Uri uri, final NovelContainerImageView view, final int rid) {
        try {
            AdCardHolder.getInstance().display(uri.toString(), view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Loads the image from a uri and asynchronously dispatches it to the callback once it's ready.
     *
     * @param activity The context used by the download task
     * @param uri      The uri to be loaded
     * @param callback The object that receives the bitmap when it's loaded
     */
    @SuppressLint("HandlerLeak")
    public void loadBitmap(Context activity, final String uri,
                           final BitmapCallback callback) {
        // The cache carries the uri into the task. BitmapAdapter turns the task result into
        // onBitmap or onFailure.
        ImageCache imageCache = new ImageCache(uri);
        DownloadTask downloadTask = new DownloadTask(activity, imageCache);
        downloadTask.resultListener = new BitmapAdapter(this, callback);
        ExecutorService executor = SmartImageView.executor;
        // Without an executor the task is never run, so the callback is never called.
        if (executor != null) {
            executor.execute(downloadTask);
        }
    }

    /**
     * Downloads the image into the web cache file unless a usable bitmap is already cached.
     */
    public void download(String imageUrl) {
        // The shared web cache is created on first use from the configured app context.
        synchronized (ImageLoader.class) {
            if (ImageCache.webCache == null) {
                ImageCache.webCache = new WebImageCache(AppConfig.getConfig().context);
            }
        }
        // A null url does nothing.
        if (imageUrl != null) {
            Bitmap bitmap = ImageCache.webCache.getBitmap(imageUrl);
            boolean isDownloadSuc = false;
            // The file is fetched only when no usable bitmap is cached. The old entry is removed
            // first so the cache path gets rewritten.
            if (bitmap == null || bitmap.isRecycled()) {
                ImageCache.webCache.remove(imageUrl);
                String cachePath = ImageCache.webCache.getCachePath(imageUrl);
                InputStream inputStream = null;
                FileOutputStream fileOutputStream = null;
                try {
                    URL url = new URL(imageUrl);
                    URLConnection conn = url.openConnection();
                    // Connecting times out after 5 seconds (5 * 1000 ms), and each read after 10
                    // seconds.
                    conn.setConnectTimeout(5 * 1000);
                    conn.setReadTimeout(10 * 1000);
                    int len = 0;
                    byte[] buffer = new byte[1024];
                    File destFile = new File(cachePath);
                    inputStream = (InputStream) conn.getContent();
                    fileOutputStream = new FileOutputStream(destFile);
                    // The copy runs in 1024-byte chunks until read returns -1 at end of stream.
                    while ((len = inputStream.read(buffer)) > 0) {
                        fileOutputStream.write(buffer, 0, len);
                    }
                    inputStream.close();
                    fileOutputStream.close();
                    isDownloadSuc = true;
                } catch (Throwable e) {
                    isDownloadSuc = false;
                } finally {
                    IoUtils.closeQuietly(inputStream);
                    IoUtils.closeQuietly(fileOutputStream);
                    if (!isDownloadSuc && fileOutputStream != null) {
                        new File(cachePath).delete();
                    }
                }
                if (isDownloadSuc) {
                    // The new file is read back through the cache, and the returned bitmap is not
                    // used.
                    ImageCache.webCache.getBitmap(imageUrl);
                }
            }
        }
    }

    /** Shows the (possibly prefetched) image at url in the view. */
    public void getPreFetchBitmap(String url, NovelContainerImageView view, Object options) {
        if (url != null) {
            AdCardHolder.getInstance().display(url, view);
        }
    }

    /** Fetches the image at url into the web cache in the background. */
    public void preload(String url) {
        if (url != null && SmartImageView.executor != null) {
            SmartImageView.executor.execute(() -> download(url));
        }
    }

    /** Shows the image at uri in the view. */
    public void setControler(NovelContainerImageView view, Uri uri, boolean animate) {
        loadUri(uri, view, 0);
    }


}
