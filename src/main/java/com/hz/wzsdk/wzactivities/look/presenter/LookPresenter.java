/*
 * Runs the four server calls behind the look activity: a check, a reward claim, the reward list
 * and the user's reward history, with each result passed back to the LookView. Each public method
 * builds a CommonObserver and registers its subscription in the inherited disposables. It then
 * uses AppExecutor to run the subscribe call on ActivitiesApi. A response whose getError() is
 * false is parsed into that call's bean and sent to the view's success callback. A server error or
 * a transport failure goes to the matching fail callback as a message.
 */
package com.hz.wzsdk.wzactivities.look.presenter;

import com.hz.sdk.core.AppExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.wzactivities.api.ActivitiesApi;
import com.hz.wzsdk.wzactivities.look.entity.CheckBean;
import com.hz.wzsdk.wzactivities.look.entity.LookRewardBean;
import com.hz.wzsdk.wzactivities.look.entity.LookRewardListBean;
import com.hz.wzsdk.wzactivities.look.entity.LookUserHistoryBean;
import com.hz.wzsdk.wzactivities.look.view.LookView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

/**
 * 瞅一眼逻辑
 */
public class LookPresenter extends BasePresenter<LookView> {


    /**
     * Asks the server whether the look activity is available. The isEcpm flag is sent unchanged in
     * the encrypted parameters, and the parsed CheckBean goes to checkSuccess.
     */
    public void checkLook(int isEcpm) {

        // The observer is built on the calling thread and captured by the Runnable below, so the
        // view callbacks are fixed before the request starts.
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Tracking the Disposable in the presenter's disposables keeps this request
                // grouped with the presenter's other subscriptions.
                disposables.add(d);
            }

            @Override
            public void onSuccess(ResultBean bean) {
                super.onSuccess(bean);
                // A response can arrive with getError() true; then the server's own message, not a
                // transport error, is shown through checkFail.
                if (!bean.getError()) {
                    CheckBean data =  bean.getJavaBean(CheckBean.class);
                    view.checkSuccess(data);
                } else {
                    view.checkFail(bean.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.checkFail(msg);
            }
        };
        // Parameter building and encryption happen inside the executor task, not on the caller's
        // thread.
        AppExecutor.getInstance().executeAsync(new Runnable() {
            @Override
            public void run() {
                HashMap<String,Object> params = new HashMap<>();
                params.put("isEcpm",isEcpm);
                subscribe(getService(ActivitiesApi.class).checkKankan(HttpParams.buildEncryptedParams(params)),observer);
            }
        });
    }

    /**
     * Claims the look reward after an ad. The caller supplies the ad's ecpm, adp, adType,
     * rewardBeh and segmentName. The remaining ad identifiers come from QuickManager.
     */
    public void submitLookReward(String ecpm,
                                 String adp,
                                 int adType,
                                 int rewardBeh,
                                 String segmentName) {

        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }

            @Override
            public void onSuccess(ResultBean bean) {
                super.onSuccess(bean);
                if (!bean.getError()) {
                    LookRewardBean data =  bean.getJavaBean(LookRewardBean.class);
                    view.rewardSuccess(data);
                } else {
                    view.rewardFail(bean.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.rewardFail(msg);
            }
        };
        AppExecutor.getInstance().executeAsync(new Runnable() {
            @Override
            public void run() {
                HashMap<String,Object> params = new HashMap<>();
                params.put("ecpm",ecpm);
                params.put("adp",adp);
                params.put("adType",adType);
                params.put("rewardBeh",rewardBeh);
                params.put("segmentName",segmentName);
                // These QuickManager fields are read when the task runs, not when submitLookReward
                // is called. If another ad updates them in between, the later values are sent.
                params.put("uuid",QuickManager.INSTANCE.uuid);
                params.put("placeId",QuickManager.INSTANCE.placeId);
                params.put("requestId",QuickManager.INSTANCE.requestId);
                params.put("adProviderKey",QuickManager.INSTANCE.adProviderKey);
                subscribe(getService(ActivitiesApi.class).claimKankanReward(HttpParams.buildEncryptedParams(params)),observer);
            }
        });
    }

    /**
     * Fetches the reward list with default, unencrypted parameters and no extra fields, and hands
     * the parsed LookRewardListBean to rewardListSuccess.
     */
    public void loadRewardList() {

        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }

            @Override
            public void onSuccess(ResultBean bean) {
                super.onSuccess(bean);
                if (!bean.getError()) {
                    LookRewardListBean data =  bean.getJavaBean(LookRewardListBean.class);
                    view.rewardListSuccess(data);

                } else {
                    view.rewardListFail(bean.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.rewardListFail(msg);
            }
        };
        AppExecutor.getInstance().executeAsync(new Runnable() {
            @Override
            public void run() {
                subscribe(getService(ActivitiesApi.class).fetchKankanRewardList(HttpParams.buildDefaultParams()),observer);
            }
        });
    }

    /**
     * Fetches the current user's reward history, also with default parameters only.
     */
    public void loadUserHistory() {

        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }

            @Override
            public void onSuccess(ResultBean bean) {
                super.onSuccess(bean);
                // Unlike the other callbacks, this one catches any exception and only prints it.
                // If getJavaBean throws, the view receives neither userRewardListSuccess nor
                // userRewardListFail.
                try {
                    if (!bean.getError()) {
                        LookUserHistoryBean data = bean.getJavaBean(LookUserHistoryBean.class);
                        view.userRewardListSuccess(data);

                    } else {
                        view.userRewardListFail(bean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                try {
                    view.userRewardListFail(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        AppExecutor.getInstance().executeAsync(new Runnable() {
            @Override
            public void run() {
                subscribe(getService(ActivitiesApi.class).fetchKankanUserRewardList(HttpParams.buildDefaultParams()),observer);
            }
        });
    }
}
