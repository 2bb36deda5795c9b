/*
 * Runs one ad slot inside the reader. makeAdView inflates a root view and caches its child
 * containers, and init then hands an AdInfo to resultListener. onAdLoaded, a static entry that
 * takes the controller, tries the first creative as a vertical video, then a large video, then a
 * banner, then a generic view from AdViewFactory; when none works it posts HideViewTask. adState
 * (0 empty, 1 preparing, 2 ready, per the log text) gates makeAdView and shouldHideAd. Static
 * fields shared by every instance hold page-view throttling, the bus owner key, and player state
 * that clearAdCache releases.
 */
package app.novel.banner;

import app.ads.NovelAdRepository;
import app.ads.PayParams;
import sdk.novel.bridge.ad.util.thread.UiThreadHelper;

import app.novel.core.ad.banner.LoadContext;
import app.novel.core.ad.banner.PayHideAnimationListener;
import app.novel.banner.ReaderAdController;
import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import com.baidu.searchbox.novel.ad.inner.widget.NovelAdInnerJiliTextView;
import com.baidu.searchbox.novel.ad.video.hv.NovelAdHvPlayer;
import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;
import com.baidu.searchbox.novel.ad.video.vv.NovelAdVvPlayer;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.baidu.searchbox.story.ad.NovelAdRootView;
import com.zalvifen.wzoltr.R;

import java.util.List;

import app.reader.data2.ReaderManager;
import app.discovery.novel.listener.AdLog;
import app.model.data.ItemEnvelope;
import app.model.data.ItemFlags;
import app.model.data.ItemSpec;
import app.novel.reader.NovelAdHelper;
import app.novel.reader.NovelPrefs;
import app.novel.util.NovelUtils;
import app.novel.reader.RewardManager;
import app.novel.sdk.reader.ThemeEvent;
import app.novel.model.AdInfo;
import app.novel.model.PayMenuPopup;
import app.novel.model.AdItem;
import app.novel.model.AdListener;
import app.novel.model.NativeAdMaterial;
import app.novel.reader.model.RewardConfig;
import app.novel.sdk.reader.model.RewardItem;
import app.novel.sdk.reader.stats.AdReportInfo;
import app.ads.AdStatistics;
import app.novel.sync.AdTaskHolder;
import app.novel.stat.ad.type.AdStatus;
import app.bus.dispatch.BusFactory;
import app.image.cache2.RequestCallback;
import bridge.impl.NovelSdk;
import app.net.request.delegate.PickerDismissListener;
import app.ubc.sdk.union.context.NightModeHelper;
import app.novel.ad.view.tracking.event.EventBus;
import novel.sdk.core.util.net.NetworkUtils;
import app.novel.ad.detail.button.video.ui.AdDetailController;
import app.novel.ad.view.banner.tail.component.AdCardHolder;
import callback.BannerPrimaryClickListener;
import lib.novel.ad.view.AdViewFactory;
import app.encoding.util.Utils;

/**
 * The click on adRootLayout is routed to onClick, whose body is empty, so tapping the slot
 * background does nothing. onDismiss comes from PickerDismissListener and recolors the slot.
 */
public class ReaderAdController  implements View.OnClickListener, PickerDismissListener {

    /**
     * Static, so one page-view timer is shared by every controller; reportPv reads and overwrites
     * it on each call.
     */
    public static long lastPvTime;
    /**
     * Page key seen on the previous reportPv call from any controller; null when PageCache built
     * no BookInfo.
     */
    public static String lastPageKey;
    public String bannerImageUrl;
    /**
     * One static, never-reassigned owner key for the reward-not-complete subscription;
     * clearAdCache and that subscription's own callback unregister it, so all controllers share a
     * single registration slot.
     */
    public static final Object busOwner = new Object();
    public String slotId;
    /**
     * When true, other layouts are used, the reward text is skipped, invalidate is skipped, and
     * both renderers are built with false.
     */
    public boolean isBlocked = false;

    /**
     * Created only in makeAdView when starting from state 0; while null, showVerticalVideo still
     * inflates its layouts but binds nothing.
     */
    public AdCardHolder videoAdHolder;

    /**
     * Volatile so a state written on one thread is visible to readers on another; shouldHideAd
     * treats anything but 2 as hidden.
     */
    public volatile int adState;
    public ItemEnvelope adItem;
    public AdInfo adInfo;
    public AdCallback adCallback;
    public AdReportInfo reportInfo;

    // View references cached for the current ad slot lifecycle
    public View adRootLayout;
    public RelativeLayout adViewContainer;
    public RelativeLayout bitmapContainer;
    public NovelContainerImageView bannerImageView;
    public NovelAdRootView rootView;
    public NovelAdInnerJiliTextView jiliTextView;
    public RelativeLayout jiliTextViewLayout;

    /**
     * Built once per controller around this instance; init feeds it either a pending ad or the
     * result of a fresh load.
     */
    public AdTaskHolder.ResultListener<AdInfo> resultListener = new LoadContext(this);

    /**
     * Created with adState going from 0; showLargeVideo binds through it only when it is non-null.
     */
    public AdDetailController bannerRenderer;

    // 广告数据加载完成后，按激励文案、竖版视频、横版视频、banner 的顺序尝试展示
    public static void onAdLoaded(ReaderAdController controller) {
        // Precondition: makeAdView must already have set rootView, because the attach listener at
        // the end is added to it unconditionally.
        if (controller.adInfo != null) {
            RelativeLayout root = controller.rootView;
            if (root != null) {
                root.setTag(R.color.BC132_n, Boolean.TRUE);
            }
            AdListener rewardListener = null;
            AdEventDispatcher.reset();
            boolean connected = NetworkUtils.isWifiConnected();
            boolean shown = false;
            // Reward text appears only on Wi-Fi for unblocked slots. Otherwise rewardListener
            // stays null and is passed as null to BannerAttachListener below.
            if (connected && !controller.isBlocked) {
                AdInfo info = controller.adInfo;
                if (info != null) {
                    RewardConfig config = info.rewardConfig;
                    if (config != null) {
                        List<RewardItem> items = config.items;
                        // Only the first reward item counts; an empty list, a null first item or a
                        // null listener leaves rewardListener null and the text layout untouched.
                        if (items != null && items.size() != 0 && items.get(0) != null
                                && controller.adInfo.rewardConfig.items.get(0).listener != null) {
                            rewardListener = controller.adInfo.rewardConfig.items.get(0).listener;
                            String text = rewardListener.text;
                            AdReportInfo reportInfo = controller.reportInfo;
                            BannerPrimaryClickListener clickListener = new BannerPrimaryClickListener(rewardListener,
                                    reportInfo == null ? "" : reportInfo.source);
                            controller.jiliTextView.setText(text).setListener(clickListener);
                            controller.jiliTextViewLayout.setVisibility(View.VISIBLE);
                            if (!NovelUtils.isAdTurnedOff()) {
                                Utils.putPreference("updateAdBitmap", "");
                            }
                        }
                    }
                }
            }
            AdInfo info = controller.adInfo;
            // Only type 1 renders creatives and can hide the slot; type 2 only reports SHOW, and
            // any other type neither shows, changes state nor hides, though the callback and
            // attach listener below are still installed.
            int adType = info.adType;
            if (adType == 1) {
                NativeAdMaterial response = NovelAdHelper.getAdCreative(info);
                if (response != null) {
                    List<PayMenuPopup> materials = response.items;
                    if (materials != null && materials.size() != 0) {
                        // Only the first material is tried; later entries are ignored.
                        PayMenuPopup material = materials.get(0);
                        if (material != null) {
                            ItemFlags flags = controller.adInfo.abTest;
                            AdItem verticalItem;
                            boolean verticalShown;
                            // Example: style "largeVideoDownloadVertical" goes to
                            // showVerticalVideo; "largeVideoDownload" skips it and reaches
                            // showLargeVideo; "banner" fails both video checks and reaches
                            // showBanner.
                            if (("largeVideoVertical".equals(material.style)
                                    || "largeVideoDownloadVertical".equals(material.style))
                                    && (verticalItem = material.getAdItem()) != null) {
                                verticalItem.style = material.style;
                                // Only the vertical path copies lpRealUrl into extra; the
                                // large-video path leaves extra as the creative set it.
                                verticalItem.extra = material.lpRealUrl;
                                verticalShown = controller.showVerticalVideo(verticalItem, flags);
                            } else {
                                verticalShown = false;
                            }
                            if (!verticalShown) {
                                ItemFlags largeFlags = controller.adInfo.abTest;
                                AdItem largeItem;
                                boolean largeShown;
                                if (("largeVideo".equals(material.style)
                                        || "largeVideoDownload".equals(material.style))
                                        && (largeItem = material.getAdItem()) != null) {
                                    largeItem.style = material.style;
                                    largeShown = controller.showLargeVideo(largeItem, largeFlags);
                                } else {
                                    largeShown = false;
                                }
                                // Because of short-circuiting, showBanner runs only when the large
                                // video was not shown, and the generic view is built only when the
                                // banner also failed.
                                if (!largeShown && !controller.showBanner(material)) {
                                    ItemEnvelope envelope = controller.adItem;
                                    if (envelope != null) {
                                        ItemSpec spec = envelope.spec;
                                        if (spec != null) {
                                            PayMenuPopup specInfo = spec.adInfo;
                                            // This fallback reads the creative from adItem's spec,
                                            // not from adInfo, and runs only when that creative
                                            // carries no AdItem.
                                            if (specInfo != null && specInfo.getAdItem() == null
                                                    && controller.rootView != null) {
                                                RelativeLayout container = controller.adViewContainer;
                                                if (container != null) {
                                                    // The first argument is the negation of isBlocked,
                                                    // matching how the renderers are built.
                                                    container.addView(AdViewFactory.createAdView(!controller.isBlocked,
                                                            false, envelope));
                                                    shown = true;
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    shown = true;
                                }
                            } else {
                                shown = true;
                            }
                        }
                    }
                }
                // Success moves the state to ready (2). Failure reports code 3 and posts
                // HideViewTask so the slot gets hidden.
                if (shown) {
                    // Night mode is applied after a view was added so the new content picks up the
                    // current theme.
                    controller.applyNightMode(NightModeHelper.isNightMode());
                    controller.setAdState(2);
                    if (!NovelUtils.isAdTurnedOff() && !controller.isBlocked) {
                        Utils.putPreference("updateAdBitmap", "");
                    }
                    AdLog.logDebugWithTag("adinside", "step1 in host: make AFD ad suc");
                } else {
                    // With ads turned off a discard and an error are reported; otherwise the
                    // dispatcher is only flagged as failed.
                    if (NovelUtils.isAdTurnedOff()) {
                        NovelAdHelper.reportDetailAd(AdStatus.DISCARD);
                        NovelAdHelper.reportHijackAd("adcontenterror");
                    } else {
                        AdEventDispatcher.loadFailed = true;
                    }
                    AdLog.logDebugWithTag("adinside", "show afd ad fail\uff0c hide ad");
                    // Code 3 is reported for every failed show, whatever the ads setting, before
                    // the hide task is queued.
                    AdStatistics.reportCode(3);
                    // The hide runs through UiThreadHelper, so this method may be called off the
                    // UI thread while the view change still happens on it.
                    UiThreadHelper.runOnUiThread(new HideViewTask(controller));
                }
            } else if (adType == 2) {
                NovelAdHelper.reportDetailAd(AdStatus.SHOW);
            }
            // Installed for every loaded ad, including types other than 1 and failed shows.
            controller.adCallback = new AdStateListener(controller);
            // rewardListener may be null here when Wi-Fi was off, the slot was blocked or no
            // reward item existed.
            controller.rootView.addOnAttachStateChangeListener(new BannerAttachListener(controller,
                    rewardListener));
            if (!controller.isBlocked) {
                RelativeLayout invalidRoot = controller.rootView;
                if (invalidRoot != null) {
                    invalidRoot.invalidate();
                }
            }
        }
    }

    // 广告 pv 事件
    public final void reportPv() {

        // Both statics are overwritten before the check, so every call restarts the one-second
        // window and moves the page key, counted or not.
        long currentTime = System.currentTimeMillis();
        long interval = currentTime - lastPvTime;
        lastPvTime = currentTime;

        app.reader.data2.BookInfo pageInfo = app.reader.control.PageCache.getInstance().buildBookInfo();
        String lastPath = pageInfo == null ? null : pageInfo.pageKey;
        // TextUtils.equals treats two nulls as equal, so two calls with no BookInfo in a row are
        // not a page change.
        boolean isDiff = !TextUtils.equals(lastPath, lastPageKey);
        lastPageKey = lastPath;

        // Example: a call at 10,000 ms on page A, then one at 10,600 ms on page B: 600 ms is under
        // 1,000, so nothing fires, yet the statics become 10,600 and B; a call at 11,700 ms still
        // on B then fails the page-change test and fires nothing either.
        if (interval >= 1 * 1000 && isDiff && !NovelUtils.isAdTurnedOff() && !isBlocked) {
            AdEventDispatcher.markPageView();
            AdEventDispatcher.flushPendingLoads();
            AdLog.logDebugWithTag("bannerAls", "adinside " + "show pv");
        }
    }


    /**
     * Returns false without touching views when rootView or the item is null or Wi-Fi is off; only
     * the Wi-Fi case reports code 3.
     */
    public final boolean showVerticalVideo(AdItem adItem, ItemFlags flags) {
        if (rootView == null || adItem == null) {
            return false;
        }

        if (!NetworkUtils.isWifiConnected()) {
            AdStatistics.reportCode(3);
            return false;
        }

        // 选择视频广告布局
        int verticalVideoId = isBlocked ? com.example.novelaarmerge.R.layout.novel_view_ad_inner_vertical_video_illegal :
                (!NovelUtils.isAdTurnedOff()
                        && (flags == null || !flags.vertical)
                        ? com.example.novelaarmerge.R.layout.novel_view_ad_inner_vv_large
                        : com.example.novelaarmerge.R.layout.novel_view_ad_inner_vv_small);
        // The bitmap layout ignores isBlocked and the ads setting: small only when flags.vertical
        // is true, large otherwise, including null flags.
        int bitmapVideoId = (flags != null && flags.vertical ?
                com.example.novelaarmerge.R.layout.novel_view_ad_inner_vv_small_bitmap :
                com.example.novelaarmerge.R.layout.novel_view_ad_inner_vv_large_bitmap);
        View videoContainer = LayoutInflater.from(NovelSdk.getContext()).inflate(verticalVideoId, null);
        // adViewContainer must have been found by makeAdView; the inflated view gets no parent at
        // inflate time, so its layout params come from this container.
        adViewContainer.addView(videoContainer);
        View bitmapContainerView = null;
        if (bitmapContainer != null) {
            bitmapContainerView = LayoutInflater.from(NovelSdk.getContext()).inflate(bitmapVideoId, null);
            bitmapContainer.addView(bitmapContainerView);
        }
        // The slot id comes from adItem's spec when present and is otherwise passed as null.
        if (videoAdHolder != null) {
            String slotId = null;
            ItemEnvelope envelope = this.adItem;
            if (envelope != null && envelope.spec != null) {
                slotId = envelope.spec.slotId;
            }
            videoAdHolder.bind(adItem, rootView, slotId, flags);
        }

        // The tag is true only for vertical or full-screen flags; null flags store false.
        rootView.setTag(R.color.BC132_n,
                flags != null && (flags.vertical || flags.fullScreen));
        AdEventDispatcher.markLoaded();
        return true;
    }

    /**
     * Reads the creative from adItem's spec, which can differ from the one onAdLoaded takes from
     * adInfo; any missing link returns null.
     */
    public AdItem getVideoAdItem() {
        if (adItem != null && adItem.spec != null &&
                adItem.spec.adInfo != null) {
            return adItem.spec.adInfo.getAdItem();
        }
        return null;
    }

    /**
     * Same guards as showVerticalVideo: null rootView or item, or no Wi-Fi, returns false, and
     * only the Wi-Fi case reports code 3.
     */
    public final boolean showLargeVideo(AdItem adItem, ItemFlags flags) {
        if (rootView == null || adItem == null) {
            return false;
        }
        if (!NetworkUtils.isWifiConnected()) {
            AdStatistics.reportCode(3);
            return false;
        }

        int id;
        int bitmapId;
        // Only "largeVideoDownload" selects the download layouts; any other style, including
        // "largeVideo", uses the plain large-video layouts.
        if ("largeVideoDownload".equals(adItem.style)) {
            id = isBlocked ? com.example.novelaarmerge.R.layout.novel_view_ad_inner_large_video_download_illegal :
                    com.example.novelaarmerge.R.layout.novel_view_ad_inner_large_video_download;
            // As with the vertical path, the bitmap layout does not depend on isBlocked.
            bitmapId = com.example.novelaarmerge.R.layout.novel_view_ad_inner_large_video_download_bitmap;
        } else {
            id = isBlocked ? com.example.novelaarmerge.R.layout.novel_view_ad_inner_large_video_illegal :
                    com.example.novelaarmerge.R.layout.novel_view_ad_inner_large_video;
            bitmapId = com.example.novelaarmerge.R.layout.novel_view_ad_inner_large_video_bitmap;
        }
        View videoContainer = LayoutInflater.from(NovelSdk.getContext()).inflate(id, null);
        adViewContainer.addView(videoContainer);

        if (bitmapContainer != null) {
            bitmapContainer.addView(LayoutInflater.from(NovelSdk.getContext()).inflate(bitmapId, null));
        }
        if (bannerRenderer != null) {
            String slotId = null;
            ItemEnvelope envelope = this.adItem;
            if (envelope != null && envelope.spec != null) {
                slotId = envelope.spec.slotId;
            }
            bannerRenderer.bindAd(adItem, rootView, slotId, flags);
        }
        // A blocked slot reports click URLs instead of marking the dispatcher as loaded; either
        // way the method returns true.
        if (isBlocked) {
            NovelAdHelper.reportClickUrls();
        } else {
            AdEventDispatcher.markLoaded();
        }
        return true;
    }

    /**
     * These static helpers reach instance members through an explicit controller argument; the
     * setters return the value they store so a caller can use it inline.
     */
    public static void callReportPv(ReaderAdController controller) {
        controller.reportPv();
    }

    public static void callBindClickHandler(ReaderAdController controller, AdListener adListener) {
        controller.bindClickHandler(adListener);
    }

    public static ItemEnvelope setAdItem(ReaderAdController controller, ItemEnvelope envelope) {
        controller.adItem = envelope;
        return envelope;
    }

    public static void callBindRewardListener(ReaderAdController controller) {
        controller.bindRewardListener();
    }

    public static AdDetailController getBannerRenderer(ReaderAdController controller) {
        return controller.bannerRenderer;
    }

    public static AdInfo setAdInfo(ReaderAdController controller, AdInfo info) {
        controller.adInfo = info;
        return info;
    }

    public static AdInfo getAdInfo(ReaderAdController controller) {
        return controller.adInfo;
    }

    public static AdReportInfo getReportInfo(ReaderAdController controller) {
        return controller.reportInfo;
    }

    public static String getSlotId(ReaderAdController controller) {
        return controller.slotId;
    }

    public static boolean isBlocked(ReaderAdController controller) {
        return controller.isBlocked;
    }

    public static void callBindThemeChange(ReaderAdController controller) {
        controller.bindThemeChange();
    }

    public static AdCardHolder getVideoAdHolder(ReaderAdController controller) {
        return controller.videoAdHolder;
    }

    public static ItemEnvelope getAdItem(ReaderAdController controller) {
        return controller.adItem;
    }

    @SuppressLint("PrivateResource")
    public final boolean showBanner(PayMenuPopup info) {
        if (info == null) {
            return false;
        }
        if (!"banner".equals(info.style)) {
            return false;
        }
        if (info.imageUrls == null || info.imageUrls.size() == 0) {
            return false;
        }

        if (rootView == null) {
            return false;
        }

        AdLog.logDebugWithTag("ReaderAdViewProcessor", "showBanner ad");

        // The banner view is built once per controller; on later calls the stored URL is shown
        // again, and the new info's URLs and click listener are not used.
        if (bannerImageView == null) {
            // Existing children are cleared so the banner replaces whatever the root held; padding
            // comes from the 20dp and 4dp dimension resources.
            rootView.removeAllViews();
            rootView.setPadding(0,
                    rootView.getResources().getDimensionPixelSize(com.example.novelaarmerge.R.dimen.novel_dimens_20dp), 0,
                    rootView.getResources().getDimensionPixelSize(com.example.novelaarmerge.R.dimen.novel_dimens_4dp));
            View adBanner = LayoutInflater.from(rootView.getContext())
                    .inflate(com.example.novelaarmerge.R.layout.reader_ad_banner, rootView, false);
            bannerImageView = (NovelContainerImageView) adBanner.findViewById(com.example.novelaarmerge.R.id.ad_banner_inside);
            // 目前只支持一张banner图
            bannerImageUrl = info.imageUrls.get(0);
            // The click listener keeps this first info for later clicks.
            bannerImageView.setOnClickListener(new ChapterClickListener(this, info));
            rootView.addView(adBanner, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The show event is reported on every call, including calls that reuse the existing banner
        // view.
        NovelAdHelper.reportNovelAdEvent("show", "yunyingencodechapter");

        bannerImageView.setImageUrl(bannerImageUrl);

        return true;
    }

    /**
     * Static cleanup shared by all controllers: players are detached before their references are
     * cleared, and the shared cover, button, model and id references are nulled too.
     */
    public static void clearAdCache() {
        if (busOwner != null) {
            BusFactory.getBus().unregister(busOwner);
        }
        NovelAdHvPlayer hvPlayer = AdDetailController.sPlayer;
        if (hvPlayer != null) {
            hvPlayer.detach();
        }
        AdDetailController.sPlayer = null;

        AdDetailController.sCurrentInfo = null;
        AdDetailController.sCoverView = null;
        AdDetailController.sDetailBtnView = null;
        AdDetailController.sDownloadBtnView = null;
        AdDetailController.sAdModel = null;
        AdDetailController.sAdId = null;

        NovelAdVvPlayer vvPlayer = AdCardHolder.videoPlayer;
        if (vvPlayer != null) {
            vvPlayer.detach();
        }
        AdCardHolder.videoPlayer = null;
        AdCardHolder.currentAd = null;
        AdCardHolder.coverView = null;
        AdCardHolder.source = null;
    }

    /**
     * Subscribes with this controller as owner; the first delivered click unregisters it from the
     * bus, so each binding handles one click.
     */
    public final void bindClickHandler(AdListener adListener){
    EventBus.subscribe(this, NovelAdJiliVideoView.AdClickEvent.class,
            new RequestCallback<NovelAdJiliVideoView.AdClickEvent>() {
                @Override
                public void onDelivered(final NovelAdJiliVideoView.AdClickEvent event) {
                    BusFactory.getBus().unregister(ReaderAdController.this);
                    // When free access already applies, the method returns before any reward
                    // starts or a click is reported.
                    if (RewardManager.getInstance().checkFreeAccess(null)) {
                        return;
                    }
                    if (adListener == null) {
                        AdStatistics.reportClick();
                    } else {
                        long duration = 0L;
                        // Example: type "time" with value "30" gives 30 × 1000 = 30,000; type
                        // "chapter" with value "2" keeps 2; other types keep 0. A non-numeric
                        // value is logged and the reward still starts with 0.
                        if (adListener.type.equals("time")) {
                            try {
                                duration = Long.valueOf(adListener.value) * 1000L;
                            } catch (NumberFormatException e) {
                                AdLog.logException(e);
                            }
                        } else if (adListener.type.equals("chapter")) {
                            try {
                                duration = Long.valueOf(adListener.value);
                            } catch (NumberFormatException e) {
                                AdLog.logException(e);
                            }
                        }
                        RewardManager.getInstance().startReward(adListener.type,
                                duration);
                        AdStatistics.reportClick();
                        NovelPrefs.setEvaVideoState("unclick");
                    }
                }
            });
}
    /**
     * Owned by the static busOwner and unregistered on first delivery, so the state is recorded
     * once per binding and is shared across controllers.
     */
    public final void bindRewardListener(){
        // 激励视频未看完时记录状态
        EventBus.subscribe(busOwner, NovelAdJiliVideoView.RewardNotCompleteEvent.class,
                new RequestCallback<NovelAdJiliVideoView.RewardNotCompleteEvent>() {
            @Override
            public void onDelivered(NovelAdJiliVideoView.RewardNotCompleteEvent event) {
                BusFactory.getBus().unregister(busOwner);
                NovelPrefs.setEvaVideoState("reward_not_complete");
            }
        });
}

/**
 * The subscription is keyed by a fixed string tag, with ThemeEventListener holding this
 * controller.
 */
public final void bindThemeChange(){
    EventBus.subscribe("EVENT_TAG_THEME_CHANGE", ThemeEvent.class, new ThemeEventListener(this));
}

    /**
     * Ads on and slot not blocked gives the empty container layout; in every other case the
     * portrait list-view layout is used.
     */
    public final int getAdLayoutId() {
        if (!NovelUtils.isAdTurnedOff() && !isBlocked) {
            return com.example.novelaarmerge.R.layout.novel_ad_empty_container;
        }
        return com.example.novelaarmerge.R.layout.novel_inner_ad_container_portrait_listview_layout;
    }

    @Override // PickerDismissListener
    public void onDismiss(boolean night) {
        if (rootView == null) {
            return;
        }
        Context ctx = rootView.getContext();
        ctx.getResources();
        int bgColor = NovelAdHelper.getReaderThemeColor(ctx);
        // Any exception while recoloring or saving the setting is logged and swallowed, so a
        // dismiss never propagates a failure.
        try {
            if (adRootLayout != null) {
                adRootLayout.setBackgroundColor(bgColor);
            }
            // The banner image reloads only when one was already built with a non-empty URL; its
            // direct parent then gets the theme color.
            if (bannerImageView != null && !TextUtils.isEmpty(bannerImageUrl)) {
                bannerImageView.setImageUrl(bannerImageUrl);
                ViewParent parent = bannerImageView.getParent();
                if (parent instanceof View) {
                    ((View) parent).setBackgroundColor(bgColor);
                }
            }
            ReaderManager.getInstance(NovelSdk.getContext())
                    .putSetting("updateAdBitmap", "");
        } catch (Exception e) {
            AdLog.logException(e);
        }
    }

    /**
     * Always reports false.
     */
    public boolean isLoadable() {
        return false;
    }

    @Override
    public void onClick(View v) {
    }
    public void resetAdState() {
        setAdState(0);
    }
    /**
     * Each change is logged with the meaning of 0, 1 and 2 before the field is written.
     */
    public void setAdState(int state) {
        AdLog.logDebugWithTag("adinside", "step2 in host: updateAdState 0-empty 1-preparing 2-ready = " + state);
        adState = state;
    }

    /**
     * Returns at once when the state is ready (2). At preparing (1) it still re-inflates and adds
     * an AttachListener but keeps the existing renderers. From empty (0) it creates both
     * renderers, then moves through 1 to 2 in one call.
     */
    public void makeAdView(Context context) {
        AdLog.logDebugWithTag("adinside", "step1.1 in host: makeAdView");
        if (adState == 2) {
            return;
        }
        // The layout, and so the set of child views found below, depends on the ads setting and
        // isBlocked at call time.
        int layoutResId = getAdLayoutId();

        // Each call below ready replaces rootView and every cached child reference; the cast
        // throws if the layout's root is not a NovelAdRootView.
        rootView = (NovelAdRootView) LayoutInflater.from(NovelSdk.getContext()).
                inflate(layoutResId, null);
        // 广告 View
        if (rootView != null) {
            rootView.setController(this);
            adRootLayout = rootView.findViewById(com.example.novelaarmerge.R.id.ad_root_layout);
            adViewContainer = (RelativeLayout) rootView.findViewById(com.example.novelaarmerge.R.id.ad_view_container);
            if (adViewContainer != null) {
                adViewContainer.setTag("ad_view_container");
            }
            bitmapContainer = (RelativeLayout) rootView.findViewById(com.example.novelaarmerge.R.id.ad_view_container_bitmap);
            jiliTextView = (NovelAdInnerJiliTextView) rootView.findViewById(com.example.novelaarmerge.R.id.ad_jili_text_view);
            jiliTextViewLayout = (RelativeLayout) rootView.findViewById(com.example.novelaarmerge.R.id.ad_jili_text_view_layout);
        }
        if (adRootLayout != null) {
            adRootLayout.setOnClickListener(this);
        }

        PayHideAnimationListener attachListener = new PayHideAnimationListener(this);
        // Added on every non-ready call, including the state-1 call that returns right after.
        rootView.addOnAttachStateChangeListener(new AttachListener(this, attachListener));
        if (adState == 1) {
            return;
        }

        // Both renderers are built only from state 0, with the negated isBlocked flag.
        bannerRenderer = new AdDetailController(!isBlocked);
        videoAdHolder = new AdCardHolder(!isBlocked);

        // The state passes through 1 before the preference write and night-mode setup, then
        // reaches 2 within the same call.
        setAdState(1);
        if (rootView != null) {
            rootView.setTag(R.color.BC132_n, Boolean.TRUE);
        }
        if (!NovelUtils.isAdTurnedOff()) {
            Utils.putPreference("updateAdBitmap", "");
        }
        applyNightMode(NightModeHelper.isNightMode());
        setAdState(2);
        if (!NovelUtils.isAdTurnedOff() && !isBlocked) {
            Utils.putPreference("updateAdBitmap", "");
        }
        // Added only on the path from state 0, after the state is ready.
        rootView.addOnAttachStateChangeListener(new RewardVideoAttachListener(this));
        if (!isBlocked && rootView != null) {
            rootView.invalidate();
        }
    }

    /** The chapter the ad shows in, its page position there, its kind ("chapter": between pages), the pages
     *  between two such ads, and the key of its ad slot. */
    public String chapterId;
    public int position;
    public String type;
    public int interval;
    public String slotKey;

    public String getSlotKey() {
        return slotKey;
    }
    /** The order the slot's page was opened for (id and title of the payment). */
    public PayParams adSession;

    /**
     * Builds the slot's views, then hands the slot the newest preloaded ad (null when none is
     * pending, which hides it) and preloads the next one.
     */
    public void init(Context context) {
        // makeAdView runs first so rootView and its containers exist before any ad reaches
        // resultListener.
        makeAdView(context);
        if (!NovelAdRepository.pendingAds.isEmpty()) {
            // the ad preloaded for this page; the next page's is asked for now
            resultListener.onResult(NovelAdRepository.pendingAds.pop());
            NovelAdRepository.instance.preload(false, 1, 1);
            return;
        }
        // nothing preloaded yet: this page's ad is asked for now (the load queues it as pending,
        // so it is taken back off the queue for this page)
        NovelAdRepository.instance.loadNovelAds(new app.ads.AdConsumer<AdInfo>() {
            @Override
            public void accept(AdInfo ad) {
                NovelAdRepository.pendingAds.remove(ad);
                resultListener.onResult(ad);
            }
        }, new app.ads.AdAction() {
            @Override
            public void execute() {
                // A failed load is forwarded to resultListener's execute path instead of onResult.
                resultListener.execute();
            }
        });
    }

    public static PayParams getAdSession(ReaderAdController controller) {
        return controller.adSession;
    }

    /** A slot whose ad could not be shown is hidden. */
    public static boolean shouldHideAd(ReaderAdController readerAdController) {
        // Both empty (0) and preparing (1) count as hidden; only ready (2) is shown.
        return readerAdController.adState != 2;
    }

    /** Whether this slot is the reader's current one. */
    public static boolean isCurrentPage(ReaderAdController controller) {
        // Compared by identity, so only this exact controller instance counts as current.
        return app.reader.data.ReaderViewFactory.getInstance().currentController == controller;
    }
}
