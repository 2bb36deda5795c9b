/*
 * Wraps one loaded GroMore native express ad as a feed ad and relays its SDK callbacks to a
 * FeedAdEventListener. The constructor attaches the native listener at once, but every callback
 * checks adEventListener, so events that fire before setFeedListener are only logged. On show, the
 * shown ad's eCPM data are copied into the inherited request object and passed on. getAdInfo
 * instead builds a fresh AdRequestInfo from the best eCPM. After destroy, getView and getAdInfo
 * return null and render does nothing.
 */
package com.hz.ad.sdk.gromore;

import android.view.View;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;
import com.hz.ad.sdk.adapter.AdAdapter;
import com.hz.ad.sdk.adapter.feed.FeedAd;
import com.hz.ad.sdk.adapter.feed.FeedListener;
import com.hz.ad.sdk.ads.FeedAdEventListener;
import com.hz.ad.sdk.callback.AdError2;
import com.hz.ad.sdk.callback.AdRequestInfo;
import com.hz.ad.sdk.type.HZAdType;
import com.hz.sdk.core.utils.SdkLogger;

public class GromoreFeedAd extends AdAdapter implements FeedAd {

    /**
     * Null after destroy; destroy, getView, render and getAdInfo check it before use.
     */
    private GMNativeAd nativeAd;
    protected FeedAdEventListener adEventListener;

    private String logTag = "gromore[feed ad] ===>";

    public GromoreFeedAd(GMNativeAd nativeAd, String adSlotId, String adExtra){
        super(adSlotId, HZAdType.FEED.indexOf());
        this.nativeAd = nativeAd;
        nativeAd.setNativeAdListener(new GMNativeExpressAdListener() {
            @Override
            public void onAdClick() {
                SdkLogger.debug(logTag, "[onAdClick] ");
                // A click is forwarded as onVisibilityChanged(false); nothing else is reported for
                // it.
                if(adEventListener != null) adEventListener.onVisibilityChanged(false);
            }

            @Override
            public void onRenderSuccess(float width, float height) {
                SdkLogger.debug(logTag, "[onRenderSuccess] width:" + width + "  height:"+height);
                // The rendered width and height are handed on through setTouchPosition.
                if(adEventListener != null) adEventListener.setTouchPosition(width, height);
            }

            @Override
            public void onAdShow() {
                SdkLogger.debug(logTag, "[onAdShow] ");
                SdkLogger.debug(logTag, "getAdNetworkPlatformName==>"+GromoreFeedAd.this.nativeAd.getShowEcpm().getAdNetworkPlatformName()+"\ngetAdNetworkPlatformId==>"+ GromoreFeedAd.this.nativeAd.getShowEcpm().getAdNetworkPlatformId());
                if(adEventListener != null){
                    // getPreEcpm is a string that is parsed and divided by 100, so "1500" becomes
                    // 15.0 and is stored as "15.0"; a non-numeric string makes parseDouble throw
                    // NumberFormatException.
                    request.setEcpm(Double.parseDouble(GromoreFeedAd.this.nativeAd.getShowEcpm().getPreEcpm())/100+"");
                    request.setNetworkPlacementId(GromoreFeedAd.this.nativeAd.getShowEcpm().getAdNetworkRitId());
                    request.setNetworkType(NetworkTypeUtil.fromName(GromoreFeedAd.this.nativeAd.getShowEcpm().getAdNetworkPlatformName()));
                    // adExtra lives only in this listener's closure, so the hz place id is set
                    // here and never in getAdInfo.
                    request.setHzPlaceId(adExtra);
                    request.setRequestId(GromoreFeedAd.this.nativeAd.getShowEcpm().getRequestId());
                    adEventListener.setAdInfoListener(request);
                }
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                SdkLogger.debug(logTag, "[onRenderFail] code:" + code +"  msg:" + msg);
                // The numeric code becomes a string and the two third-party fields are left empty.
                if(adEventListener != null) adEventListener.onAdError(new AdError2(String.valueOf(code), msg,"",""));
            }
        });
    }

    @Override
    public void destroy() {
        if(nativeAd == null) return;
        nativeAd.destroy();

        // Clearing both fields makes a second destroy return early, and later callbacks no longer
        // reach the listener.
        nativeAd = null;
        adEventListener = null;
    }

    @Override
    public View getView() {
        if(nativeAd == null) return null;
        return nativeAd.getExpressView();
    }

    @Override
    public void render() {
        if(nativeAd == null) return;
        nativeAd.render();
    }

    /**
     * Nothing to do here, because GromoreFeedLoader builds this object around an ad that has
     * already loaded.
     */
    @Override
    public void load() {

    }

    @Override
    public void setFeedListener(FeedListener feedListener) {
        // Each call replaces the previous wrapper, so only events after this call reach the given
        // feedListener.
        this.adEventListener = new FeedAdEventListener(feedListener);
    }

    @Override
    public AdRequestInfo getAdInfo() {
        // Returns null unless the ad is ready and reports a best eCPM. The same divide-by-100
        // conversion as onAdShow applies, but no hz place id is set.
        if(nativeAd != null && nativeAd.isReady()){
            GMAdEcpmInfo ecpm = nativeAd.getBestEcpm();
            if(ecpm != null){
                AdRequestInfo request = new AdRequestInfo(placeId, adType);
                request.setEcpm(Double.parseDouble(ecpm.getPreEcpm())/100+"");
                request.setNetworkPlacementId(ecpm.getAdNetworkRitId());
                request.setNetworkType(NetworkTypeUtil.fromName(ecpm.getAdNetworkPlatformName()));
                request.setRequestId(ecpm.getRequestId());
                return request;
            }

        }
        return null;
    }
}
