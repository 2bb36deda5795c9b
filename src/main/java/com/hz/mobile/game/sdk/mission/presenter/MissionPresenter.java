/*
 * Loads the data shown on the mission page (dynamic rank entries, game missions, invite
 * configuration, mission types and one extra ad item) and reports each result to the HomeCallback
 * view. Every load method follows one pattern. It builds a CommonObserver that turns the
 * ResultBean into a view callback, then hands a Runnable to TaskExecutor, which builds the request
 * parameters and subscribes the API call with that observer. Each observer adds its Disposable to
 * the inherited disposables collection. The only state kept across calls is typeList, which only
 * loadMissionTypes reads and writes.
 */
package com.hz.mobile.game.sdk.mission.presenter;

import com.hz.mobile.game.sdk.api.GameApi;
import com.hz.mobile.game.sdk.callback.home.HomeCallback;
import com.hz.mobile.game.sdk.entity.game.GameOther;
import com.hz.mobile.game.sdk.entity.home.HomeInviteConfigBean;
import com.hz.mobile.game.sdk.entity.mission.DiscoverDynamicRankBean;
import com.hz.mobile.game.sdk.entity.mission.GameMissionListBean;
import com.hz.mobile.game.sdk.entity.mission.GameMissionTypeListBean;
import com.hz.sdk.core.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.core.api2.WzApi;
import com.hz.wzsdk.core.entity.ResultBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 任务页（游戏任务、邀请好友）
 */
public class MissionPresenter
        extends BasePresenter<HomeCallback> {

    /**最近一次获取到的任务类型列表*/
    private GameMissionTypeListBean typeList;

    /**获取动态信息*/
    public void loadDynamicRank(int pageNum, int pageSize) {
        // The observer is created on the calling thread before the request is scheduled, and the
        // Runnable captures it, so this observer receives the response.
        CommonObserver observer = new CommonObserver<ResultBean>() {

            @Override
            public void onSuccess(ResultBean result) {
                super.onSuccess(result);
                if (!result.getError()) {
                    DiscoverDynamicRankBean bean = result.getJavaBean(DiscoverDynamicRankBean.class);
                    // A server error flag and an empty or missing list both end in
                    // onDynamicResult(null), so the view gets a single null for "nothing to show".
                    if (bean != null && bean.getList() != null && bean.getList().size() > 0)
                        view.onDynamicResult(bean);
                    else
                        view.onDynamicResult(null);
                } else
                    view.onDynamicResult(null);
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                // A transport failure is reported the same way as an empty result.
                view.onDynamicResult(null);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Registering the Disposable lets the presenter's disposables collection hold
                // every request started here.
                disposables.add(d);
            }
        };
        // The parameter map is built and the call is subscribed inside the executor task, not on
        // the caller's thread.
        TaskExecutor.getInstance().execute(new Runnable() {

            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                // targetAppId and groupType are fixed at 0 whatever the arguments are, so only
                // pageNum and pageSize vary between calls.
                params.put("targetAppId", 0);
                params.put("pageSize", pageSize);
                params.put("pageNum", pageNum);
                params.put("groupType", 0);
                subscribe(getApi(GameApi.class).getDynamicRank(HttpParams.buildEncryptedParams(params)), observer);
            }
        });
    }

    /**获取游戏列表*/
    public void loadGameMissions(int typeId, int pageNum, int pageSize) {
        CommonObserver observer = new CommonObserver<ResultBean>() {

            @Override
            public void onSuccess(ResultBean result) {
                super.onSuccess(result);
                if (!result.getError()) {
                    GameMissionListBean bean = result.getJavaBean(GameMissionListBean.class);
                    // The boolean second argument is false only when a non-empty list arrived. For
                    // example, a successful response whose list has size 0 gives
                    // onGameResult(null, true), the same as an error-flagged response or onFail.
                    if (bean != null && bean.getList() != null && bean.getList().size() > 0)
                        view.onGameResult(bean, false);
                    else
                        view.onGameResult(null, true);
                } else
                    view.onGameResult(null, true);
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                view.onGameResult(null, true);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        };
        TaskExecutor.getInstance().execute(new Runnable() {

            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("typeId", typeId);
                params.put("pageSize", pageSize);
                params.put("pageNum", pageNum);
                subscribe(getApi(GameApi.class).getGameMissions(HttpParams.buildEncryptedParams(params)), observer);
            }
        });
    }

    /**
     * Fetches the invite activity configuration through WzApi rather than GameApi, sending no
     * request parameters because null is given to buildEncryptedParams.
     */
    public void loadInviteConfig() {
        CommonObserver observer = new CommonObserver<ResultBean>() {

            @Override
            public void onSuccess(ResultBean result) {
                super.onSuccess(result);
                if (!result.getError()) {
                    HomeInviteConfigBean bean = result.getJavaBean(HomeInviteConfigBean.class);
                    // Unlike the list loaders, this forwards any non-null bean without checking
                    // its contents.
                    if (bean != null)
                        view.getInviteConfig(bean);
                    else
                        view.getInviteConfig(null);
                } else
                    view.getInviteConfig(null);
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                view.getInviteConfig(null);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        };
        TaskExecutor.getInstance().execute(new Runnable() {

            @Override
            public void run() {
                // The null map and the WzApi interface are the only differences from the other
                // loaders' request step.
                subscribe(getApi(WzApi.class).fetchInviteActConfig(HttpParams.buildEncryptedParams(null)), observer);
            }
        });
    }

    /**获取任务类型列表，返回空列表时沿用上次获取到的列表*/
    public void loadMissionTypes() {
        CommonObserver observer = new CommonObserver<ResultBean>() {

            @Override
            public void onSuccess(ResultBean result) {
                super.onSuccess(result);
                if (!result.getError()) {
                    GameMissionTypeListBean bean = result.getJavaBean(GameMissionTypeListBean.class);
                    // There are three outcomes. A non-empty list is forwarded and cached. A
                    // successful but empty response gives the view the cached typeList from the
                    // last non-empty result, which is null if none has arrived yet. An
                    // error-flagged response gives null.
                    if (bean != null && bean.getList() != null && bean.getList().size() > 0) {
                        view.onTypeResult(bean);
                        // The cache is updated after the view is notified, so during onTypeResult
                        // the field still holds the previous list.
                        typeList = bean;
                    } else
                        view.onTypeResult(typeList);
                } else
                    view.onTypeResult(null);
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                // A failure goes to onError with its message instead of onTypeResult, so the view
                // gets transport errors separately from error-flagged responses.
                view.onError(message);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        };
        TaskExecutor.getInstance().execute(new Runnable() {

            @Override
            public void run() {
                // This is the only request here built with buildDefaultParams instead of an
                // encrypted parameter map.
                subscribe(getApi(GameApi.class).getMissionTypes(HttpParams.buildDefaultParams()), observer);
            }
        });
    }

    public void loadAnotherXad() {
        CommonObserver observer = new CommonObserver<ResultBean>() {

            @Override
            public void onSuccess(ResultBean result) {
                super.onSuccess(result);
                // When the error flag is set, no view callback runs for this request. Only onFail
                // leads to onToast.
                if (!result.getError()) {
                    GameOther gameOther = result.getJavaBean(GameOther.class);
                    // The parsed GameOther is passed to the view as returned by getJavaBean.
                    view.onGetAnotherXad(gameOther);
                }
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                view.onToast();
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        };
        TaskExecutor.getInstance().execute(new Runnable() {

            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                // The map stays empty but is still passed through buildEncryptedParams, whereas
                // loadInviteConfig passes null.
                subscribe(getApi(GameApi.class).fetchAnotherAd(HttpParams.buildEncryptedParams(params)), observer);
            }
        });
    }
}
