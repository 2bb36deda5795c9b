package app.download.provider;

import android.text.TextUtils;

/**
 * Names of a book's cache entries and files: the book's (or chapter's) name with the characters a
 * file name can't hold replaced by '_'.
 */
public class CacheKeyUtil {

    public static String normalizeName(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        return name.trim().replaceAll("[\\\\/:*?\"<>|\\s]", "_");
    }

    public static String buildCacheKey(String name) {
        return normalizeName(name);
    }

    public static String getCacheName(String name) {
        return normalizeName(name);
    }

    public static String keyFor(String name) {
        return normalizeName(name);
    }

    public static String buildKey(String id) {
        return normalizeName(id);
    }
}
