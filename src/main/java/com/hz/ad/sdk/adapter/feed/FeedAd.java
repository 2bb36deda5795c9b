package com.hz.ad.sdk.adapter.feed;

import android.view.View;

/**
 * Feed广告接口。
 * 提供统一的渲染、View获取和销毁接口。
 */
public interface FeedAd {
    /**
     * 设置Feed广告回调监听器。
     */
    void setFeedListener(FeedListener listener);

    /**
     * 获取广告View。
     *
     * @return 广告View
     */
    View getView();

    /**
     * 渲染广告内容。
     */
    void render();

    /**
     * 销毁广告资源。
     */
    void destroy();
}
