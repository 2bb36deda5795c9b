// Stand-in for the UMeng share SDK: the app keys of the platforms.
package com.umeng.socialize;

public class PlatformConfig {
    static String wechatAppId;
    static String qqAppId;

    public static void setWeixin(String appId, String appSecret) {
        wechatAppId = appId;
    }

    public static void setWXFileProvider(String authority) {
    }

    public static void setQQZone(String appId, String appKey) {
        qqAppId = appId;
    }

    public static void setQQFileProvider(String authority) {
    }
}
