/*
 * Loads one page of reward records for the parent user and passes it to the reward view. The
 * request map and the observer are built on the task executor, and the call is subscribed with
 * encrypted params. A page with at least one entry reaches the view with false. A null bean, a
 * null or empty list, or a failed request reaches it as null with true.
 */
package com.hz.wzsdk.ui.invite;

import com.hz.sdk.core.AppExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.contract.InviteViewContract;
import com.hz.wzsdk.ui.entity.invite.InviteRecordPriceListBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class InviteRewardPresenter extends BasePresenter<InviteViewContract.InviteRewardView> {

    public void loadInviteRewardRecords(int pageSize, int pageNum) {
        AppExecutor.TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> dataMap = new HashMap<>();
                dataMap.put("pageSize", pageSize);
                // Only paging is sent, and this request has no type field.
                dataMap.put("pageNum", pageNum);

                WzApi reportApi = getService(WzApi.class);
                CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean result) {
                        super.onSuccess(result);
                        if (!result.getError()) {
                            InviteRecordPriceListBean priceApiBean = result.getJavaBean(InviteRecordPriceListBean.class);
                            // Short-circuit && needs a bean, then a list, then at least one entry.
                            // A list of size 0 gives null with true.
                            if (priceApiBean != null && priceApiBean.getList() != null && priceApiBean.getList().size() > 0) {
                                view.getInviteRewardDetails(priceApiBean, false);
                            } else {
                                view.getInviteRewardDetails(null, true);
                            }
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        super.onFail(message);
                        view.getInviteRewardDetails(null, true);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Tracks the subscription in the presenter's disposables, as the other
                        // presenters here do.
                        disposables.add(d);
                    }
                };
                // Reward records come from getParentUserRewardRecord on WzApi.
                subscribe(reportApi.getParentUserRewardRecord(HttpParams.buildEncryptedParams(dataMap)), observer);
            }
        });

    }

}
