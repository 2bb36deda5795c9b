package com.bytedance.sdk.open.douyin;

/** The app's client key registered with Douyin. */
public class DouYinOpenConfig {
    public final String clientKey;

    public DouYinOpenConfig(String clientKey) {
        this.clientKey = clientKey;
    }
}
