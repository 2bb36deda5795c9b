package app.novel.banner;

public class ViewBitmapCache {
    public BitmapCache bitmapCache;

    public ViewBitmapCache(BitmapCache bitmapCache) {
        this.bitmapCache = bitmapCache;
    }
}
