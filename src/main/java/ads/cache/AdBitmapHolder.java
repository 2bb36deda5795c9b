/*
 * Keeps bitmaps in static caches shared by every caller; cacheBitmap appends to backupCache,
 * creating that cache on the first call while it is still null.
 */
package ads.cache;

import android.graphics.Bitmap;

public abstract class AdBitmapHolder {

    public static BitmapCache mainCache;

    public static BitmapCache backupCache;

    // 将Bitmap放入缓存
    public static void cacheBitmap(Bitmap bitmap) {
        if (backupCache == null) {
            backupCache = new BitmapCache();
        }
        backupCache.add(bitmap);
    }

    public static BitmapRecycler fallbackCache;

    public static void recycle(Bitmap bitmap) {
    }
}
