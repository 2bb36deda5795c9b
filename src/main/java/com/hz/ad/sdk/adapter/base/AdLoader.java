package com.hz.ad.sdk.adapter.base;

import com.hz.ad.sdk.callback.AdRequestInfo;

/**
 * 广告加载器基础接口。
 * 定义广告加载的基本行为。
 */
public interface AdLoader {
    /**
     * 加载广告。
     */
    void load();

    /**
     * 判断广告是否已准备好。
     *
     * @return 广告是否已准备好
     */
    boolean isReady();

    /**
     * 判断广告是否可用。
     *
     * @return 广告是否可用
     */
    boolean isAvailable();

    /**
     * 获取广告请求信息。
     *
     * @return 广告请求信息
     */
    AdRequestInfo getAdInfo();

    /**
     * 销毁广告。
     */
    void destroy();
}
