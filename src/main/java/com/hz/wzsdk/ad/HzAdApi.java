/*
 * A single entry point that routes each ad format to its own loader or manager. Most methods pass
 * their arguments straight on in one call. The two feed-ad methods each create a new FeedAdManager
 * with the feed ID from the global AdConfig and a pool size of 1. The splash method builds an
 * ExpressAdAdapter from the configured splash ID, relays its callbacks to the caller's listener,
 * attaches the container when the ad is ready, and starts loading. AdConfig.mAdConfigBean must be
 * populated before the feed-ad or splash methods are called.
 */
package com.hz.wzsdk.ad;

import android.app.Activity;
import android.util.Size;
import android.view.ViewGroup;

import ads.loader.ExpressAdAdapter;

import com.hz.ad.sdk.callback.AdError2;
import com.hz.ad.sdk.callback.AdRequestInfo;
import com.hz.ad.sdk.listener.banner.BannerLoadListener;
import com.hz.ad.sdk.listener.interstitial.InterstitialListener;
import com.hz.ad.sdk.listener.reward.RewardListener;
import com.hz.ad.sdk.adapter.banner.BannerListener;
import com.hz.ad.sdk.adapter.splash.SplashListener;
import com.hz.ad.sdk.listener.inline.LoaderCallback;
import com.hz.wzsdk.core.ad.AdConfig;

/**
 * Api绑定统一广告入口
 */
public class HzAdApi {

    private volatile static HzAdApi instance;

    private HzAdApi() {
    }

    /**
     * Double-checked locking on a volatile field: the unsynchronized check skips locking once the
     * instance exists, and the second check inside the lock ensures concurrent first callers
     * create only one instance.
     */
    public static HzAdApi getInstance() {
        if (instance == null) {
            synchronized (HzAdApi.class) {
                if (instance == null) {
                    instance = new HzAdApi();
                }
            }
        }
        return instance;
    }

    //横幅
    public void showBannerAd(Activity activity, ViewGroup container, String placementId, BannerLoadListener listener) {
        BannerAdController.newInstance().loadDefaultBanner(activity, container, placementId, listener);
    }

    //信息流广告
    public void showFlowAd(Activity activity, String placementId, ViewGroup container) {
        // A new manager is made on each call, so no feed-ad state carries over between calls.
        FeedAdManager manager = new FeedAdManager();
        // The manager's placeId comes from global config, while the caller's placementId is passed
        // separately to showFeedAd.
        manager.placeId = AdConfig.mAdConfigBean.getFeedID();
        // A pool size of 1 limits the manager to a single ad for this one display.
        manager.poolSize = 1;
        manager.showFeedAd(activity, placementId, container);

    }

    //全屏视频广告
    public void showFullVideo(Activity activity, String placementId, InterstitialListener listener) {
        FullVideoAdManager.getInstance().requestFullVideo(activity, placementId, listener);
    }

    //插屏
    public void showInterstitial(Activity activity, String placementId, SplashListener listener) {
        InterstitialAdManager.getInstance().loadAd(activity, placementId, listener);
    }

    //激励视频
    public void showRewardVideo(Activity activity, String placementId, RewardListener listener) {
        RewardVideoAd.getInstance().showWithDefaultPlacement(activity, placementId, listener);
    }

    //开屏
    public void showSplash(Activity activity, String placementId, ViewGroup container, BannerListener listener) {
        // Combines the configured splash ID with the caller's placementId; the adapter is created
        // anew on every call.
        ExpressAdAdapter splashAd = new ExpressAdAdapter(activity, AdConfig.mAdConfigBean.getSplashID(), placementId);
        // Each callback is forwarded only when a listener was given, so passing null is allowed
        // and the splash still loads and shows.
        splashAd.setBannerListener(new BannerListener() {
            @Override
            public void setLoadListener(AdError2 error) {
                if (null != listener) {
                    listener.setLoadListener(error);
                }
            }

            @Override
            public void onAdShow() {
                if (null != listener) {
                    listener.onAdShow();
                }
            }

            @Override
            public void setAdInfoListener(AdRequestInfo requestInfo) {
                if (null != listener) {
                    listener.setAdInfoListener(requestInfo);
                }
            }

            @Override
            public void setShowListener(AdError2 error) {
                if (null != listener) {
                    listener.setShowListener(error);
                }
            }

            @Override
            public void onAdClosed() {
                if (null != listener) {
                    listener.onAdClosed();
                }
            }

            @Override
            public void setMuted(boolean mute) {
                if (null != listener) {
                    listener.setMuted(mute);
                }
                // The loaded splash is shown in the container whenever setMuted (the load callback) fires, even when there is no listener.
                splashAd.setContainer(container);
            }

            @Override
            public void onAdSkipped() {
                if (null != listener) {
                    listener.onAdSkipped();
                }
            }
        });
        // Loading starts only after the listener is attached, so no early callback is missed.
        splashAd.load();

    }

    //语音广告
    public void showVoiceAd(Activity activity, String placeId, LoaderCallback callback) {
        VoiceAdManager.getInstance().loadConfiguredAd(activity, placeId, callback);

    }

    //指定尺寸展示信息流广告
    public void showFlowAd(Activity activity, String placeId, Size size, ViewGroup parent) {
        // Same setup as the other showFlowAd, except that the ad is shown at the given size inside
        // parent.
        FeedAdManager manager = new FeedAdManager();
        manager.placeId = AdConfig.mAdConfigBean.getFeedID();
        manager.poolSize = 1;
        manager.showAdWithSize(activity, placeId, size, parent);
    }


}
