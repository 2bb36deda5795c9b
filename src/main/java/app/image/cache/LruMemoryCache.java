package app.image.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * In-memory cache of decoded images, bounded by their total byte size.
 */
public class LruMemoryCache extends LruCache<String, Bitmap> {

    public LruMemoryCache(int maxSizeBytes) {
        super(maxSizeBytes);
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return value.getByteCount();
    }
}
