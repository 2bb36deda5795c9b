/*
 * Fetches one page of game reward records from GameApi and reports it to the RewardRecordCallback
 * view as a list plus an empty flag. The observer is created on the calling thread, while the
 * encrypted paging request is built and subscribed on the AppExecutor. Each success or failure
 * callback ends in one onRewardRecordResult call.
 */
package com.hz.mobile.game.sdk.reward;

import com.hz.mobile.game.sdk.api.GameApi;
import com.hz.mobile.game.sdk.callback.record.RewardRecordCallback;
import com.hz.mobile.game.sdk.entity.record.GameRewardRecordListBean;
import com.hz.sdk.core.AppExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.core.entity.ResultBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class RewardRecordPresenter extends BasePresenter<RewardRecordCallback> {

    /**
     * Loads one page of reward records; an empty list, an error or a failure is reported as empty.
     */
    public void getRewardRecord(int pageNum, int pageSize) {
        CommonObserver<ResultBean> RewardRecordModelRequest = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean response) {
                super.onSuccess(response);
                if (!response.getError()) {
                    GameRewardRecordListBean mRewardRecordList = response.getJavaBean(GameRewardRecordListBean.class);
                    // The page counts as a result only if the bean, its list and at least one
                    // entry all exist; e.g. a page with zero records takes the else branch and
                    // reports null with true, just like an error.
                    if (mRewardRecordList != null && mRewardRecordList.getList() != null && mRewardRecordList.getList().size() > 0) {
                        view.onRewardRecordResult(mRewardRecordList, false);
                    } else {
                        view.onRewardRecordResult(null, true);
                    }
                } else {
                    view.onRewardRecordResult(null, true);
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.onRewardRecordResult(null, true);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // The subscription joins the presenter's shared compositeDisposable alongside its
                // other requests.
                compositeDisposable.add(d);
            }
        };
        AppExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                // The paging values go out unchecked, as the caller passed them; e.g.
                // getRewardRecord(2, 20) sends pageNum 2 and pageSize 20 through
                // buildEncryptedParams.
                params.put("pageSize", pageSize);
                params.put("pageNum", pageNum);
                subscribe(getService(GameApi.class).getRewardRecordList(HttpParams.buildEncryptedParams(params)),
                        RewardRecordModelRequest);
            }
        });
    }

}
