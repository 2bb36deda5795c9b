/*
 * Fetches a configuration by type for a ContactServiceView. requestContactService moves the work
 * onto AppExecutor's task executor and sends encrypted params through
 * ApiServices.fetchNewCustomerConfig. A parsed bean and an error-flagged response both go to
 * contactServiceSuccess, each with false as the second argument. A request failure goes to
 * contactServiceFail with its message.
 */
package com.hz.wzsdk.ui.support.contact;

import com.hz.sdk.core.AppExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.core.ApiServices;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.config.ContactServiceBean;
import com.hz.wzsdk.ui.ViewContracts.PresenterView.ContactServiceView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class ContactServicePresenter extends BasePresenter<ContactServiceView> {

    public void requestContactService(int configType) {
        AppExecutor.TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                // configType, captured by the anonymous Runnable, is the only entry in the map
                // before encryption.
                map.put("type", configType);
                subscribe(
                    getApi(ApiServices.class).fetchNewCustomerConfig(HttpParams.buildEncryptedParams(map))
                    ,
                    new CommonObserver<ResultBean>() {
                        @Override
                        public void onSuccess(ResultBean response) {
                            super.onSuccess(response);
                            // Only a response whose error flag is false is converted into a
                            // ContactServiceBean.
                            if (!response.getError()) {
                                ContactServiceBean contactServiceBean = response.getJavaBean(ContactServiceBean.class);
                                view.contactServiceSuccess(contactServiceBean, false);
                            } else {
                                // An error-flagged response is reported as success with a null
                                // bean, not as a failure, so the view must treat null as "no
                                // data".
                                view.contactServiceSuccess(null, false);
                            }
                        }
                        
                        @Override
                        public void onFail(String msg) {
                            super.onFail(msg);
    
                            view.contactServiceFail(msg);
                        }
                        
                        @Override
                        public void onSubscribe(Disposable d) {
                            super.onSubscribe(d);
                            // Adding the Disposable to the RxJava CompositeDisposable means
                            // disposing that collection also cancels this request.
                            compositeDisposable.add(d);
                        }
                    }
                );
            }
        });
    }
}
