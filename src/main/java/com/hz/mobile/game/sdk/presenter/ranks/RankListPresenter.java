package com.hz.mobile.game.sdk.presenter.ranks;

import com.hz.mobile.game.sdk.api.GameApi;
import com.hz.mobile.game.sdk.callback.ranks.RankListCallback;
import com.hz.mobile.game.sdk.entity.ranks.GameRankListBean;
import com.hz.sdk.core.AppExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.core.entity.ResultBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads one page of a game rank (rankType, groupType) for RankListCallback.
 */
public class RankListPresenter extends BasePresenter<RankListCallback> {

    /**
     * An error answer, a failure and an empty page are all reported as (null, true): no more data.
     */
    public void loadRanks(final int rankType, final int groupType, final int pageNum, final int pageSize) {
        AppExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("pageSize", pageSize);
                params.put("pageNum", pageNum);
                params.put("rankType", rankType);
                params.put("groupType", groupType);
                subscribe2(getService(GameApi.class).getRankList(HttpParams.buildEncryptedParams(params)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        GameRankListBean data = resultBean.getError() ? null : resultBean.getJavaBean(GameRankListBean.class);
                        if (data != null && data.getList() != null && data.getList().size() > 0) {
                            view.getRankResult(data, false);
                        } else {
                            view.getRankResult(null, true);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        view.getRankResult(null, true);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }
                });
            }
        });
    }
}
