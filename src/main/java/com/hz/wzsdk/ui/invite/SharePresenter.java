/*
 * Fetches two share configurations for the invite screen and hands each result to the attached
 * InviteShareView. Each load method first builds a CommonObserver, then queues the request on the
 * shared task executor, where subscribe2 links the encrypted request to that observer. A failed
 * request, an error flag or an unparsable body all reach the view as null, meaning "no config".
 * Each subscription's Disposable is added to the compositeDisposable inherited from BasePresenter.
 */
package com.hz.wzsdk.ui.invite;

import com.hz.wzsdk.ui.api.WzApi;

import com.hz.sdk.core.AppExecutor;
import com.hz.sdk.core.SdkInfo;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.DomainPoolManager;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.common.utils.UrlReportUtils;
import com.hz.wzsdk.core.ApiServices;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.share.ShareConfigBean;
import com.hz.wzsdk.core.entity.stat.ShareLoc;
import com.hz.wzsdk.ui.contract.invite.InviteShareView;
import com.hz.wzsdk.ui.entity.invite.InviteShareConfigBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 邀请页面底部，获取分享相关配置
 */
public class SharePresenter extends BasePresenter<InviteShareView> {
    public void loadShareConfig() {
        CommonObserver<ResultBean> commonObserver = new CommonObserver<ResultBean>() {

            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                // A server-side error flag still arrives in onSuccess, so it is checked here. Only
                // this branch reports the error, with the endpoint path appended to the current
                // domain-pool URL.
                if (!resultBean.getError()) {
                    ShareConfigBean shareConfigBean = resultBean.getJavaBean(ShareConfigBean.class);
                    // The parsed bean is passed on without a null check, unlike in
                    // loadInviteShareConfig.
                    view.getShareConfig(shareConfigBean);
                } else {
                    view.getShareConfig(null);
                    UrlReportUtils.reportBizError(DomainPoolManager.getInstance().getCurrentUrl() + "/app/api/wz/app/share/cfg", resultBean.getErrCode(), resultBean.getMsg(), "邀请页面底部", "分享配置");
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                // A transport failure gives the view the same null as a server error, but it is
                // not reported through UrlReportUtils.
                view.getShareConfig(null);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }
        };

        // The observer is created before the request runs, and the Runnable captures it.
        // Parameters are built and the call is started on the executor's thread, not on the
        // caller's.
        AppExecutor.TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> paramMap = new HashMap<>();
                // shareAppId is the SDK platform id, and loc is the Invitation position from
                // ShareLoc.
                paramMap.put("shareAppId", SdkInfo.HzParameter.getPlatformId());
                paramMap.put("loc", ShareLoc.Invitation.indexOf());
                subscribe2(createService(ApiServices.WzApi.class)
                        .fetchShareConfig(HttpParams.buildEncryptedParams(paramMap)), commonObserver);
            }
        });
    }

    public void loadInviteShareConfig(){
        CommonObserver<ResultBean> commonObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if(!resultBean.getError()){
                    InviteShareConfigBean inviteShareConfigBean = resultBean.getJavaBean(InviteShareConfigBean.class);
                    // A parse that yields null is treated like an error, so control falls through
                    // to the null callback below.
                    if(inviteShareConfigBean != null){
                        view.getInviteShareConfig(inviteShareConfigBean);
                        return;
                    }
                }
                view.getInviteShareConfig(null);
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.getInviteShareConfig(null);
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
                // This endpoint is sent no parameters, since buildEncryptedParams receives null
                // instead of a map.
                subscribe2(createService(WzApi.class)
                        .getInviteShareConfig(HttpParams.buildEncryptedParams(null)),commonObserver);
            }
        });
    }
}
