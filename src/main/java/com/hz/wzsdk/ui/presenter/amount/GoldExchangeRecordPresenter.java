/*
 * Loads one page of gold exchange history, 15 entries per page, for a GoldExchangeRecordView. The
 * request is subscribed from a TaskExecutor task and its Disposable joins compositeDisposable.
 * Every outcome ends in one onGoldExchangeRecordResult call.
 */
package com.hz.wzsdk.ui.presenter.amount;

import com.hz.sdk.core.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.entity.assets.GoldExchangeRecordListBean;
import com.hz.wzsdk.ui.view.amount.GoldExchangeRecordView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class GoldExchangeRecordPresenter extends BasePresenter<GoldExchangeRecordView> {

    public void loadGoldExchangeRecords(final int pageNum) {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    GoldExchangeRecordListBean bean = resultBean.getJavaBean(GoldExchangeRecordListBean.class);
                    // The boolean is false only alongside a non-empty bean. An error result, an
                    // unparsable body, a null or empty list, or a failed request all give (null,
                    // true).
                    if (bean != null && bean.getList() != null && bean.getList().size() > 0) {
                        view.onGoldExchangeRecordResult(bean, false);
                        return;
                    }
                }
                view.onGoldExchangeRecordResult(null, true);
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.onGoldExchangeRecordResult(null, true);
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
                // pageNum is sent as given; the caller tracks which page to ask for next.
                map.put("pageNum", pageNum);
                map.put("pageSize", 15);
                subscribe(createService(WzApi.class)
                        .getExchangeList(HttpParams.buildEncryptedParams(map)), observer);
            }
        });
    }

}
