/*
 * Keeps shelf entries as JSON maps keyed by group id in the NOVEL_SP_SHELF_CACHE preferences, one
 * map under the account id and one under the no-login key. addToCache and updateCache stamp each
 * item with the current time and pass them to saveCache. saveCache merges them into the account
 * map, keeping the newer entry per id, and writes that map back. getShelfData reads both maps and
 * merges them into one list, preferring whichever entry for an id is newer.
 */
package app.novel.ui.list.shelf.cache;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.novel.base.account.AccountHelper;
import app.novel.util.NovelUtils;
import app.novel.model.AbstractReaderModel;
import app.json.JsonConverter;
import lib.core.novel.util.prefs.storage.sp.impl.manager.NovelAdPrefs;

public class ShelfCacheManager {
    public JsonConverter jsonConverter;

    /**
     * Returns null only when both maps are missing or empty; list order follows each map's key
     * iteration, with account-only and newer account entries first.
     */
    public List<AbstractReaderModel> getShelfData() {
        List mapToList;
        Map<Long, ShelfCacheItem> readCache = readCache(AccountHelper.getAccountId());
        Map<Long, ShelfCacheItem> readCache2 = readCache("key_no_login_shelf_cache_data");
        boolean isMapEmpty = isMapEmpty(readCache);
        boolean isMapEmpty2 = isMapEmpty(readCache2);
        if (isMapEmpty && isMapEmpty2) {
            return null;
        }
        if (isMapEmpty) {
            return mapToList(readCache2);
        }
        if (isMapEmpty2) {
            return mapToList(readCache);
        }
        // Merge both caches; where an id is in both, the account entry wins only if it is newer
        ArrayList arrayList = new ArrayList();
        // Both maps are non-empty here, so this check always passes; the loop removes matched
        // no-login entries before they are appended below.
        if (!(readCache == null || readCache2 == null)) {
            for (Long l : readCache.keySet()) {
                ShelfCacheItem cacheItem = readCache2.get(l);
                if (cacheItem != null) {
                    ShelfCacheItem cacheItem2 = readCache.get(l);
                    // Example: account entry at 2000 ms, no-login entry at 1000 ms gives the
                    // account entry; at equal or older times the account entry is dropped and the
                    // no-login one is kept.
                    if (cacheItem2 != null && cacheItem2.buyMoreText > cacheItem.buyMoreText) {
                        readCache2.remove(l);
                        arrayList.add(cacheItem2);
                    }
                } else {
                    ShelfCacheItem cacheItem3 = readCache.get(l);
                    if (cacheItem3 != null) {
                        arrayList.add(cacheItem3);
                    }
                }
            }
        }
        // Whatever is left in the no-login map, including entries that beat their account twin, is
        // appended after the account entries.
        if (!(readCache2 == null || (mapToList = mapToList(readCache2)) == null)) {
            arrayList.addAll(mapToList);
        }
        return arrayList;
    }

    /**
     * A null argument is stored as an empty string; the key is built from the device cuid, not the
     * account id that readCache is called with elsewhere.
     */
    public final void saveShelfData(String str) {
        String NOVEL_USER_CUID_JSON;
        if (str == null) {
            NOVEL_USER_CUID_JSON = "";
        } else {
            NOVEL_USER_CUID_JSON = str;
        }
        NovelAdPrefs.getPreferences("NOVEL_SP_SHELF_CACHE").putString("key_shelf_cache_data_" + NovelUtils.getCuid(), NOVEL_USER_CUID_JSON);
    }

    /**
     * The argument is the preference key; missing, empty or unparsable JSON all yield null rather
     * than an empty map.
     */
    public final Map<Long, ShelfCacheItem> readCache(String str) {
        SharedPreferences sharedPreferences = NovelAdPrefs.getPreferences("NOVEL_SP_SHELF_CACHE").sharedPreferences;
        String string = sharedPreferences != null ? sharedPreferences.getString(str, "") : "";
        if (TextUtils.isEmpty(string)) {
            return null;
        }
        JsonConverter converter = getJsonConverter();
        try {
            // ShelfCacheMapType supplies the generic map type so JSON keys become Long ids and
            // values become ShelfCacheItem.
            return (Map) converter.fromJson(string, new ShelfCacheMapType(this).type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Synchronized together with updateCache so their read-modify-write cycles through saveCache
     * do not interleave on this instance; null input writes nothing.
     */
    public synchronized void addToCache(AbstractReaderModel abstractReaderModel) {
        if (abstractReaderModel == null) {
            return;
        }
        ArrayList arrayList = new ArrayList();
        arrayList.add(createCacheItem(abstractReaderModel));
        saveCache(arrayList);
    }

    /**
     * An empty string makes readCache return null for this key, so getShelfData then treats the
     * no-login cache as empty.
     */
    public void clearNoLoginCache() {
        NovelAdPrefs.getPreferences("NOVEL_SP_SHELF_CACHE").putString("key_no_login_shelf_cache_data", "");
    }

    public final ShelfCacheItem createCacheItem(AbstractReaderModel abstractReaderModel) {
        ShelfCacheItem cacheItem = new ShelfCacheItem(abstractReaderModel);
        cacheItem.buyMoreText = System.currentTimeMillis();
        return cacheItem;
    }

    /**
     * Reads the account map, merges the given items into it by groupId and writes the whole map
     * back under the same account key.
     */
    public final void saveCache(List<ShelfCacheItem> list) {
        String SHELF_CACHE_DATA;
        Map<Long, ShelfCacheItem> readCache = readCache(AccountHelper.getAccountId());
        if (readCache == null) {
            readCache = new HashMap<>();
        }
        // With no stored entries every non-null item is put directly; if two items share a
        // groupId, the later one in the list wins.
        if (isMapEmpty(readCache)) {
            if (list != null) {
                for (ShelfCacheItem cacheItem : list) {
                    if (cacheItem != null) {
                        readCache.put(Long.valueOf(cacheItem.groupId), cacheItem);
                    }
                }
            }
            if (isMapEmpty(readCache)) {
                SHELF_CACHE_DATA = "";
            } else {
                SHELF_CACHE_DATA = getJsonConverter().toJson(readCache);
            }
        } else {
            // Keep the cached entry unless the new one is newer
            for (ShelfCacheItem cacheItem2 : list) {
                if (cacheItem2 != null) {
                    long j = cacheItem2.groupId;
                    ShelfCacheItem cacheItem3 = readCache.get(Long.valueOf(j));
                    // Equal timestamps keep the stored entry; for example a stored 1500 ms entry
                    // is replaced by a new 1600 ms one but not by another 1500 ms one.
                    if (cacheItem3 == null || cacheItem3.buyMoreText < cacheItem2.buyMoreText) {
                        readCache.put(Long.valueOf(j), cacheItem2);
                    }
                }
            }
            if (isMapEmpty(readCache)) {
                SHELF_CACHE_DATA = "";
            } else {
                SHELF_CACHE_DATA = getJsonConverter().toJson(readCache);
            }
        }
        // An empty map is written as an empty string, which readCache later reads back as null.
        NovelAdPrefs.getPreferences("NOVEL_SP_SHELF_CACHE").putString(AccountHelper.getAccountId(), SHELF_CACHE_DATA != null ? SHELF_CACHE_DATA : "");
    }

    /**
     * Each item is stamped separately inside the loop, so items in one call may differ by a
     * millisecond or more.
     */
    public synchronized void updateCache(List<AbstractReaderModel> list) {
        if (isListEmpty(list)) {
            return;
        }
        ArrayList arrayList = new ArrayList();
        for (AbstractReaderModel abstractReaderModel : list) {
            ShelfCacheItem cacheItem = new ShelfCacheItem(abstractReaderModel);
            cacheItem.buyMoreText = System.currentTimeMillis();
            arrayList.add(cacheItem);
        }
        saveCache(arrayList);
    }

    /**
     * Null values are skipped, so the list can be shorter than the map; a null map gives null, not
     * an empty list.
     */
    public final List<AbstractReaderModel> mapToList(Map<Long, ShelfCacheItem> map) {
        if (map == null) {
            return null;
        }
        ArrayList arrayList = new ArrayList();
        for (Long l : map.keySet()) {
            ShelfCacheItem cacheItem = map.get(l);
            if (cacheItem != null) {
                arrayList.add(cacheItem);
            }
        }
        return arrayList;
    }

    public final boolean isListEmpty(List list) {
        return list == null || list.isEmpty();
    }

    public final boolean isMapEmpty(Map map) {
        return map == null || map.size() <= 0;
    }

    /**
     * Created on first use and reused afterwards for both reading and writing.
     */
    public final JsonConverter getJsonConverter() {
        if (this.jsonConverter == null) {
            this.jsonConverter = new JsonConverter();
        }
        return this.jsonConverter;
    }


}
