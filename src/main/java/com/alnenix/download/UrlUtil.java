package com.alnenix.download;

import NovelEventCodes.sdk.core.env.ServerEnv;

public class UrlUtil {
    public static String buildUrl(String url) {
        if (!DeviceHelper.isNotNullString(url) || (!url.startsWith("http://") && !url.startsWith("https://"))) {
            String host = ServerEnv.mode == 2 ? "http://sdkgatewaytest.sdkvendor.example" : "http://sdkgateway.sdkvendor.example";
            return host + url;
        }

        return url;
    }
}
