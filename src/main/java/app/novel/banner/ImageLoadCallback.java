/*
 * Receives a finished image load, makes a bitmap from the result and records it for the target
 * view in ImageLoader's bitmap cache. It then shows that bitmap in the view, tinted with the night
 * color filter when useColorFilter is set.
 */
package app.novel.banner;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;

import app.novel.sdk.common.utils.DebugLogger;
import app.novel.ad.view.tracking.event.NovelEventCenter;
import base.novel.sdk.ad.view.tracking.AdClickTracker;
import image.core.listener.ImageLoadListener;

public final class ImageLoadCallback extends ImageLoadListener {
    public final NovelContainerImageView imageView;
    public final boolean useColorFilter;

    public ImageLoadCallback(final NovelContainerImageView imageView, final boolean useColorFilter) {
        this.imageView = imageView;
        this.useColorFilter = useColorFilter;
    }

    @Override
    public void onLoadingComplete(final String imageUri, final View view, final Bitmap bitmap) {
        // Nothing happens when there is no target view, or when the bitmap is null or already
        // recycled.
        if (this.imageView != null) {
            if (bitmap != null) {
                if (!bitmap.isRecycled()) {
                    try {
                        final Bitmap bitmap2 = Bitmap.createBitmap(bitmap);
                        ImageLoader.bitmapCache.bindBitmap(this.imageView, bitmap2, true);
                        if (this.useColorFilter) {
                            final BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap2);
                            bitmapDrawable.setColorFilter(AdClickTracker.getNightColor());
                            this.imageView.setImageDrawable(bitmapDrawable);
                            // The early return skips setImageBitmap, so the tinted drawable is not
                            // replaced by the plain bitmap.
                            return;
                        }
                        this.imageView.setImageBitmap(bitmap2);
                    }
                    catch (OutOfMemoryError outOfMemoryError) {
                        // An out-of-memory error from building or binding the bitmap is only
                        // logged, and the view is left without the new image.
                        DebugLogger.logError(outOfMemoryError.getMessage());
                    }
                }
            }
        }
    }


}
