/*
 * Loads one page of a rank list for a RankResultCallback view. requestRankList runs on the
 * AppExecutor and sends page, size, rank type and group type as encrypted params to the rank-list
 * API. The answer comes back through getRankResult, and the observer's subscription is added to
 * the presenter's compositeDisposable.
 */
package com.hz.task.sdk.ui.rank.content;

import com.hz.sdk.core.AppExecutor;
import com.hz.task.sdk.api.WzApi;
import com.hz.task.sdk.bean.rank.TaskRankListBean;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.core.entity.ResultBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class RankPresenter extends BasePresenter<RankResultCallback> {

    public void requestRankList(final int type, final int group, final int page, final int pageSize) {
        AppExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                map.put("pageSize", pageSize);
                map.put("pageNum", page);
                map.put("rankType", type);
                map.put("groupType", group);
                RankPresenter.this.subscribe2(RankPresenter.this.createService(WzApi.class).getXadRankList(HttpParams.buildEncryptedParams(map)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        // Only a non-error response whose list has at least one item yields
                        // getRankResult(bean, false). An error flag, a null bean, a null or empty
                        // list and onFail all yield getRankResult(null, true), so an empty page
                        // looks the same as a failure to the view.
                        if (!resultBean.getError()) {
                            TaskRankListBean javaBean = resultBean.getJavaBean(TaskRankListBean.class);
                            if (javaBean != null && javaBean.getList() != null && javaBean.getList().size() > 0) {
                                RankPresenter.this.view.getRankResult(javaBean, false);
                            } else {
                                RankPresenter.this.view.getRankResult(null, true);
                            }
                        } else {
                            RankPresenter.this.view.getRankResult(null, true);
                        }

                    }

                    @Override
                    public void onFail(String message) {
                        super.onFail(message);
                        RankPresenter.this.view.getRankResult(null, true);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Tracked with the presenter's other subscriptions so the request can be
                        // disposed together with them.
                        RankPresenter.this.compositeDisposable.add(d);
                    }
                });
            }
        });
    }
}
