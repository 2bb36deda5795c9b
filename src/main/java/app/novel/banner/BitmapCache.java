/*
 * Synchronized LRU store of bitmaps keyed by any object, such as a view. Storing under a key that
 * is already present recycles the bitmap it replaced, and bindBitmap can also attach a
 * BannerDetachListener to the view.
 */
package app.novel.banner;

import android.graphics.Bitmap;
import android.view.View;

import android.util.LruCache;

public class BitmapCache {
    public LruCache<Object, Bitmap> cache = new BannerBitmapTask(this);

    public final synchronized void putBitmap(Object key, Bitmap bitmap) {
        Bitmap previous = cache.put(key, bitmap);
        // The replaced bitmap is no longer referenced by the cache.
        if (previous != null && !previous.isRecycled()) {
            previous.recycle();
        }
    }

    public synchronized void bindBitmap(View view, Bitmap bitmap, boolean addDetachListener) {
        putBitmap(view, bitmap);
        if (addDetachListener) {
            // Each call with true adds a new listener, so binding the same view twice registers
            // two.
            view.addOnAttachStateChangeListener(new BannerDetachListener(this));
        }
    }


}
