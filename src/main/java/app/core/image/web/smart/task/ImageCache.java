package app.core.image.web.smart.task;

import android.graphics.Bitmap;

import com.baidu.searchbox.novel.base.image.WebImageCache;

/** One image to fetch (its uri) and the shared web image cache it is kept in. */
public class ImageCache {
    public static WebImageCache webCache;

    public final String uri;

    public ImageCache(String uri) {
        this.uri = uri;
    }

    /** The cached bitmap of the uri, null when it is not cached. */
    public Bitmap getCached() {
        return webCache == null || uri == null ? null : webCache.getBitmap(uri);
    }
}
