/*
 * Loads a screenshot item's uploaded image into its screenshot view through the shared image
 * loader, bounded by halfScreenHeight on both sides.
 */
package app.feature.screenshot.detail;

import app.image.cache.ImageLoader;

import android.widget.ImageView;

public class UploadedImageLoader implements Runnable {
    public final ScreenshotItem holder;

    public UploadedImageLoader(ScreenshotItem holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        ImageLoader loader = ImageLoader.getInstance();
        // Passed as is, unlike the sample path, which goes through resolveUrl.
        String uploaded = holder.bean.uploaded;
        ImageView view = holder.screenshotImage;
        loader.loadImageSized(uploaded, view, ImageLoader.halfScreenHeight, ImageLoader.halfScreenHeight, false);
    }
}
