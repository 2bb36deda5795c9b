/*
 * Loads the share settings for the invitation page and passes them to a ShareConfigView.
 * loadShareConfig builds a CommonObserver, then runs a task through TaskExecutor. That task sends
 * the given shareAppId, together with the Invitation location, to fetchShareConfig and connects
 * the stream to the observer through subscribe2. Unlike the other fission presenters here, it uses
 * the core api2 WzApi. A result with its error flag set is also reported through UrlReportUtils.
 */
package com.hz.wzsdk.ui.fission;

import com.hz.sdk.core.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.DomainPoolManager;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.common.utils.UrlReportUtils;
import com.hz.wzsdk.core.api2.WzApi;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.share.ShareConfigBean;
import com.hz.wzsdk.core.entity.stat.ShareLoc;
import com.hz.wzsdk.ui.view.fission.ShareConfigView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class ShareConfigPresenter extends BasePresenter<ShareConfigView> {

    /**
     * 邀请页面-分享的配置
     */
    public void loadShareConfig(String shareAppId) {
        CommonObserver<ResultBean> commonObserver = new CommonObserver<ResultBean>() {

            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    ShareConfigBean shareConfigBean = resultBean.getJavaBean(ShareConfigBean.class);
                    view.getShareConfig(shareConfigBean);
                } else {
                    view.ShareConfigFail(resultBean.getMsg());
                    // The report names the endpoint by joining the domain that DomainPoolManager
                    // currently holds with the fixed share-config path. Only this flagged-result
                    // branch reports; onFail does not.
                    UrlReportUtils.reportBizError(DomainPoolManager.getInstance().getCurrentUrl() +"/app/api/wz/app/share/cfg", resultBean.getErrCode(), resultBean.getMsg(), "邀请页面底部", "分享配置");
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.ShareConfigFail(msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                mCompositeDisposable2.add(d);
            }
        };
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                map.put("shareAppId", shareAppId);
                // Parameters are gathered in a HashMap, which accepts a null shareAppId as a
                // value, and loc carries the ShareLoc.Invitation index.
                map.put("loc", ShareLoc.Invitation.indexOf());
                subscribe2(
                        createApi(WzApi.class)
                                .fetchShareConfig(HttpParams.buildEncryptedParams(map)), commonObserver
                );
            }
        });
    }

}
