/*
 * Keeps process-wide ad state for a novel reader in static fields, reached through one shared
 * instance: a stack of preloaded ads, two order caches, the current query and chapter id, a
 * loading flag and a request log. Each load method builds request parameters and starts an async
 * task or an auth-tips post. A listener object receives the caller's success consumer, failure
 * action and a tracking flow. If a task cannot be started, the failure action runs at once.
 * preload decides whether the stack needs filling, picks the pirated or novel path, and hands that
 * path wrappers carrying the remaining retry budget; clear resets all state.
 */
package app.ads;

import app.reader.menu.ReaderBridge;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.novel.reader.NovelAdHelper;
import app.novel.util.NovelUtils;
import app.novel.freeadauth.AuthTipsUtil;
import app.novel.model.AdInfo;
import app.novel.model.NativeAdMaterial;
import app.novel.model.NovelVideoAdConfig;
import app.ad.response.AdCreative;
import app.ad.response.AdItem;
import app.ad.response.AdResponse;
import app.novel.sync.NovelBuyRequest;
import app.novel.sync.RewardAdTask;
import app.novel.utils.ErrorCodes;
import app.novel.sync.AdTaskHolder.NovelBaseTask;
import app.reader.data2.BookInfo;
import app.model.data.ItemFlags;
import app.discovery.novel.listener.LogUtil;
import app.ubc.flow.UnionFlowWrapper;
import app.core.image.loader.bitmap.ImageLoader;
import app.novel.detail.info.panel.action.AppInfoBinder;
import platform.ad.core.stats.hub.impl.TrackingHub;

public final class NovelAdRepository {
    /**
     * Listeners are given this instance, but all data sits in static fields, so any instance reads
     * and writes the same state.
     */
    public static final NovelAdRepository instance = new NovelAdRepository();
    
    /**
     * LIFO: loadPirateAds pushes results here, and preload compares the stack size against the
     * wanted ad count.
     */
    public static Stack<AdInfo> pendingAds = new Stack<>();
    /**
     * Keyed by orderId + "-" + amount, e.g. order "A1" with amount 30 is stored under "A1-30", so
     * one order id with different amounts yields separate entries.
     */
    public static ConcurrentHashMap<String, PayOrder> ordersByKey = new ConcurrentHashMap<>();
    /**
     * Keyed by orderId alone; caching another order with the same id replaces the earlier one.
     */
    public static ConcurrentHashMap<String, PayOrder> ordersById = new ConcurrentHashMap<>();
    public static String query = "";
    public static String chapterId = "";
    /**
     * Volatile so every thread sees the latest value; while true, preload returns without sending
     * a request. In this class only clear sets it back to false.
     */
    public static volatile boolean loading = false;
    /**
     * Set through setActionLog and nulled by clear.
     */
    public static AdRequestInfo actionLog;

    /**
     * Warms the image loader with every non-empty impression URL, then with the landing-page
     * action URL when present.
     */
    public final void reportImpressions(AdInfo info) {
        for (String url : info.getImpressionUrls()) {
            if (!TextUtils.isEmpty(url)) {
                ImageLoader.getInstance().preload(url);
            }
        }
        info.getImpressionUrls();

        // the landing page too, when the ad has one
        AdInfo.LandingInfo landing = info.getLandingInfo();
        // A missing landing info or a missing action both yield null, which TextUtils.isEmpty
        // treats as empty, so nothing is preloaded.
        String landingUrl = landing != null && landing.action != null ? landing.action.url : null;
        if (!TextUtils.isEmpty(landingUrl)) {
            ImageLoader.getInstance().preload(landingUrl);
        }
    }

    /**
     * Looks up the id-keyed cache; returns null for a null or empty id, an uncached id, or an
     * order whose extra is null.
     */
    public final String getOrderExtra(String orderId) {
        if (orderId == null || TextUtils.isEmpty(orderId)) {
            return null;
        }
        PayOrder order = getOrderById(orderId);
        return order != null ? order.extra : null;
    }

    /**
     * Orders with a null or empty id are ignored rather than stored under an unusable key.
     */
    public final void cacheOrderById(PayOrder order) {
        if (order == null || order.orderId == null || TextUtils.isEmpty(order.orderId)) {
            return;
        }
        ordersById.put(order.orderId, order);
    }

    /**
     * Starts with the wrapped common params as the fallback request, then tries to parse them as
     * JSON and add extra_info.page_type "na_chapter_end_reward". If parsing fails, the error is
     * logged and the request goes out without page_type.
     */
    public final void loadChapterEndAd(final AdConsumer onSuccess, final AdAction onFailure) {
        String requestParams = AdStatistics.wrapParams("" + String.valueOf(NovelUtils.getParams()));
        try {
            JSONObject adExt = new JSONObject(AdStatistics.wrapParams("" + String.valueOf(NovelUtils.getParams())));
            JSONObject extraInfo = new JSONObject();
            extraInfo.put("page_type", "na_chapter_end_reward");
            adExt.put("extra_info", extraInfo);
            requestParams = adExt.toString();
        } catch (Exception e) {
            LogUtil.logError(e.toString());
        }

        NovelBaseTask task = new RewardAdTask(requestParams);
        UnionFlowWrapper unionFlowWrapper = TrackingHub.get().createFlow("932");
        task.listener = new RewardAdLoadListener(this, onFailure, unionFlowWrapper, onSuccess);
        // False means the task did not start; onFailure then runs synchronously on the caller's
        // thread, and the listener is never called.
        if (!task.executeAsync()) {
            onFailure.execute();
        }
    }

    /**
     * Returns early while a load is running or when maxRetry is 0 or less. Otherwise it requests
     * only when the stack holds fewer ads than preloadedCount: with count 3, size 2 loads and size
     * 3 does not. An empty stack always loads, even with count 0.
     */
    public final void preload(final boolean isPirateType, final int preloadedCount, int maxRetry) {
        if (loading) {
            return;
        }
        if (maxRetry <= 0) {
            return;
        }
        if (pendingAds.isEmpty() || pendingAds.size() < preloadedCount) {
            // Set before the request starts, so a second call made before the response arrives
            // stops at the first check.
            loading = true;
            if (isPirateType) {
                NovelAdHelper.reportEncodeAdEvent("preloading");
            } else {
                NovelAdHelper.reportHijackAd("preloading");
            }
            
            // Each retry wrapper gets the repository, the path flag, the count and the retry
            // budget, so it has what it needs to call preload again.
            if (isPirateType) {
                loadPirateAds(preloadedCount, 
                    new AdRetryConsumer(this, true, preloadedCount, maxRetry),
                    new RetryBuyTask(this, true, preloadedCount, maxRetry));
            } else {
                loadNovelAds(
                    new RetryAfterSuccessTask(this, false, preloadedCount, maxRetry),
                    new AdShowTask(this, false, preloadedCount, maxRetry));
            }
        }
    }

    /**
     * The request parameters are the wrapped chapterId, which setChapterAndPreload stores just
     * before it triggers this path.
     */
    public final void loadNovelAds(final AdConsumer<? super AdInfo> onSuccess, final AdAction onFailure) {
        String requestParams = AdStatistics.wrapParams(chapterId);
        NovelBaseTask task = new NovelBuyRequest(requestParams);
        UnionFlowWrapper unionFlowWrapper = TrackingHub.get().createFlow("932");
        task.listener = new AdLoadListener(this, onFailure, unionFlowWrapper, onSuccess);
        if (!task.executeAsync()) {
            onFailure.execute();
        }
    }

    /**
     * Builds a JSON body from the base params. novel.query is set to the current query, and
     * novel.adbanner_num to adCount. When the reader reports a hijack book, gid is blanked, the
     * author and the book's own query are set, and fromaction becomes "hijack". Otherwise gid is
     * the book's gid.
     */
    public final void loadPirateAds(final int adCount, final AdConsumer<? super AdInfo> onSuccess, final AdAction onFailure) {
        UnionFlowWrapper unionFlowWrapper = TrackingHub.get().createFlow("932");
        int errorCode = ErrorCodes.PIRATED_AD_CODE;
        JSONObject jsonObject = null;
        // The static query is read once here, so the body uses its value at call time.
        final String adQuery = query;
        
        try {
            jsonObject = new JSONObject(AdStatistics.getBaseParams());
            JSONObject novelObj = jsonObject.optJSONObject("novel");
            novelObj.put("query", adQuery);
            novelObj.put("adbanner_num", adCount);
            
            BookInfo bookInfo = ReaderBridge.getReaderMode();
            if (bookInfo != null) {
                String gid;
                if (bookInfo.isHijack) {
                    novelObj.put("gid", "");
                    novelObj.put("author", bookInfo.author);
                    novelObj.put("query", bookInfo.query);
                    gid = "hijack";
                    novelObj.put("fromaction", gid);
                } else {
                    gid = bookInfo.gid;
                    novelObj.put("gid", gid);
                }
            }
        } catch (JSONException e) {
            // A JSON error is only printed. The post still goes out with whatever jsonObject
            // holds, which is null if the base params could not be parsed.
            e.printStackTrace();
        }

        // The success callback maps each returned AdItem to an AdInfo of type 1, keeps the ones
        // that pass validation and action binding, and pushes them onto the stack.
        AuthTipsUtil.postAuthTips("piratedad", errorCode, jsonObject, AdResponse.class, new ResultCallback<AdResponse>() {
            @Override
            public void accept(AdResponse response) {
                List<AdInfo> adInfos = new ArrayList<>();
                if (response != null) {
                    for (AdItem item : response.ad) {
                        AdInfo adInfo = new AdInfo();
                        adInfo.adType = 1;
                        
                        NovelVideoAdConfig videoConfig = null;
                        app.novel.model.AdResponse adFeed = null;
                        // Items that are null or have no creatives get no feed, leaving afd null;
                        // otherwise every creative becomes a NativeAdMaterial inside a single
                        // video config, which is the feed's only entry.
                        if (item != null && item.adInfo != null && item.adInfo.size() != 0) {
                            adFeed = new app.novel.model.AdResponse();
                            adFeed.ads = new ArrayList<>();
                            if (item.adInfo != null && item.adInfo.size() != 0) {
                                videoConfig = new NovelVideoAdConfig();
                                String itemId = item.itemId;
                                String composeType = item.composeType;
                                videoConfig.materials = new ArrayList<>();
                                for (AdCreative creative : item.adInfo) {
                                    videoConfig.materials.add(NativeAdMaterial.fromCreative(creative));
                                }
                            }
                            adFeed.ads.add(videoConfig);
                        }
                        adInfo.afd = adFeed;
                        // Marked parsed whether or not a feed was built; isValid decides if the ad
                        // is usable.
                        adInfo.parsed = true;
                        
                        // A/B flags are built only for valid ads and only when the response
                        // carries abtest groups; otherwise abTest stays null.
                        if (adInfo.isValid()) {
                            AdResponse.AbtestGroups abtestGroups = response.adAbtest;
                            ItemFlags flags = null;
                            if (abtestGroups != null) {
                                flags = new ItemFlags();
                                AdResponse.TestSwitch testSwitch = abtestGroups.group11;
                                if (testSwitch != null) {
                                    // A switch counts as on only for the exact string "on"; null
                                    // or any other value gives false.
                                    flags.customDelayEnabled = "on".equals(testSwitch.switchState);
                                    // testTime is multiplied by 1000, e.g. 5 becomes 5000.
                                    flags.customDelay = testSwitch.testTime * 1000;
                                }
                                AdResponse.SwitchValue group21 = abtestGroups.group21;
                                if (group21 != null) {
                                    flags.vertical = "on".equals(group21.switchState);
                                }
                                AdResponse.SwitchFlag group22 = abtestGroups.group22;
                                if (group22 != null) {
                                    flags.fullScreen = "on".equals(group22.switchState);
                                }
                                AdResponse.SwitchConfig config = abtestGroups.group33;
                                if (config != null) {
                                    flags.configEnabled = "on".equals(config.switchState);
                                }
                            }
                            adInfo.abTest = flags;
                            
                            // An ad is kept only when handleActions accepts it.
                            if (AppInfoBinder.handleActions(adInfo)) {
                                adInfos.add(adInfo);
                            }
                        }
                    }
                }
                
                // Ads are pushed in response order, so the last one ends on top, while onSuccess
                // receives the first. With A, B, C the stack top is C and the consumer gets A.
                if (!adInfos.isEmpty()) {
                    for (AdInfo adInfo : adInfos) {
                        pendingAds.push(adInfo);
                    }
                    LogUtil.logDebugWithTag("NovelAdRepository", new StringBuilder("loadPirateAdFromServer success:").append(adInfos.size()).toString());
                    onSuccess.accept(adInfos.get(0));
                } else {
                    LogUtil.logDebugWithTag("NovelAdRepository", "loadPirateAdFromServer error: ad data is not valid");
                    onFailure.execute();
                }
                
                // Timing and the "adsuccess" event are reported on both branches, including when
                // no ad survived.
                NovelAdHelper.reportEncodeRequestTime(unionFlowWrapper);
                NovelAdHelper.reportEncodeAdEvent("adsuccess");
            }
        }, new AdErrorHandler(this, onFailure, unionFlowWrapper));
    }

    /**
     * Stores under the same "orderId-amount" key that getOrderByKey and removeOrder build; null or
     * empty ids are skipped.
     */
    public final void cacheOrderByKey(PayOrder order) {
        if (order == null || order.orderId == null || TextUtils.isEmpty(order.orderId)) {
            return;
        }
        ordersByKey.put(order.orderId + "-" + order.amount, order);
    }

    /**
     * Scans every key-cached order for a matching id and title. ConcurrentHashMap has no defined
     * iteration order, so when several amounts share both, any one of them may be returned.
     */
    public final PayOrder findOrder(String orderId, String title) {
        if (orderId == null || TextUtils.isEmpty(orderId) || title == null || TextUtils.isEmpty(title)) {
            return null;
        }
        for (Map.Entry<String, PayOrder> entry : ordersByKey.entrySet()) {
            PayOrder order = entry.getValue();
            if (orderId.equals(order.orderId) && title.equals(order.title)) {
                return order;
            }
        }
        return null;
    }

    /**
     * Same reward request as the other reward loaders, but with no extra_info page type.
     */
    public final void loadRewardAds(final AdConsumer onSuccess, final AdAction onFailure) {
        NovelBaseTask task = new RewardAdTask(AdStatistics.wrapParams("" + String.valueOf(NovelUtils.getParams())));
        UnionFlowWrapper unionFlowWrapper = TrackingHub.get().createFlow("932");
        task.listener = new RewardAdLoadListener(this, onFailure, unionFlowWrapper, onSuccess);
        if (!task.executeAsync()) {
            onFailure.execute();
        }
    }

    /**
     * Same build as loadChapterEndAd with page_type "na_tts_reward", and with a TTS-specific
     * listener handling the result.
     */
    public final void loadTtsReward(final AdConsumer onSuccess, final AdAction onFailure) {
        String requestParams = AdStatistics.wrapParams("" + String.valueOf(NovelUtils.getParams()));
        try {
            JSONObject adExt = new JSONObject(AdStatistics.wrapParams("" + String.valueOf(NovelUtils.getParams())));
            JSONObject extraInfo = new JSONObject();
            extraInfo.put("page_type", "na_tts_reward");
            adExt.put("extra_info", extraInfo);
            requestParams = adExt.toString();
        } catch (Exception e) {
            LogUtil.logError(e.toString());
        }

        NovelBaseTask task = new RewardAdTask(requestParams);
        UnionFlowWrapper unionFlowWrapper = TrackingHub.get().createFlow("932");
        task.listener = new TtsRewardAdLoadListener(this, onFailure, unionFlowWrapper, onSuccess);
        if (!task.executeAsync()) {
            onFailure.execute();
        }
    }

    /**
     * Same build with page_type "na_tts_multiroles_reward"; the result goes to an
     * AdUnlockCallback.
     */
    public final void loadTtsMultiRolesReward(final AdConsumer onSuccess, final AdAction onFailure) {
        String requestParams = AdStatistics.wrapParams("" + String.valueOf(NovelUtils.getParams()));
        try {
            JSONObject adExt = new JSONObject(AdStatistics.wrapParams("" + String.valueOf(NovelUtils.getParams())));
            JSONObject extraInfo = new JSONObject();
            extraInfo.put("page_type", "na_tts_multiroles_reward");
            adExt.put("extra_info", extraInfo);
            requestParams = adExt.toString();
        } catch (Exception e) {
            LogUtil.logError(e.toString());
        }

        NovelBaseTask task = new RewardAdTask(requestParams);
        UnionFlowWrapper unionFlowWrapper = TrackingHub.get().createFlow("932");
        task.listener = new AdUnlockCallback(this, onFailure, unionFlowWrapper, onSuccess);
        if (!task.executeAsync()) {
            onFailure.execute();
        }
    }

    // Static forwarder to preload(boolean, int, int).
    public static void runPreload(NovelAdRepository repository, boolean isPirateType, int preloadedCount, int maxRetry) {
        repository.preload(isPirateType, preloadedCount, maxRetry);
    }

    // Static forwarder to reportImpressions(AdInfo).
    public static void runReportImpressions(NovelAdRepository repository, AdInfo info) {
        repository.reportImpressions(info);
    }

    /**
     * Stored statically and read by loadPirateAds when it builds its body.
     */
    public final void setQuery(String query) {
        NovelAdRepository.query = query;
    }

    /**
     * Removes only the exact "orderId-amount" entry; the id-keyed cache keeps its copy.
     */
    public final void removeOrder(String orderId, int amount) {
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        String key = orderId + "-" + amount;
        ordersByKey.remove(key);
    }

    public final void setChapterAndPreload(final boolean isPirateType, final String chapterIdParam) {
        NovelAdRepository.chapterId = chapterIdParam;
        // The pirated path wants 3 ads in the stack, the novel path 1. A retry budget of 1 still
        // passes preload's check, so one request is allowed.
        int count = isPirateType ? 3 : 1;
        preload(isPirateType, count, 1);
    }

    /**
     * Resetting loading lets a later preload request again even if an earlier request never
     * completed.
     */
    public final void clear() {
        pendingAds.clear();
        ordersByKey.clear();
        ordersById.clear();
        actionLog = null;
        loading = false;
        LogUtil.logDebug("noveladrepository clear");
    }

    public final AdRequestInfo getActionLog() {
        return actionLog;
    }

    /**
     * Builds the same composite key as cacheOrderByKey, e.g. "A1" with 30 looks up "A1-30".
     */
    public final PayOrder getOrderByKey(String orderId, int amount) {
        if (TextUtils.isEmpty(orderId)) {
            return null;
        }
        String key = orderId + "-" + amount;
        return ordersByKey.get(key);
    }

    public final PayOrder getOrderById(String orderId) {
        if (orderId == null || TextUtils.isEmpty(orderId)) {
            return null;
        }
        return ordersById.get(orderId);
    }

    public final void setActionLog(AdRequestInfo actionLog) {
        NovelAdRepository.actionLog = actionLog;
    }
}
