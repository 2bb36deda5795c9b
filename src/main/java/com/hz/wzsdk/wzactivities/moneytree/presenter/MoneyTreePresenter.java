/*
 * Sends the money tree requests and passes each answer to the attached MoneyTreeView. Each method
 * builds a CommonObserver, adds its Disposable to compositeDisposable, and hands a call from
 * createApi(ActivitiesApi.class) to subscribe. A ResultBean whose getError() is false becomes the
 * method's bean and goes to the view's success callback. An error answer, or an onFail, goes to
 * the matching fail callback with its message. markReported is the exception: it calls no view
 * method and only stores the MoneyTreeReport flag through TodaySpUtils.
 */
package com.hz.wzsdk.wzactivities.moneytree.presenter;

import com.hz.lib.xutil.data.TodaySpUtils;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.wzactivities.moneytree.view.MoneyTreeView;
import com.hz.wzsdk.wzactivities.api.ActivitiesApi;
import com.hz.wzsdk.wzactivities.moneytree.entity.MoneyTreeDetailBean;
import com.hz.wzsdk.wzactivities.moneytree.entity.MoneyTreeListBean;
import com.hz.wzsdk.wzactivities.moneytree.entity.MoneyTreeRewardBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class MoneyTreePresenter extends BasePresenter<MoneyTreeView> {

    // 提交奖励，附带当前广告信息
    public void submitReward(String ecpm, String uuid, int rewardBeh) {
        Map<String, Object> map = new HashMap<>();
        map.put("ecpm", HttpParams.formatEcpm(ecpm));
        map.put("uuid", uuid);
        map.put("rewardBeh", rewardBeh);
        map.put("segmentName", QuickManager.INSTANCE.segmentName);
        map.put("adp", QuickManager.INSTANCE.adp);
        map.put("adType", QuickManager.INSTANCE.adType);
        map.put("placeId", QuickManager.INSTANCE.placeId);
        map.put("requestId", QuickManager.INSTANCE.requestId);
        map.put("adProviderKey", QuickManager.INSTANCE.adProviderKey);

        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean t) {
                super.onSuccess(t);
                if (!t.getError()) {
                    MoneyTreeRewardBean bean = t.getJavaBean(MoneyTreeRewardBean.class);
                    // The view receives the reward before the user info refresh starts, and the
                    // refresh happens only for a non-error answer, not on either fail path.
                    view.rewardSuccess(bean);
                    // 刷新用户信息
                    UserInfoManager.getInstance().refreshUserInfo();
                } else {
                    // A server answer flagged as an error and a failed request both end in
                    // rewardFail, so the view cannot tell them apart except by the message.
                    view.rewardFail(t.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.rewardFail(msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Keeping the Disposable in compositeDisposable lets the presenter cancel this
                // pending request along with its others when that container is cleared or
                // disposed.
                compositeDisposable.add(d);
            }
        };

        // Only this request builds its parameters with buildEncryptedParams from the map. The
        // other three send buildDefaultParams() and add no fields of their own.
        subscribe(createApi(ActivitiesApi.class).facaiFake(HttpParams.buildEncryptedParams(map)), observer);
    }

    // 上报，成功后记录当天已上报
    public void markReported() {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean t) {
                super.onSuccess(t);
                // The flag is written only when t.getError() is false. An error answer or onFail
                // writes nothing, so the flag stays unset and a later call reports again.
                if (!t.getError()) {
                    TodaySpUtils.put("MoneyTreeReport", true);
                }
            }

            @Override
            public void onFail(String msg) {
                // A failed report reaches no view method, so the screen is not told, and the flag
                // stays unset.
                super.onFail(msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }
        };

        // The request carries only the default parameters.
        subscribe(createApi(ActivitiesApi.class).facaiReport(HttpParams.buildDefaultParams()), observer);
    }

    // 获取领取记录列表
    public void loadUserRewardList() {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean t) {
                super.onSuccess(t);
                if (!t.getError()) {
                    MoneyTreeListBean bean = t.getJavaBean(MoneyTreeListBean.class);
                    view.userRewardListSuccess(bean);
                } else {
                    // An error answer here is reported through the same callback as a failed
                    // request.
                    view.userRewardListFail(t.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.userRewardListFail(msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }
        };

        subscribe(createApi(ActivitiesApi.class).facaiRewardList(HttpParams.buildDefaultParams()), observer);
    }

    // 获取摇钱树详情
    public void loadDetail() {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean t) {
                super.onSuccess(t);
                if (!t.getError()) {
                    MoneyTreeDetailBean bean = t.getJavaBean(MoneyTreeDetailBean.class);
                    // The bean is parsed only after getError() is false, so detailSuccess is never
                    // called for an error answer.
                    view.detailSuccess(bean);
                } else {
                    view.detailFail(t.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.detailFail(msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }
        };

        subscribe(createApi(ActivitiesApi.class).facaiDetail(HttpParams.buildDefaultParams()), observer);
    }
}
