/*
 * Declares a feed ad loader over AdLoader that redeclares its load, readiness and destroy calls.
 * It adds an item index, a width and height, and a FeedDataListener for loaded results.
 */
package com.hz.ad.sdk.adapter.feed;

import com.hz.ad.sdk.adapter.base.AdLoader;

/**
 * Feed广告View适配器接口。
 * 定义Feed广告在View层的展示行为及生命周期管理。
 */
public interface FeedAdView extends AdLoader {
    void setItemIndex(int itemIndex);

    /**
     * 判断广告是否已准备好.
     *
     * @return 广告是否已准备好
     */
    @Override
    boolean isReady();

    /**
     * 判断广告是否可用.
     *
     * @return 广告是否可用
     */
    @Override
    boolean isAvailable();

    void setDimensions(int width, int height);

    void setDataListener(FeedDataListener listener);

    /**
     * 加载广告.
     */
    @Override
    void load();

    /**
     * 销毁广告资源.
     */
    @Override
    void destroy();
}
