package app.web.sailor.novel.util.core;

/**
 * 插件管理器（单例）
 */
public class PluginManager {

    public static PluginManager instance;

    /**
     * Creates the shared instance on first use; the second null check inside the lock keeps a
     * waiting thread from creating another.
     */
    public static PluginManager getInstance() {
        if (instance == null) {
            synchronized (PluginManager.class) {
                if (instance == null) {
                    instance = new PluginManager();
                }
            }
        }
        return instance;
    }

    public void release() {
        com.baidu.searchbox.PS4QlMu106PS4QlMu7a9u106.NCJhUlu100NCJhUlu739u100.NCJhUlu100NCJhUlu739u100.NCJhUlĀNCJhUlܹĀ()
                .Uc50RyāUc50Ryбā();
    }

    /**
     * 判断宿主是否已提供应用上下文。
     */
    public boolean isReady() {
        com.baidu.searchbox.NCJhUlu100NCJhUlu739u100.NCJhUlu100NCJhUlu739u100.NCJhUlu100NCJhUlu739u100.Uc50Ryu101Uc50Ryu431u101.NCJhUlu100NCJhUlu739u100 hostInfo = com.baidu.searchbox.NCJhUlu100NCJhUlu739u100.NCJhUlu100NCJhUlu739u100.NCJhUlu100NCJhUlu739u100.NCJhUlu100NCJhUlu739u100.NCJhUlĀNCJhUlܹĀ();
        // A null host info and a null context both mean not ready.
        return hostInfo != null && hostInfo.getApplicationContext() != null;
    }
}
