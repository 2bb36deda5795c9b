/*
 * Keeps a pool of feed ads and places one into a caller's container after a chain of block and
 * quota checks. showAd clears the container and reports the first failed check through the
 * listener, sometimes with a tips dialog. If checks pass, it either queues a PendingFeedAd and
 * starts a load, or, once isPoolFull is set, takes the head of loadedAds directly. When a batch
 * arrives, the data listener in loadFeedAds serves the queue through renderAdIntoSlot and moves
 * each served ad from loadedAds to renderedAds. The shared flags isLoading and isPoolFull decide
 * whether showAd loads or reads from the pool, and destroy releases both ad lists.
 */
package com.hz.wzsdk.ad;

import ads.loader.BannerAdContainerView;
import android.app.Activity;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;

import com.hz.ad.sdk.adapter.feed.FeedAd;
import com.hz.ad.sdk.adapter.feed.FeedDataListener;
import com.hz.ad.sdk.adapter.feed.FeedListener;
import com.hz.ad.sdk.callback.AdError2;
import com.hz.ad.sdk.callback.AdRequestInfo;
import com.hz.lib.xutil.XUtil;
import com.hz.lib.xutil.common.logger.Logger;
import com.hz.sdk.core.utils.DensityUtils2;
import com.hz.sdk.core.utils.SdkLogger;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.bll.AdLimitManager;
import com.hz.wzsdk.core.bll.BlackManager;
import com.hz.wzsdk.core.bll.dialog.DialogManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FeedAdManager {
    public static final int DEFAULT_WIDTH_DP = 360;

    public static final int DEFAULT_HEIGHT_DP = 118;
    private static String TAG = "JLBjX\u0109JLBjX\u056b\u0109";

    /**
     * Set to the pixel size of 360 by 118 dp in the constructor, replaced by a Size passed to
     * showAd, and read each time loadFeedAds builds a loader.
     */
    public int adWidth = 360;//单位：px
    public int adHeight = 118;//单位：px
    /**
     * Used both as the threshold that sets isPoolFull and as the value handed to the loader's
     * setItemIndex.
     */
    public int poolSize = 5;
    /**
     * Ads fetched but not yet placed; the head of the list is always the next one used.
     */
    private List<FeedAd> loadedAds = new ArrayList<>();
    /**
     * Placed ads are kept here only so destroy can release them.
     */
    private List<FeedAd> renderedAds = new ArrayList<>();
    /**
     * Requests that wait for the current load; every load result, success or failure, empties this
     * list.
     */
    private List<PendingFeedAd> pendingAds = new ArrayList<>();
    /**
     * Set only when a load leaves at least poolSize ads. It is cleared when showAd takes the last
     * pooled ad, or when a rendered ad's onAdClicked callback hides its parent.
     */
    private boolean isPoolFull;
    /**
     * Stops a second load from starting while one is in flight, so concurrent showAd calls share
     * one batch.
     */
    private boolean isLoading;
    public String placeId;

    public FeedAdManager() {
        // The literal dp values match DEFAULT_WIDTH_DP and DEFAULT_HEIGHT_DP but are written out
        // here, so editing the constants does not change this size.
        adWidth = DensityUtils2.dp2px(XUtil.getContext(), 360);
        adHeight = DensityUtils2.dp2px(XUtil.getContext(), 118);
    }


    private void showBlockDialog(Activity activity, int type, int level, String title, boolean countDown, String location) {
        // The dialog appears only for the MOREINFOAD location and only when countDown is true;
        // every caller in this class passes true.
        if (ContentConfig.mBaseFinalBean.getHzAdLocation().getMOREINFOAD().equals(location) && countDown) {
            DialogManager.getInstance().showAdTips(activity, type, level, null, BlackManager.BanTypeModule.FORBID_AD_SHOW.getCode(), title);
        }
    }
    private void showInfoFlowBlockDialog(Activity activity, int type, int level, String title, String location) {
        // Same location filter as showBlockDialog, but with the info-flow ban code and no
        // countDown condition.
        if (ContentConfig.mBaseFinalBean.getHzAdLocation().getMOREINFOAD().equals(location)) {
            DialogManager.getInstance().showAdTips(activity, type, level, null, BlackManager.BanTypeModule.FORBID_AD_INFO_FLOW.getCode(), title);
        }
    }
    /**
     * Each load builds a new loader with the current placeId, position and pixel size; the
     * anonymous listener reads and writes this manager's lists and flags.
     */
    private void loadFeedAds(Activity context, String position) {
        BannerAdContainerView rewardAdAdapter = new BannerAdContainerView(context, placeId,position);
        rewardAdAdapter.setDimensions(adWidth, adHeight);
        rewardAdAdapter.setDataListener(new FeedDataListener() {
            @Override
            public void onAdsLoaded(List<FeedAd> ads) {
                SdkLogger.debug2(TAG, "onFeedLoaded==>" + (ads == null ? 0 : ads.size()));
                if (ads != null && ads.size() != 0) {
                    // 打乱顺序
                    Collections.shuffle(ads);
                    loadedAds.addAll(ads);
                }

                SdkLogger.debug2(TAG, "onFeedLoaded" + "  " + "mNativeExpressList==>" + loadedAds.size());
                // Pending requests are served in queue order, and each takes the head of
                // loadedAds. A request whose container already has a child, or was already served
                // earlier in this queue, gets no ad and no callback, and it is dropped by the clear
                // below.
                List<ViewGroup> servedContainers = new ArrayList<>();
                for (int i = 0; i < pendingAds.size(); i++) {
                    PendingFeedAd pendingAd = pendingAds.get(i);
                    // Once an earlier request in this loop has taken the last ad, every later
                    // request gets this -1 error.
                    if (loadedAds.size() == 0) {
                        if (pendingAd.listener != null) {
                            pendingAd.listener.onError(new AdError2("-1", "没有加载到广告"));
                        }
                    } else {
                        if (pendingAd.container != null && pendingAd.container.getChildCount() < 1
                                && !servedContainers.contains(pendingAd.container)) {
                            // The ad moves to renderedAds only when renderAdIntoSlot accepts it;
                            // if it is rejected, the same head ad is offered to the next pending
                            // request.
                            if (renderAdIntoSlot(pendingAd, loadedAds.get(0))) {
                                servedContainers.add(pendingAd.container);
                                renderedAds.add(loadedAds.get(0));
                                loadedAds.remove(0);
                            }
                        }
                    }
                }

                pendingAds.clear();

                // The pool counts as full when at least poolSize ads remain after pending
                // requests were served. For example, with poolSize 5, a load of 5 that serves one
                // request leaves 4, so the next showAd loads again.
                if (loadedAds.size() >= poolSize) {
                    isPoolFull = true;
                }

                isLoading = false;
            }

            @Override
            public void setAdListener(AdError2 adError) {
                // Failure path: every queued listener receives the same error, and isPoolFull is
                // left as it was.
                SdkLogger.debug2(TAG, "onFeedLoadFailed==>" + adError.getMessage());
                isLoading = false;
                for (int i = 0; i < pendingAds.size(); i++) {
                    PendingFeedAd pendingAd = pendingAds.get(i);
                    if (pendingAd.listener != null) {
                        pendingAd.listener.onError(adError);
                    }
                }

                pendingAds.clear();
            }
        });
        rewardAdAdapter.setItemIndex(poolSize);
        rewardAdAdapter.load();
    }

    /**
     * Returns false with no callback when the ad or its view is null or the view already has a
     * parent. Otherwise it wires the callbacks and starts rendering, returning true before
     * rendering finishes, because the view is added only in the success callback.
     */
    private boolean renderAdIntoSlot(PendingFeedAd pendingAd, FeedAd ad) {


        if (ad == null) {
            return false;
        }

        View view = ad.getView();
        if (view == null) {
            return false;
        }

        if (view.getParent() != null) {
            return false;
        }


        ad.setFeedListener(new FeedListener() {
            @Override
            public void setTouchPosition(float xInView, float yInView) {

                SdkLogger.debug2(TAG, "onFeedRenderSuccess==>");
                if (pendingAd.listener != null) {
                    pendingAd.listener.onLoaded();
                }

                View view = ad.getView();


                pendingAd.container.addView(view);
                pendingAd.container.setVisibility(View.VISIBLE);
            }

            @Override
            public void setAdInfoListener(AdRequestInfo adRequestInfo) {
                SdkLogger.debug2(TAG, "onFeedShown==>");
                if (pendingAd.listener != null) {
                    pendingAd.listener.onShown(adRequestInfo);
                }
                AdLimitManager.getInstance().fetchVideoWatchNum(3);
            }

            @Override
            public void onImpression() {
                SdkLogger.debug2(TAG, "onFeedClicked==>");
            }

            @Override
            public void onAdError(AdError2 adError) {
                SdkLogger.debug2(TAG, "onFeedRenderFailed==>");
                if (pendingAd.listener != null) {
                    pendingAd.listener.onError(adError);
                }
            }

            @Override
            public void onAdClicked() {
                SdkLogger.debug2(TAG, "onFeedClosed==>");
                View view = (View) ad.getView().getParent();
                if (view != null) {
                    view.getLayoutParams().height = 0;
                    view.getLayoutParams().width = 0;
                    view.setVisibility(View.GONE);
                    isPoolFull = false;
                }
            }
        });
        ad.render();

        return true;
    }

    private void startLoading(Activity context, String position) {
        // isLoading is set only after loadFeedAds returns.
        loadFeedAds(context, position);

        isLoading = true;
    }

    /**
     * Package-level access to the log tag for other classes in this package.
     */
    static String getTag() {
        return TAG;
    }

    public void showFeedAd(final Activity activity, final String position, final ViewGroup container) {
        // No size and no listener, so the current size is kept and every rejection is silent apart
        // from logs and dialogs.
        showAd(activity, position, container, null, null);
    }

    /**
     * 展示广告，可传入回调。
     *
     * @param activity  展示广告的activity
     * @param container 广告位容器
     */
    public void showAd(final Activity activity, final String position, final ViewGroup container, Size size, final FeedAdListener listener) {
        // The new size stays in the fields and applies to every later load, not just this call.
        if (size != null) {
            adWidth = size.getWidth();
            adHeight = size.getHeight();
        }
        // The container stays empty and hidden on every rejected path below.
        if (container != null) {
            container.removeAllViews();
            container.setVisibility(View.GONE);
        }

        // Checks run in a fixed order: risk blocks, blacklist flags, null container, count limits,
        // then ecpm limits, and the first hit returns. A null container therefore still triggers
        // the earlier dialogs.
        if (AdLimitManager.getInstance().isAppInOtherAdBlocked()) {
            Logger.wTag(TAG, "风控不允许展示广告");
            showBlockDialog(activity, 2, 1, "设备暂时无法观看广告", true, position);
            if (listener != null) {
                listener.onError(new AdError2("0000", "风控不允许展示广告"));
            }
            return;
        }
        if (AdLimitManager.getInstance().isInfoAdBlocked()) {
            Logger.wTag(TAG, "风控不允许展示广告");
            showInfoFlowBlockDialog(activity, 2, 1, "设备暂时无法观看广告", position);
            if (listener != null) {
                listener.onError(new AdError2("0000", "风控不允许展示广告"));
            }
            return;
        }

        // 黑名单
        if (QuickManager.INSTANCE.banAd == 1) {
            SdkLogger.debugMessage("黑名单禁止展示广告");
            showBlockDialog(activity, 1, 1, "暂无可用广告", true, position);
            if (listener != null) {
                listener.onError(new AdError2("0000", "黑名单禁止展示广告"));
            }
            return;
        }
        if (QuickManager.INSTANCE.banInfoFlow == 1) {
            SdkLogger.debugMessage("黑名单禁止展示信息流广告");
            showInfoFlowBlockDialog(activity, 1, 1, "暂无可用广告", position);
            if (listener != null) {
                listener.onError(new AdError2("0000", "黑名单禁止展示信息流广告"));
            }
            return;
        }

        if (container == null) {
            if (listener != null) {
                // Only this rejection uses code -1 and shows no dialog.
                listener.onError(new AdError2("-1", "风控 不允许展示广告"));
            }
            return;
        }
        //限制
        if (AdLimitManager.getInstance().isOneProductDayInfoReached()) {
            SdkLogger.debugMessage("单个产品单日信息流上限");
            showInfoFlowBlockDialog(activity, 4, 2, "今日广告已达上限，请明日再来", position);
            if (listener != null) {
                listener.onError(new AdError2("0000", "单个产品单日信息流上限"));
            }
            return;
        }
        if (AdLimitManager.getInstance().isOneProductLifeInfoReached()) {
            SdkLogger.debugMessage("单个产品终身信息流上限");
            showInfoFlowBlockDialog(activity, 2, 2, "广告已达上限", position);
            if (listener != null) {
                listener.onError(new AdError2("0000", "单个产品终身信息流上限"));
            }
            return;
        }

        if (AdLimitManager.getInstance().isPlatformDayInfoReached()) {
            SdkLogger.debugMessage("全平台单日信息流上限");
            showInfoFlowBlockDialog(activity, 4, 1, "今日广告已达上限，请明日再来", position);
            if (listener != null) {
                listener.onError(new AdError2("0000", "全平台单日信息流上限"));
            }
            return;
        }
        if (AdLimitManager.getInstance().isPlatformLifeInfoReached()) {
            SdkLogger.debugMessage("全平台终身信息流上限");
            showInfoFlowBlockDialog(activity, 2, 1, "广告已达上限", position);
            if (listener != null) {
                listener.onError(new AdError2("0000", "全平台终身信息流上限"));
            }
            return;
        }

        //限制ecpm

        if (AdLimitManager.getInstance().isOneProductDayEcpmReached()) {
            showInfoFlowBlockDialog(activity, 4, 2, "今日广告已达上限，请明日再来", position);
            if (listener != null) {
                listener.onError(new AdError2("0000", "单产品单日ecpm达到上限", "", ""));
            }
            return;
        }
        if (AdLimitManager.getInstance().isPlatformDayEcpmReached()) {
            showInfoFlowBlockDialog(activity, 4, 1, "今日广告已达上限，请明日再来", position);
            if (listener != null) {
                listener.onError(new AdError2("0000", "全平台单日ecpm达到上限", "", ""));
            }
            return;
        }
        if (AdLimitManager.getInstance().isOneProductLifeEcpmReached()) {
            showInfoFlowBlockDialog(activity, 2, 2, "广告已达上限", position);
            if (listener != null) {
                listener.onError(new AdError2("0000", "单产品终身ecpm达到上限", "", ""));
            }
            return;
        }
        if (AdLimitManager.getInstance().isPlatformLifeEcpmReached()) {
            showInfoFlowBlockDialog(activity, 2, 1, "广告已达上限", position);
            if (listener != null) {
                listener.onError(new AdError2("0000", "全平台终身ecpm达到上限", "", ""));
            }
            return;
        }

        // 缓存池未满时先排队并加载广告，否则直接使用缓存的广告
        if (!isPoolFull) {
            // While a load is in flight, further requests only join the queue and are served from
            // the same batch.
            pendingAds.add(new PendingFeedAd(container, listener));

            if (!isLoading) {
                startLoading(activity, position);
            }

            return;
        }

        // Pool path: each early return here is silent, and an ad placed below gets no
        // FeedListener, so the caller's listener is never called on this path.
        if (loadedAds.size() == 0) {
            return;
        }

        if (container.getChildCount() >= 1) {
            return;
        }

        FeedAd ad = loadedAds.get(0);

        if (ad == null) {
            return;
        }

        View view = ad.getView();
        if (view == null) {
            return;
        }

        if (view.getParent() != null) {
            return;
        }

        container.addView(view);
        container.setVisibility(View.VISIBLE);
        renderedAds.add(loadedAds.get(0));
        loadedAds.remove(0);
        // With poolSize 5 and 5 ads pooled, the next five calls are served here, and the fifth
        // empties the list and clears the flag, so the sixth call queues and loads.
        if (loadedAds.isEmpty()) {
            isPoolFull = false;
        }
    }


    /**
     * 释放资源
     */
    public void destroy() {
        // Releases every placed and pooled ad; both lists and the pending queue keep their
        // entries.
        for (FeedAd ad : renderedAds) {
            ad.destroy();
        }

        for (FeedAd ad : loadedAds) {
            ad.destroy();
        }
    }

    public void showAdWithSize(Activity activity, String position, Size size, ViewGroup containerId) {
        // Like showFeedAd but with a size, which also persists for later loads.
        showAd(activity, position, containerId, size, null);
    }

    /**
     * onError covers rejections, load failures and render failures; onLoaded and onShown come only
     * from ads rendered through renderAdIntoSlot.
     */
    public interface FeedAdListener {

        void onError(AdError2 err);

        void onShown(AdRequestInfo requestInfo);

        void onLoaded();
    }

    /**
     * Pairs a target container with its optional listener until the next load result serves or
     * drops it.
     */
    public class PendingFeedAd {
        public ViewGroup container;
        public FeedAdListener listener;

        public PendingFeedAd(ViewGroup container, FeedAdListener listener) {
            this.container = container;
            this.listener = listener;
        }
    }
}
