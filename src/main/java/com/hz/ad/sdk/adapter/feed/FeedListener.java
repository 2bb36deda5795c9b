/*
 * Per-ad feed callbacks for touch coordinates, impressions and clicks, request info, and an
 * AdError2 error report.
 */
package com.hz.ad.sdk.adapter.feed;

import com.hz.ad.sdk.callback.AdError2;
import com.hz.ad.sdk.callback.AdRequestInfo;

/**
 * Feed广告回调接口.
 */
public interface FeedListener {

    void setTouchPosition(float x, float y);

    void onImpression();

    void onAdClicked();

    void setAdInfoListener(AdRequestInfo listener);

    void onAdError(AdError2 error);
}
