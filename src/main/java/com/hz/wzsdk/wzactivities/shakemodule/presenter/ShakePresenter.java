/*
 * Drives a shake activity screen by calling ActivitiesApi endpoints and routing results back to
 * the attached ShakeView. Every public method first builds a CommonObserver, then on TaskExecutor
 * looks up the API, builds default HTTP params, and subscribes the observer to the endpoint's
 * Observable. Each observer registers its Disposable in compositeDisposable, shared with the
 * BasePresenter. A response whose error flag is false is parsed into an entity bean, and an error
 * flag becomes a failure callback carrying the server message.
 */
package com.hz.wzsdk.wzactivities.shakemodule.presenter;

import com.hz.sdk.core.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.wzactivities.api.ActivitiesApi;
import com.hz.wzsdk.wzactivities.shake.entity.ShakeBean;
import com.hz.wzsdk.wzactivities.shake.entity.ShakeWithdrawBean;
import com.hz.wzsdk.wzactivities.shake.ui2.ShakeView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.Map;

public class ShakePresenter extends BasePresenter<ShakeView> {


    public void fetchDetail(){
        CommonObserver<ResultBean> convertDownloadTask = new CommonObserver<ResultBean>(){
            @Override
            public void onSuccess(ResultBean bean) {
                super.onSuccess(bean);
                // getError() false marks success; only then is the payload converted to ShakeBean.
                if (!bean.getError()){
                    final ShakeBean shakeBean = bean.getJavaBean(ShakeBean.class);
                    view.onDetail(shakeBean);
                }else{
                    // Server-side errors and transport failures both end in onDetailFail, so the
                    // view handles a single failure path.
                    view.onDetailFail(bean.getMsg());
                }
            }

            @Override
            public void onFail(String reason) {
                super.onFail(reason);
                view.onDetailFail(reason);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Registering the Disposable keeps this request among the subscriptions the
                // presenter tracks.
                compositeDisposable.add(d);
            }
        };

        // API lookup, parameter building and subscription run on TaskExecutor, not on the caller's
        // thread.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                ActivitiesApi api = getApi(ActivitiesApi.class);
                Map<String, Object> params = HttpParams.buildDefaultParams();
                Observable<ResultBean> observable = api.yaoEnterDetail(params);
                subscribe(observable, convertDownloadTask);
            }
        });
    }

    public void checkClockin(){
        CommonObserver<ResultBean> convertDownloadTask = new CommonObserver<ResultBean>(){
            @Override
            public void onSuccess(ResultBean bean) {
                super.onSuccess(bean);
                if (!bean.getError()){
                    // Success carries an empty message.
                    view.onCheckResult(true, "");
                }else{
                    view.onCheckResult(false, bean.getMsg());
                }
            }

            @Override
            public void onFail(String reason) {
                // A transport failure here only reaches super; unlike the other two requests, the
                // view receives no onCheckResult.
                super.onFail(reason);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }
        };

        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                ActivitiesApi api = getApi(ActivitiesApi.class);
                Map<String, Object> params = HttpParams.buildDefaultParams();
                Observable<ResultBean> observable = api.yaoCheck(params);
                subscribe(observable, convertDownloadTask);
            }
        });
    }


    public void withdraw(){
        CommonObserver<ResultBean> convertDownloadTask = new CommonObserver<ResultBean>(){
            @Override
            public void onSuccess(ResultBean bean) {
                super.onSuccess(bean);
                if (!bean.getError()){
                    ShakeWithdrawBean withdrawBean = bean.getJavaBean(ShakeWithdrawBean.class);
                    // The withdrawn amount reaches the view as a string through concatenation with
                    // "". The action type is passed through from the response unchanged.
                    view.onWithdrawResult(true, withdrawBean.getActionType(), "" + withdrawBean.getWithdrawMoney());
                    // A successful withdrawal triggers a refresh of the user info through
                    // UserInfoManager.
                    UserInfoManager.getInstance().refreshUserInfo();
                }else{
                    // Both failure paths pass a fixed action type of 1; here the server's message
                    // goes along with it.
                    view.onWithdrawResult(false, 1, bean.getMsg());
                }
            }

            @Override
            public void onFail(String reason) {
                super.onFail(reason);
                // The transport reason is not shown; the view gets a fixed user-facing message
                // instead.
                view.onWithdrawResult(false, 1, "提现失败，暂无奖励");
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }
        };

        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                ActivitiesApi api = getApi(ActivitiesApi.class);
                Map<String, Object> params = HttpParams.buildDefaultParams();
                Observable<ResultBean> observable = api.yaoWithdraw(params);
                subscribe(observable, convertDownloadTask);
            }
        });
    }

}
