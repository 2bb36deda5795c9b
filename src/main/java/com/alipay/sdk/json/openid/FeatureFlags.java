/*
 * Two process-wide static flags, both false until other code sets them.
 */
package com.alipay.sdk.json.openid;

public class FeatureFlags {

    public static boolean fallback;

    public static boolean enabled;
}
