/*
 * Connects SecurityView to two back-end operations: fetching customer-service contact details
 * through ContactServiceManager, and checking an entered command through WzApi.checkRedCommand.
 * Each operation reports back only through the view, with one success and one fail callback per
 * operation. The command check starts on TaskExecutor, sends encrypted parameters and records its
 * subscription in compositeDisposable.
 */
package com.hz.wzsdk.ui.security;

import com.hz.sdk.core.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.core.bll.ContactServiceManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.config.ContactServiceBean;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.view.customer.SecurityView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能描述：安全管理模块 Presenter
 */
public class SecurityPresenter extends BasePresenter<SecurityView> {

    /**
     * Passes the manager's result to the view as it arrives; the presenter keeps no state for this
     * request.
     */
    public void requestCustomerService(int customerServiceType) {
        ContactServiceManager.getInstance().fetchContactService(customerServiceType, new ContactServiceManager.ContactServiceCallback() {
            @Override
            public void onSuccess3(ContactServiceBean contactServiceBean) {
                view.customerServiceSuccess(contactServiceBean);
            }

            @Override
            public void onFail(String msg) {
                view.customerServiceFail(msg);
            }
        });
    }

    public void validatePassword(int commandType, String psswordConen) {

        // The request is built and subscribed from a TaskExecutor task, not from the calling
        // thread.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {

                // The server gets the command type under "type" and the entered text under
                // "commandKey", both wrapped by buildEncryptedParams.
                Map<String, Object> params = new HashMap<>();
                params.put("type", commandType);
                params.put("commandKey", psswordConen);

                subscribe(getApi(WzApi.class).checkRedCommand(HttpParams.buildEncryptedParams(params)), new CommonObserver<ResultBean>() {


                    @Override
                    public void onSuccess(ResultBean resultEntity) {
                        super.onSuccess(resultEntity);
                        // A delivered response can still be a rejection, so the error flag decides
                        // the outcome and its message goes to the view.
                        if (!resultEntity.getError()) {
                            view.validatePasswordSuccess();
                        } else {
                            view.validatePasswordFail(resultEntity.getMsg());
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        view.validatePasswordFail(msg);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        // Adding the disposable lets this request be cancelled together with the
                        // presenter's other subscriptions.
                        compositeDisposable.add(disposable);
                    }
                });

            }
        });

    }
}
