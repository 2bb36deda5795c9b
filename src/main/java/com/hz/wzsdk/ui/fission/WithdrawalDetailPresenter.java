/*
 * Fetches the detail of one withdrawal by its id for a WithdrawalView. The observer passes either
 * the parsed detail bean or a failure string (the server message or the transport error) to the
 * view. The request is built with the id in encrypted params inside a TaskExecutor task and handed
 * to subscribe2. The subscription is kept in the presenter's compositeDisposable.
 */
package com.hz.wzsdk.ui.fission;

import com.hz.sdk.core.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.entity.fission.MultiFissionInviteWithdrawalDetailBean;
import com.hz.wzsdk.ui.view.fission.WithdrawalView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class WithdrawalDetailPresenter extends BasePresenter<WithdrawalView> {

    public void loadWithdrawalDetail(final String withdrawId) {

        final CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {

            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    MultiFissionInviteWithdrawalDetailBean detailBean = resultBean.getJavaBean(MultiFissionInviteWithdrawalDetailBean.class);
                    // The parsed bean goes to the view without a null check, so a body that fails
                    // to parse reaches the view as null rather than as a failure.
                    view.multiFissionWithdrawalDetail(detailBean);
                } else {
                    view.multiFissionWithdrawalDetailFail(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String e) {
                super.onFail(e);
                // Transport failures use the same fail callback as server errors, with the raw
                // error string as the message.
                view.multiFissionWithdrawalDetailFail(e);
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
                Map<String, Object> hashMap = new HashMap<>();
                // The only request field is the withdrawal id, under the key withdrawId.
                hashMap.put("withdrawId", withdrawId);
                subscribe2(createApi(WzApi.class).getIncomeWithdrawDetail(HttpParams.buildEncryptedParams(hashMap)), observer);
            }
        });
    }
}
