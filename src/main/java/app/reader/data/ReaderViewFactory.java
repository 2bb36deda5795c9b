/*
 * Builds the views the reader requests by a string type key and keeps the ad objects behind them
 * between calls. createView and getAdView look up a ReaderAdController by id in stateMap, creating
 * and caching one when absent, and getChapterEndAdView does the same with ChapterTailAd objects in
 * adViewCache. When an ad object is in state 0, a colon-separated pay parameter is parsed into
 * PayParams before the view is built. currentController is shared state: createView, getAdView and
 * bindAdView set it, and bindAdView then applies night mode and rebinds video players to it, while
 * recycleAdView empties the ad container.
 */
package app.reader.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.searchbox.story.ad.ReaderOperateBannerView;
import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import app.ubc.sdk.union.context.SdkRegistry;
import bridge.impl.NovelSdk;
import app.novel.reader.ui.ad.chaptertail.AnimatorCallbackAdapter;
import app.download.ui.list.item.task.ChapterTailAd;
import app.novel.ad.detail.button.video.ui.AdDetailController;
import app.novel.ad.view.banner.tail.component.AdCardHolder;
import app.novel.ad.view.recommend.book.NovelDetailClickListener;
import app.novel.ad.view.recommend.book.NovelRecommendReporter;
import app.common.log.LogUtils;
import app.novel.reader2.NovelBottomBar;
import app.tts.config.PrefsManager;
import app.novel.util.NovelUtils;
import app.novel.banner.ReaderAdController;
import app.ads.NovelAdRepository;
import app.ads.PayOrder;
import app.ads.PayParams;

/**
 * 阅读器view工厂,通过viewId返回对应的view
 */
public class ReaderViewFactory {

    public static ReaderViewFactory instance;

    /**
     * Creates the single factory lazily; the second null check inside the lock stops two threads
     * that both passed the first check from each creating one.
     */
    public static ReaderViewFactory getInstance() {
        if (instance == null) {
            synchronized (ReaderViewFactory.class) {
                if (instance == null) {
                    instance = new ReaderViewFactory();
                }
            }
        }
        return instance;
    }

    /**
     * Maps a slot or data id to its ReaderAdController, so createView, getAdView and bindAdView
     * all reach the same controller for the same id.
     */
    public AdViewLruCache stateMap = new AdViewLruCache(3);

    /**
     * Holds one ChapterTailAd per dataId for getChapterEndAdView.
     */
    public AdViewCache adViewCache = new AdViewCache(3);

    /**
     * Controller of the most recent create, get or bind call; bindAdView keeps using it when its
     * sourceId finds nothing in stateMap.
     */
    public ReaderAdController currentController;

    /**
     * 根据viewType创建对应的view
     */
    public View createView(String viewType, String sourceId) {
        // A null or empty type returns null, and any unknown type falls to default and also
        // returns null.
        if (TextUtils.isEmpty(viewType)) {
            return null;
        }
        View view = null;
        switch (viewType) {
            case "get_bottom_view":
                // Returns the bottom layout held by the NovelBottomBar singleton rather than a new
                // view.
                view =  NovelBottomBar.getInstance().bottomLayout;
                break;
            case "get_book_recommend_view":
                // Recommended books between chapters: the host serves no recommendation pool, so
                // the lite reader shows none (no view).
                LogUtils.logDebugWithTag("ReaderViewFactory", "no book recommendation for " + sourceId);
                break;
            case "get_lite_reader_ad_banner_view":
                // Here sourceId is a JSON string; keys that are absent give "" from optString and
                // false from optBoolean, and malformed JSON is logged and leaves the result null.
                if (!TextUtils.isEmpty(sourceId)) {
                    try {
                        JSONObject jsonObject = new JSONObject(sourceId);
                        String image = jsonObject.optString("image");
                        String scheme = jsonObject.optString("scheme");
                        boolean showClose = jsonObject.optBoolean("hasCloseBtn");
                        ReaderOperateBannerView bottomView = new ReaderOperateBannerView(NovelSdk.getContext());
                        bottomView.a(image, scheme, showClose);
                        view = bottomView;
                    } catch (JSONException e) {
                        LogUtils.logDebugWithTag("ReaderViewFactory", "getLiteReaderBannerAdView ERROR:" + e.getMessage());
                    }
                }
                break;
            case "get_lite_reader_ad_view":
                // A cached controller is reused, but every call still marks it blocked and runs
                // init again.
                ReaderAdController controller = stateMap.get(sourceId);
                if (controller == null) {
                    controller = new ReaderAdController();
                    stateMap.put(sourceId, controller);
                }
                currentController = controller;
                currentController.slotId = sourceId;
                currentController.isBlocked = true;
                currentController.init(NovelSdk.getContext());
                return currentController.rootView;
            default:
                break;
        }
        return view;
    }

    /**
     * 获取阅读器内的广告view,按dataId缓存对应的广告控制器
     */
    public View getAdView(String viewType, String sourceId, String dataId) {
        if (TextUtils.isEmpty(viewType)) {
            return null;
        }
        switch (viewType) {
            case "get_ad_view":
                LogUtils.logDebugWithTag("adinside", "type = " + viewType + ";params=" + sourceId + ";dataId=" + dataId);

                // 如果是无广态，直接创建，没必要缓存
                if(NovelUtils.isAdTurnedOff()){
                    currentController = new ReaderAdController();
                }else{
                    currentController = stateMap.get(dataId);
                    if(currentController == null) {
                        currentController = new ReaderAdController();
                        stateMap.put(dataId, currentController);
                    }
                }
                ReaderAdController adController = currentController;
                Context context = NovelSdk.getContext();
                adController.slotId = dataId;
                LogUtils.logDebugWithTag("adinside", "step1 in host: getAdView mAdState = " + adController.adState);
                // Setup and init run only while adState is 0; in any other state the existing
                // rootView is returned unchanged.
                if (adController.adState == 0) {
                    if (!TextUtils.isEmpty(sourceId)) {
                        // Expects at least four colon-separated fields: field 0 goes into
                        // PayParams and field 3 is the numeric pay type. For "A:B:C:2", payType is
                        // 2 and PayParams gets "A"; a non-numeric field 3 makes Integer.valueOf
                        // throw NumberFormatException.
                        if (!TextUtils.isEmpty(sourceId) && sourceId.split(":").length >= 4) {
                            String[] order_args = sourceId.split(":");
                            String userid = String.valueOf(NovelUtils.getUserId());
                            int payType = Integer.valueOf(order_args[3]);
                            NovelAdRepository repository = NovelAdRepository.instance;
                            PayOrder payOrder = repository.getOrderByKey(userid, payType);
                            // Without a stored order for this user and pay type, the callback is
                            // the empty string.
                            String payCallback = payOrder != null ? payOrder.extra : "";
                            adController.adSession = new PayParams(userid, order_args[0], true, payCallback, repository.getActionLog());
                        }
                    }
                    adController.init(context);
                }
                return adController.rootView;
            default:
                return null;
        }
    }

    /**
     * 章末广告view
     */
    public ChapterTailAd chapterEndState;

    public View getChapterEndAdView(boolean useJiliText,String payParam, String dataId) {
        // The global ad switch returns null before the cache is read or changed.
        if(NovelUtils.isAdTurnedOff()){ // 使用广告加载总开关
            return null;
        }
        // The cached state object is reused per dataId, and its text flag and tag are overwritten
        // on every call.
        chapterEndState = adViewCache.get(dataId);
        if(chapterEndState == null) {
            chapterEndState = new ChapterTailAd();
            adViewCache.put(dataId, chapterEndState);
        }

        chapterEndState.useJiliText = useJiliText;
        chapterEndState.sourceTag = dataId;

        // 去广告功能
        SharedPreferences preferences = PrefsManager.getPreferences("NOVEL_SP_READER").sharedPreferences;
        boolean showAd = true;
        if(preferences != null){
            showAd = preferences.getBoolean("key_can_show_chapter_end_ad", true);
        }
        if(!showAd){
            return null;
        }

        switch (chapterEndState.state) {
            case 0:
                // Parsed the same way as in getAdView; with fewer than four fields, payParams
                // keeps whatever it held before.
                if (payParam != null && !TextUtils.isEmpty(payParam) && payParam.split(":").length >= 4) {

                    String[] order_args = payParam.split(":");
                    String userid = String.valueOf(NovelUtils.getUserId());
                    int payType = Integer.valueOf(order_args[3]);
                    NovelAdRepository repository = NovelAdRepository.instance;
                    PayOrder payOrder = repository.getOrderByKey(userid, payType);
                    String payCallback = payOrder != null ? payOrder.extra : "";
                    chapterEndState.payParams = new PayParams(userid, order_args[0], true, payCallback, repository.getActionLog());
                }
                chapterEndState.createAdView();
                if (chapterEndState.adRootView != null) {
                    // The listener wraps this state object, so attach and detach events on the ad
                    // root reach it.
                    chapterEndState.adRootView.addOnAttachStateChangeListener(new AnimatorCallbackAdapter(chapterEndState));
                }
                return chapterEndState.adRootView;
            default:
                // Any non-zero state returns the already built root view, which can be null.
                return chapterEndState.adRootView;
        }
    }

    public void bindAdView(String sourceId, View view) {
        if (!TextUtils.isEmpty(sourceId)) {
            // currentController only changes when sourceId has a cached controller; otherwise the
            // earlier one is kept.
            ReaderAdController controller = stateMap.get(sourceId);
            if (controller != null) {
                currentController = controller;
            }
        }
        if(view != null){
            // Looks up the ad container inside the recycled item view; items without one skip the
            // relayout.
            ViewGroup container = view.findViewById(R.id.ad_view_container);
            // the ad's view is laid out again in its (reused) container
            if (container != null) {
                container.requestLayout();
            }
        }
        if (currentController != null) {
            //广告接口
            currentController.applyNightMode(SdkRegistry.isEnabled());
            if (currentController.bannerRenderer != null) {
                currentController.bannerRenderer.bindPlayer(currentController.getVideoAdItem(), view);
            }
            if (currentController.videoAdHolder != null) {
                currentController.videoAdHolder.postAdRefresh(currentController.getVideoAdItem(), view);
            }
        }
    }

    public void recycleAdView(String sourceId, View view) {

        // sourceId is not used here; the container is emptied only when the view and the container
        // both exist.
        if(view != null){
            ViewGroup container = view.findViewById(R.id.ad_view_container);
            // the recycled item lets go of the ad's view
            if (container != null) {
                container.removeAllViews();
            }
        }
        // The player notification and mute run on every call, even when view is null.
        AdDetailController.notifyPlayerState(true, false);
        AdCardHolder.setPlayerMuted(true);
    }
}
