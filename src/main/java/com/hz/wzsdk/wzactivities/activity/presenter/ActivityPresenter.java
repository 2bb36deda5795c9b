/*
 * Drives the daily clock-in screen: each public request method builds an observer that passes
 * parsed results or error messages to the attached ClockinView, then hands the network call to
 * AppExecutor. Every observer adds its Disposable to the inherited compositeDisposable so the
 * subscriptions can be disposed together. Only the report call in retryCheck retries, through
 * scheduleRetry and the timer field. requestReward also copies the current ad details from
 * QuickManager into its request parameters.
 */
package com.hz.wzsdk.wzactivities.activity.presenter;

import com.hz.sdk.core.AppExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.wzactivities.api.ActivitiesApi;
import com.hz.wzsdk.wzactivities.clockin.entity.ClockinCheckBean;
import com.hz.wzsdk.wzactivities.clockin.entity.ClockinRecordListBean;
import com.hz.wzsdk.wzactivities.clockin.entity.ClockinRewardBean;
import com.hz.wzsdk.wzactivities.clockin.entity.ClockinRewardListBean;
import com.hz.wzsdk.wzactivities.clockinmodule.ui.ClockinView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class ActivityPresenter extends BasePresenter<ClockinView> {

    /**
     * Set to null after the first retry completes, so from then on scheduleRetry does nothing.
     * This caps the report at one automatic retry per presenter instance.
     */
    private RxTimerUtils timer = RxTimerUtils.get();

    // Re-sends the report once, two seconds later; the timer is dropped afterwards.
    private void scheduleRetry() {
        if (timer != null) {
            // Cancelling first drops any countdown still pending, so two failures close together
            // start only one two-second wait.
            timer.cancel();
            timer.countdown(2000, new RxTimerUtils.OnRxCountdown() {
                @Override
                public void doNext(long number) {

                }

                @Override
                public void onComplete() {
                    // retryCheck only queues its request on AppExecutor, so its response arrives
                    // after timer is nulled below. A second failure then reaches scheduleRetry
                    // with a null timer and stops there.
                    retryCheck();
                    timer.cancel();
                    timer = null;
                }
            });
        }
    }

    public void loadClockinRewardList() {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);

                // Error results, transport failures and a null parse are all dropped here, unlike
                // in checkClockin and getClockinRecord, so the view gets no callback when the list
                // cannot be loaded.
                if (!resultBean.getError()) {
                    ClockinRewardListBean rewardListBean = resultBean.getJavaBean(ClockinRewardListBean.class);
                    if (rewardListBean != null) {
                        view.onClockinRewardListResult(rewardListBean);
                    }
                }
            }

            @Override
            public void onFail(String errMsg) {
                super.onFail(errMsg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Registering the subscription lets it be disposed together with the others held
                // in compositeDisposable.
                compositeDisposable.add(d);
            }
        };

        AppExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                // An empty map is still passed through buildEncryptedParams, giving this call the
                // same parameter encoding as the others.
                subscribe(getApi(ActivitiesApi.class).adDaySignRewardList(HttpParams.buildEncryptedParams(params)), observer);
            }
        });
    }

    /**
     * Sends the daily sign report. A server error or a transport failure schedules one delayed
     * resend via scheduleRetry, and the view is never told the outcome.
     */
    public void retryCheck() {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (resultBean.getError()) {
                    scheduleRetry();
                }
            }

            @Override
            public void onFail(String errMsg) {
                super.onFail(errMsg);
                scheduleRetry();
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }
        };

        AppExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                subscribe(getApi(ActivitiesApi.class).adDaySignReport(HttpParams.buildEncryptedParams(params)), observer);
            }
        });
    }

    /**
     * Success with a parsable ClockinCheckBean goes to onCheckResult, and any server error or
     * transport failure goes to onError. A null parse result produces no callback at all.
     */
    public void checkClockin() {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);

                if (!resultBean.getError()) {
                    ClockinCheckBean clockinCheckBean = resultBean.getJavaBean(ClockinCheckBean.class);
                    if (clockinCheckBean != null) {
                        view.onCheckResult(clockinCheckBean);
                    }
                } else {
                    view.onError(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String errMsg) {
                super.onFail(errMsg);
                view.onError(errMsg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }
        };

        AppExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                subscribe(getApi(ActivitiesApi.class).adDaySignCheck(HttpParams.buildEncryptedParams(params)), observer);
            }
        });
    }

    /**
     * Returns cached user info synchronously when present. Otherwise the view first receives null
     * and a refresh is started, so the view must accept a null MineInfo and does not get the
     * refreshed value from this call.
     */
    public void loadMineInfo() {
        MineInfo mineInfo = UserInfoManager.getInstance().getUserInfo();
        if (mineInfo != null) {
            view.onMineInfoResult(mineInfo);
        } else {
            view.onMineInfoResult(null);
            UserInfoManager.getInstance().refreshUserInfo();
        }
    }

    /**
     * On success the view gets the ClockinRewardBean and the cached user info is refreshed. Errors
     * go to onRequestError rather than onError, so the view can tell a failed reward apart from a
     * failed load.
     */
    public void requestReward(String ecpm, int type, int signType, String adp, String segmentName, int rewardBeh) {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);

                if (!resultBean.getError()) {
                    ClockinRewardBean rewardBean = resultBean.getJavaBean(ClockinRewardBean.class);
                    if (rewardBean != null) {
                        view.getRewardResult(rewardBean);
                        // The refresh runs only after a parsed reward, so a null bean leaves both
                        // the view and the cached user info untouched.
                        UserInfoManager.getInstance().refreshUserInfo();
                    }
                } else {
                    view.onRequestError(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String errMsg) {
                super.onFail(errMsg);
                view.onRequestError(errMsg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }
        };

        AppExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("ecpm", ecpm);
                params.put("type", type);
                params.put("signType", signType);
                params.put("adp", adp);
                params.put("rewardBeh", rewardBeh);
                params.put("segmentName", segmentName);
                // QuickManager's fields are read when this runnable runs on the executor, not when
                // requestReward is called, so they reflect its state at that later moment.
                QuickManager manager = QuickManager.INSTANCE;
                params.put("adType", manager.adType);
                params.put("uuid", manager.uuid);
                params.put("placeId", manager.placeId);
                params.put("requestId", manager.requestId);
                params.put("adProviderKey", manager.adProviderKey);

                subscribe(getApi(ActivitiesApi.class).adDaySignFake(HttpParams.buildEncryptedParams(params)), observer);
            }
        });
    }

    /**
     * Uses the same success and error routing as checkClockin, with results delivered to
     * onClockinRecordResult.
     */
    public void getClockinRecord() {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);

                if (!resultBean.getError()) {
                    ClockinRecordListBean clockinRecordListBean = resultBean.getJavaBean(ClockinRecordListBean.class);
                    if (clockinRecordListBean != null) {
                        view.onClockinRecordResult(clockinRecordListBean);
                    }
                } else {
                    view.onError(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String errMsg) {
                super.onFail(errMsg);
                view.onError(errMsg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }
        };

        AppExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                subscribe(getApi(ActivitiesApi.class).adDaySignRecord(HttpParams.buildEncryptedParams(params)), observer);
            }
        });
    }
}
