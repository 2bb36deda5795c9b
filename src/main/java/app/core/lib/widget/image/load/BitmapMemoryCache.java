package app.core.lib.widget.image.load;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.baidu.searchbox.novel.base.image.WebImageCache;

/** The web image cache's memory part: bitmaps by key, bounded by their bytes (maxBytes). */
public class BitmapMemoryCache extends LruCache<String, Bitmap> {
    public final WebImageCache webImageCache;

    public BitmapMemoryCache(WebImageCache webImageCache, int maxBytes) {
        super(maxBytes);
        this.webImageCache = webImageCache;
    }

    @Override
    protected int sizeOf(String key, Bitmap bitmap) {
        return bitmap.getByteCount();
    }
}
