/*
 * Loads pages of team reward records for a TeamRewardView over a start and end date range. Here
 * the observer is created inside the TaskExecutor task, right where the encrypted params are built
 * and WzApi.getTeamRewardList is subscribed through subscribe2. A successful response is split by
 * whether conversion yields a bean: a bean is delivered with false, a null result with true.
 * Errors of either kind go to onError.
 */
package com.hz.wzsdk.ui.fission;

import com.hz.sdk.core.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.entity.fission.TeamRewardListBean;
import com.hz.wzsdk.ui.view.fission.TeamRewardView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class TeamRewardPresenter extends BasePresenter<TeamRewardView> {



    /**
     * The argument order is pageSize before pageNum, the reverse of the income loaders. All four
     * values go into the map unchanged, null dates included.
     */
    public void loadRewardList(int pageSize, int pageNum, String startDate, String endDate) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                map.put("pageSize", pageSize);
                map.put("pageNum", pageNum);
                map.put("startDate", startDate);
                map.put("endDate", endDate);
                java.util.Map<String, Object> encryptedParams = HttpParams.buildEncryptedParams(map);
                Observable<ResultBean> rewardList = createApi(WzApi.class).getTeamRewardList(encryptedParams);
                subscribe2(rewardList, new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        if (!resultBean.getError()) {
                            TeamRewardListBean javaBean = resultBean.getJavaBean(TeamRewardListBean.class);
                            //判断是否有新数据
                            if (javaBean != null) {
                                // The boolean second argument is false whenever a bean exists,
                                // whatever that bean contains. Only a null conversion result sends
                                // (null, true).
                                view.getTeamRewardList(javaBean, false);
                            } else {
                                view.getTeamRewardList(null, true);
                            }
                        } else {
                            // Server-flagged errors and failed requests both reach the view
                            // through the same onError callback.
                            view.onError(resultBean.getMsg());
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        super.onFail(message);
                        view.onError(message);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Registers the subscription in the inherited disposables collection after
                        // the base handling.
                        disposables.add(d);
                    }
                });
            }
        });
    }

}
