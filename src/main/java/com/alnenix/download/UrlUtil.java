/*
 * Resolves API paths against a gateway host; absolute http or https URLs come back unchanged.
 */
package com.alnenix.download;

import app.sdk.core.config.SdkFlags;

public class UrlUtil {
    public static String getApiUrl(String url) {
        if (!DeviceHelper.isNotNullString(url) || (!url.startsWith("http://") && !url.startsWith("https://"))) {
            // Environment 2 selects the test host, so "/a" becomes the test host plus "/a" before
            // it is passed to rewrite.
            String host = SdkFlags.environment == 2 ? "http://sdkgatewaytest.sdkvendor.example" : "http://sdkgateway.sdkvendor.example";
            return com.hz.wzsdk.labor.LaborSettings.rewrite(host + url);
        }

        return url;
    }
}
