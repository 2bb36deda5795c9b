package app.online.content.load.cache;

/**
 * The catalog loader's index of cached pages: whether a page's cache key (FileCache.buildFileKey) is in it.
 */
public interface CatalogCacheIndex {
    boolean contains(String pageKey);
}
