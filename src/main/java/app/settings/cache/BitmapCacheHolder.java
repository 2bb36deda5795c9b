/*
 * Exposes one process-wide BitmapCache shared through a static field.
 */
package app.settings.cache;

public abstract class BitmapCacheHolder {
    public static final BitmapCache cache = new BitmapCache();
}
