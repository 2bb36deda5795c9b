/*
 * Carries the generic type HashMap<Long, ShelfCacheItem> so readCache can parse stored JSON into
 * typed entries.
 */
package app.novel.ui.list.shelf.cache;

import java.util.HashMap;

import lib.core.novel.util.json.token.JsonTypeReference;

public class ShelfCacheMapType extends JsonTypeReference<HashMap<Long, ShelfCacheItem>> {
    public ShelfCacheMapType(ShelfCacheManager cacheManager) {
    }
}
