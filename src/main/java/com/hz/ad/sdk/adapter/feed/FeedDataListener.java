/*
 * Receives the list of FeedAd objects from a load, plus an AdError2 setter.
 */
package com.hz.ad.sdk.adapter.feed;

import com.hz.ad.sdk.callback.AdError2;

import java.util.List;

/**
 * Feed广告数据回调接口。
 * 广告加载完成后通过此接口通知上层获取广告数据列表。
 */
public interface FeedDataListener {
    void onAdsLoaded(List<FeedAd> macroList);

    void setAdListener(AdError2 error2);
}
