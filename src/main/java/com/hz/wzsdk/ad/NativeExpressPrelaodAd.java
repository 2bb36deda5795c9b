/*
 * Keeps a small app-wide pool of pre-rendered feed ads and hands them to host containers on
 * request. The singleton first checks risk-control, blacklist and quota flags, then loads a batch
 * through BannerAdContainerView and renders each ad. Each ad whose render succeeds goes into a
 * queue, and any container still waiting for an ad is filled from that queue. showAd either takes
 * a cached ad at once or registers the container and starts a load. Taking an ad from the queue
 * calls tryLoadAd, which refills the pool until it holds LOAD_VALVE ads. onCreate must run first,
 * because loads are skipped without a live Activity.
 */
package com.hz.wzsdk.ad;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.hz.ad.sdk.callback.AdError2;
import com.hz.ad.sdk.callback.AdRequestInfo;
import com.hz.ad.sdk.adapter.feed.FeedAd;
import com.hz.ad.sdk.adapter.feed.FeedDataListener;
import com.hz.ad.sdk.adapter.feed.FeedListener;
import com.hz.lib.xutil.common.logger.Logger;
import com.hz.lib.xutil.display.ScreenUtils;
import com.hz.sdk.core.utils.DensityUtils2;
import com.hz.sdk.core.utils.SdkLogger;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.ad.AdConfig;
import com.hz.wzsdk.core.bll.AdLimitManager;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;

import ads.loader.BannerAdContainerView;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public enum NativeExpressPrelaodAd {
    instance;

    /**
     * Records one host container; loadedAd stays null while the container is registered but still
     * waiting for a rendered ad, and tryAddAdToViewGroup fills only those entries.
     */
    public class ShownAd {
        ViewGroup group;
        FeedAd loadedAd;

        public ShownAd(ViewGroup group) {
            this.group = group;
        }

        public ShownAd(ViewGroup group, FeedAd ad) {
            this.group = group;
            this.loadedAd = ad;
        }
    }

    /**
     * Refill threshold: tryLoadAd starts a load only while fewer than this many rendered ads are
     * queued.
     */
    public static final int LOAD_VALVE = 3;
    public static final int DEFAULT_WIDTH = 340;
    public static final int DEFAULT_HEIGHT = 112;
    public static String TAG = "NativeExpressPrelaodAd";

    /**
     * Both sizes are recomputed from the screen width on every loadAd, so these defaults apply
     * only until the first load attempt.
     */
    public int expectWidth = DEFAULT_WIDTH;
    public int expectHeight = DEFAULT_HEIGHT;
    /**
     * Passed to the loader through setItemIndex before each load.
     */
    public int maxNum = 5;
    /**
     * Weak so the singleton does not keep a finished Activity alive; loadAd checks it before every
     * request.
     */
    private WeakReference<Activity> mActivity;
    private String adLocation;

    /**
     * Rendered ads not yet shown, consumed in FIFO order by addAdToViewGroup.
     */
    private ConcurrentLinkedQueue<FeedAd> mCachedAds = new ConcurrentLinkedQueue<>();
    /**
     * Keyed by the container's hashCode, so calling showAd again with the same container replaces
     * its previous entry.
     */
    private ConcurrentHashMap<Integer, ShownAd> mShownAds = new ConcurrentHashMap<Integer, ShownAd>();
    /**
     * Set just before load() and cleared in both loader callbacks, so only one batch is requested
     * at a time.
     */
    private boolean isLoading;

    /**
     * Each gate returns silently, so a blocked request leaves registered containers waiting until
     * a later tryLoadAd passes every check.
     */
    private void loadAd() {
        //这里做风控判断
        if (AdLimitManager.getInstance().isAppInOtherAdBlocked()) {
            Logger.wTag(TAG, "风控 不允许展示广告");
            return;
        }

        if (AdLimitManager.getInstance().isInfoAdBlocked()) {
            Logger.wTag(TAG, "风控 不允许展示广告");
            return;
        }

        if (QuickManager.INSTANCE.banAd == 1) {
            SdkLogger.debugMessage("黑名单禁止展示广告");
            return;
        }

        if (QuickManager.INSTANCE.banInfoFlow == 1) {
            SdkLogger.debugMessage("黑名单禁止展示信息流广告");
            return;
        }

        if (AdLimitManager.getInstance().isOneProductDayInfoReached()) {
            SdkLogger.debugMessage("单个产品单日信息流上限");
            return;
        }

        if (AdLimitManager.getInstance().isOneProductLifeInfoReached()) {
            SdkLogger.debugMessage("单个产品终身信息流上限");
            return;
        }

        if (AdLimitManager.getInstance().isPlatformDayInfoReached()) {
            SdkLogger.debugMessage("全平台单日信息流上限");
            return;
        }

        if (AdLimitManager.getInstance().isPlatformLifeInfoReached()) {
            SdkLogger.debugMessage("全平台终身信息流上限");
            return;
        }

        if (AdLimitManager.getInstance().isEcpmLimitReached()) {
            SdkLogger.debugMessage("ecpm达到上限");
            return;
        }

        if (mActivity == null || mActivity.get() == null || mActivity.get().isDestroyed() || mActivity.get().isFinishing()) {
            Logger.wTag(TAG, "activity无效，不加载广告");
            return;
        }
        if (isLoading) {
            Logger.wTag(TAG, "广告正在加载中...");
            return;
        }

        // Example at density 3: 400dp is 1200px. On a 1080px screen the else branch gives a width
        // of 918 and a height of 357. On a 1440px screen the width is 1125*0.85 = 956 and the
        // height is 371.
        if (ScreenUtils.getScreenWidth() >= DensityUtils2.dp2px(mActivity.get(), 400.0F)) {
            expectWidth = (int) (DensityUtils2.dp2px(mActivity.get(), 375.0F) * 0.85);
            expectHeight = (int) (expectWidth * 0.3888888888888889);
        } else {
            expectWidth = (int) (ScreenUtils.getScreenWidth() * 0.85);
            expectHeight = (int) (expectWidth * 0.3888888888888889);//适配不同分辨率的高度
        }
        // A fresh loader for each batch; both callbacks destroy it once the batch has finished.
        final BannerAdContainerView adLoader = new BannerAdContainerView(mActivity.get(),
                AdConfig.mAdConfigBean.getFeedDialogID(),
                ContentConfig.mBaseFinalBean.getHzAdLocation().getPop_bottom());
        adLoader.setDimensions(expectWidth, expectHeight);
        adLoader.setDataListener(new FeedDataListener() {
            @Override
            public void onAdsLoaded(List<FeedAd> ads) {
                Logger.dTag(TAG, "广告加载成功：" + ads.size() + "个信息流广告");
                for (FeedAd ad : ads) {
                    if (ad.getView() != null) {//渲染信息流广告
                        renderAd(ad);
                    }
                }
                // The ads are handed off before the loader is destroyed, and each renders through
                // its own FeedListener.
                adLoader.destroy();
                // Cleared only after the loop, so any tryLoadAd that a rendered ad triggers during
                // the loop is still skipped as in progress.
                isLoading = false;
            }

            @Override
            public void setAdListener(AdError2 error) {
                //信息流广告加载失败
                DelayPutStatHelper.getInstance().putThrottled(DelayPutStatHelper.DelayPutStatMnum.INFO_AD_FAIL.key,"");
                Logger.dTag(TAG, "广告加载失败：" + error.getMessage());
                isLoading = false;
                adLoader.destroy();
            }
        });
        adLoader.setItemIndex(maxNum);
        isLoading = true;
        adLoader.load();
    }

    /**
     * Must precede showAd so that loadAd has a live Activity; it also starts warming the pool
     * right away.
     */
    public void onCreate(Activity activity) {

        mActivity = new WeakReference<>(activity);
        Logger.wTag(TAG, "页面创建：" + mActivity.get().getClass().getSimpleName());
        tryLoadAd();
    }

    private void renderAd(final FeedAd ad) {
        ad.setFeedListener(new FeedListener() {
            @Override
            public void onImpression() {
                //广告展示
            }

            @Override
            public void onAdClicked() {
                //广告关闭
                Logger.dTag(TAG, "广告点击关闭");
                // Collapses the host container to zero size and hides it, so the slot stops taking
                // space in the layout.
                View parent = (View) ad.getView().getParent();
                if (parent != null) {
                    parent.getLayoutParams().height = 0;
                    parent.getLayoutParams().width = 0;
                    parent.setVisibility(View.GONE);
                }

            }

            @Override
            public void onAdError(AdError2 error) {
                //信息流广告渲染失败
                Logger.dTag(TAG, "广告渲染失败");

                // The ad's parent is the host container, whose tag showAd set to the caller's
                // callback; an ad that is not yet attached produces no callback.
                View parent = (View) ad.getView().getParent();
                if (parent instanceof ViewGroup && parent.getTag() instanceof AdViewCallback) {
                    ((AdViewCallback) parent.getTag()).onRenderFail(error);
                }
            }

            @Override
            public void setTouchPosition(float x, float y) {

                //信息流广告成功渲染
                Logger.dTag(TAG, "广告渲染成功,加入队列");
                // A successful render is the point where an ad becomes showable; it is queued and
                // then offered at once to any waiting containers.
                mCachedAds.add(ad);
                tryAddAdToViewGroup();
            }

            @Override
            public void setAdInfoListener(AdRequestInfo info) {
                // Stamps the request info with the location from the most recent showAd call
                // before passing it to the container's callback.
                info.setHzPlaceId(adLocation);
                View parent = (View) ad.getView().getParent();
                if (parent instanceof ViewGroup && parent.getTag() instanceof AdViewCallback) {
                    ((AdViewCallback) parent.getTag()).onAdDataReady(info);
                }
                AdLimitManager.getInstance().fetchVideoWatchNum(LOAD_VALVE);
            }
        });
        ad.render();
    }

    /**
     * An empty location falls back to the pop-bottom location from config; the value is stored on
     * the singleton and shared by all ads.
     */
    public void showAd(ViewGroup group, AdViewCallback viewCallback, String adLocation) {
        if (group == null) {
            Logger.wTag(TAG, "展示广告失败：广告容器为null");
            return;
        }
        if (TextUtils.isEmpty(adLocation)) {
            this.adLocation = ContentConfig.mBaseFinalBean.getHzAdLocation().getPop_bottom();
        } else {
            this.adLocation = adLocation;
        }
        // The tag is how render and data callbacks find this caller later through the ad view's
        // parent.
        group.setTag(viewCallback);
        //没有缓存广告时先登记容器并加载，否则直接展示缓存广告
        if (mCachedAds.size() == 0) {
            // No ad is ready yet, so the container waits with a null loadedAd and is filled when
            // the next render succeeds.
            mShownAds.put(group.hashCode(), new ShownAd(group));
            tryLoadAd();
        } else {
            addAdToViewGroup(group);
        }
    }

    /**
     * 取出一条缓存广告展示，消耗后自动补充加载
     */

    private synchronized void addAdToViewGroup(ViewGroup group) {
        // Synchronized so that two callers cannot attach ads to the same container at once; poll
        // returns null on an empty queue, and the container then stays waiting.
        FeedAd ad = mCachedAds.poll();
        if (ad != null) {
            group.addView(ad.getView());
            // Replacing the entry with a non-null loadedAd marks the container as served, so later
            // renders skip it.
            mShownAds.put(group.hashCode(), new ShownAd(group, ad));
            Object tag = group.getTag();
            if (tag != null) {
                ((AdViewCallback) tag).onShown();
            }

            // Each ad taken from the queue may drop the pool below LOAD_VALVE, so a refill is
            // requested here.
            tryLoadAd();
        }
    }

    private void tryAddAdToViewGroup() {
        // Serves waiting containers in the map's iteration order until the queue runs dry; the
        // rest stay registered.
        for (Map.Entry<Integer, ShownAd> entry : mShownAds.entrySet()) {
            ShownAd ad = entry.getValue();
            if (ad.loadedAd == null) {
                addAdToViewGroup(ad.group);
            }
        }
    }

    public interface AdViewCallback {
        void onRenderFail(AdError2 error);

        void onAdDataReady(AdRequestInfo info);

        void onShown();
    }

    private void tryLoadAd() {
        Logger.dTag(TAG, "尝试加载广告");
        // Example: with 2 ads queued, 2 < 3, so loadAd runs; with 3 or more, nothing is loaded.
        if (mCachedAds.size() >= LOAD_VALVE) {
            Logger.dTag(TAG, "广告充足，不需要加载广告");
        } else {
            Logger.dTag(TAG, "检测到广告不足，准备加载广告");
            loadAd();
        }
    }

    public void destroy(ViewGroup group) {
        // Only unregisters the container; an ad view already added to it stays attached.
        mShownAds.remove(group.hashCode());
    }

    public int getAdSize() {
        return mCachedAds.size();
    }


}
