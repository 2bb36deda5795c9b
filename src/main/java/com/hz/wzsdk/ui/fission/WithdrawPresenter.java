/*
 * Submits a withdrawal application and loads the withdrawal details for a WithdrawView. Both
 * methods create an observer first, then run a task on TaskExecutor that builds request parameters
 * and subscribes the matching WzApi call to that observer. Each subscription is added to the
 * inherited disposables. submitWithdraw sends thirteen fields copied from a
 * FissionWithdrawRequestBean as encrypted parameters. getWithdrawDetail sends only the default
 * parameters and returns a FissionApplyWithdrawBean. The two methods share no fields of their own.
 */
package com.hz.wzsdk.ui.fission;

import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.entity.fission.FissionApplyWithdrawBean;
import com.hz.wzsdk.ui.entity.fission.FissionWithdrawRequestBean;
import com.hz.wzsdk.ui.view.fission.WithdrawView;

import com.hz.sdk.core.AppExecutor.TaskExecutor;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class WithdrawPresenter  extends BasePresenter<WithdrawView> {

    public void submitWithdraw(FissionWithdrawRequestBean request){
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {

            @Override
            public void onSuccess(ResultBean t) {
                super.onSuccess(t);
                if (!t.getError()){
                    // Success carries no body to the view; only the error flag is checked.
                    view.withdrawSuccess();
                }else{
                    // Server-side refusals pass the error code along with the message, so the view
                    // can react per code.
                    view.withdrawFail(t.getErrCode(),t.getMsg());
                }
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                // Transport failures only show a toast and withdrawFail is not called, so a view
                // that waits on withdrawFail to reset its state is not told.
                view.onToast(message);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        };
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> map = new HashMap<>();
                // The getters are read when the task runs, not when submitWithdraw is called, so
                // any changes made to request in between are what gets sent; a null request throws
                // inside the task rather than at the call site.
                map.put("availableWithdrawal",request.getAvailableWithdrawal());
                map.put("bankAccount",request.getBankAccount());
                map.put("bankAccountIdCard",request.getBankAccountIdCard());
                map.put("bankAccountMobile",request.getBankAccountMobile());
                map.put("bankAccountNumber",request.getBankAccountNumber());
                map.put("billingType",request.getBillingType());
                map.put("companyBankAccount",request.getCompanyBankAccount());
                map.put("companyBankName",request.getCompanyBankName());
                map.put("companyBankCode",request.getCompanyBankCode());
                map.put("companyName",request.getCompanyName());
                map.put("invoiceId",request.getInvoiceId());
                map.put("withdrawType",request.getWithdrawType());
                map.put("withdrawnAmount",request.getWithdrawnAmount());
                subscribe(createApi(WzApi.class).applyMultiFissionWithdraw(HttpParams.buildEncryptedParams(map)),observer);
            }
        });


    }

    public void getWithdrawDetail(){
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {

            @Override
            public void onSuccess(ResultBean t) {
                super.onSuccess(t);
                if (!t.getError()){
                    FissionApplyWithdrawBean javaBean = t.getJavaBean(FissionApplyWithdrawBean.class);
                    view.applyWithdrawDetail(javaBean);
                }else{
                    view.applyWithdrawDetailFail(t.getMsg());
                }
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                view.applyWithdrawDetailFail(message);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        };
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // With no per-call values, buildDefaultParams is used instead of an encrypted map.
                subscribe(createApi(WzApi.class).getMultiFissionWithdrawDetail(HttpParams.buildDefaultParams()),observer);
            }
        });
    }
}
