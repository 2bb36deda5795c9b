/*
 * Lazily created singleton holding a concurrent map of ad info keyed by string. The map is created
 * empty and exposed only as a public field.
 */
package app.novel.banner;

import java.util.concurrent.ConcurrentHashMap;

import app.novel.model.AdInfo;

/**
 * 广告信息注册表
 */
public class BannerRegistry {
    public static volatile BannerRegistry instance;

    public ConcurrentHashMap<String, AdInfo> adCache;

    public BannerRegistry() {
        this.adCache = new ConcurrentHashMap<String, AdInfo>();
    }

    /**
     * Double-checked locking on the volatile field ensures a single registry across threads.
     */
    public static BannerRegistry getInstance() {
        if (instance == null) {
            synchronized (BannerRegistry.class) {
                if (instance == null) {
                    instance = new BannerRegistry();
                }
            }
        }
        return instance;
    }

}
