/*
 * Loads the one-money configuration and submits a withdrawal request, passing each outcome to the
 * view. A successful config load copies a non-empty task minimum amount into
 * OneMoneyListPresenter's shared ratio, so later reads of that ratio see the server value instead
 * of the "0.3" default. Both requests are subscribed on TaskExecutor with encrypted parameters
 * built from a null map, and each observer adds its Disposable to the presenter's disposables.
 */
package com.hz.wzsdk.ui.onemoney;

import android.text.TextUtils;

import com.hz.sdk.core.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.contract.onemoney.OneMoneyView;
import com.hz.wzsdk.ui.entity.onemoney.OneMoneyConfigBean;
import com.hz.wzsdk.ui.entity.onemoney.OneMoneyRewardBean;

import io.reactivex.disposables.Disposable;

public class OneMoneyPresenter extends BasePresenter<OneMoneyView> {

    public void loadOneMoneyConfig() {
        CommonObserver observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean response) {
                super.onSuccess(response);
                if(!response.getError()){
                    OneMoneyConfigBean bean = response.getJavaBean(OneMoneyConfigBean.class);
                    if(bean != null){
                        //设置比例
                        if(!TextUtils.isEmpty(bean.getTaskMinAmount())){
                            OneMoneyListPresenter.setRatio(bean.getTaskMinAmount());
                        }
                        view.getOneMoneyCfgResult(bean);
                        return;
                    }
                }
                // A response flagged as an error, or one whose body does not map to a bean, is
                // reported as a null config; transport failures go to onError instead.
                view.getOneMoneyCfgResult(null);
            }

            @Override
            public void onFail(String error) {
                super.onFail(error);
                view.onError(error);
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
                subscribe(getApi(WzApi.class).getOneMoneyConfig(HttpParams.buildEncryptedParams(null)), observer);
            }
        });
    }

    /**
     * Outcomes split three ways: a reward bean on success, onMoneyNotEnough for error code
     * "602007", and onRequestError for every other failure.
     */
    public void applyReward() {
        CommonObserver observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean response) {
                super.onSuccess(response);
                if(!response.getError()){
                    OneMoneyRewardBean bean = response.getJavaBean(OneMoneyRewardBean.class);
                    if(bean != null){
                        view.getOneMoneyApplyResult(bean);
                        return;
                    }
                }
                // This check is reached both when the server reports an error and when a non-error
                // response yields no bean.
                if("602007".equals(response.getErrCode())){
                    view.onMoneyNotEnough();
                    return;
                }
                // The server's message is passed on as given, and it may be null or empty.
                view.onRequestError(response.getMsg());
            }

            @Override
            public void onFail(String error) {
                super.onFail(error);
                // Transport failures use the same onRequestError callback as server-side errors,
                // so the view cannot tell the two apart.
                view.onRequestError(error);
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
                subscribe(getApi(WzApi.class).applyOneMoneyWithdraw(HttpParams.buildEncryptedParams(null)), observer);
            }
        });
    }

}
