/*
 * Holds a mutable process-wide base URL that setBaseUrl replaces for all later getBaseUrl callers;
 * the URL suffix is always empty.
 */
package com.velnevia.sdk.util;

public class UrlConfig {
    private static String baseUrl = "https://video.sdk-host.example/";

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static void setBaseUrl(String baseUrl) {
        UrlConfig.baseUrl = baseUrl;
    }

    public static String getUrlSuffix() {
        return "";
    }
}
