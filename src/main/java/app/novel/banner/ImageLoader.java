package app.novel.banner;

import android.text.TextUtils;
import android.widget.ImageView;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;

import app.discovery.novel.listener.NovelLogger;
import app.reader.data2.ReaderManager;

import lib.image.AdCardHolder;
import app.image.ImageOptions;
import lib.image.config.Bg;
import lib.image.config.ScaleMode;
import app.preference.ChildAddListener;

import bridge.impl.NovelSdk;
import sdk.novel.bridge.host.image.HostImageLoader;

/**
 * Static helpers that load banner images and log or print failures instead of throwing.
 */
public abstract class ImageLoader {
    public static BitmapCache bitmapCache = new BitmapCache();

    /**
     * Does nothing when view is null or str is empty. True lets the view load the URL itself.
     * False goes through AdCardHolder, cropped to the configuration's max image size.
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
                    // Read once and handed to the callback, so the value at request time is the
                    // one used.
                    boolean isVolumeKeyTurn = ReaderManager.getInstance(NovelSdk.getAppContext()).isVolumeKeyTurn();
                    if (!TextUtils.isEmpty(str)) {
                        AdCardHolder adCardHolder = AdCardHolder.getInstance();
                        ImageLoadCallback imageLoadCallback = new ImageLoadCallback(view, isVolumeKeyTurn);

                        // Must run before the configuration fields below are read.
                        adCardHolder.checkConfiguration();
                        Bg backgroundColorUpdater = adCardHolder.configuration.getMaxImageSize();
                        ImageOptions imageOptions = adCardHolder.configuration.defaultImageOptions;
                        adCardHolder.loadImage(str,
                            new ChildAddListener(str, backgroundColorUpdater, ScaleMode.CROP),
                            imageOptions, imageLoadCallback,
                            null);
                    }
                } catch (Exception e) {
                    NovelLogger.logException(e);
                    NovelLogger.logError(e.getMessage());
                }
            }
        }
    }

    /**
     * Uses the application context, not the view's. Every exception is caught and printed.
     */
    public static void showImage(final ImageView imageView, String str) {
        try {
            boolean isVolumeKeyTurn = ReaderManager.getInstance(NovelSdk.getAppContext()).isVolumeKeyTurn();
            if (imageView == null || TextUtils.isEmpty(str)) {
                return;
            }
            HostImageLoader.getInstance()
                .loadImage(
                    NovelSdk
                        .getAppContext(),
                    str,
                    new BannerImageCallback(imageView, isVolumeKeyTurn));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String cache;
    public static String instance;

    /** Shows the picture at url in a plain image view (through the cache). */
    public static void displayImage(final android.widget.ImageView view, final String url) {
        if (view instanceof NovelContainerImageView) {
            displayImage((NovelContainerImageView) view, url, true);
        } else if (view != null && url != null) {
            com.bumptech.glide.Glide.with(view.getContext().getApplicationContext()).load(url).into(view);
        }
    }
}
