/*
 * Lazily loads wz_static_config.json from the assets into a single StaticConfig instance, parsing
 * it with JsonUtil on the first getConfig call.
 */
package com.hz.wzsdk.core.bll;

import android.text.TextUtils;

import com.hz.lib.xutil.net.JsonUtil;
import com.hz.lib.xutil.resources.ResourceUtils;
import com.hz.wzsdk.core.entity.config.StaticConfig;

public class StaticConfigManager {
    private StaticConfig config;

    public static StaticConfigManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public StaticConfig getConfig() {
        // If the asset is missing or empty, config stays null, so every later call tries the load
        // again and returns null.
        if (config == null) {
            loadFromAssets();
        }
        return config;
    }

    public void loadFromAssets() {
        String configStr = ResourceUtils.getFileFromAssets("wz_static_config.json");
        if (TextUtils.isEmpty(configStr)) {
            return;
        }
        config = JsonUtil.fromJson(configStr, StaticConfig.class);
    }

    private StaticConfigManager() {
    }

    private static class InstanceHolder {
        private static final StaticConfigManager INSTANCE = new StaticConfigManager();
    }
}
