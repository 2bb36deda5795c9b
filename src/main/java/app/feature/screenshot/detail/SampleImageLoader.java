/*
 * Fills a screenshot item's preview image with its sample picture, taking one of two paths
 * depending on whether the sample is a local path.
 */
package app.feature.screenshot.detail;

import app.image.cache.ImageLoader;

import android.graphics.Bitmap;

public class SampleImageLoader implements Runnable {

    public final ScreenshotItem holder;

    public SampleImageLoader(ScreenshotItem holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // Local sample paths are decoded here at halfScreenHeight on both sides.
        if (holder.bean.isSampleImgLocalUrl) {
            Bitmap bitmap = ImageLoader.decodeScaledBitmap(holder.bean.sample, ImageLoader.halfScreenHeight, ImageLoader.halfScreenHeight, false);
            // The bitmap is set on the view directly, so this runnable must run on the thread that
            // owns previewImage, normally the main thread.
            holder.previewImage.setImageBitmap(bitmap);
        } else {
            // Remote samples pass through resolveUrl first, and the view is handed to the
            // singleton loader as the target instead of being set here.
            ImageLoader
                    .getInstance()
                    .loadImageSized(ImageLoader.resolveUrl(holder.bean.sample), holder.previewImage, ImageLoader.halfScreenHeight, ImageLoader.halfScreenHeight, false);
        }
    }
}
