/*
 * Adapts an ATNative feed loader to FeedAdView: the constructor builds the loader with a callback
 * and a default 360 by 120 size, load starts a request, and the callback reports through the
 * FeedDataListener, so setDataListener runs before load. A loaded ad is wrapped with the adapter's
 * single ATNativeAdView in an AdCardHolder and delivered as a one-item list; every failure is
 * reported as an AdError2. getAdInfo separately reads the loader's ready top ad into an
 * AdRequestInfo.
 */
package com.hz.ad.sdk.topon;

import android.content.Context;
import android.util.Size;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.hz.ad.sdk.adapter.feed.FeedAd;
import com.hz.ad.sdk.adapter.feed.FeedAdView;
import com.hz.ad.sdk.adapter.feed.FeedDataListener;
import com.hz.ad.sdk.adapter.AdAdapter;
import com.hz.ad.sdk.callback.AdError2;
import com.hz.ad.sdk.callback.AdRequestInfo;
import com.hz.ad.sdk.type.HZAdType;
import com.hz.sdk.core.utils.SdkLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopOnFeedAd extends AdAdapter implements FeedAdView {

    private FeedDataListener listener;
    /**
     * Last size handed to the loader, kept in step with key_width and key_height.
     */
    private Size adSize;
    /**
     * One view reused for every load, so it can be handed out only while it has no parent.
     */
    private final ATNativeAdView adView;
    private ATNative nativeAdLoader;
    private Context context;
    /**
     * ads is passed as the placement id to the loader and as the first argument to the superclass.
     */
    public TopOnFeedAd(Context context, String ads, String networkPlacementId) {
        super(ads, HZAdType.FEED.indexOf(), networkPlacementId);
        this.context = context;
        // Size hints passed to the loader as local extras; setDimensions replaces them for later
        // requests.
        Map<String, Object> localExtra = new HashMap<>();
        localExtra.put("key_width", 360);
        localExtra.put("key_height", 120);
        adSize = new Size(360, 120);
        adView = new ATNativeAdView(context);
        nativeAdLoader = new ATNative(context, ads, new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoadFail(AdError adError) {
                SdkLogger.debug2("TopOnFeedAd", "[onNativeAdLoadFail] " + adError.getPlatformMSG());
                listener.setAdListener(new AdError2(adError.getCode(), adError.getDesc(), adError.getPlatformCode(), adError.getPlatformMSG()));
            }

            @Override
            public void onNativeAdLoaded() {
                SdkLogger.debug2("TopOnFeedAd", "[onNativeAdLoaded] ");
                // The loader hands back its loaded ad; a null ad or a view still attached ends as
                // an error instead of a delivery.
                NativeAd nativeAd = nativeAdLoader.getNativeAd();
                if (nativeAd != null) {
                    if (adView != null) {
                        if (adView.getParent() == null){
                            // Clears views left from the previous ad before the view is wrapped
                            // again.
                            adView.removeAllViews();
                            List<FeedAd> list = new ArrayList<>();
                            // request is inherited from AdAdapter.
                            list.add(new AdCardHolder(nativeAd, adView, request));
                            listener.onAdsLoaded(list);
                        }else{
                            listener.setAdListener(new AdError2("", "anyThinkNativeAdView getParent is not empty","",""));
                        }
                    }
                    else{
                        listener.setAdListener(new AdError2("", "anyThinkNativeAdView  is null ","",""));
                    }
                }
                else{
                    listener.setAdListener(new AdError2("", "nativeAd is null","",""));
                }
            }
        });
        nativeAdLoader.setLocalExtra(localExtra);
    }

    @Override
    public void setDimensions(int width, int height) {
        // Takes effect for requests made after this call.
        Map<String, Object> localExtra = new HashMap<>();
        localExtra.put("key_width", width);
        localExtra.put("key_height", height);
        nativeAdLoader.setLocalExtra(localExtra);
        adSize = new Size(width, height); 
        nativeAdLoader.setLocalExtra(localExtra);
    }

    @Override
    public void setItemIndex(int position) {

    }

    @Override
    public AdRequestInfo getAdInfo() {
        // Returns null unless the loader reports a ready ad with top ad info.
        if( nativeAdLoader != null)
        {
            ATAdStatusInfo atAdStatusInfo = nativeAdLoader.checkAdStatus();
            if(atAdStatusInfo != null && atAdStatusInfo.isReady())
            {
                ATAdInfo atTopAdInfo = atAdStatusInfo.getATTopAdInfo();
                if (atTopAdInfo != null)
                {
                    AdRequestInfo adRequestInfo = new AdRequestInfo(this.placeId, this.adType);
                    // ecpm is stored in its string form, and the firm id is turned into a network
                    // type by NetworkTypeMapper.
                    adRequestInfo.setEcpm(String.valueOf(atTopAdInfo.getEcpm()));
                    adRequestInfo.setNetworkPlacementId(atTopAdInfo.getNetworkPlacementId());
                    adRequestInfo.setNetworkType(NetworkTypeMapper.fromFirmId(atTopAdInfo.getNetworkFirmId()));
                    adRequestInfo.setShowId(atTopAdInfo.getShowId());
                    adRequestInfo.setAdSourceId(atTopAdInfo.getAdsourceId());
                    adRequestInfo.setAdSourceIndex(atTopAdInfo.getAdsourceIndex());
                    adRequestInfo.setCustomRule(atTopAdInfo.getCustomRule());
                    // request_id and expireTimestamp are copied only when present; a value of
                    // another type throws a ClassCastException, caught here so the remaining
                    // fields are still filled.
                    if (null != atTopAdInfo.getExtInfoMap()) {
                        try {
                            if (null != atTopAdInfo.getExtInfoMap().get("request_id"))
                                adRequestInfo.setRequestId((String) atTopAdInfo.getExtInfoMap().get("request_id"));
                            if (null != atTopAdInfo.getExtInfoMap().get("expireTimestamp"))
                                adRequestInfo.setExpireTimestamp((Long) atTopAdInfo.getExtInfoMap().get("expireTimestamp"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    adRequestInfo.setSegmentId(atTopAdInfo.getSegmentId());
                    adRequestInfo.setAbTestId(atTopAdInfo.getABTestId());
                    return adRequestInfo;
                }
            }
        }
        return null;
    }

    @Override
    public void setDataListener(FeedDataListener listener) {
        // Must be set before load, since the load callbacks report straight to it.
        this.listener = listener;
    }

    @Override
    public void load() {
        // Results arrive through the callback built in the constructor, not as a return value.
        nativeAdLoader.makeAdRequest();
    }
}
