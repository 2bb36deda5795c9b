/*
 * Fetches one page of the new-product leaderboard, removes apps that AdLimitManager reports as
 * limited, and passes the rest to the attached NewRankView. The parameters are encrypted by
 * ParamsUtils and sent through WzApi.getNewRankList inside a task run by TaskExecutor's executor.
 * A server-reported error and an empty list are both reported as an empty result with the flag
 * true. Only a request failure reaches onError.
 */
package com.hz.wzsdk.ui.home.rank;

import com.hz.sdk.core.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.ParamsUtils;
import com.hz.wzsdk.core.bll.AdLimitManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.ranks.CommonBaseRankListBean;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.iview.rank.NewRankView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class NewRankPresenter extends BasePresenter<NewRankView> {

    /**
     * 获取新品排行榜
     */
    public void loadNewRank(int pageSize, int pageNum, int appType, int groupType) {
        TaskExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();

                map.put("pageSize", pageSize);
                map.put("pageNum", pageNum);
                map.put("appType", appType);
                map.put("groupType", groupType);

                subscribe2(createApi(WzApi.class).getNewRankList(ParamsUtils.buildEncryptedParams(map)), new CommonObserver<ResultBean>() {

                    @Override
                    public void onSuccess(ResultBean response) {
                        super.onSuccess(response);
                        if (!response.getError()) {
                            CommonBaseRankListBean commonBaseRankListBean = response.getJavaBean(CommonBaseRankListBean.class);

                            if (commonBaseRankListBean != null && commonBaseRankListBean.getList() != null && commonBaseRankListBean.getList().size() > 0) {

                                // 移除受限的应用
                                for (Iterator<CommonBaseRankListBean.CommonRankItemBean> iterator = commonBaseRankListBean.getList().listIterator(); iterator.hasNext(); ) {
                                    CommonBaseRankListBean.CommonRankItemBean product = iterator.next();
                                    // appId is turned into a String by concatenating it with ""
                                    // before the limit lookup.
                                    if (AdLimitManager.getInstance().isAppLimited(product.getAppId() + "")) {
                                        iterator.remove();
                                    }
                                }
                                // The emptiness check ran before filtering. If every item was
                                // limited, the view still gets this bean, now with an empty list,
                                // and the flag false.
                                view.getNewRankResult(groupType, commonBaseRankListBean, false);
                            } else {
                                view.getNewRankResult(groupType, null, true);
                            }
                        } else {
                            // Unlike a request failure, a server-reported error is shown to the
                            // view as "no more data" and not through onError.
                            view.getNewRankResult(groupType, null, true);
                        }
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
