/*
 * Runs the withdrawal screen's server calls and passes their results to a WithdrawalView. Each
 * network method builds its CommonObserver on the calling thread, then issues the request from a
 * TaskExecutor worker and registers the subscription in compositeDisposable. Error responses and
 * failures reach the view as null, so the view must accept null for node details, daily activity
 * data and user info. One call only reports to the server and logs the outcome without touching
 * the view.
 */
package com.hz.wzsdk.ui.earnings.withdrawal;

import android.util.Log;

import com.hz.sdk.core.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.core.ApiServices;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.everywithdrawal.EveryWithdrawalBean;
import com.hz.wzsdk.core.entity.nodes.NodesInfo;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.contract.withdrawal.WithdrawalView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class WithdrawalPresenter extends BasePresenter<WithdrawalView> {


    /**
     * Sends the daily activity report with parameters from HttpParams.buildDefaultParams(). Both
     * outcomes are only logged, so the caller gets no result and the view is never called.
     */
    public void loadWithdrawalReport(){
        final CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean response) {
                super.onSuccess(response);
                Log.e("pgaipcvideopresenter","getEveryWithDrawalReport response--->" +  response);
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                Log.e("pgaipcvideopresenter","getEveryWithDrawalReport onFail--->" +  msg);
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
                subscribe(createApi(ApiServices.class).reportAliDailyActivity(HttpParams.buildDefaultParams()), observer);
            }
        });
    }

    /**
     * Fetches the detail for targetAppId through WzApi with encrypted parameters. Unlike the
     * MustEarnPresenter loads, this checks only getError() and not the "0000" code, so any
     * response without the error flag is parsed into NodesInfo whatever its code.
     */
    public void loadNodeDetail(String targetAppId){
        final CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean response) {
                super.onSuccess(response);
                Log.e("pgaipcnodes","onSuccess--->");
                if (!response.getError()) {
                    NodesInfo nodesInfo = response.getJavaBean(NodesInfo.class);
                    view.onProDetail(nodesInfo);
                }else {
                    view.onProDetail(null);
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                Log.e("pgaipcnodes","onFail--->" +  msg);
                view.onProDetail(null);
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
                Log.e("pgaipcnodes","getContentDetail--->");
                final Map<String, Object> params = new HashMap<>();
                // targetAppId is sent as given; a null id still goes into the map, because HashMap
                // accepts null values.
                params.put("targetAppId",targetAppId);
                subscribe(createApi(WzApi.class).fetchContentDetail(HttpParams.buildEncryptedParams(params)), observer);
            }
        });
    }

    /**
     * Runs synchronously on the caller's thread and uses the info UserInfoManager already holds.
     * When none is held, the view first gets null and only then is a refresh requested; this
     * method does not deliver the refreshed info to the view.
     */
    public void loadUserInfo() {
        MineInfo mineInfo = UserInfoManager.getInstance().getUserInfo();
        if (mineInfo != null) {
            view.getUserInfoResult(mineInfo);
        } else {
            view.getUserInfoResult(null);
            UserInfoManager.getInstance().refreshUserInfo();
        }
    }

    /**
     * Fetches the daily activity data with default parameters and passes an EveryWithdrawalBean to
     * onAlipayDaily when getError() is false, otherwise null. In both branches the view is called
     * before the log line.
     */
    public void loadEveryWithdrawalDaily(){
        final CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean response) {
                super.onSuccess(response);
                if (!response.getError()) {
                    EveryWithdrawalBean everWithdrawal = response.getJavaBean(EveryWithdrawalBean.class);
                    view.onAlipayDaily(everWithdrawal);
                }else {
                    view.onAlipayDaily(null);
                }
                Log.e("pgaipcvideopresenter","getEveryWithDrawalReport response--->" +  response);
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.onAlipayDaily(null);
                Log.e("pgaipcvideopresenter","getEveryWithDrawalReport onFail--->" +  msg);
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
                subscribe(createApi(ApiServices.class).fetchAliDailyActivity(HttpParams.buildDefaultParams()), observer);
            }
        });
    }

}
