/*
 * Loads a banner ad into a caller-supplied container, but only after a chain of risk-control,
 * blacklist, count and ecpm checks, and relays each ad event to the caller's listener. loadBanner
 * resets the app-wide stay timer and then either rejects the request (an error callback, plus a
 * tips dialog when the slot is MORE_BANNER) or replaces the previous ReaderTtsHolder with a new
 * one that reports back here. When the holder reports through setInterstitialCallback, the limits
 * are checked again and the stay time from AppEventManager may be sent to the server by
 * checkStayTime. The server's reply either raises minStayTime or pauses the timer and schedules a
 * blacklist refresh. The container, listener, holder, minStayTime and the pause flag are instance
 * state shared by these calls, so loadBanner must succeed before any callback that uses container
 * or adLoader.
 */
package com.hz.wzsdk.ad;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.hz.ad.sdk.callback.AdError2;
import com.hz.ad.sdk.callback.AdRequestInfo;
import com.hz.ad.sdk.listener.banner.BannerLoadListener;
import com.hz.sdk.core.AppExecutor;
import com.hz.sdk.core.utils.SdkLogger;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.core.ad.AdConfig;
import com.hz.wzsdk.core.ApiServices.WzApi;
import com.hz.wzsdk.core.bll.AppEventManager;
import com.hz.wzsdk.core.bll.BlackManager;
import com.hz.wzsdk.core.bll.AdLimitManager;
import com.hz.wzsdk.core.bll.dialog.DialogManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.ad.BannerTimeBean;

import app.data.ads.loader.ReaderTtsHolder;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * Registers itself as its holder's BannerLoadListener, so every holder event passes through here
 * before it reaches the caller's listener.
 */
public class BannerAdController implements BannerLoadListener {
    /**
     * Assigned only after every check in loadBanner passes; onBannerLoaded fills it and
     * onBannerStarted collapses it.
     */
    private ViewGroup container;
    /**
     * Destroyed and replaced on each successful loadBanner, and also stored as the container's tag
     * once its view is shown.
     */
    private ReaderTtsHolder adLoader;
    /**
     * Zero means no threshold yet; the server sends seconds, so a reply of 30 becomes 30000.
     */
    private long minStayTime; // 最小停留时间更新（毫秒）

    /**
     * May be null, so every forwarding callback checks it first.
     */
    private BannerLoadListener listener;
    // 暂停标记，用于控制是否暂停统计
    private boolean stayTimerPaused = false;

    /**
     * Kept as one final instance so the same object can be removed from the old container before
     * it is added to the new one; only detachment does anything.
     */
    private final View.OnAttachStateChangeListener attachStateListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            AppEventManager.INSTANCE.pauseStayTimer(); // 当视图脱离窗口时暂停计时
        }
    };

    /**
     * Does nothing unless appId equals the configured MORE_BANNER slot, so for other slots the
     * caller only receives the error callback.
     */
    private void showBannerForbidDialog(Activity activity, int type, int level, String desc, String appId) {
        // 获取 MORE_BANNER 类型的广告位
        String positionType = ContentConfig.mBaseFinalBean.getHzAdLocation().getMOREBANNER();
        if (positionType.equals(appId)) {
            DialogManager.getInstance().showAdTips(activity, type, level, null, BlackManager.BanTypeModule.FORBID_AD_BANNER.getCode(),
                    desc);
        }

    }

    public static BannerAdController newInstance() {
        return new BannerAdController();
    }

    /**
     * Uses the generic forbid-show code and also requires isHighEcpm; every call in loadBanner
     * passes true.
     */
    private void showForbidDialog(Activity activity, int type, int level, String desc, boolean isHighEcpm, String appId) {
        // 获取 MORE_BANNER 类型的广告位
        String positionType = ContentConfig.mBaseFinalBean.getHzAdLocation().getMOREBANNER();
        // 当前展示的Appid是MORE_BANNER 类型
        if (positionType.equals(appId) && isHighEcpm) {
            DialogManager.getInstance().showAdTips(activity, type, level, null, BlackManager.BanTypeModule.FORBID_AD_SHOW.getCode(),
                    desc);
        }

    }

    /**
     * 校验停留时间
     */
    private void checkStayTime(final long stayTime) {
        // The response handler is built first and the request is then posted on a background
        // executor; stayTime arrives in milliseconds.
        CommonObserver<ResultBean> CommonObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onSuccess(ResultBean t) {
                super.onSuccess(t);
                // An error or an empty payload leaves minStayTime and the pause flag unchanged.
                if (t.getError() || TextUtils.isEmpty(t.getObj())) {
                    return;
                }
                BannerTimeBean bannerTimeBean;
                long bannerTime = 0;
                // If parsing throws, bannerTime stays 0 and the next check returns as if no
                // threshold were sent.
                try {
                    bannerTimeBean = t.getJavaBean(BannerTimeBean.class);
                    bannerTime = bannerTimeBean.getStayTime() * 1000L;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (bannerTime == 0) {
                    return;
                }

                // Example: the server sends 20, giving 20000; with stayTime 15000 the threshold
                // rises to 20000, and with stayTime 25000 the else branch pauses the timer.
                if (bannerTime > stayTime) {
                    // 更新最小停留时间
                    minStayTime = bannerTime;
                } else {
                    // 停留时间达到阈值，暂停计时器并刷新黑名单
                    stayTimerPaused = true;
                    // No code here sets stayTimerPaused back to false, and loadBanner does not
                    // reset it, so this instance reports no further stay times.
                    AppEventManager.INSTANCE.pauseStayTimer();
                    // doNext runs the blacklist refresh after the 3000 ms delay.
                    RxTimerUtils.get().timer(3 * 1000, new RxTimerUtils.OnRxTimer() {
                        @Override
                        public void doNext(long number) {
                            BlackManager.getInstance().refreshBlackInfo(); // 触发黑名单刷新
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
                }
            }

            @Override
            public void onFail(String errMsg) {
                super.onFail(errMsg);
            }
        };

        AppExecutor.TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                // Integer division drops the remainder, so 12500 ms is sent as 12.
                params.put("stayTime", stayTime / 1000);
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(WzApi.class).checkBannerStayTime
                        (HttpParams.buildEncryptedParams(params)), CommonObserver);

            }
        });
    }

    @Override
    public void onBannerStarted() {
        SdkLogger.debug2("Banner广告", "广告关闭[onBannerClosed]");
        if (container != null) {
            container.removeAllViews();
            container.getLayoutParams().height = 0;
            container.getLayoutParams().width = 0;
            container.setVisibility(View.GONE);
        }
        if (listener != null) {
            listener.onBannerStarted();
        }

    }

    @Override
    public void onBannerError(AdError2 adError) {
        SdkLogger.debug2("Banner广告", "广告加载失败[onBannerLoadFailed]");
        if (listener != null) {
            listener.onBannerError(adError);
        }
    }

    @Override
    public void onBannerDetached(AdError2 adError) {
        SdkLogger.debug2("Banner广告", "广告展示失败[onBannerShowFailed]");
        if (listener != null) {
            listener.onBannerDetached(adError);
        }
    }

    /**
     * The stay timer is reset before any check, so a rejected request also restarts it. The checks
     * run in a fixed order and the first match wins. Each rejection returns before container,
     * listener or holder are touched, so any banner already shown stays in place.
     */
    public void loadBanner(Activity activity, ViewGroup container, String adId, String appId, BannerLoadListener listener) {
        AppEventManager.INSTANCE.resetStayTimer();

        // 检查是否有可用的广告ID
        if (TextUtils.isEmpty(adId)) {
            if (listener != null) {
                listener.onBannerError(new AdError2("0000", "Banner广告点ID为空", "", ""));
            }
            return;
        }
        // 检查是否需要限制广告
        if (AdLimitManager.getInstance().isAppInOtherAdBlocked()) {

            // This path uses the generic forbid dialog rather than the banner-specific one.
            showForbidDialog(activity, 2, 1, "设备暂时无法观看广告", true, appId);
            if (listener != null) {
                listener.onBannerError(new AdError2("0000", "风控不允许展示", "", ""));
            }
            return;
        }

        if (AdLimitManager.getInstance().isBannerBlocked()) {
            showBannerForbidDialog(activity, 2, 1, "设备暂时无法观看广告", appId);
            if (listener != null) {
                listener.onBannerError(new AdError2("0000", "风控不允许展示", "", ""));
            }
            return;
        }
        // 执行黑名单核心检测逻辑
        if (QuickManager.INSTANCE.banAd == 1) {
            SdkLogger.debugMessage("黑名单禁止展示广告");
            showForbidDialog(activity, 1, 1, "暂无可用广告", true, appId);
            if (listener != null) {
                listener.onBannerError(new AdError2("0000", "黑名单禁止展示广告", "", ""));
            }
            return;
        } else if (QuickManager.INSTANCE.banBanner == 1) {
            SdkLogger.debugMessage("黑名单禁止展示Banner广告");
            showBannerForbidDialog(activity, 1, 1, "暂无可用广告", appId);
            if (listener != null) {
                listener.onBannerError(new AdError2("0000", "黑名单禁止展示Banner广告", "", ""));
            }
            return;

        } else if (AdLimitManager.getInstance().isOneProductDayBannerReached()) {
            SdkLogger.debugMessage("单个产品单日Banner上限");
            showBannerForbidDialog(activity, 4, 2, "今日广告已达上限，请明日再来", appId);
            if (listener != null) {
                listener.onBannerError(new AdError2("0000", "单个产品单日Banner上限", "", ""));
            }
            return;
        } else if (AdLimitManager.getInstance().isOneProductLifeBannerReached()) {
            SdkLogger.debugMessage("单个产品终身Banner上限");
            showBannerForbidDialog(activity, 2, 2, "广告已达上限", appId);
            if (listener != null) {
                listener.onBannerError(new AdError2("0000", "单个产品终身Banner上限", "", ""));
            }
            return;
        } else if (AdLimitManager.getInstance().isPlatformDayBannerReached()) {
            SdkLogger.debugMessage("全平台产品单日Banner上限");
            showBannerForbidDialog(activity, 4, 1, "今日广告已达上限，请明日再来", appId);
            if (listener != null) {
                listener.onBannerError(new AdError2("0000", "全平台产品单日Banner上限", "", ""));
            }
            return;
        } else if (AdLimitManager.getInstance().isPlatformLifeBannerReached()) {
            SdkLogger.debugMessage("全平台产品终身Banner上限");
            showBannerForbidDialog(activity, 2, 1, "广告已达上限", appId);
            if (listener != null) {
                listener.onBannerError(new AdError2("0000", "全平台产品终身Banner上限", "", ""));
            }
            return;
        } else if (AdLimitManager.getInstance().isOneProductDayEcpmReached()) {
            showBannerForbidDialog(activity, 4, 2, "今日广告已达上限，请明日再来", appId);
            if (listener != null) {
                listener.onBannerError(new AdError2("0000", "单产品单日ecpm达到上限", "", ""));
            }
            return;
        } else if (AdLimitManager.getInstance().isPlatformDayEcpmReached()) {
            showBannerForbidDialog(activity, 4, 1, "今日广告已达上限，请明日再来", appId);
            if (listener != null) {
                listener.onBannerError(new AdError2("0000", "全平台单日ecpm达到上限", "", ""));
            }
            return;
        } else if (AdLimitManager.getInstance().isOneProductLifeEcpmReached()) {
            showBannerForbidDialog(activity, 2, 2, "广告已达上限", appId);
            if (listener != null) {
                listener.onBannerError(new AdError2("0000", "单产品终身ecpm达到上限", "", ""));
            }
            return;
        } else if (AdLimitManager.getInstance().isPlatformLifeEcpmReached()) {
            showBannerForbidDialog(activity, 2, 1, "广告已达上限", appId);
            if (listener != null) {
                listener.onBannerError(new AdError2("0000", "全平台终身ecpm达到上限", "", ""));
            }
            return;
        }
        // Removes the shared attach listener from the previous container so it is not left on a
        // container this controller no longer uses.
        if (this.container != null) this.container.removeOnAttachStateChangeListener(attachStateListener);
        this.container = container;
        this.listener = listener;
        // The old holder is destroyed before its replacement is created.
        if (adLoader != null) adLoader.destroy();

        adLoader = new ReaderTtsHolder(activity, adId, appId);
        adLoader.setListener(this);
        adLoader.load();


        // The attach listener is added after load() has been started.
        container.addOnAttachStateChangeListener(attachStateListener);


    }

    @Override
    public void onBannerPressed() {
        SdkLogger.debug2("Banner广告", "广告被点击[onBannerClicked]");
        if (listener != null) {
            listener.onBannerPressed();
        }
    }


    /**
     * Leaves adLoader, container and listener assigned. The timer is paused only when a holder
     * exists.
     */
    public void destroyBanner() {
        if (adLoader != null) {
            adLoader.destroy();
            AppEventManager.INSTANCE.pauseStayTimer(); // 广告销毁时暂停计时
        }
    }

    /**
     * Uses the banner id from AdConfig; an empty id ends in the "0000" empty-id error from
     * loadBanner.
     */
    public void loadDefaultBanner(Activity activity, ViewGroup container, String appId, BannerLoadListener listener) {
        loadBanner(activity, container, AdConfig.mAdConfigBean.getBannerID(), appId, listener);
    }

    @Override
    public void onBannerLoaded() {
        SdkLogger.debug2("Banner广告", "广告加载成功[onBannerLoaded]");
        // If the holder has no view, the method returns without changing the container or
        // notifying the listener.
        View adView = adLoader.getView();
        if (adView == null) return;
        container.removeAllViews();
        container.setVisibility(View.VISIBLE);
        // a container tagged by its owner with something else (the novel reader's banner slot carries its ad tag) holds no loader
        Object oldLoader = container.getTag();
        // A different holder tagged on this container by another load is destroyed before the tag
        // is replaced.
        if (oldLoader instanceof ReaderTtsHolder && oldLoader != adLoader) ((ReaderTtsHolder) oldLoader).destroy();
        container.setTag(adLoader);
        container.addView(adView);

        if (listener != null) {
            listener.onBannerLoaded();
        }
    }

    @Override
    public void setInterstitialCallback(AdRequestInfo callback) {
        SdkLogger.debug2("Banner广告", "广告展示成功[onBannerShown]");

        if (listener != null) {
            listener.setInterstitialCallback(callback);
        }
        // Fetches the watch count with type 4 before the limits are read again.
        AdLimitManager.getInstance().fetchVideoWatchNum(4);

        // Uses a single isEcpmLimitReached check instead of the four ecpm checks in loadBanner,
        // and shows no dialog. On a match the container is hidden and the holder destroyed, but
        // the stay-time step below still runs.
        if (AdLimitManager.getInstance().isAppInOtherAdBlocked() || AdLimitManager.getInstance().isBannerBlocked() || QuickManager.INSTANCE.banAd == 1 || QuickManager.INSTANCE.banBanner == 1 ||
                AdLimitManager.getInstance().isOneProductDayBannerReached() ||
                AdLimitManager.getInstance().isOneProductLifeBannerReached() ||
                AdLimitManager.getInstance().isPlatformDayBannerReached() ||
                AdLimitManager.getInstance().isPlatformLifeBannerReached() ||
                AdLimitManager.getInstance().isEcpmLimitReached()) {
            SdkLogger.debugMessage("命中黑名单或风控禁止展示Banner广告");

            container.setVisibility(View.GONE);
            adLoader.destroy();


        }
        // 获取最新的停留时间
        long realStayTime = AppEventManager.INSTANCE.getStayTime();

        // 仅当停留时间超过10秒且满足以下条件时意见统计：
        // 1. 未设置最小停留时间阈值，或当前停留时间达到阈值
        // 2. 计时器未被暂停
        if (realStayTime > 10 * 1000 && (minStayTime == 0 || realStayTime >= minStayTime) && !stayTimerPaused) {
            checkStayTime(realStayTime);
        }

    }


}
