package com.bytedance.sdk.open.douyin;

import android.app.Activity;

/** Scrambled-name entry of DouYinOpenApiFactory.create. */
public final class PS4QlMu106PS4QlMu7a9u106 {
    private PS4QlMu106PS4QlMu7a9u106() {
    }

    public static com.bytedance.sdk.open.douyin.api.DouYinOpenApi NCJhUlĀNCJhUlܹĀ(Activity activity) {
        return DouYinOpenApiFactory.create(activity);
    }
}
