/*
 * Lazily creates one shared manager, keeps a plugin list that release empties, and reports
 * readiness from the host registry.
 */
package app.web.sailor.novel.util.core;

/**
 * 插件管理器（单例）
 */
public class PluginManager {

    public static PluginManager instance;

    public static PluginManager getInstance() {
        // The unlocked check skips synchronisation once an instance exists; the second check under
        // the lock keeps two racing callers from each creating one.
        if (instance == null) {
            synchronized (PluginManager.class) {
                if (instance == null) {
                    instance = new PluginManager();
                }
            }
        }
        return instance;
    }

    /** Plugins loaded through this manager; none are loaded in this build. */
    public final java.util.List<Object> loadedPlugins = new java.util.ArrayList<>();

    /** Frees the loaded plugins. */
    public void release() {
        loadedPlugins.clear();
    }

    /**
     * 判断宿主是否已提供应用上下文。
     */
    public boolean isReady() {
        com.baidu.searchbox.service.registry.provider.HostInfo hostInfo =
                com.baidu.searchbox.service.registry.ServiceRegistry.getHostInfo();
        // False if either the host info or its application context is null.
        return hostInfo != null && hostInfo.getApplicationContext() != null;
    }
}
