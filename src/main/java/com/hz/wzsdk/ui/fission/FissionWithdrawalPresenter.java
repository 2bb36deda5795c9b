/*
 * Loads pages of withdrawal data for the withdrawal screen through two endpoints that share one
 * request shape: a start time plus page number and page size. Both methods parse the response into
 * MultiFissionInviteWithdrawalListBean and report through the same pair of view callbacks. Each
 * request is sent from a TaskExecutor thread, and each Disposable is added to the presenter's
 * compositeDisposable.
 */
package com.hz.wzsdk.ui.fission;

import com.hz.sdk.core.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.entity.fission.MultiFissionInviteWithdrawalListBean;
import com.hz.wzsdk.ui.view.fission.FissionWithdrawalView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class FissionWithdrawalPresenter extends BasePresenter<FissionWithdrawalView> {

    /**
     * Requests one page of the withdrawal list starting from timeStart. A server error flag or a
     * transport failure both reach multiFissionWithdrawalListFail.
     */
    public void requestWithdrawalList(String timeStart, int pageNum, int pageSize) {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    MultiFissionInviteWithdrawalListBean bean = resultBean.getJavaBean(MultiFissionInviteWithdrawalListBean.class);
                    view.multiFissionWithdrawalList(bean);
                } else {
                    view.multiFissionWithdrawalListFail(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.multiFissionWithdrawalListFail(msg);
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
                WzApi wzApi = createService(WzApi.class);
                Map<String, Object> map = new HashMap<>();
                map.put("timeStart", timeStart);
                // pageNum and pageSize are boxed into the map as integers, while timeStart stays a
                // string.
                map.put("pageNum", pageNum);
                map.put("pageSize", pageSize);
                subscribe(wzApi.getMultiFissionWithdrawList(HttpParams.buildEncryptedParams(map)), observer);
            }
        });
    }

    /**
     * Uses the same parameters and view callbacks as requestWithdrawalList but calls
     * getIncomeBillingStat. Since both deliver to multiFissionWithdrawalList, the view cannot tell
     * which request a result came from.
     */
    public void requestWithdrawalRecords(String timeStart, int pageNum, int pageSize) {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    MultiFissionInviteWithdrawalListBean bean = resultBean.getJavaBean(MultiFissionInviteWithdrawalListBean.class);
                    view.multiFissionWithdrawalList(bean);
                } else {
                    view.multiFissionWithdrawalListFail(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.multiFissionWithdrawalListFail(msg);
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
                WzApi wzApi = createService(WzApi.class);
                Map<String, Object> map = new HashMap<>();
                map.put("timeStart", timeStart);
                map.put("pageNum", pageNum);
                map.put("pageSize", pageSize);
                // Only the endpoint differs from requestWithdrawalList; the encrypted parameter
                // map is built the same way.
                subscribe(wzApi.getIncomeBillingStat(HttpParams.buildEncryptedParams(map)), observer);
            }
        });
    }

}
