package com.hz.task.sdk.ui.home;

import com.hz.sdk.core.AppExecutor;
import com.hz.task.sdk.api.WzApi;
import com.hz.task.sdk.bean.DiscoverDynamicRankBean;
import com.hz.task.sdk.bean.PlayingListBean;
import com.hz.task.sdk.bean.YadListBean;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.core.entity.ResultBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the task home page: the task list, the reward broadcast and the count of the user's tasks
 * in progress (shown on the float button).
 */
public class AdCardHolder extends BasePresenter<HomeContract.HomeView> {

    /**
     * One page of 10 tasks of every group and type. An error answer or an empty page reaches the
     * view as showYad(null); a failed request as yadError.
     */
    public void loadYadList(int page) {
        AppExecutor.getInstance().execute(() -> {
            Map<String, Object> map = new HashMap<>();
            map.put("groupType", 0);
            map.put("typeId", "0");
            map.put("pageNum", page);
            map.put("pageSize", 10);
            subscribe2(getService(WzApi.class).getAdList(HttpParams.buildEncryptedParams(map)), new CommonObserver<ResultBean>() {
                @Override
                public void onSuccess(ResultBean resultBean) {
                    super.onSuccess(resultBean);
                    YadListBean bean = resultBean.getError() ? null : resultBean.getJavaBean(YadListBean.class);
                    view.showYad(bean != null && bean.getList() != null && bean.getList().size() > 0 ? bean : null);
                }

                @Override
                public void onFail(String msg) {
                    super.onFail(msg);
                    view.yadError(msg);
                }

                @Override
                public void onSubscribe(Disposable d) {
                    super.onSubscribe(d);
                    disposables.add(d);
                }
            });
        });
    }

    /**
     * The latest reward broadcast; anything but a usable answer hides the strip (null).
     */
    public void loadDynamic() {
        AppExecutor.getInstance().execute(() -> {
            Map<String, Object> map = new HashMap<>();
            map.put("pageNum", 1);
            map.put("pageSize", 20);
            subscribe2(getService(WzApi.class).getDiscoveryList(HttpParams.buildEncryptedParams(map)), new CommonObserver<ResultBean>() {
                @Override
                public void onSuccess(ResultBean resultBean) {
                    super.onSuccess(resultBean);
                    DiscoverDynamicRankBean bean = resultBean.getError() ? null : resultBean.getJavaBean(DiscoverDynamicRankBean.class);
                    view.showDynamic(bean != null && bean.getList() != null && bean.getList().size() > 0 ? bean : null);
                }

                @Override
                public void onFail(String msg) {
                    super.onFail(msg);
                    view.showDynamic(null);
                }

                @Override
                public void onSubscribe(Disposable d) {
                    super.onSubscribe(d);
                    disposables.add(d);
                }
            });
        });
    }

    /**
     * Shows the float button with the number of tasks in progress, or hides it when there are
     * none or the request fails.
     */
    public void loadPendingTasks() {
        AppExecutor.getInstance().execute(() -> {
            Map<String, Object> map = new HashMap<>();
            map.put("type", 0);
            map.put("pageNum", 1);
            map.put("pageSize", 10);
            subscribe2(getService(WzApi.class).getPlayingAds(HttpParams.buildEncryptedParams(map)), new CommonObserver<ResultBean>() {
                @Override
                public void onSuccess(ResultBean resultBean) {
                    super.onSuccess(resultBean);
                    PlayingListBean bean = resultBean.getError() ? null : resultBean.getJavaBean(PlayingListBean.class);
                    if (bean != null && bean.getTotal() > 0) {
                        view.showFloatBtn(bean.getTotal());
                    } else {
                        view.hideFloatBtn();
                    }
                }

                @Override
                public void onFail(String msg) {
                    super.onFail(msg);
                    view.hideFloatBtn();
                }

                @Override
                public void onSubscribe(Disposable d) {
                    super.onSubscribe(d);
                    disposables.add(d);
                }
            });
        });
    }
}
