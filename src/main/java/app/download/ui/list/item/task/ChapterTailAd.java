/*
 * Builds and fills the ad shown at the end of a chapter in the novel reader. createAdView inflates
 * the container and then either shows a reward text strip parsed from stored JSON, or marks the ad
 * as preparing and gets an AdInfo from the repository's preloaded stack or a fresh load, which it
 * hands to adListener. loadAd then turns the AdInfo and ad response, stored through the static
 * setters, into views: a large video when the style and Wi-Fi allow, otherwise a generic item
 * view. The state field (0 empty, 1 preparing, 2 ready) is shared across these steps and stops
 * repeated work. The reward methods subscribe to show and dismiss events of the reward video.
 */
package app.download.ui.list.item.task;

import app.ads.NovelAdRepository;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import app.image.cache2.RequestCallback;
import bridge.impl.NovelSdk;
import app.bus.dispatch.BusFactory;
import app.novel.ad.view.tracking.event.EventBus;
import callback.BannerPrimaryClickListener;
import app.novel.ad.detail.button.video.ui.AdPlayerController;
import app.novel.util.ResourceUtils;
import app.novel.util.NovelUtils;
import app.host.bridge.prefs.HostPrefs;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.baidu.searchbox.novel.ad.inner.widget.NovelAdInnerJiliTextView;
import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;
import com.baidu.searchbox.story.ad.NovelAdRootView;
import com.example.novelaarmerge.R;

import java.util.List;
import java.util.Stack;

import org.json.JSONObject;

import app.novel.reader.NovelAdHelper;
import app.novel.reader.NovelPrefs;
import app.novel.reader.RewardManager;
import app.novel.utils.ResultListener;
import app.novel.model.AdInfo;
import app.novel.model.PayMenuPopup;
import app.novel.model.AdItem;
import app.novel.model.AdListener;
import app.novel.model.NativeAdMaterial;
import app.novel.banner.AdCallback;
import app.novel.banner.AdEventDispatcher;
import app.ads.AdStatistics;
import app.ads.PayParams;
import app.model.data.ItemEnvelope;
import app.model.data.ItemSpec;
import app.tts.config.PrefsManager;
import app.discovery.novel.listener.AdLog;
import app.reader.data2.ReaderManager;
import app.novel.stat.ad.type.AdStatus;

/**
 * Holds the views, ad data and load state of one chapter-end ad, most of it in public fields that
 * the static helpers below read and write.
 */
public class ChapterTailAd {

    /**
     * Shared across all instances: dismiss events are subscribed under it, and it is the object
     * posted when one arrives.
     */
    public static final Object lock = new Object();

    // 0 - empty, 1 - preparing, 2 - ready
    public volatile int state;
    /**
     * Set by loadAd to a SessionAdCallback for every ad type except 2.
     */
    public AdCallback callback;
    public NovelAdRootView adRootView;
    /**
     * Created in createAdView with the negated illegalContent flag; addLargeVideoView binds the
     * video only when it exists.
     */
    public AdPlayerController player;

    public RelativeLayout adViewContainer;
    public RelativeLayout bitmapContainer;
    public NovelAdInnerJiliTextView jiliTextView;
    public RelativeLayout jiliTextViewLayout;

    /**
     * When true, createAdView shows only the reward text strip and never requests an ad.
     */
    public boolean useJiliText;

    public AdInfo adInfo;
    public ItemEnvelope adResponse;
    /**
     * Reward config parsed in createAdView; it stays null when the stored data is empty or is not
     * valid JSON.
     */
    public AdListener jiliData;

    /**
     * Chooses the "illegal" video layouts, is passed negated to the player and item view, and
     * skips the bitmap pref reset and the root invalidate in loadAd.
     */
    public boolean illegalContent = false;
    public String sourceTag;
    public PayParams payParams;

    /**
     * Subscribes under this instance to show events of the reward video. Each event posts this
     * instance; unless free access already applies, it reports a click, and with reward data it
     * also starts the reward and opens the success guide.
     */
    public final void registerRewardClick(AdListener adListener) {
        EventBus.subscribe(this, NovelAdJiliVideoView.ShowEvent.class, new RequestCallback() {
            @Override
            public void onEvent(Object event) {
                NovelAdJiliVideoView.ShowEvent we = (NovelAdJiliVideoView.ShowEvent) event;
                ChapterTailAd host = ChapterTailAd.this;
                BusFactory.getInstance().post(host);
                if (!RewardManager.getInstance().checkFreeAccess(null)) {
                    if (adListener == null) {
                        AdStatistics.reportClick();
                    } else {
                        long duration = 0L;
                        // A "time" value is seconds turned into milliseconds, so "30" gives 30000;
                        // a "chapter" value is used as is, so "3" gives 3. An unparsable value is
                        // logged and leaves 0, as does any other type.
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
                        RewardManager.getInstance().startReward(adListener.type, duration);
                        AdStatistics.reportClick();
                        NovelPrefs.setEvaVideoState("unclick");
                        Intent intent = new Intent(NovelSdk.getContext(), NovelFloatGuideActivity.class);
                        intent.putExtra("guide_type", "reward_ad_success_dialog");
                        intent.putExtra("is_fullscreen", true);
                        intent.putExtra("reward_ad_data_info", adListener);
                        // Needed because the activity is started from the SDK context rather than
                        // from an activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        NovelSdk.getContext().startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Subscribes under the shared lock, not this instance, so the handler is tied to the class;
     * each dismissal posts the lock and records the reward video as not completed.
     */
    public final void registerRewardNotComplete() {
        EventBus.subscribe(lock, NovelAdJiliVideoView.DismissEvent.class, new RequestCallback() {
            @Override
            public void onEvent(Object event) {
                NovelAdJiliVideoView.DismissEvent we = (NovelAdJiliVideoView.DismissEvent) event;
                Object subscriber = ChapterTailAd.getLock();
                BusFactory.getInstance().post(subscriber);
                NovelPrefs.setEvaVideoState("reward_not_complete");
            }
        });
    }

    public void createAdView() {
        AdLog.logDebugWithTag("adinside", "step1.1 in host: makeAdView");
        // A ready ad returns at once, so views already built by loadAd are not replaced by a fresh
        // inflate.
        if (state == 2) {
            return;
        }
        int layoutId = getAdLayoutId();
        LayoutInflater inflater = LayoutInflater.from(NovelSdk.getContext());
        // Inflated without a parent; the cast relies on the layout's root being a NovelAdRootView.
        NovelAdRootView rootView = (NovelAdRootView) inflater.inflate(layoutId, null);
        adRootView = rootView;
        if (rootView != null) {
            adViewContainer = (RelativeLayout) rootView.findViewById(R.id.ad_view_container);
            bitmapContainer = (RelativeLayout) adRootView.findViewById(R.id.ad_view_container_bitmap);
            jiliTextView = (NovelAdInnerJiliTextView) adRootView.findViewById(R.id.ad_jili_text_view);
            jiliTextViewLayout = (RelativeLayout) adRootView.findViewById(R.id.ad_jili_text_view_layout);
        }
        if (useJiliText) {
            // Reward-text path: missing prefs, an empty string or a JSON error leave jiliData null
            // and return before the strip is shown.
            SharedPreferences pref = PrefsManager.open("NOVEL_SP_READER").preferences;
            String data = pref == null ? "" : pref.getString("key_legal_content_jili_text_data", "");
            AdListener parsed = null;
            if (!TextUtils.isEmpty(data)) {
                JSONObject jsonObj;
                try {
                    jsonObj = new JSONObject(data);
                } catch (Exception e) {
                    e.printStackTrace();
                    jsonObj = null;
                }
                if (jsonObj != null) {
                    parsed = new AdListener(jsonObj);
                }
            }
            jiliData = parsed;
            if (parsed == null) {
                return;
            }
            String text = parsed.text;
            // The pay title falls back to an empty string when no pay params were set.
            BannerPrimaryClickListener listener = new BannerPrimaryClickListener(true, parsed, payParams != null ? payParams.payTitle : "");
            jiliTextView.setText(text).setListener(listener);
            jiliTextViewLayout.setVisibility(View.VISIBLE);
            return;
        }
        // Preparing state stops a second request while one is pending; the ready state has already
        // returned above.
        if (state != 1) {
            player = new AdPlayerController(!illegalContent);
            setState(1);
            // The field listener built at construction receives the AdInfo on both branches.
            final ResultListener<AdInfo> resultListener = adListener;
            if (!NovelAdRepository.pendingAds.isEmpty()) {
                // the ad preloaded for the reader's ad places; the next one is asked for now
                AdInfo adInfo = NovelAdRepository.pendingAds.pop();
                NovelAdRepository.instance.preload(false, 1, 1);
                resultListener.onResult(adInfo);
            } else {
                // nothing preloaded: this chapter end's ad is asked for now (the load queues it as
                // pending, so it is taken back off the queue here)
                NovelAdRepository.instance.loadNovelAds(new app.ads.AdConsumer<AdInfo>() {
                    @Override
                    public void accept(AdInfo ad) {
                        NovelAdRepository.pendingAds.remove(ad);
                        resultListener.onResult(ad);
                    }
                }, new app.ads.AdAction() {
                    @Override
                    public void execute() {
                        // On failure the listener's execute step runs instead of onResult.
                        resultListener.execute();
                    }
                });
            }
        }
    }

    /**
     * Receives ad results from createAdView; its class is constructed with this instance.
     */
    public ResultListener<AdInfo> adListener = new app.novel.reader.ui.ad.chaptertail.BackgroundColorUpdater(this);

    /**
     * The same portrait container layout is returned in every case.
     */
    public final int getAdLayoutId() {
        return R.layout.novel_inner_chapter_tail_ad_container_portrait_layout;
    }

    public void setState(int state) {
        AdLog.logDebugWithTag("adinside", "step2 in host: updateAdState 0-empty 1-preparing 2-ready = " + state);
        this.state = state;
    }

    /**
     * Does nothing without an AdInfo. Type 1 builds the view from the native material's first
     * item; type 2 only reports a detail show, clears a reader setting and returns; other types
     * skip to setting the callback.
     */
    public static void loadAd(ChapterTailAd host) {
        if (host.adInfo == null) {
            return;
        }
        // Marked before the type is checked, so it also happens for ads that later fail to build.
        AdEventDispatcher.markBannerShow();
        AdInfo adInfo = host.adInfo;
        int adType = adInfo.adType;
        if (adType == 1) {
            boolean success = true;
            NativeAdMaterial material = NovelAdHelper.getAdCreative(adInfo);
            if (material != null && material.items != null && material.items.size() != 0) {
                List<PayMenuPopup> items = material.items;
                PayMenuPopup adInfo2 = items.get(0);
                if (adInfo2 != null) {
                    boolean added = false;
                    // For example, style "largeVideo" with an ad item tries the video view; if
                    // that returns false, such as off Wi-Fi, the generic item view below is tried
                    // instead.
                    if ("largeVideo".equals(adInfo2.style) || "largeVideoDownload".equals(adInfo2.style)) {
                        AdItem adItem = adInfo2.getAdItem();
                        if (adItem != null) {
                            adItem.style = adInfo2.style;
                            adItem.rank = adInfo2.sequence;
                            added = host.addLargeVideoView(adItem);
                        }
                    }
                    if (!added) {
                        ItemEnvelope response = host.adResponse;
                        ItemSpec spec;
                        PayMenuPopup info;
                        RelativeLayout container;
                        // The generic view needs a response whose spec holds ad info without an ad
                        // item, plus an inflated root and container; any missing piece counts as
                        // failure.
                        if (response != null && (spec = response.spec) != null && (info = spec.adInfo) != null
                                && info.getAdItem() == null
                                && host.adRootView != null
                                && (container = host.adViewContainer) != null) {
                            container.addView(NovelUtils.createAdItemView(!host.illegalContent, true, response));
                        } else {
                            success = false;
                        }
                    }
                } else {
                    success = false;
                }
            } else {
                success = false;
            }
            if (success) {
                host.setState(2);
                if (!NovelUtils.isAdTurnedOff() && !host.illegalContent) {
                    // Stores an empty string, unless ads are turned off or the content is marked
                    // illegal.
                    HostPrefs.putString("updateAdBitmap", "");
                }
                AdLog.logDebugWithTag("adinside", "step1 in host: make AFD ad suc");
            } else {
                // A failed build leaves the state at preparing and posts a failure task for this
                // instance.
                EventBus.post(new LoadFailedTask(host));
            }
        } else if (adType == 2) {
            NovelAdHelper.reportDetailAd(AdStatus.SHOW);
            ReaderManager.getInstance(NovelSdk.getContext()).putSetting("HIDE_CHAPTER_TAIL_AD_WHEN_EMPTY", null);
            return;
        }
        // Reached for type 1 whether building succeeded or failed, since only type 2 returns
        // early.
        host.callback = new SessionAdCallback(host);
        if (!host.illegalContent) {
            RelativeLayout root = host.adRootView;
            if (root != null) {
                root.invalidate();
            }
        }
    }

    /**
     * Returns false without a root view or model, and off Wi-Fi after recording status 3.
     * Otherwise it chooses a layout pair by style and illegal flag, adds the main view and the
     * bitmap copy, and binds the player.
     */
    public final boolean addLargeVideoView(AdItem model) {
        if (adRootView == null || model == null) {
            return false;
        }

        if (!ResourceUtils.isWifiConnected()) {
            AdStatistics.recordAdStatus(3);
            return false;
        }
        int inflateLayoutIds;
        int inflateLayoutId2;
        if ("largeVideoDownload".equals(model.style)) {
            inflateLayoutIds = illegalContent ? R.layout.novel_view_ad_inner_large_video_download_illegal :
                    R.layout.novel_view_ad_inner_large_video_download;
            inflateLayoutId2 = R.layout.novel_view_ad_inner_large_video_download_bitmap;
        } else {
            inflateLayoutIds = illegalContent ? R.layout.novel_view_ad_inner_large_video_illegal :
                    R.layout.novel_view_ad_inner_large_video;
            inflateLayoutId2 = R.layout.novel_view_ad_inner_large_video_bitmap;
        }

        adViewContainer.addView(LayoutInflater
                .from(NovelSdk.getContext())
                .inflate(inflateLayoutIds, null));
        if (bitmapContainer != null) {
            bitmapContainer.addView(LayoutInflater
                    .from(NovelSdk.getContext())
                    .inflate(inflateLayoutId2, null));
        }

        AdPlayerController controller = player;
        if (controller != null) {
            String shareUrl = null;
            List<String> showUrls = null;
            List<String> clickUrls = null;
            // Share and tracking data come from the response spec; without one, nulls are passed
            // to the player.
            if (adResponse != null && adResponse.spec != null) {
                shareUrl = adResponse.spec.name;
                showUrls = adResponse.spec.urls;
                clickUrls = adResponse.spec.clicks;
            }
            controller.bindDetail(model, adRootView, shareUrl, showUrls, clickUrls);
        }
        // Illegal content reports the show URLs here; otherwise the banner is marked hidden.
        if (illegalContent) {
            NovelAdHelper.reportShowUrls();
        } else {
            AdEventDispatcher.markBannerHide();
        }
        return true;
    }

    /**
     * Static wrappers that let outside callers register the reward subscriptions on a given
     * instance.
     */
    public static void subscribeRewardNotComplete(ChapterTailAd host) {
        host.registerRewardNotComplete();
    }

    public static void subscribeRewardClick(ChapterTailAd host, AdListener rewardData) {
        host.registerRewardClick(rewardData);
    }

    public static Object getLock() {
        return lock;
    }

    /**
     * Setters return their argument so a caller can assign and use the value in one expression.
     */
    public static AdInfo setAdInfo(ChapterTailAd host, AdInfo adInfo) {
        host.adInfo = adInfo;
        return adInfo;
    }

    public static ItemEnvelope setAdResponse(ChapterTailAd host, ItemEnvelope response) {
        host.adResponse = response;
        return response;
    }

    public static AdListener getJiliData(ChapterTailAd host) {
        return host.jiliData;
    }

    public static String getSourceTag(ChapterTailAd host) {
        return host.sourceTag;
    }

    public static PayParams getPayParams(ChapterTailAd host) {
        return host.payParams;
    }

    public static AdInfo getAdInfo(ChapterTailAd host) {
        return host.adInfo;
    }


}
