package app.novel.banner;

import android.graphics.Bitmap;

import app.novel.sdk.reader.cache.CacheTask;

/**
 * CacheTask typed to take any Object and yield a Bitmap.
 */
public class BannerBitmapTask extends CacheTask<Object, Bitmap> {

    public BannerBitmapTask(final BitmapTaskHost host) {
    }
}
