/*
 * Loads the invite configuration and the invitation share configuration for the invite screen and
 * hands each one to the view. Both methods build a CommonObserver first, then on the task executor
 * build encrypted request params, get the API service and subscribe the call with that observer.
 * Each outcome ends in one view callback: the parsed bean on success, or null for an error-flagged
 * response or a failed request. Each subscription is added to the presenter's disposables
 * collection as it starts.
 */
package com.hz.wzsdk.ui.invite;

import com.hz.sdk.core.AppExecutor;
import com.hz.sdk.core.config.SdkConfig;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.common.utils.UrlReportUtils;
import com.hz.wzsdk.core.ApiServices;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.share.ShareConfigBean;
import com.hz.wzsdk.core.entity.stat.ShareLoc;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.contract.InviteViewContract;
import com.hz.wzsdk.ui.entity.invite.InviteConfigBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class InviteConfigPresenter extends BasePresenter<InviteViewContract.InviteConfigView> {

    public void loadInviteConfig() {
        // Built on the calling thread and captured by the runnable below, so only the request
        // itself starts on the executor.
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean result) {
                super.onSuccess(result);
                if (!result.getError()) {
                    InviteConfigBean config = result.getJavaBean(InviteConfigBean.class);
                    // Both branches reach the same callback, so when getJavaBean yields null the
                    // view is still called, with null.
                    if (config != null) {
                        view.getInviteConfig(config);
                    } else {
                        view.getInviteConfig(null);
                    }
                } else {
                    view.getInviteConfig(null);
                }
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                view.getInviteConfig(null);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Keeps the in-flight subscription in the presenter's shared disposables alongside
                // any others.
                disposables.add(d);
            }
        };
        AppExecutor.TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                WzApi api = getService(WzApi.class);
                // No request fields are supplied here, unlike loadShareConfig, which sends a map.
                subscribe(api.getInviteConfig(HttpParams.buildEncryptedParams(null)), observer);
            }
        });
    }


    public void loadShareConfig() {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean result) {
                super.onSuccess(result);
                if (!result.getError()) {
                    ShareConfigBean config = result.getJavaBean(ShareConfigBean.class);
                    // Passed on without a null check, so a null bean from getJavaBean also reaches
                    // the view as null.
                    view.getShareConfig(config);
                } else {
                    view.getShareConfig(null);
                    // Only the error-flagged case is reported. The route is the current pool
                    // domain plus the share config path, and the report carries the server's error
                    // code, its message and two fixed labels for the page spot and the request.
                    String route = com.hz.wzsdk.common.http.DomainPoolManager.getInstance().getCurrentUrl() + "/app/api/wz/app/share/cfg";
                    com.hz.wzsdk.common.utils.UrlReportUtils.reportBizError(route, result.getErrCode(), result.getMsg(), "邀请页面底部", "分享配置");
                }
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                view.getShareConfig(null);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        };
        AppExecutor.TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> dataMap = new HashMap<>();
                // The request fields are the configured share app id and the index of the
                // Invitation share location.
                dataMap.put("shareAppId", SdkConfig.getShareAppId());
                dataMap.put("loc", ShareLoc.Invitation.indexOf());

                ApiServices wzApi = getService(ApiServices.class);
                subscribe(wzApi.fetchShareConfig(HttpParams.buildEncryptedParams(dataMap)), observer);
            }
        });
    }
}
