/*
 * Keeps at most ten bitmaps, keyed by hash code, and recycles each one the cache drops.
 */
package app.settings.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

public class BitmapCache extends LruCache<Integer, Bitmap> {
    public BitmapCache() {
        super(10);
    }

    public void addBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            put(Integer.valueOf(bitmap.hashCode()), bitmap);
        }
    }

    // Bitmaps dropped from the cache are recycled right away.
    @Override
    public void entryRemoved(boolean evicted, Integer key, Bitmap oldValue, Bitmap newValue) {
        super.entryRemoved(evicted, key, oldValue, newValue);
        // Skipping the same bitmap re-put under its key keeps a still-cached bitmap from being
        // recycled.
        if (oldValue != null && oldValue != newValue && !oldValue.isRecycled()) {
            oldValue.recycle();
        }
    }
}
