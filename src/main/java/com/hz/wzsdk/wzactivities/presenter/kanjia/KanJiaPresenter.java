/*
 * Drives the bargaining activity screen, where each public method either reads cached user data or
 * sends one encrypted request to the activities API and reports the outcome to the view. The
 * network methods share one pattern. An observer is built first, and its subscription is added to
 * the presenter's composite disposable. The request itself is created and subscribed on a
 * TaskExecutor thread. Every failure path still calls the view, usually with null, so the screen
 * always gets an answer.
 */
package com.hz.wzsdk.wzactivities.presenter.kanjia;

import com.hz.sdk.core.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.common.utils.GsonUtils;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.wzactivities.api.ActivitiesApi;
import com.hz.wzsdk.wzactivities.kanjia.entity.KanJiaRewardRecordBean;
import com.hz.wzsdk.wzactivities.kanjia.view.KanJiaView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class KanJiaPresenter extends BasePresenter<KanJiaView> {
    /**
     * 提现接口
     */
    public void withdrawCutDown(final int id) {
        // The id is never sent to the server, which receives an empty parameter set. It is only
        // captured here and echoed back with the result, so the view can tell which item the reply
        // belongs to.
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    KanJiaRewardRecordBean bean = resultBean.getJavaBean(KanJiaRewardRecordBean.class);
                    // An empty message marks success. On the server-error branch the bean is null
                    // and the server's own message is passed instead.
                    view.onCotDownWithdraw(id, bean, "");
                } else {
                    view.onCotDownWithdraw(id, null, resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String errMessage) {
                super.onFail(errMessage);
                // The transport error text is replaced by a fixed message, so every network
                // failure shows the same wording.
                view.onCotDownWithdraw(id, null, "提现失败，暂无奖励");
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                // Tracking the subscription lets the presenter's composite disposable cancel this
                // request together with the others.
                compositeDisposable.add(disposable);
            }
        };
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                ActivitiesApi activitiesApi = getApi(ActivitiesApi.class);
                // Building the encrypted params and subscribing both happen off the calling
                // thread, after the observer above is ready.
                subscribe(activitiesApi.cutDownWithdraw(HttpParams.buildEncryptedParams(null)), observer);
            }
        });
    }


    /**
     * 检查是否允许参与
     */
    public void checkAllowJoin() {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                // Unlike the other calls, success here is decided by the error code string "0000"
                // rather than by getError.
                if ("0000".equals(resultBean.getErrCode())) {
                    view.onIsAllowJoin(true, "");
                } else {
                    // For any other code, the whole result is serialized to JSON and handed over
                    // as the reason text.
                    view.onIsAllowJoin(false, "" + GsonUtils.toJson(resultBean));
                }
            }

            @Override
            public void onFail(String errMessage) {
                super.onFail(errMessage);
                view.onIsAllowJoin(false, errMessage);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                compositeDisposable.add(disposable);
            }
        };
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                ActivitiesApi activitiesApi = getApi(ActivitiesApi.class);
                subscribe(activitiesApi.cutDownCheck(HttpParams.buildEncryptedParams(null)), observer);
            }
        });
    }

    public void loadUserInfo() {
        // Synchronous: reads the manager's cached user info without making a request.
        MineInfo mineInfo = UserInfoManager.getInstance().getUserInfo();
        if (mineInfo != null) {
            view.onUserInfo(mineInfo);
        } else {
            // The view is told null first, and then a refresh is started. The refreshed info does
            // not come back through this method.
            view.onUserInfo(null);
            UserInfoManager.getInstance().refreshUserInfo();
        }
    }

    public void loadRewardRecords() {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    KanJiaRewardRecordBean recordBean = resultBean.getJavaBean(KanJiaRewardRecordBean.class);
                    view.onRewardRecordList(recordBean);
                } else {
                    // Server errors and transport failures both produce null, so the view cannot
                    // tell them apart or show a reason.
                    view.onRewardRecordList(null);
                }
            }

            @Override
            public void onFail(String errMessage) {
                super.onFail(errMessage);
                view.onRewardRecordList(null);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                compositeDisposable.add(disposable);
            }
        };
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                ActivitiesApi activitiesApi = getApi(ActivitiesApi.class);
                subscribe(activitiesApi.cutDownEnterDetail(HttpParams.buildEncryptedParams(null)), observer);
            }
        });

    }

    /**
     * 提交
     */
    public void submitReward(final String ecpm, final String uuid, final int rewardBeh) {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    KanJiaRewardRecordBean item = resultBean.getJavaBean(KanJiaRewardRecordBean.class);
                    view.onCotDownReward(item);
                } else {
                    // Failures report in a fixed order: the message first through onRequestError,
                    // then onCotDownReward with null.
                    view.onRequestError(resultBean.getMsg());
                    view.onCotDownReward(null);
                }
            }

            @Override
            public void onFail(String errMessage) {
                super.onFail(errMessage);
                view.onRequestError(errMessage);
                view.onCotDownReward(null);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                compositeDisposable.add(disposable);
            }
        };

        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                // ecpm is sent as formatted by HttpParams.formatEcpm rather than as the raw
                // string, while rewardBeh is sent as an int.
                map.put("ecpm", HttpParams.formatEcpm(ecpm));
                map.put("uuid", uuid);
                map.put("rewardBeh", rewardBeh);
                // The ad context is read from the QuickManager singleton when the task runs on the
                // executor, not when submitReward is called. Any values changed in between are the
                // ones sent.
                QuickManager quickManager = QuickManager.INSTANCE;
                map.put("segmentName", quickManager.segmentName);
                map.put("adp", quickManager.adp);
                map.put("adType", quickManager.adType);
                map.put("placeId", quickManager.placeId);
                map.put("requestId", quickManager.requestId);
                map.put("adProviderKey", quickManager.adProviderKey);
                ActivitiesApi activitiesApi = getApi(ActivitiesApi.class);
                subscribe(activitiesApi.cutDownReward(HttpParams.buildEncryptedParams(map)), observer);
            }
        });
    }
}
