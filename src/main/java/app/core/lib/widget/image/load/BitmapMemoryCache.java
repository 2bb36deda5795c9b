package app.core.lib.widget.image.load;

public class BitmapMemoryCache {
    public WebImageCache webImageCache;
    public int value;

    public BitmapMemoryCache(WebImageCache webImageCache, int value) {
        this.webImageCache = webImageCache;
        this.value = value;
    }
}
