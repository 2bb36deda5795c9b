/*
 * Adapts an AnyThink ATBannerView to the SDK's BannerView contract. The constructor sizes the view
 * to the screen and registers one listener. That listener turns each SDK callback into log output
 * and updates to the inherited loaded and active flags, and calls a BannerAdListener once
 * attachAdapter has supplied one. Show and auto-refresh callbacks copy the shown ad's details into
 * the inherited request object, which attachAdapter already handed to the listener, while
 * getAdInfo builds a separate record from the top cached ad. load may run only before destroy,
 * which releases the view and nulls it.
 */
package com.hz.ad.sdk.topon;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.banner.api.ATBannerExListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.hz.ad.sdk.adapter.AdAdapter;
import com.hz.ad.sdk.callback.AdError2;
import com.hz.ad.sdk.callback.AdRequestInfo;
import com.hz.ad.sdk.ads.BannerAdListener;
import com.hz.ad.sdk.listener.banner.BannerView;
import com.hz.ad.sdk.type.HZAdType;
import com.hz.sdk.core.utils.SdkLogger;

import java.util.HashMap;
import java.util.Map;

public class TopOnBannerAd extends AdAdapter implements BannerView{
    /**
     * Created in the constructor and set to null by destroy, after which getView and getAdInfo
     * return null.
     */
    private ATBannerView bannerView;
    /**
     * Show id of the last clicked ad. It starts null and is written only by the click handler,
     * never by onBannerShow.
     */
    private String lastShowId;
    /**
     * Null until attachAdapter runs and again after destroy; each callback checks it before
     * forwarding anything.
     */
    private BannerAdListener listener;

    private String logTag = "topon[banenr] ===>";

    public TopOnBannerAd(Activity activity, String placeId, String appId) {
        super(activity, placeId, HZAdType.BANNER.indexOf(),appId);

        bannerView = new ATBannerView(activity);
        bannerView.setPlacementId(placeId);

        // For a 1080-pixel-wide screen the height is 1080 / 6.4 = 168.75, truncated to 168, and
        // the same pair is passed both as local extras and as layout params.
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        // full screen width at a 320x50 aspect ratio
        int height = (int) (width / 6.4f);

        Map<String, Object> localMap = new HashMap<String, Object>();
        localMap.put("key_width", width);
        localMap.put("key_height", height);
        bannerView.setLocalExtra(localMap);

        bannerView.setLayoutParams(new ViewGroup.LayoutParams(width,height));

        bannerView.setBannerAdListener(new ATBannerExListener() {
            @Override
            public void onBannerLoaded() {
                SdkLogger.infoMessage(logTag, "[onBannerLoaded]");
                // Only loaded is set here; active keeps whatever value it had.
                loaded = true;
                if (listener != null){
                    listener.onBannerLoaded();
                }
            }

            @Override
            public void onBannerFailed(AdError adError) {
                SdkLogger.infoMessage(logTag, "[onBannerFailed] code:" + adError.getCode() + "   msg:" + adError.getDesc());
                // A failed load clears both flags before the error, carrying both the SDK and
                // platform codes, is wrapped in AdError2.
                active = false;
                loaded = false;
                if (listener != null){
                    listener.onBannerError(new AdError2(adError.getCode(), adError.getDesc(), adError.getPlatformCode(), adError.getPlatformMSG()));
                }

            }

            @Override
            public void onBannerClicked(ATAdInfo atAdInfo) {
                SdkLogger.infoMessage(logTag, "[onBannerClicked] networkType:" + atAdInfo.getAdNetworkType() );
                SdkLogger.infoMessage(logTag, "[onBannerClicked] getShowId:" + lastShowId );
                // A click whose show id matches lastShowId is reported as a press. A click with a
                // new show id reports onVisibilityChanged(false) and records that id, so a second
                // click on the same show becomes a press. A click with an empty or null show id
                // reports onVisibilityChanged(false) and records nothing.
                if (!TextUtils.isEmpty(atAdInfo.getShowId())){
                    if(atAdInfo.getShowId().equals(lastShowId)){
                        if (listener != null){
                            listener.onBannerPressed();
                        }
                    }else {
                        if (listener != null){
                            listener.onVisibilityChanged(false);
                        }

                        lastShowId = atAdInfo.getShowId();
                    }
                }else {
                    if (listener != null){
                        listener.onVisibilityChanged(false);
                    }
                }
            }

            @Override
            public void onBannerShow(ATAdInfo atAdInfo) {
                SdkLogger.infoMessage(logTag, "[onBannerShow] networkType:" + atAdInfo.getAdNetworkType() );
                // Showing clears both flags, so loaded stays false until the next onBannerLoaded.
                active = false;
                loaded = false;

                // With no listener attached, request is left untouched for this show.
                if (listener != null){
                    // request is the same object handed to the listener in attachAdapter, so these
                    // setters overwrite it in place.
                    request.setEcpm(String.valueOf(atAdInfo.getEcpm()));
                    request.setNetworkPlacementId(atAdInfo.getNetworkPlacementId());
                    request.setNetworkType(NetworkTypeMapper.fromFirmId(atAdInfo.getNetworkFirmId()));
                    request.setShowId(atAdInfo.getShowId());
                    request.setAdSourceId(atAdInfo.getAdsourceId());
                    request.setAdSourceIndex(atAdInfo.getAdsourceIndex());
                    request.setCustomRule(atAdInfo.getCustomRule());
                    // Both extra keys are optional. A value of the wrong type makes its cast
                    // throw, and the exception is caught. For example, a non-String request_id
                    // also skips the expireTimestamp check, while the segment and A/B test ids
                    // below are still set.
                    if (atAdInfo.getExtInfoMap() != null){
                        try {
                            if (atAdInfo.getExtInfoMap().get("request_id") != null){
                                request.setRequestId((String) atAdInfo.getExtInfoMap().get("request_id"));
                            }
                            if (atAdInfo.getExtInfoMap().get("expireTimestamp") != null){
                                request.setExpireTimestamp((Long) atAdInfo.getExtInfoMap().get("expireTimestamp"));
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    request.setSegmentId(atAdInfo.getSegmentId());
                    request.setAbTestId(atAdInfo.getABTestId());
                    // The filled request goes back to the listener only after every setter above
                    // has run.
                    listener.setInterstitialCallback(request);
                }
            }

            @Override
            public void onBannerClose(ATAdInfo atAdInfo) {
                SdkLogger.infoMessage(logTag, "[onBannerClose] networkType:" + atAdInfo.getAdNetworkType() );

                if (listener != null){
                    listener.onBannerStarted();
                }
            }

            // Same copy as in onBannerShow, but the flags keep their values, so a refresh after a
            // show leaves loaded false.
            @Override
            public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {
                SdkLogger.infoMessage(logTag, "[onBannerAutoRefreshed] networkType:" + atAdInfo.getAdNetworkType() );

                if (listener != null){
                    request.setEcpm(String.valueOf(atAdInfo.getEcpm()));
                    request.setNetworkPlacementId(atAdInfo.getNetworkPlacementId());
                    request.setNetworkType(NetworkTypeMapper.fromFirmId(atAdInfo.getNetworkFirmId()));
                    request.setShowId(atAdInfo.getShowId());
                    request.setAdSourceId(atAdInfo.getAdsourceId());
                    request.setAdSourceIndex(atAdInfo.getAdsourceIndex());
                    request.setCustomRule(atAdInfo.getCustomRule());
                    if (atAdInfo.getExtInfoMap() != null){
                        try {
                            if (atAdInfo.getExtInfoMap().get("request_id") != null){
                                request.setRequestId((String) atAdInfo.getExtInfoMap().get("request_id"));
                            }
                            if (atAdInfo.getExtInfoMap().get("expireTimestamp") != null){
                                request.setExpireTimestamp((Long) atAdInfo.getExtInfoMap().get("expireTimestamp"));
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    request.setSegmentId(atAdInfo.getSegmentId());
                    request.setAbTestId(atAdInfo.getABTestId());
                    listener.setInterstitialCallback(request);
                }
            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
                SdkLogger.infoMessage(logTag, "[onBannerAutoRefreshFail] code:" + adError.getCode() + "   msg:" + adError.getDesc());
                // A failed refresh is handled like a failed load: both flags are cleared and the
                // error is forwarded.
                active = false;
                loaded = false;
                if (listener != null){
                    listener.onBannerError(new AdError2(adError.getCode(), adError.getDesc(), adError.getPlatformCode(), adError.getPlatformMSG()));
                }
            }

            @Override
            public void onDeeplinkCallback(boolean isRefresh,ATAdInfo atAdInfo,boolean isSuccess) {
                // Deeplink and download-confirm events are only logged; nothing is forwarded to
                // the listener.
                SdkLogger.infoMessage(logTag, "[onDeeplinkCallback] isRefresh:" + isRefresh + "  isSuccess:" + isSuccess + " networkType:" + atAdInfo.getAdNetworkType() );
            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {
                SdkLogger.infoMessage(logTag, "[onDownloadConfirm] networkType:" + atAdInfo.getAdNetworkType() );
            }
        });

    }

    @Override
    public View getView() {
        return this.bannerView;
    }

    @Override
    public AdRequestInfo getAdInfo() {
        // Builds a fresh AdRequestInfo from the top cached ad instead of the shared request. Returns
        // null when destroyed, when nothing is ready, or when there is no top ad info.
        if (bannerView != null) {
            // The status is queried on each call, so the result follows the view's current cache
            // rather than the last shown ad.
            ATAdStatusInfo atAdStatusInfo = bannerView.checkAdStatus();
            if (atAdStatusInfo == null || !atAdStatusInfo.isReady()) {
                return null;
            }

            ATAdInfo topAdInfo = atAdStatusInfo.getATTopAdInfo();
            if (topAdInfo != null) {
                // Each call creates a new AdRequestInfo, distinct from the inherited request that
                // the callbacks fill, so changes to it do not reach the listener.
                AdRequestInfo adRequestInfo = new AdRequestInfo(placeId, adType);
                adRequestInfo.setEcpm(String.valueOf(topAdInfo.getEcpm()));
                adRequestInfo.setNetworkPlacementId(topAdInfo.getNetworkPlacementId());
                adRequestInfo.setNetworkType(NetworkTypeMapper.fromFirmId(topAdInfo.getNetworkFirmId()));
                adRequestInfo.setShowId(topAdInfo.getShowId());
                adRequestInfo.setAdSourceId(topAdInfo.getAdsourceId());
                adRequestInfo.setAdSourceIndex(topAdInfo.getAdsourceIndex());
                adRequestInfo.setCustomRule(topAdInfo.getCustomRule());
                // Extras are read with the same optional-key and caught-cast handling as in the
                // callbacks.
                if (topAdInfo.getExtInfoMap() != null) {
                    try {
                        if (topAdInfo.getExtInfoMap().get("request_id") != null) {
                            adRequestInfo.setRequestId((String) topAdInfo.getExtInfoMap().get("request_id"));
                        }
                        if (topAdInfo.getExtInfoMap().get("expireTimestamp") != null) {
                            adRequestInfo.setExpireTimestamp((Long) topAdInfo.getExtInfoMap().get("expireTimestamp"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                adRequestInfo.setSegmentId(topAdInfo.getSegmentId());
                adRequestInfo.setAbTestId(topAdInfo.getABTestId());

                return adRequestInfo;
            }
        }
        return null;
    }

    @Override
    public void destroy() {
        super.destroy();

        if (bannerView != null){
            // bannerView is already null after an earlier destroy, so a second destroy only
            // repeats the super call and the resets below.
            bannerView.destroy();
        }
        active = false;
        bannerView = null;
        listener = null;
    }

    @Override
    public void load() {
        // Requires bannerView, so it must not be called after destroy. The outcome is reported
        // through onBannerLoaded or onBannerFailed.
        bannerView.loadAd();
    }

    @Override
    public void attachAdapter(BannerAdListener listener) {
        // listener must be non-null. The shared request is handed over before any callback fills it,
        // and a later call replaces the earlier listener.
        this.listener = listener;
        listener.setAdInfo(request);
    }
}
