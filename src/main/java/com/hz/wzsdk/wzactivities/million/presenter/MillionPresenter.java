/*
 * Requests this activity's data from ActivitiesApi and passes the parsed results to the attached
 * MillionView. Each public method follows the same pattern. It builds a CommonObserver that turns
 * a ResultBean into a bean or a fallback value. It then posts a Runnable to
 * AppExecutor.TaskExecutor, which builds the request parameters and subscribes the observer
 * through subscribe2. Every observer adds its Disposable to the inherited compositeDisposable,
 * which, with view, is the only state the methods share. The class enforces no order between
 * calls.
 */
package com.hz.wzsdk.wzactivities.million.presenter;

import android.widget.TextView;

import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.AppExecutor;
import com.hz.sdk.core.utils.SdkLogger;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.reawrd.RewardSignBean;
import com.hz.wzsdk.wzactivities.api.ActivitiesApi;
import com.hz.wzsdk.wzactivities.million.entity.MillionResultBean;
import com.hz.wzsdk.wzactivities.million.entity.MillionRewardBean;
import com.hz.wzsdk.wzactivities.million.entity.MillionTaskBean;
import com.hz.wzsdk.wzactivities.million.view.MillionView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class MillionPresenter extends BasePresenter<MillionView> {

    /**
     * Fetches jackpotRewardList with default parameters. onRewardList gets the parsed
     * MillionRewardBean on success, and null when the result is flagged as an error or the request
     * fails, so the view must accept null.
     */
    public void loadRewardList() {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                // getError() false marks a usable payload, which getJavaBean converts into the
                // requested class.
                if (!resultBean.getError()) {
                    MillionRewardBean bean = resultBean.getJavaBean(MillionRewardBean.class);
                    view.onRewardList(bean);
                } else {
                    view.onRewardList(null);
                }

            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.onRewardList(null);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Adds the subscription to the presenter's shared compositeDisposable so it is
                // tracked with those of the other requests.
                compositeDisposable.add(d);
            }
        };

        // The observer is created on the calling thread, while the request itself is built and
        // subscribed on the task executor; the Runnable captures the effectively final observer.
        AppExecutor.TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                subscribe2(createApi(ActivitiesApi.class).jackpotRewardList(HttpParams.buildDefaultParams()), observer);
            }
        });
    }

    /**
     * Same flow as loadRewardList but for jackpotTask. onTaskList receives a MillionTaskBean on
     * success and null on an error flag or a failure.
     */
    public void loadTaskList() {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    MillionTaskBean bean = resultBean.getJavaBean(MillionTaskBean.class);
                    view.onTaskList(bean);
                } else {
                    view.onTaskList(null);
                }

            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.onTaskList(null);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }
        };

        AppExecutor.TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                subscribe2(createApi(ActivitiesApi.class).jackpotTask(HttpParams.buildDefaultParams()), observer);
            }
        });
    }


    /**
     * Sends jackpotReport with an encrypted map holding actionType as the String "1". The outcome
     * is only logged under the tag pgaipcmillion, and the view is never notified.
     */
    public void reportJackPot() {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    SdkLogger.error2("pgaipcmillion","今日奖池上报成功");
                } else {
                    SdkLogger.error2("pgaipcmillion","今日奖池上报失败--->"+resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                SdkLogger.error2("pgaipcmillion","今日奖池上报失败--->"+msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }
        };

        AppExecutor.TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // A fresh map is built on each run, so concurrent calls do not share parameters.
                Map<String, Object> params = new HashMap<>();
                params.put("actionType", "1");
                subscribe2(createApi(ActivitiesApi.class).jackpotReport(HttpParams.buildEncryptedParams(params)), observer);
            }
        });
    }

    /**
     * Reduces the jackpotCheck response to a flag for onCheckJackPot: 1 when the parsed enable
     * value is positive, otherwise 0.
     */
    public void checkJackPot() {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    MillionResultBean bean = resultBean.getJavaBean(MillionResultBean.class);
                    // For example, enable 2 gives 1, while enable 0 or -1 gives 0.
                    if (bean.getEnable() > 0) {
                        view.onCheckJackPot(1);
                    } else {
                        view.onCheckJackPot(0);
                    }
                } else {
                    // An error flag and a failed request both report 0, the same value as a
                    // disabled result, so the view cannot tell them apart.
                    view.onCheckJackPot(0);
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.onCheckJackPot(0);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }
        };

        AppExecutor.TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                subscribe2(createApi(ActivitiesApi.class).jackpotCheck(HttpParams.buildDefaultParams()), observer);
            }
        });
    }

    /**
     * v and smsg take no part in the request; they are handed back unchanged to
     * onRewardInfoJackPot together with actionType and the parsed RewardSignBean.
     */
    public void loadRewardInfoJackPot(TextView v,int actionType, String smsg) {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    RewardSignBean bean = resultBean.getJavaBean(RewardSignBean.class);
                    view.onRewardInfoJackPot(v, actionType, bean, smsg);
                } else {
                    // On an error flag or a failure, only a toast with the message is shown, and
                    // onRewardInfoJackPot is not called; the view should not wait on it.
                    ToastUtils.toast(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                ToastUtils.toast(msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }
        };

        AppExecutor.TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                // actionType is put as a boxed int here, whereas reportJackPot sends a String.
                params.put("actionType", actionType);
                subscribe2(createApi(ActivitiesApi.class).jackpotRewardInfo(HttpParams.buildEncryptedParams(params)), observer);
            }
        });
    }

    /**
     * Posts reward and ad details to jackpotGetReward. On success the view gets onFakeJackPot with
     * actionType and the returned gold, after which the user info is refreshed; on an error flag
     * or a failure, onRequestError receives the message.
     */
    public void loadFakeJackPot(final String ecpm, final int actionType, final int rewardBeh, final String segmentName, final String rewardSign) {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    MillionResultBean bean = resultBean.getJavaBean(MillionResultBean.class);
                    view.onFakeJackPot(actionType, bean.getGold());
                    // The refresh is requested only after the view has been handed the gold
                    // amount, and only on a successful result.
                    UserInfoManager.getInstance().refreshUserInfo();
                } else {
                    view.onRequestError(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.onRequestError(msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }
        };

        AppExecutor.TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("ecpm", ecpm);
                params.put("rewardSign", rewardSign);
                params.put("actionType", actionType);
                params.put("rewardBeh", rewardBeh);
                params.put("segmentName", segmentName);
                // The QuickManager fields are read when the Runnable runs on the executor, not
                // when loadFakeJackPot is called, so any values changed in between are the ones
                // sent.
                params.put("adp", QuickManager.INSTANCE.adp);
                params.put("adType", QuickManager.INSTANCE.adType);
                params.put("uuid", QuickManager.INSTANCE.uuid);
                params.put("placeId", QuickManager.INSTANCE.placeId);
                params.put("requestId", QuickManager.INSTANCE.requestId);
                params.put("adProviderKey", QuickManager.INSTANCE.adProviderKey);
                subscribe2(createApi(ActivitiesApi.class).jackpotGetReward(HttpParams.buildEncryptedParams(params)), observer);
            }
        });
    }
}
