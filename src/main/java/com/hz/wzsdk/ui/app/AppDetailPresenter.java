/*
 * Loads one app's detail from the server and hands it to the view. loadAppDetail builds the
 * response observer on the calling thread, then queues the request on TaskExecutor. The request
 * sends the app id as encrypted parameters through subscribe. A parsed AppDetailBean goes to
 * getDetailInfo; a server error goes to showError and a failed request goes to onError.
 */
package com.hz.wzsdk.ui.app;

import com.hz.sdk.core.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.entity.earn.AppDetailBean;
import com.hz.wzsdk.ui.view.app.AppDetailView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class AppDetailPresenter extends BasePresenter<AppDetailView> {

    /**
     * app信息
     */
    public void loadAppDetail(final int targetAppId) {
        // Declared final outside the Runnable so the queued task can pass this same observer to
        // subscribe.
        final CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultPacket) {
                super.onSuccess(resultPacket);
                // A false error flag marks success; only then is the payload parsed into
                // AppDetailBean.
                if (!resultPacket.getError()) {
                    AppDetailBean detailBean = resultPacket.getJavaBean(AppDetailBean.class);
                    view.getDetailInfo(detailBean);
                } else {
                    view.showError(resultPacket.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                // Request failures use onError, while server-reported errors use showError, so the
                // view can handle the two differently.
                view.onError(msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Keeps the subscription in the presenter's compositeDisposable alongside its
                // other requests.
                compositeDisposable.add(d);
            }
        };

        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                // The app id is the only field, and it is encrypted together with any defaults by
                // buildEncryptedParams.
                params.put("targetAppId", targetAppId);
                subscribe(createApi(WzApi.class).fetchAppDetail(HttpParams.buildEncryptedParams(params)), observer);
            }
        });
    }

}
