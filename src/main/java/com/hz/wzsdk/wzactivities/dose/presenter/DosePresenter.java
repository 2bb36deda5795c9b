/*
 * Loads data for the dose activity screen from the server and hands each result to the attached
 * DoseView. Every public method follows the same path. It builds a CommonObserver, then queues a
 * Runnable on TaskExecutor that encrypts the request parameters and starts the call. When the
 * server flag getError() is false, the observer parses the payload into a bean with getJavaBean
 * and calls the matching view method; otherwise it reports the message. All methods except
 * getAdTipsConfig add their subscription to the inherited disposables collection, and the code
 * imposes no order between calls.
 */
package com.hz.wzsdk.wzactivities.dose.presenter;

import com.hz.sdk.core.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.core.api2.WzApi;
import com.hz.wzsdk.core.bll.AdLimitManager;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.VideoWatchNumBean;
import com.hz.wzsdk.core.entity.dialog.AdTipsBean;
import com.hz.wzsdk.wzactivities.api.ActivitiesApi;
import com.hz.wzsdk.wzactivities.dose.entity.UserDoseAppListBean;
import com.hz.wzsdk.wzactivities.dose.entity.UserDoseConfigBean;
import com.hz.wzsdk.wzactivities.dose.entity.UserDoseRewardBean;
import com.hz.wzsdk.wzactivities.dose.entity.UserDoseVideoBean;
import com.hz.wzsdk.wzactivities.dose.view.DoseView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Methods are fire-and-forget: each returns at once and its result reaches the view only through
 * the observer callbacks.
 */
public class DosePresenter extends BasePresenter<DoseView> {


    /**
     * Requests the app list without extra parameters (null is passed to buildEncryptedParams) and
     * delivers a UserDoseAppListBean through appListSuccess.
     */
    public void getAppList() {
        CommonObserver commonObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                // A response can arrive and still carry the error flag, so both a server-side
                // error and a transport failure in onFail end in view.fail with a message.
                if (!resultBean.getError()) {
                    UserDoseAppListBean appListBean = resultBean.getJavaBean(UserDoseAppListBean.class);
                    view.appListSuccess(appListBean);
                } else {
                    view.fail(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.fail(msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // The subscription is stored with the presenter's other disposables instead of
                // being dropped.
                disposables.add(d);
            }
        };
        // Building the encrypted parameters and starting the request happen on a TaskExecutor
        // task, not on the caller's thread.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                execute(getService(ActivitiesApi.class).videoAppList(HttpParams.buildEncryptedParams(null)), commonObserver);
            }
        });
    }


    /**
     * adType is not sent to the server because the parameters are null; it is only passed back to
     * videoNumSuccess so the view can tell which ad flow the count belongs to.
     */
    public void getVideoWatchNum(int adType) {
        CommonObserver commonObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    VideoWatchNumBean videoWatchNumBean = resultBean.getJavaBean(VideoWatchNumBean.class);
                    view.videoNumSuccess(videoWatchNumBean, adType);
                } else {
                    view.fail(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.fail(msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        };
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                execute(getService(ActivitiesApi.class).fetchPadVideoNum(HttpParams.buildEncryptedParams(null)), commonObserver);
            }
        });
    }


    /**
     * Sends adType to the subsidy endpoint, so for adType 3 the request parameters hold {"adType":
     * 3} before encryption.
     */
    public void getSubsidyReward(int adType) {
        CommonObserver commonObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    UserDoseRewardBean userDoseRewardBean = resultBean.getJavaBean(UserDoseRewardBean.class);
                    // The view is notified first, then user info is refreshed, so the reward is
                    // reflected in the stored user data only on success; a failed or error
                    // response triggers no refresh.
                    view.subsidyRewardSuccess(userDoseRewardBean, adType);
                    UserInfoManager.getInstance().refreshUserInfo();
                } else {
                    view.fail(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.fail(msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        };
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("adType", adType);
                execute(getService(ActivitiesApi.class).videoSubsidyReward(HttpParams.buildEncryptedParams(params)), commonObserver);
            }
        });
    }

    /**
     * Same flow as getSubsidyReward, posting adType, but the result is a UserDoseVideoBean and no
     * user-info refresh follows.
     */
    public void getVideoCount(int adType) {
        CommonObserver commonObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    UserDoseVideoBean videoNumBean = resultBean.getJavaBean(UserDoseVideoBean.class);
                    view.videoCountSuccess(videoNumBean, adType);
                } else {
                    view.fail(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.fail(msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        };
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("adType", adType);
                execute(getService(ActivitiesApi.class).videoCount(HttpParams.buildEncryptedParams(params)), commonObserver);
            }
        });
    }


    /**
     * Posts nine ad-related values to the reward endpoint and reports a UserDoseRewardBean through
     * rewardSuccess. Unlike getSubsidyReward, adType is not passed back to the view and user info
     * is not refreshed here.
     */
    public void getReward(final String ecpm,
                          final String uuid,
                          final int rewardBeh,
                          final int adType,
                          final String adp,
                          final String placeId,
                          final String requestId,
                          final String adProviderKey,
                          final String segmentName
    ) {
        CommonObserver commonObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    UserDoseRewardBean userDoseRewardBean = resultBean.getJavaBean(UserDoseRewardBean.class);
                    view.rewardSuccess(userDoseRewardBean);
                } else {
                    view.fail(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.fail(msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        };
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("uuid", uuid);
                // Only ecpm is normalised through formatEcpm. String.valueOf on a String reference
                // returns the same text, or the four-character text "null" when ecpm is null.
                params.put("ecpm", HttpParams.formatEcpm(String.valueOf(ecpm)));
                params.put("rewardBeh", rewardBeh);
                params.put("segmentName", segmentName);
                params.put("adp", adp);
                params.put("adType", adType);
                params.put("placeId", placeId);
                params.put("requestId", requestId);
                params.put("adProviderKey", adProviderKey);
                execute(getService(ActivitiesApi.class).videoV2Reward(HttpParams.buildEncryptedParams(params)), commonObserver);
            }
        });
    }

    /**
     * Differs from the other methods in three ways. It calls WzApi through HttpClient.INSTANCE
     * rather than the presenter's own execute and getService. It never adds its subscription to
     * disposables. It reports every failure as adTipsCfg(null) instead of fail.
     */
    public void getAdTipsConfig() {
        CommonObserver commonObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    AdTipsBean adTipsBean = resultBean.getJavaBean(AdTipsBean.class);
                    // Filtering happens only when the list exists and has entries; a null or empty
                    // list is passed to the view unchanged.
                    if (adTipsBean.getList() != null && adTipsBean.getList().size() > 0) {
                        // Entries are removed through the iterator, which changes the bean's own
                        // list in place; removing from the list directly inside this loop would
                        // throw ConcurrentModificationException.
                        Iterator<AdTipsBean.EnterConfigBean> iterator = adTipsBean.getList().listIterator();
                        while (iterator.hasNext()) {
                            AdTipsBean.EnterConfigBean configBean = iterator.next();
                            // drop limited entries, and the NOVICE_RED entry while "noNewRedPacket" is limited
                            if (AdLimitManager.getInstance().isLimited(configBean.getFuncOpt())
                                    || AdLimitManager.getInstance().isLimited(configBean.getAppId())
                                    || (AdLimitManager.getInstance().isLimited("noNewRedPacket") && "NOVICE_RED".equals(configBean.getFuncOpt()))) {
                                // For example, an entry whose funcOpt is "NOVICE_RED" survives
                                // only if neither its funcOpt nor its appId is limited and
                                // "noNewRedPacket" is not limited.
                                iterator.remove();
                            }
                        }
                    }
                    // The bean is delivered even if filtering removed every entry, so the view may
                    // receive an empty list.
                    view.adTipsCfg(adTipsBean);
                } else {
                    // A server error flag and a transport failure both reach the view as null, so
                    // adTipsCfg must accept a null argument.
                    view.adTipsCfg(null);
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.adTipsCfg(null);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }
        };
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> params = new HashMap<>();
                // The request always sends type 2; it is the only parameter for this call.
                params.put("type", 2);
                HttpClient.INSTANCE.execute(
                        HttpClient.INSTANCE.getService(WzApi.class).fetchAdTipsConfig(HttpParams.buildEncryptedParams(params)), commonObserver);
            }
        });
    }

    /**
     * Loads the dose activity configuration. Failures go to cfgFail rather than fail, so the view
     * can handle a configuration error apart from errors in the other requests.
     */
    public void getConfig() {
        CommonObserver commonObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    UserDoseConfigBean userDoseConfigBean = resultBean.getJavaBean(UserDoseConfigBean.class);
                    view.cfgSuccess(userDoseConfigBean);
                } else {
                    view.cfgFail(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.cfgFail(msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        };
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // As with the app list, no parameters are sent; the endpoint is chosen by the
                // ActivitiesApi method alone.
                execute(getService(ActivitiesApi.class).videoNewConfig(HttpParams.buildEncryptedParams(null)), commonObserver);
            }
        });
    }
}
