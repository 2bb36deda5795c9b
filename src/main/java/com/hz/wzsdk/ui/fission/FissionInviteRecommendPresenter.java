/*
 * Fetches the recommended-invitation list and passes it to a FissionRecommendView.
 * loadInviteRecommend prepares a CommonObserver first. It then submits a Runnable to TaskExecutor
 * that calls getRecommendList and hands the stream to subscribe2 with that observer. The observer
 * parses the body into a MultiFissionInviteRecommendListBean when the result carries no error
 * flag. Otherwise, and on any failed call, the view gets multiFissionRecommendFail with a message.
 */
package com.hz.wzsdk.ui.fission;

import com.hz.sdk.core.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.entity.fission.MultiFissionInviteRecommendListBean;
import com.hz.wzsdk.ui.view.fission.FissionRecommendView;

import io.reactivex.disposables.Disposable;

public class FissionInviteRecommendPresenter extends BasePresenter<FissionRecommendView> {

    /**
     * 获取邀请推荐列表
     */
    public void loadInviteRecommend() {
        CommonObserver<ResultBean> commonObserver = new CommonObserver<ResultBean>() {

            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    MultiFissionInviteRecommendListBean multiFissionInviteRecommendListBean = resultBean.getJavaBean(MultiFissionInviteRecommendListBean.class);
                    view.multiFissionRecommend(multiFissionInviteRecommendListBean);
                } else {
                    view.multiFissionRecommendFail(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                // A flagged result and a failed call both report through this same view method, so
                // the view treats them alike.
                view.multiFissionRecommendFail(msg);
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
                // The request carries no fields of its own, so null goes in as the parameter map.
                subscribe2(
                        createApi(WzApi.class)
                                .getRecommendList(HttpParams.buildEncryptedParams(null)), commonObserver
                );
            }
        });
    }

}
