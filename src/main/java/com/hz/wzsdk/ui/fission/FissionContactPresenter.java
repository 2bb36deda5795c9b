/*
 * Fetches contact details for one member and reports them to a FissionContactInfoView. loadContact
 * builds a CommonObserver first. It then hands TaskExecutor a task that wraps the member id in
 * encrypted params, calls WzApi.getContact and subscribes the observer through subscribe2. A
 * response flagged as an error and a failed request both end in multiFissionContactFail.
 */
package com.hz.wzsdk.ui.fission;

import com.hz.sdk.core.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.entity.fission.MultiFissionContactBean;
import com.hz.wzsdk.ui.view.fission.FissionContactInfoView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class FissionContactPresenter extends BasePresenter<FissionContactInfoView> {

    public void loadContact(String queryMemberId) {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                // When getError() is false, the payload is converted with getJavaBean. Otherwise
                // the server message from getMsg goes to the fail callback instead.
                if (!resultBean.getError()) {
                    MultiFissionContactBean javaBean = resultBean.getJavaBean(MultiFissionContactBean.class);
                    view.multiFissionContact(javaBean);
                } else {
                    view.multiFissionContactFail(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                view.multiFissionContactFail(message);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                // Records the subscription in the inherited disposables collection, after the base
                // handling in super.
                disposables.add(disposable);
            }
        };
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The request carries only the queryMemberId key. The id is put as given, even
                // when it is null or empty.
                Map<String, Object> map = new HashMap<>();
                map.put("queryMemberId", queryMemberId);
                java.util.Map<String, Object> s = HttpParams.buildEncryptedParams(map);
                Observable<ResultBean> contact = createApi(WzApi.class).getContact(s);
                subscribe2(contact, observer);
            }
        });

    }
}
