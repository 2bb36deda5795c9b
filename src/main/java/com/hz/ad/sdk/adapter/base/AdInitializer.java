package com.hz.ad.sdk.adapter.base;

import android.app.Application;

/**
 * 广告SDK初始化接口。
 * 负责初始化第三方广告SDK。
 */
public interface AdInitializer {
    /**
     * 初始化广告SDK。
     *
     * @param application Application实例
     * @param appId       应用ID
     * @param appKey      应用密钥
     */
    void init(Application application, String appId, String appKey);
}
