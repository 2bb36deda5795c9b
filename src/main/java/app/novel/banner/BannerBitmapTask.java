package app.novel.banner;

import android.graphics.Bitmap;

import app.reader.page.CacheTask;

/**
 * CacheTask typed to take any Object and yield a Bitmap.
 */
public class BannerBitmapTask extends CacheTask<Object, Bitmap> {

    public BannerBitmapTask(final BitmapTaskHost host) {
    }
}
