/*
 * Requests a batch of GroMore native feed ads for one slot and hands the results to a
 * FeedDataListener as GromoreFeedAd wrappers. setItemIndex and setDimensions only store values
 * that load reads when it builds the slot, so they must be called before load; if they are never
 * called, the values stay zero. The load callbacks update the inherited loaded and active flags,
 * which isAvailable reports. They send either the wrapped list or an AdError2 to the data
 * listener. destroy releases the SDK object and drops the listener.
 */
package com.hz.ad.sdk.gromore;

import android.content.Context;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.hz.ad.sdk.adapter.AdAdapter;
import com.hz.ad.sdk.adapter.feed.FeedAd;
import com.hz.ad.sdk.adapter.feed.FeedAdView;
import com.hz.ad.sdk.adapter.feed.FeedDataListener;
import com.hz.ad.sdk.callback.AdError2;
import com.hz.ad.sdk.callback.AdRequestInfo;
import com.hz.ad.sdk.type.HZAdType;
import com.hz.sdk.core.utils.SdkLogger;

import java.util.ArrayList;
import java.util.List;

public class GromoreFeedLoader extends AdAdapter implements FeedAdView {

    private GMUnifiedNativeAd unifiedAd;

    private String adSlotId;
    private String adExtra;

    private String logTag = "gromore[feed] ===>";

    private FeedDataListener dataListener;

    /**
     * Zero until setDimensions is called; passed to setImageAdSize.
     */
    private int imageWidth;
    private int imageHeight;
    /**
     * Set from setItemIndex and used as the number of ads requested.
     */
    private int adCount;

    public GromoreFeedLoader(Context context, String adSlotId, String adExtra){
        // adExtra goes to the super constructor and is also kept here so it can be passed into
        // each GromoreFeedAd.
        super(adSlotId, HZAdType.FEED.indexOf(), adExtra);
        this.adSlotId = adSlotId;
        this.adExtra = adExtra;
        unifiedAd = new GMUnifiedNativeAd(context, adSlotId);
    }

    @Override
    public void setItemIndex(int itemIndex) {
        this.adCount = itemIndex;
    }

    @Override
    public void setDimensions(int width, int height) {
        this.imageWidth = width;
        this.imageHeight = height;
    }

    @Override
    public void destroy() {
        super.destroy();
        // Returns early on a second call. The load callbacks clear active, but unifiedAd is
        // still destroyed after either has run.
        if(unifiedAd == null) return;
        unifiedAd.destroy();
        active = false;
        unifiedAd = null;
        dataListener = null;
    }

    @Override
    public void setDataListener(FeedDataListener dataListener) {
        this.dataListener = dataListener;
    }

    @Override
    public boolean isAvailable() {
        // True only after a successful load callback, even one with an empty list; false again
        // after a failure.
        return loaded;
    }

    @Override
    public void load() {

        // Builds the slot with the Baidu and AdMob option presets and the stored size and count.
        // For example, setDimensions(640, 320) and setItemIndex(3) ask for three ads at 640x320.
        GMAdSlotNative gmAdSlotNative = new GMAdSlotNative.Builder().setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build()).setAdmobNativeAdOptions(GMAdOptionUtil.getAdmobNativeAdOptions()).setImageAdSize(imageWidth, imageHeight).setAdCount(adCount).build();

        // unifiedAd is null once destroy has run, so load must come before destroy.
        unifiedAd.loadAd(gmAdSlotNative, new GMNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(List<GMNativeAd> list) {
                SdkLogger.debug(logTag, "[onAdLoaded]");
                loaded = true;
                active = false;
                // A null or empty list is reported as AD_LIST_EMPTY, even though loaded was
                // already set to true above.
                if(list == null || list.size() == 0){
                    if(dataListener != null) dataListener.setAdListener(AdError2.AD_LIST_EMPTY);
                } else {
                    List<FeedAd> ads = new ArrayList<>();
                    for(GMNativeAd ad : list){
                        // Each wrapper gets this loader's slot id and the extra that its onAdShow
                        // sets as the hz place id.
                        ads.add(new GromoreFeedAd(ad, adSlotId, adExtra));
                    }
                    if(dataListener != null) dataListener.onAdsLoaded(ads);

                }
            }

            @Override
            public void onAdLoadedFail(AdError adError) {
                SdkLogger.debug(logTag, "[onAdLoadedFail] code:" + adError.code +"  msg:" + adError.message  );
                active = false;
                loaded = false;
                // Both the GroMore code and message and the third-party SDK code and message are
                // kept, with the numeric codes turned into strings.
                if(dataListener != null) dataListener.setAdListener(new AdError2(String.valueOf(adError.code), adError.message, String.valueOf(adError.thirdSdkErrorCode), adError.thirdSdkErrorMessage));
            }
        });
    }

    @Override
    public AdRequestInfo getAdInfo() {
        // The loader has no request info of its own; per-ad data come from
        // GromoreFeedAd.getAdInfo.
        return null;
    }
}
