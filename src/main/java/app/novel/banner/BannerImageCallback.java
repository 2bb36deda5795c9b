/*
 * Shows a loaded bitmap in the given ImageView. The bitmap is passed through Bitmap.createBitmap,
 * and the result is registered in ImageLoader's bitmap cache. In night mode it is wrapped in a
 * drawable carrying the night color filter; otherwise it is set directly.
 */
package app.novel.banner;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import app.discovery.novel.listener.NovelLog;
import base.novel.sdk.ad.view.tracking.AdClickTracker;
import app.core.image.loader.bitmap.BitmapCallback;

public final class BannerImageCallback implements BitmapCallback {
    public final ImageView imageView;
    public final boolean nightMode;

    public BannerImageCallback(ImageView imageView, boolean nightMode) {
        this.imageView = imageView;
        this.nightMode = nightMode;
    }

    @Override
    public void onFailure() {
        NovelLog.logDebugWithTag("ReaderAdViewUtils", "onFailureImpl");
    }

    @Override
    public void onBitmap(Bitmap bitmap) {
        try {
            // A null view or bitmap is ignored without logging.
            if (this.imageView != null && bitmap != null) {
                Bitmap safeBitmap = Bitmap.createBitmap(bitmap);
                ImageLoader.bitmapCache.bindBitmap(this.imageView, safeBitmap, true);
                if (nightMode) {
                    BitmapDrawable drawable = new BitmapDrawable(safeBitmap);
                    drawable.setColorFilter(AdClickTracker.getNightColor());
                    imageView.setImageDrawable(drawable);
                } else {
                    imageView.setImageBitmap(safeBitmap);
                }
            }
        } catch (OutOfMemoryError ex) {
            NovelLog.logError(ex.getMessage());
        }
    }


}
