package com.hz.mobile.game.sdk.presenter.ranks;

import com.hz.mobile.game.sdk.api.GameApi;
import com.hz.mobile.game.sdk.callback.ranks.RichListCallback;
import com.hz.mobile.game.sdk.entity.ranks.GameRichListBean;
import com.hz.sdk.core.AppExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.core.entity.ResultBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads one page of the game rich rank (groupType) for RichListCallback.
 */
public class RichListPresenter extends BasePresenter<RichListCallback> {

    /**
     * An error answer, a failure and an empty page are all reported as (null, true): no more data.
     */
    public void loadRichRanks(final int groupType, final int pageNum, final int pageSize) {
        AppExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("pageSize", pageSize);
                params.put("pageNum", pageNum);
                params.put("groupType", groupType);
                subscribe2(getService(GameApi.class).getRichList(HttpParams.buildEncryptedParams(params)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        GameRichListBean data = resultBean.getError() ? null : resultBean.getJavaBean(GameRichListBean.class);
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
