package app.novel.banner;

import android.graphics.Bitmap;

import android.util.LruCache;

/**
 * The banner bitmaps by view: at most 16 entries.
 */
public class BannerBitmapTask extends LruCache<Object, Bitmap> {

    public BannerBitmapTask(final BitmapCache host) {
        super(16);
    }
}
