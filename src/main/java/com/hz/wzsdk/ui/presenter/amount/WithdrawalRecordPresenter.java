/*
 * Loads one page of withdrawal history, 15 entries per page, for a WithdrawalRecordView. The
 * request is subscribed from a TaskExecutor task and its Disposable joins compositeDisposable.
 * Every outcome ends in one onWithdrawalRecordResult call.
 */
package com.hz.wzsdk.ui.presenter.amount;

import com.hz.sdk.core.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.entity.assets.WithdrawalRecordListBean;
import com.hz.wzsdk.ui.view.amount.WithdrawalRecordView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class WithdrawalRecordPresenter extends BasePresenter<WithdrawalRecordView> {

    public void loadWithdrawalRecords(final int pageNum) {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    WithdrawalRecordListBean bean = resultBean.getJavaBean(WithdrawalRecordListBean.class);
                    // The view gets (bean, false) only when the list has entries. An error result,
                    // an unparsable body, a null or empty list, or a failed request all give
                    // (null, true).
                    if (bean != null && bean.getList() != null && bean.getList().size() > 0) {
                        view.onWithdrawalRecordResult(bean, false);
                        return;
                    }
                }
                view.onWithdrawalRecordResult(null, true);
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.onWithdrawalRecordResult(null, true);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }
        };
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                // pageNum is passed through unchecked; the caller decides which page comes next.
                map.put("pageNum", pageNum);
                map.put("pageSize", 15);
                subscribe(createService(WzApi.class)
                        .getWithdrawList(HttpParams.buildEncryptedParams(map)), observer);
            }
        });
    }

}
