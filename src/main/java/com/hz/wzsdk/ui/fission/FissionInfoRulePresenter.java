/*
 * Loads the invitation description and rules and hands them to a FissionsInviteMineView.
 * loadInfoRule first builds a CommonObserver that routes the result to the view. It then queues
 * the call through TaskExecutor, where subscribe2 joins the WzApi request to that observer. A
 * result without the error flag arrives as a MultiFissionInfoRuleBean, while a flagged result or a
 * failed call both end in multiFissionInfoRuleFail.
 */
package com.hz.wzsdk.ui.fission;

import com.hz.sdk.core.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.entity.fission.MultiFissionInfoRuleBean;
import com.hz.wzsdk.ui.view.fission.FissionsInviteMineView;

import io.reactivex.disposables.Disposable;

public class FissionInfoRulePresenter extends BasePresenter<FissionsInviteMineView> {

    /**
     * 邀请说明与规则查询
     */
    public void loadInfoRule() {
        CommonObserver<ResultBean> commonObserver = new CommonObserver<ResultBean>() {

            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                // A reply can come back with its error flag set, so the body is parsed only when
                // getError is false.
                if (!resultBean.getError()) {
                    MultiFissionInfoRuleBean multiFissionInfoRuleBean = resultBean.getJavaBean(MultiFissionInfoRuleBean.class);
                    view.multiFissionInfoRule(multiFissionInfoRuleBean);
                } else {
                    view.multiFissionInfoRuleFail(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.multiFissionInfoRuleFail(msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Each subscription joins mCompositeDisposable2 from BasePresenter, so the
                // presenter tracks it along with its other requests.
                mCompositeDisposable2.add(d);
            }
        };
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
           public void run() {
                subscribe2(
                        createApi(WzApi.class)
                                .getMultiFissionInfoRule(HttpParams.buildEncryptedParams(null)), commonObserver
                );
            }
        });
    }

}
