package app.core.image.web.smart.task.config;

import android.content.Context;

import bridge.impl.NovelSdk;

/** The image loader's settings: the application context it works with. */
public class AppConfig {
    private static final AppConfig CONFIG = new AppConfig();

    public Context context;

    public static AppConfig getConfig() {
        if (CONFIG.context == null) {
            CONFIG.context = NovelSdk.getAppContext();
        }
        return CONFIG;
    }
}
