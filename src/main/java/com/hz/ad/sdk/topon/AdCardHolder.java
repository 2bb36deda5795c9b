/*
 * Adapts an AnyThink NativeAd and its ATNativeAdView to the FeedAd interface. The constructor
 * registers dislike and event listeners on the ad. These forward to a FeedAdEventListener that
 * exists only after setFeedListener is called, so events that arrive earlier reach no listener. On
 * impression, ad details are copied into the shared AdRequestInfo, which is then handed to the
 * event listener. render fills the container with the network's express layout or an inflated
 * native_ad_item layout, then shows and prepares it; destroy releases the ad.
 */
package com.hz.ad.sdk.topon;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventExListener;
import com.anythink.nativead.api.ATNativePrepareExInfo;
import com.anythink.nativead.api.NativeAd;
import com.hz.ad.sdk.R;
import com.hz.ad.sdk.adapter.feed.FeedAd;
import com.hz.ad.sdk.adapter.feed.FeedListener;
import com.hz.ad.sdk.ads.FeedAdEventListener;
import com.hz.ad.sdk.callback.AdRequestInfo;
import com.hz.sdk.core.utils.SdkLogger;

public class AdCardHolder implements FeedAd {

    NativeAd nativeAd;
    FeedAdEventListener eventListener;
    ATNativeAdView adView;
    private AdRequestInfo adParams;
    /**
     * Show id of the most recent click that carried a new show id, used to tell repeat clicks on
     * the same impression from first clicks.
     */
    private String lastShowId;
    private String logTag = "TopOnNativeAd[feed ad] ===>";

    public AdCardHolder(NativeAd nativeAd1, ATNativeAdView item, AdRequestInfo requestInfo) {

        nativeAd = nativeAd1;
        adView = item;
        adParams = requestInfo;
        // A close-button press is forwarded to the event listener as onAdClicked.
        nativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
            @Override
            public void onAdCloseButtonClick(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                if (eventListener != null) {
                    eventListener.onAdClicked();
                }
                SdkLogger.logDebug(logTag,"[onAdCloseButtonClick] ");
            }
        });

        //帮助您分析广告行为以及效果
        nativeAd.setNativeEventListener(new ATNativeEventExListener() {
            @Override
            public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                SdkLogger.logDebug(logTag,"[onAdImpressed] ");
                // The eCPM is stored as text via String.valueOf, and the network firm id is mapped
                // to this SDK's network type by NetworkTypeMapper.
                requestInfo.setEcpm(String.valueOf(atAdInfo.getEcpm()));
                requestInfo.setNetworkPlacementId(atAdInfo.getNetworkPlacementId());
                requestInfo.setNetworkType(NetworkTypeMapper.fromFirmId(atAdInfo.getNetworkFirmId()));
                requestInfo.setShowId(atAdInfo.getShowId());
                requestInfo.setAdSourceId(atAdInfo.getAdsourceId());
                requestInfo.setAdSourceIndex(atAdInfo.getAdsourceIndex());
                requestInfo.setCustomRule(atAdInfo.getCustomRule());
                // The ext map values are cast to String and Long; a value of another type throws
                // ClassCastException, which is caught and printed so the fields after this block
                // are still set.
                if (atAdInfo.getExtInfoMap() != null) {
                    try {
                        if (atAdInfo.getExtInfoMap().get("request_id") != null) {
                            requestInfo.setRequestId((String) atAdInfo.getExtInfoMap().get("request_id"));
                        }
                        if (atAdInfo.getExtInfoMap().get("expireTimestamp") != null) {
                            requestInfo.setExpireTimestamp((Long) atAdInfo.getExtInfoMap().get("expireTimestamp"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                requestInfo.setSegmentId(atAdInfo.getSegmentId());
                requestInfo.setAbTestId(atAdInfo.getABTestId());
                if (eventListener != null) {
                    // The listener receives the same AdRequestInfo instance that setFeedListener
                    // already gave it, now filled with impression data.
                    eventListener.setAdInfoListener(requestInfo);
                }
            }

            @Override
            public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {


                SdkLogger.logDebug(logTag,"[onAdClick] ");
                // Example: a first click with show id A sends false and stores A; a second click
                // with A sends true; an empty or null show id sends false and leaves lastShowId
                // unchanged.
                if (!TextUtils.isEmpty(atAdInfo.getShowId())) {
                    if (atAdInfo.getShowId().equals(lastShowId)) {
                        if (eventListener != null) {
                            eventListener.onVisibilityChanged(true);
                        }
                    } else {
                        if (eventListener != null) {
                            eventListener.onVisibilityChanged(false);
                        }
                        lastShowId = atAdInfo.getShowId();
                    }
                } else {
                    if (eventListener != null) {
                        eventListener.onVisibilityChanged(false);
                    }
                }
            }

            @Override
            public void onDeeplinkCallback(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo, boolean isSuccess) {
                SdkLogger.logDebug(logTag,"[onDeeplinkCallback] ");
            }

            @Override
            public void onAdVideoStart(ATNativeAdView atNativeAdView) {
                SdkLogger.logDebug(logTag,"[onAdVideoStart] ");
            }

            @Override
            public void onAdVideoEnd(ATNativeAdView atNativeAdView) {
                SdkLogger.logDebug(logTag,"[onAdVideoEnd] ");
            }

            @Override
            public void onAdVideoProgress(ATNativeAdView atNativeAdView, int i) {
                SdkLogger.logDebug(logTag,"[onAdVideoProgress] ");
            }
        });

    }

    @Override
    public void setFeedListener(FeedListener feedListener) {
        // Each call replaces the previous listener, so only the latest FeedListener receives
        // events.
        eventListener = new FeedAdEventListener(feedListener);
        eventListener.setAdInfo(adParams);
    }

    @Override
    public void destroy() {
        if (nativeAd != null) {
            // The ad is destroyed and then cleared from its view; the fields keep their
            // references, so the null check still passes after destroy.
            nativeAd.destory();
            nativeAd.clear(adView);
        }
    }

    @Override
    public View getView() {
        return adView;
    }

    @Override
    public void render() {
        if (nativeAd != null) {

            // ext is created inside the try; if its constructor threw, prepare below would receive
            // null.
            ATNativePrepareExInfo ext = null;
            try {
                ext = new ATNativePrepareExInfo();
                // Express ads are drawn by the network, so no custom view is passed; other ads get
                // native_ad_item inflated and bound to the ad material before it is placed in the
                // container.
                if (nativeAd.isNativeExpress()) {
                    nativeAd.renderAdContainer(adView, null);
                } else {
                    View renderView = LayoutInflater.from(adView.getContext()).inflate(R.layout.native_ad_item, null);
                    AsyncTasks.bindNativeAd(adView.getContext(), nativeAd.getAdMaterial(), renderView, ext);
                    nativeAd.renderAdContainer(adView, renderView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            adView.setVisibility(View.VISIBLE);
            nativeAd.prepare(adView, ext);
            if (eventListener != null) {
                // The recorded touch position is reset to the origin on each render.
                eventListener.setTouchPosition(0.0F, 0.0F);
            }
        }
    }
}
