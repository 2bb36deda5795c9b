/*
 * Routes interstitial and full-video calls to one of two ad adapters, picked at construction from
 * the value of AdRequestParams.getPlatform(). Every method forwards to that adapter only when it
 * exists. If the platform matches neither value, or the adapter constructor throws, ad stays null.
 * Calls then do nothing, the readiness checks return false and getAdInfo returns null. destroy()
 * drops the adapter, so every call after it is likewise a no-op.
 */
package ads.loader;

import android.app.Activity;

import com.hz.ad.sdk.listener.interstitial.InterstitialLoader;
import com.hz.ad.sdk.listener.interstitial.InterstitialListener;
import com.hz.ad.sdk.listener.interstitial.InterstitialListenerCallback;
import com.hz.ad.sdk.callback.AdRequestInfo;
import com.hz.ad.sdk.gromore.GromoreFullVideoAdapter;
import com.hz.ad.sdk.report.AdBizStatManager;
import com.hz.ad.sdk.topon.TopOnInterstitialAdapter;
import com.hz.ad.sdk.type.HZAdType;
import com.hz.ad.sdk.ads.FullVideoAdTracker;

public class AdDelegate implements InterstitialListenerCallback {

    /**
     * Adapter chosen in the constructor; it is null when no platform matched, when construction
     * failed, or after destroy.
     */
    InterstitialLoader ad;
    String adUnitId;

    public AdDelegate(Activity activity, String adUnitId) {
        // The two-argument form passes an empty placeId and index 0.
        this(activity, adUnitId, "", 0);
    }

    @Override
    public void setPlacementId(String placementId) {
        if (this.ad != null) {
            this.ad.setPlacementId(placementId);
        }
    }

    // 判断广告是否加载中
    @Override
    public boolean isReady() {
        return ad != null ? ad.isReady() : false;
    }

    // 直接展示
    @Override
    public void showInterstitial(Activity activity, String adUnitId) {
        if (ad != null) {
            ad.loadInterstitialInContext(activity, adUnitId);
        }

    }

    @Override
    public AdRequestInfo getAdInfo() {
        if (ad != null)
            return ad.getAdInfo();
        return null;
    }

    // 释放资源
    @Override
    public void destroy() {
        if (ad != null) {
            ad.destroy();
        }
        ad = null;
        this.adUnitId = null;
    }

    // 判断插屏是否准备就绪
    @Override
    public boolean isAvailable() {
        return ad != null ? ad.isAvailable() : false;
    }

    // 加载插屏
    @Override
    public void load() {
        if (ad != null) {
            // The load time is recorded only when a load request was actually issued to an
            // adapter.
            ad.load();
            AdBizStatManager.getInstance().setLoadInterstitialTime(System.currentTimeMillis());
        }
    }

    // 准备完成后展示插屏
    @Override
    public void show() {
        if (ad != null) {
            ad.show();
        }
    }

    @Override
    public void setInterstitialListener(InterstitialListener trackingAdListener) {
        if (ad != null) {
            // The listener is wrapped and attached only if an adapter exists; a listener passed
            // while ad is null is discarded.
            ad.setTracker(new FullVideoAdTracker(trackingAdListener));
        }
    }

    public AdDelegate(Activity activity, String adUnitId, String placeId) {
        this(activity, adUnitId, placeId, 0);
    }

    public AdDelegate(Activity activity, String adUnitId, String placeId, int index) {
        this.adUnitId = adUnitId;
        try {
            // The comparison is exact and case-sensitive; a null platform makes equals throw, and
            // that exception is caught below, leaving ad null.
            if (AdRequestParams.getPlatform().equals("MEDIA_GRO_MORE")) {
                // Only the Gromore adapter receives the index argument.
                ad = new GromoreFullVideoAdapter(activity, adUnitId, placeId, index);
            } else if (AdRequestParams.getPlatform().equals("MEDIA_TOP_ON")) {
                // The TopOn adapter gets the FULL_VIDEO ad type in place of the index.
                ad = new TopOnInterstitialAdapter(activity, adUnitId, placeId, HZAdType.FULL_VIDEO);
            }
        } catch (Exception e) {
            // The failure is only printed, so the delegate is still built with a null adapter.
            e.printStackTrace();
        }
    }

    // 展示插屏
    @Override
    public void show(Activity activity) {
        if (ad != null) {
            ad.show(activity);
        }
    }


}
