/*
 * Loads the lucky-test activity list, checks whether the user qualifies, and reports rewarded ad
 * impressions to the server, passing every outcome to an ActivityView. Each public method follows
 * the same pattern: it builds a CommonObserver whose onSubscribe adds the Disposable to the shared
 * disposables collection, then gives TaskExecutor a Runnable that calls subscribe with the
 * matching ActivitiesApi request. Two outcomes end in the same view fail callback: a response with
 * its error flag set, and a failure reported to onFail. The list call also removes entries the
 * user can no longer claim, or whose ad type is currently blocked or limited, before the view sees
 * them.
 */
package com.hz.wzsdk.wzactivities.lucky;

import android.text.TextUtils;

import com.hz.sdk.core.TaskExecutor;
import com.hz.sdk.core.utils.SdkLogger;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.core.ad.AdConfig;
import com.hz.wzsdk.core.bll.AdLimitManager;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.wzactivities.api.ActivitiesApi;
import com.hz.wzsdk.wzactivities.look.entity.CheckBean;
import com.hz.wzsdk.wzactivities.lucky.entity.LuckyTestBean;
import com.hz.wzsdk.wzactivities.lucky.entity.LuckyTestListBean;
import com.hz.wzsdk.wzactivities.lucky.entity.LuckyTestRewardBean;
import com.hz.wzsdk.wzactivities.activity.view.ActivityView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Presenter bound to an ActivityView; the view and disposables fields used below are not declared
 * here, so they come from BasePresenter.
 */
public class LuckyTestPresenter extends BasePresenter<ActivityView> {
    /**
     * Requests the activity config and delivers a filtered LuckyTestListBean to
     * luckyTestListSuccess, or a message to luckyTestListFail.
     */
    public void getLuckyTestList() {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Keeps this subscription in the presenter's shared disposables collection
                // alongside those of the other requests.
                disposables.add(d);
            }

            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                // getError() true means the server answered but rejected the request; its message
                // goes to the fail callback instead of being parsed.
                if (!resultBean.getError()) {
                    LuckyTestListBean javaBean = resultBean.getJavaBean(LuckyTestListBean.class);
                    // A null or empty reward list skips filtering and is passed to the view
                    // unchanged.
                    if (javaBean.getLuckyRewardConfigList()!=null&&!javaBean.getLuckyRewardConfigList().isEmpty()){
                        // An explicit Iterator is used so entries can be dropped with it.remove()
                        // while the list is being walked.
                        for (Iterator<LuckyTestBean> it = javaBean.getLuckyRewardConfigList().iterator(); it.hasNext();) {
                            LuckyTestBean bean = it.next();
                            // Remaining daily claims are oneDayMaxNum minus receivedNum. With max
                            // 3 and received 3 the result is 0 and the entry is removed. With max
                            // 5 and received 2 the result is 3, and the entry goes on to the ad
                            // checks.
                            if (bean.getOneDayMaxNum() - bean.getReceivedNum() <= 0) {
                                it.remove();
                            }else {
                                // Each ad type is checked against its own set of blocks and
                                // limits, and an entry is removed if any one check is true. adType
                                // values other than 1 to 5 match no case, so such entries are kept
                                // without any ad check.
                                switch (bean.getAdType()) {
                                    case 1://激励视频
                                        // The conditions are OR-ed, so the first true one
                                        // short-circuits the rest. isAppInOtherAdBlocked,
                                        // QuickManager.banAd and isEcpmLimitReached appear in
                                        // every case. Each case adds its own type-specific block
                                        // flag and ban flag, product and platform day and lifetime
                                        // limits, and an empty ad ID from AdConfig.
                                        if (AdLimitManager.getInstance().isAppInOtherAdBlocked()
                                                || AdLimitManager.getInstance().isInterstitialVideoBlocked()
                                                || QuickManager.INSTANCE.banAd == 1
                                                || QuickManager.INSTANCE.banVideo == 1
                                                || AdLimitManager.getInstance().isOneProductDayVideoReached()
                                                || AdLimitManager.getInstance().isOneProductLifeVideoReached()
                                                || AdLimitManager.getInstance().isPlatformDayVideoReached()
                                                || AdLimitManager.getInstance().isPlatformLifeVideoReached()
                                                || AdLimitManager.getInstance().isEcpmLimitReached()
                                                || TextUtils.isEmpty(AdConfig.mAdConfigBean.getRewardID())) {
                                            SdkLogger.debugMessage("激励视频命中风控或防刷，不参与活动");
                                            it.remove();
                                        }
                                        break;
                                    case 2://信息流
                                        // Same structure as case 1, using isInfoAdBlocked,
                                        // banInfoFlow, the info-ad limits and the feed dialog ad
                                        // ID.
                                        if (AdLimitManager.getInstance().isAppInOtherAdBlocked()
                                                || AdLimitManager.getInstance().isInfoAdBlocked()
                                                || QuickManager.INSTANCE.banAd == 1
                                                || QuickManager.INSTANCE.banInfoFlow == 1
                                                || AdLimitManager.getInstance().isOneProductDayInfoReached()
                                                || AdLimitManager.getInstance().isOneProductLifeInfoReached()
                                                || AdLimitManager.getInstance().isPlatformDayInfoReached()
                                                || AdLimitManager.getInstance().isPlatformLifeInfoReached()
                                                || AdLimitManager.getInstance().isEcpmLimitReached()
                                                || TextUtils.isEmpty(AdConfig.mAdConfigBean.getFeedDialogID())) {
                                            SdkLogger.debugMessage("信息流命中风控或防刷，不参与活动");
                                            it.remove();
                                        }
                                        break;
                                    case 3://插屏
                                        // Same structure, using isInterstitialBlocked, banChap,
                                        // the interstitial limits and the interstitial ad ID.
                                        if (AdLimitManager.getInstance().isAppInOtherAdBlocked()
                                                || AdLimitManager.getInstance().isInterstitialBlocked()
                                                || QuickManager.INSTANCE.banAd == 1
                                                || QuickManager.INSTANCE.banChap == 1
                                                || AdLimitManager.getInstance().isOneProductDayInterstitialReached()
                                                || AdLimitManager.getInstance().isOneProductLifeInterstitialReached()
                                                || AdLimitManager.getInstance().isPlatformDayInterstitialReached()
                                                || AdLimitManager.getInstance().isPlatformLifeInterstitialReached()
                                                || AdLimitManager.getInstance().isEcpmLimitReached()
                                                || TextUtils.isEmpty(AdConfig.mAdConfigBean.getInterstitialID())) {
                                            SdkLogger.debugMessage("插屏命中风控或防刷，不参与活动");
                                            it.remove();
                                        }
                                        break;
                                    case 4://全屏
                                        // Same structure, using isFullVideoBlocked, banFullVideo,
                                        // the full-video limits and the full-screen ad ID.
                                        if (AdLimitManager.getInstance().isAppInOtherAdBlocked()
                                                || AdLimitManager.getInstance().isFullVideoBlocked()
                                                || QuickManager.INSTANCE.banAd == 1
                                                || QuickManager.INSTANCE.banFullVideo == 1
                                                || AdLimitManager.getInstance().isOneProductDayFullVideoReached()
                                                || AdLimitManager.getInstance().isOneProductLifeFullVideoReached()
                                                || AdLimitManager.getInstance().isPlatformDayFullVideoReached()
                                                || AdLimitManager.getInstance().isPlatformLifeFullVideoReached()
                                                || AdLimitManager.getInstance().isEcpmLimitReached()
                                                || TextUtils.isEmpty(AdConfig.mAdConfigBean.getFullID())) {
                                            SdkLogger.debugMessage("全屏视频命中风控或防刷，不参与活动");
                                            it.remove();
                                        }
                                        break;
                                    case 5://Banner
                                        // Same structure, using isBannerBlocked, banBanner, the
                                        // banner limits and the banner ad ID.
                                        if (AdLimitManager.getInstance().isAppInOtherAdBlocked()
                                                || AdLimitManager.getInstance().isBannerBlocked()
                                                || QuickManager.INSTANCE.banAd == 1
                                                || QuickManager.INSTANCE.banBanner == 1
                                                || AdLimitManager.getInstance().isOneProductDayBannerReached()
                                                || AdLimitManager.getInstance().isOneProductLifeBannerReached()
                                                || AdLimitManager.getInstance().isPlatformDayBannerReached()
                                                || AdLimitManager.getInstance().isPlatformLifeBannerReached()
                                                || AdLimitManager.getInstance().isEcpmLimitReached()
                                                || TextUtils.isEmpty(AdConfig.mAdConfigBean.getBannerID())) {
                                            SdkLogger.debugMessage("banner命中风控或防刷，不参与活动");
                                            it.remove();
                                        }
                                        break;
                                }
                            }
                        }
                    }
                    // The view receives the same bean object that was filtered in place, so its
                    // list may now be shorter than the server sent, or empty.
                    view.luckyTestListSuccess(javaBean);
                } else {
                    view.luckyTestListFail(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                // Failures reported to onFail reach the view through the same fail callback as
                // server-side errors.
                view.luckyTestListFail(message);
            }
        };

        // The request is started from a Runnable given to TaskExecutor; the observer is built
        // first because the Runnable captures it.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // luckConfig takes only the default parameters; subscribe, inherited from
                // BasePresenter, connects the request to the observer above.
                subscribe(getApi(ActivitiesApi.class)
                        .luckConfig(HttpParams.buildDefaultParams()), observer);
            }
        });
    }


    /**
     * Asks the server whether the user may take part and forwards the parsed CheckBean to
     * checkSuccess, or a message to checkFail.
     */
    public void checkLuckyQualification() {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }

            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    // No filtering here; the CheckBean is handed to the view exactly as parsed.
                    CheckBean javaBean = resultBean.getJavaBean(CheckBean.class);
                    view.checkSuccess(javaBean);
                } else {
                    view.checkFail(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                // As in the list call, a failure reported to onFail and a server error share
                // checkFail.
                view.checkFail(message);
            }
        };

        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Like the list call, the qualification check sends only the default parameters.
                subscribe(getApi(ActivitiesApi.class)
                        .luckCheck(HttpParams.buildDefaultParams()), observer);
            }
        });
    }

    /**
     * 提交触发的广告
     */
    public void submitReward(String ecpm, String adp, int adType, int rewardBeh, String segmentName, String uuid, String placeId, String requestId, String adProviderKey) {
        // adType is captured by this observer, so both reward callbacks can tell the view which ad
        // type the result belongs to.
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }

            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    LuckyTestRewardBean javaBean = resultBean.getJavaBean(LuckyTestRewardBean.class);
                    // The view is told first, and then UserInfoManager refreshes the user info;
                    // nothing is refreshed when the reward is rejected or the call fails.
                    view.rewardSuccess(adType, javaBean);
                    UserInfoManager.getInstance().refreshUserInfo();
                } else {
                    view.rewardFail(adType, resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                // Failures reported to onFail use the same rewardFail callback, with the same
                // adType, as a rejected reward.
                view.rewardFail(adType, message);
            }
        };

        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The map is built inside the Runnable from the method arguments. The int
                // arguments are boxed to Integer, and a null string argument is stored as a null
                // value under its key, since HashMap accepts null values.
                HashMap<String, Object> map = new HashMap<>();
                map.put("ecpm", ecpm);
                map.put("adp", adp);
                map.put("adType", adType);
                map.put("rewardBeh", rewardBeh);
                map.put("segmentName", segmentName);
                map.put("uuid", uuid);
                map.put("placeId", placeId);
                map.put("requestId", requestId);
                map.put("adProviderKey", adProviderKey);
                // All nine fields go through HttpParams.buildEncryptedParams and are sent to
                // luckReward.
                subscribe(getApi(ActivitiesApi.class)
                        .luckReward(HttpParams.buildEncryptedParams(map)), observer);
            }
        });
    }

    /**
     * Same flow and view callbacks as submitReward, but it sends only the first six fields,
     * without placeId, requestId or adProviderKey, and posts them to luckRewardNotice. Because the
     * callbacks are shared, the view cannot tell from them which of the two endpoints answered.
     */
    public void submitRewardShort(String ecpm, String adp, int adType, int rewardBeh, String segmentName, String uuid) {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }

            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    LuckyTestRewardBean javaBean = resultBean.getJavaBean(LuckyTestRewardBean.class);
                    view.rewardSuccess(adType, javaBean);
                    // As in submitReward, user info is refreshed only after an accepted reward.
                    UserInfoManager.getInstance().refreshUserInfo();
                } else {
                    view.rewardFail(adType, resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                // A failure reported to onFail ends in rewardFail with the captured adType, as in
                // submitReward.
                view.rewardFail(adType, message);
            }
        };

        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Built the same way as in submitReward, but with six keys instead of nine.
                HashMap<String, Object> map = new HashMap<>();
                map.put("ecpm", ecpm);
                map.put("adp", adp);
                map.put("adType", adType);
                map.put("rewardBeh", rewardBeh);
                map.put("segmentName", segmentName);
                map.put("uuid", uuid);
                // The six-field map goes through buildEncryptedParams and is sent to
                // luckRewardNotice.
                subscribe(getApi(ActivitiesApi.class)
                        .luckRewardNotice(HttpParams.buildEncryptedParams(map)), observer);
            }
        });
    }
}
