/*
 * Loads two independent settings for a FissionConfigView: the fission config and the share config
 * for the invitation location. Each method builds a CommonObserver that turns the ResultBean
 * outcome into a view callback. It then queues a TaskExecutor task that builds the encrypted
 * request and passes it with that observer to subscribe2. Both observers add their Disposable to
 * the presenter's compositeDisposable, and neither load depends on the other having run.
 */
package com.hz.wzsdk.ui.fission;

import com.hz.sdk.core.TaskExecutor;
import com.hz.sdk.core.parameter.HzParameter;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.DomainPoolManager;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.common.utils.UrlReportUtils;
import com.hz.wzsdk.core.ApiServices;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.share.ShareConfigBean;
import com.hz.wzsdk.core.entity.stat.ShareLoc;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.entity.fission.FissionConfigBean;
import com.hz.wzsdk.ui.view.fission.FissionConfigView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class FissionConfigPresenter extends BasePresenter<FissionConfigView> {

    public void loadFissionConfig() {
        final CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean result) {
                super.onSuccess(result);
                // There are three outcomes here: a server error gives getFissionConfig(null), a
                // body that parses to no bean gives fissionNotOpen, and a parsed bean is passed
                // through.
                if (!result.getError()) {
                    FissionConfigBean configBean = result.getJavaBean(FissionConfigBean.class);
                    if (configBean != null) {
                        view.getFissionConfig(configBean);
                    }else {
                        view.fissionNotOpen();
                    }
                } else {
                    view.getFissionConfig(null);
                }
            }

            @Override
            public void onFail(String error) {
                super.onFail(error);
                // A transport failure gets the same null as a server error, so the view cannot
                // tell these two apart, only "not open".
                view.getFissionConfig(null);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Keeps the subscription in the presenter's shared compositeDisposable along with
                // its other requests.
                compositeDisposable.add(d);
            }
        };
        // No extra fields are sent, so buildEncryptedParams gets a null body; the API object and
        // request are built inside the executor task, not on the caller's thread.
        TaskExecutor.getInstance().execute(
                () -> subscribe2(createApi(WzApi.class)
                        .fetchFissionConfig(HttpParams.buildEncryptedParams(null)), observer));
    }

    public void loadShareConfig() {
        final CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean result) {
                super.onSuccess(result);
                if (!result.getError()) {
                    // Unlike loadFissionConfig, a bean that fails to parse is passed on as it is,
                    // so a null here can mean missing config as well as an error.
                    ShareConfigBean configBean = result.getJavaBean(ShareConfigBean.class);
                    view.getShareConfig(configBean);
                } else {
                    view.getShareConfig(null);
                    // Only server-side errors are reported; failures in onFail just reach the
                    // view. The reported URL is the current domain plus a path spelled out here,
                    // not taken from ApiServices.
                    UrlReportUtils.reportBizError(DomainPoolManager.getInstance().getCurrentUrl() + "/app/api/wz/app/share/cfg", result.getErrCode(), result.getMsg(), "邀请页面底部", "分享配置");
                }
            }

            @Override
            public void onFail(String error) {
                super.onFail(error);
                // Network failures call only the view and send no business-error report.
                view.getShareConfig(null);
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
                Map<String, Object> body = new HashMap<>();
                // The request names this platform as the sharing app and asks for the Invitation
                // location by its index.
                body.put("shareAppId", HzParameter.getPlatformId());
                body.put("loc", ShareLoc.Invitation.indexOf());
                subscribe2(createApi(ApiServices.class).fetchShareConfig(HttpParams.buildEncryptedParams(body)), observer);
            }
        });
    }
}
