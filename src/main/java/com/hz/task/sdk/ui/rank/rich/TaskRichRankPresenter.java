/*
 * Fetches one page of the user rank list and reports it to TaskRichRankView. loadRankData submits
 * work to AppExecutor, which builds a map of pageSize, pageNum and groupType, encrypts it with
 * HttpParams, and subscribes the WzApi call through subscribe2. Each subscription's Disposable
 * goes into the presenter's shared disposables set. A failed call goes to view.onError. A
 * successful one delivers data only when its list is non-empty; every other outcome reports null
 * with isNull true.
 */
package com.hz.task.sdk.ui.rank.rich;

import com.hz.sdk.core.AppExecutor;
import com.hz.task.sdk.api.WzApi;
import com.hz.task.sdk.bean.rank.TaskRichListBean;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.core.entity.ResultBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class TaskRichRankPresenter extends BasePresenter<TaskRichRankView> {

    public void loadRankData(final int groupType, final int pageNum, final int pageSize) {

        AppExecutor.getInstance().submit(
                new Runnable() {
                    @Override
                    public void run() {
                        Map<String, Object> map = new HashMap<>();
                        map.put("pageSize", pageSize);
                        map.put("pageNum", pageNum);
                        map.put("groupType", groupType);

                        subscribe2(createApi(WzApi.class).getUserRankList(
                                HttpParams.buildEncryptedParams(map)), new CommonObserver<ResultBean>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                super.onSubscribe(d);
                                // Adds this request to the disposables set inherited from
                                // BasePresenter, alongside any other requests made by the same
                                // presenter.
                                disposables.add(d);
                            }

                            @Override
                            public void onFail(String msg) {
                                super.onFail(msg);

                                view.onError(msg);
                            }

                            @Override
                            public void onSuccess(ResultBean resultBean) {
                                super.onSuccess(resultBean);

                                // A response carrying the server error flag is reported like an
                                // empty page, with null and isNull true, not through onError.
                                if (!resultBean.getError()) {
                                    TaskRichListBean data = resultBean.getJavaBean(TaskRichListBean.class);
                                    // Three checks must all pass before data is delivered: the
                                    // bean parsed, its list exists, and it has at least one entry;
                                    // a list of size 0 reports isNull true.
                                    if (data != null && data.getList() != null &&
                                            data.getList().size() > 0) {

                                        view.getRankResult(data, false);
                                    } else {
                                        view.getRankResult(null, true);
                                    }
                                } else {
                                    view.getRankResult(null, true);
                                }
                            }
                        });

                    }
                }
        );
    }
}
