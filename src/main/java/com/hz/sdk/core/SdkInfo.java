package com.hz.sdk.core;

/**
 * The sdk's parameters as the ui and web modules reach them.
 */
public class SdkInfo {

    /**
     * The same values as {@link com.hz.sdk.core.parameter.HzParameter}.
     */
    public static class HzParameter extends com.hz.sdk.core.parameter.HzParameter {
    }

    public static class Version {
        public static String getVersionName() {
            return com.hz.sdk.core.parameter.HzParameter.getAppVersionName();
        }
    }

    public static String getPlatformId() {
        return com.hz.sdk.core.parameter.HzParameter.getPlatformId();
    }

    public static String getUserToken() {
        return com.hz.sdk.core.parameter.HzParameter.getHzToken();
    }

    public static String getTokenString() {
        return com.hz.sdk.core.parameter.HzParameter.getHzToken();
    }

    public static void saveToken(String token) {
        com.hz.sdk.core.parameter.HzParameter.saveToken(token);
    }
}
