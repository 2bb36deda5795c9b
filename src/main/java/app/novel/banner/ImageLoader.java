/*
 * Static helpers that put a picture from a URL into an image view by one of three routes: a
 * NovelContainerImageView's own loader, the app's bitmap loader with a callback that also gets the
 * night-mode flag, or Glide for other ImageViews. Failures on the container and bitmap routes are
 * caught and logged, not thrown. The night-mode flag is read from ReaderManager when a load
 * starts, so a mode change during that load is not passed on.
 */
package app.novel.banner;

import android.text.TextUtils;
import android.widget.ImageView;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;

import app.discovery.novel.listener.NovelLogger;
import app.reader.data2.ReaderManager;


import bridge.impl.NovelSdk;

public abstract class ImageLoader {
    public static BitmapCache bitmapCache = new BitmapCache();

    /**
     * Does nothing when view is null or str is empty. True lets the view load the URL itself.
     * False loads the bitmap through the app's image loader.
     */
    public static void displayImage(final NovelContainerImageView view, final String str, final boolean useViewLoader) {
        if (view != null && !TextUtils.isEmpty(str)) {
            if (useViewLoader) {
                if (!TextUtils.isEmpty(str)) {
                    try {
                        view.loadImageUrl(str);
                    } catch (Exception e) {
                        NovelLogger.logException(e);
                        NovelLogger.logError(e.getMessage());
                    }
                }
            } else {
                try {
                    // Captured before the request and handed to ImageLoadCallback together with
                    // the view.
                    boolean nightMode = ReaderManager.getInstance(NovelSdk.getAppContext()).isNightMode();
                    if (!TextUtils.isEmpty(str)) {
                        final ImageLoadCallback imageLoadCallback = new ImageLoadCallback(view, nightMode);
                        app.core.image.loader.bitmap.ImageLoader.getInstance().loadBitmap(NovelSdk.getAppContext(), str,
                                new app.core.image.loader.bitmap.BitmapCallback() {
                                    @Override
                                    public void onBitmap(android.graphics.Bitmap bitmap) {
                                        // The URL, view and bitmap go to ImageLoadCallback;
                                        // onFailure is empty, so a failed load leaves the view as
                                        // it was.
                                        imageLoadCallback.onLoadingComplete(str, view, bitmap);
                                    }

                                    @Override
                                    public void onFailure() {
                                    }
                                });
                    }
                } catch (Exception e) {
                    NovelLogger.logException(e);
                    NovelLogger.logError(e.getMessage());
                }
            }
        }
    }

    public static void showImage(final ImageView imageView, String str) {
        try {
            // The night-mode lookup runs before the null check, so an exception it throws is
            // printed even when the view or URL is missing.
            boolean nightMode = ReaderManager.getInstance(NovelSdk.getAppContext()).isNightMode();
            if (imageView == null || TextUtils.isEmpty(str)) {
                return;
            }
            app.core.image.loader.bitmap.ImageLoader.getInstance()
                .loadBitmap(
                    NovelSdk
                        .getAppContext(),
                    str,
                    new BannerImageCallback(imageView, nightMode));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /** Shows the picture at url in a plain image view (through the cache). */
    public static void displayImage(final android.widget.ImageView view, final String url) {
        // A NovelContainerImageView always takes its own loader, so Glide serves only other
        // ImageViews; an empty but non-null URL still reaches Glide, and a null view does nothing.
        if (view instanceof NovelContainerImageView) {
            displayImage((NovelContainerImageView) view, url, true);
        } else if (view != null && url != null) {
            // Binding Glide to the application context means the request follows the app's
            // lifecycle, not that of the view's screen.
            com.bumptech.glide.Glide.with(view.getContext().getApplicationContext()).load(url).into(view);
        }
    }
}
