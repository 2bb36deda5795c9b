/*
 * Fetches one page of the wealth leaderboard and reports it to the attached RichRankView. Page
 * size, page number and groupType are encrypted by ParamsUtils and sent through
 * WzApi.getUserRankList inside a task run by TaskExecutor's executor. Paging is capped on the
 * client side. Server errors and empty lists fall through to a single "no more data" call. Only
 * request failures reach onError.
 */
package com.hz.wzsdk.ui.home.rank;

import com.hz.sdk.core.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.ParamsUtils;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.entity.ranks.RichBaseRankListBean;
import com.hz.wzsdk.ui.iview.rank.RichRankView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class RichRankPresenter extends BasePresenter<RichRankView> {

    /**
     * 获取财富排行榜
     */
    public void loadRichRank(int pageSize, int pageNum, int groupType) {
        TaskExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();

                map.put("pageSize", pageSize);
                map.put("pageNum", pageNum);
                map.put("groupType", groupType);

                subscribe2(createApi(WzApi.class).getUserRankList(ParamsUtils.buildEncryptedParams(map)), new CommonObserver<ResultBean>() {

                    @Override
                    public void onSuccess(ResultBean response) {
                        super.onSuccess(response);

                        // 页码达到上限时视为没有更多数据
                        if (pageNum >= 6) {
                            // The response is discarded here even if it holds items. For example,
                            // pageNum 6 yields null with true, while pageNum 5 goes on to be
                            // checked.
                            view.getRichRankResult(groupType, null, true);
                            return;
                        }

                        // An error response skips straight to the shared fallback call at the end
                        // of the method.
                        if (!response.getError()) {
                            RichBaseRankListBean richBaseRankListBean = response.getJavaBean(RichBaseRankListBean.class);
                            if (richBaseRankListBean != null && richBaseRankListBean.getList() != null && richBaseRankListBean.getList().size() > 0) {
                                view.getRichRankResult(groupType, richBaseRankListBean, false);
                                // This return keeps a successful page from also triggering the "no
                                // more data" call below.
                                return;
                            }
                        }

                        // Reached when the response is an error, or when the bean or its list is
                        // null or empty.
                        view.getRichRankResult(groupType, null, true);
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        super.onFail(errorMsg);
                        view.onError(errorMsg);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // The subscription is kept in the presenter's shared disposables
                        // collection.
                        disposables.add(d);
                    }

                });
            }
        });
    }

}
