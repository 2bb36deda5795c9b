/*
 * Holds one process-wide BannerManager that owns a single AdLoader, created lazily on first
 * access.
 */
package app.novel.banner;

import app.novel.reader.AdLoader;

public class BannerManager {

    public static volatile BannerManager instance;

    public AdLoader adLoader = new AdLoader();

    public static BannerManager getInstance() {
        // The volatile field and the second check under the lock keep two racing threads from
        // creating two instances.
        if (instance == null) {
            synchronized (BannerManager.class) {
                if (instance == null) {
                    instance = new BannerManager();
                }
            }
        }
        return instance;
    }
}
