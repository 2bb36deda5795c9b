/*
 * Loads the withdrawal configuration for the withdraw view. It builds an observer, then posts a
 * job to AppExecutor's task executor that subscribes to fetchWithdrawConfig with encrypted empty
 * params and keeps the Disposable in the inherited disposables. On success, the parsed config is
 * stored in RewardNoticeDialog's static field and passed to the view. Business errors are reported
 * together with the endpoint URL.
 */
package com.hz.wzsdk.core.ui.reward;

import com.hz.sdk.core.AppExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.DomainPoolManager;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.common.utils.UrlReportUtils;
import com.hz.wzsdk.core.LoginContract;
import com.hz.wzsdk.core.api2.WzApi;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.assets.WithdrawalConfigBean;
import com.hz.wzsdk.core.ui.dialog.RewardNoticeDialog;

import io.reactivex.disposables.Disposable;

public class WithdrawPresenter extends BasePresenter<LoginContract.Views.WithdrawView> {

    public void loadWithdrawConfig() {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }

            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                // A non-error result whose body does not parse to WithdrawalConfigBean changes
                // nothing and reports nothing.
                if (!resultBean.getError()) {
                    WithdrawalConfigBean data = resultBean.getJavaBean(WithdrawalConfigBean.class);
                    if (data != null) {
                        RewardNoticeDialog.setWithdrawalConfig(data);
                        view.onConfigUpdated(data);
                    }
                } else {
                    String url = DomainPoolManager.getInstance().getCurrentUrl()
                            + "/app/api/wz/app/withdraw/cfg";
                    // The report matches the one RewardPresenter sends for this same endpoint,
                    // except for the first fixed label.
                    UrlReportUtils.reportBizError(url, resultBean.getErrCode(), resultBean.getMsg(), "\u6e38\u620f\u8282\u70b9\u573a\u666f\u5f39\u7a97", "\u83b7\u53d6\u63d0\u73b0\u914d\u7f6e");
                }
            }

            @Override
            public void onFail(String msg) {
                // Transport failures go only to the base handler, and the view is not notified.
                super.onFail(msg);
            }
        };
        AppExecutor.TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                WzApi service = getService(WzApi.class);
                subscribe(service.fetchWithdrawConfig(HttpParams.buildEncryptedParams(null)), observer);
            }
        });
    }
}
