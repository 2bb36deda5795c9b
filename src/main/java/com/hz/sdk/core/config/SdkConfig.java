package com.hz.sdk.core.config;

import com.hz.sdk.core.parameter.HzParameter;

/**
 * Configuration of the sdk as the invite pages read it.
 */
public class SdkConfig {

    /**
     * The app id shares are made for (the platform app id).
     */
    public static String getShareAppId() {
        return HzParameter.getPlatformId();
    }
}
