/*
 * Loads two independent data sets for the mission screen, a page of dynamic rank entries and the
 * list of mission types, and reports both through MissionTypeCallback. Each method builds an
 * observer, then subscribes the request on AppExecutor's task executor and records the Disposable
 * in the inherited disposables collection. The last non-empty type list is kept in a field, so a
 * later reply with no types can fall back to it.
 */
package com.hz.mobile.game.sdk.mission;

import com.hz.mobile.game.sdk.api.GameApi;
import com.hz.mobile.game.sdk.callback.mission.MissionTypeCallback;
import com.hz.mobile.game.sdk.entity.mission.DiscoverDynamicRankBean;
import com.hz.mobile.game.sdk.entity.mission.GameMissionTypeListBean;
import com.hz.sdk.core.AppExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.core.entity.ResultBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 任务类型
 */
public class MissionPresenter extends BasePresenter<MissionTypeCallback> {
    /**
     * Last type list that had entries; it stays null until loadTypes receives at least one type.
     */
    private GameMissionTypeListBean typeList;//类型列表

    /**
     * 加载数据
     */
    public void loadDynamicRank(int pageNum, int pageSize) {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean bean) {
                super.onSuccess(bean);
                if (!bean.getError()) {
                    DiscoverDynamicRankBean missionRankBean = bean.getJavaBean(DiscoverDynamicRankBean.class);
                    // Only a rank bean with one or more entries reaches the view; everything else,
                    // including an error reply, yields onDynamicResult(null).
                    if (missionRankBean != null && missionRankBean.getList() != null && missionRankBean.getList().size() > 0) {
                        view.onDynamicResult(missionRankBean);
                    } else {
                        view.onDynamicResult(null);
                    }
                } else {
                    view.onDynamicResult(null);
                }
            }

            @Override
            public void onFail(String error) {
                super.onFail(error);
                // A request failure also becomes null, so the view cannot tell a failure from an
                // empty rank.
                view.onDynamicResult(null);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                disposables.add(disposable);
            }
        };

        AppExecutor.TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> paramsPost = new HashMap<>();
                // targetAppId and groupType are always sent as 0; only the page number and size
                // vary per call.
                paramsPost.put("targetAppId", 0);
                paramsPost.put("pageSize", pageSize);
                paramsPost.put("pageNum", pageNum);
                paramsPost.put("groupType", 0);
                subscribe(getApi(GameApi.class).getDynamicRank(HttpParams.buildEncryptedParams(paramsPost)), observer);
            }
        });
    }

    /**
     * 加载数据
     */
    public void loadTypes() {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean bean) {
                super.onSuccess(bean);
                if (!bean.getError()) {
                    GameMissionTypeListBean missionTypeListBean = bean.getJavaBean(GameMissionTypeListBean.class);
                    if (missionTypeListBean != null && missionTypeListBean.getList() != null && missionTypeListBean.getList().size() > 0) {
                        // The view is notified before the cache is updated, so the field still
                        // holds the previous list during that callback.
                        view.onTypeResult(missionTypeListBean);
                        typeList = missionTypeListBean;
                    } else {
                        // An empty type reply falls back to the cached list: on the first call it
                        // is still null, and after a successful call it is the last list that had
                        // entries.
                        view.onTypeResult(typeList);
                    }
                } else {
                    // An error-flagged reply passes null and leaves the cache untouched, unlike
                    // the empty case above.
                    view.onTypeResult(null);
                }
            }

            @Override
            public void onFail(String error) {
                super.onFail(error);
                // Unlike the other callbacks in these presenters, a transport failure is forwarded
                // with its message through onError.
                view.onError(error);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                disposables.add(disposable);
            }
        };

        AppExecutor.TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The type request carries no fields of its own, only the default set built by
                // HttpParams.
                subscribe(getApi(GameApi.class).getMissionTypes(HttpParams.buildDefaultParams()), observer);
            }
        });
    }
}
