/*
 * Loads one page of missions for a given type id and reports it through
 * MissionListCallback.onGameResult. The observer is built first; then the typeId, pageSize and
 * pageNum map is encrypted and subscribed on AppExecutor's task executor, and the subscription's
 * Disposable goes into the inherited disposables collection.
 */
package com.hz.mobile.game.sdk.mission;

import com.hz.mobile.game.sdk.api.GameApi;
import com.hz.mobile.game.sdk.callback.mission.MissionListCallback;
import com.hz.mobile.game.sdk.entity.mission.GameMissionListBean;
import com.hz.sdk.core.AppExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.core.entity.ResultBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 任务列表
 */
public class MissionListPresenter extends BasePresenter<MissionListCallback> {
    /**
     * 加载数据
     */
    public void loadMissionList(int typeId, int pageNum, int pageSize) {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean bean) {
                super.onSuccess(bean);
                // Error replies, unparsed beans, null lists and empty lists all produce
                // onGameResult(null, true); only a list with one or more entries is delivered with
                // false.
                if (!bean.getError()) {
                    GameMissionListBean missionListBean = bean.getJavaBean(GameMissionListBean.class);
                    if (missionListBean != null && missionListBean.getList() != null && missionListBean.getList().size() > 0) {
                        view.onGameResult(missionListBean, false);
                    } else {
                        view.onGameResult(null, true);
                    }
                } else {
                    view.onGameResult(null, true);
                }
            }

            @Override
            public void onFail(String error) {
                super.onFail(error);
                // Transport failures end the same way as empty data, and the error text is not
                // passed to the view.
                view.onGameResult(null, true);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                // The Disposable is kept in the shared collection so the presenter holds a handle
                // on the pending request.
                disposables.add(disposable);
            }
        };

        AppExecutor.TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> paramsPost = new HashMap<>();
                // All three arguments are captured as effectively final values and read only when
                // the executor runs this task.
                paramsPost.put("typeId", typeId);
                paramsPost.put("pageSize", pageSize);
                paramsPost.put("pageNum", pageNum);
                subscribe(getApi(GameApi.class).getMissionList(HttpParams.buildEncryptedParams(paramsPost)), observer);
            }
        });
    }
}
