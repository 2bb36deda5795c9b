package com.hz.wzsdk.core.bll;

/**
 * The dynamic config as some pages reach it: {@link com.hz.wzsdk.core.bll.dynamicconfig.DynamicConfigManager}.
 */
public final class DeviceConfigManager {

    private DeviceConfigManager() {
    }

    public static com.hz.wzsdk.core.bll.dynamicconfig.DynamicConfigManager getInstance() {
        return com.hz.wzsdk.core.bll.dynamicconfig.DynamicConfigManager.getInstance();
    }

    public static final class DynamicConfigManager {
        private DynamicConfigManager() {
        }

        public static com.hz.wzsdk.core.bll.dynamicconfig.DynamicConfigManager getInstance() {
            return com.hz.wzsdk.core.bll.dynamicconfig.DynamicConfigManager.getInstance();
        }
    }
}
