/*
 * Sends the requests for the recently played list, for collecting or uncollecting, and for the
 * collected list, and reports each outcome to the view through LastPlayView. Each public method
 * queues a task on AppExecutor's task executor. That task builds encrypted params with HttpParams,
 * subscribes to a NodesService call and reads the returned ResultBean. A failed request, or a
 * result whose error flag is set, reaches the view as null or as false. Each subscription's
 * Disposable is added to the compositeDisposable inherited from BasePresenter.
 */
package com.hz.wzsdk.nodes.common.lastplay.presenter;

import android.text.TextUtils;

import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.AppExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.nodes.common.api.NodesService;
import com.hz.wzsdk.nodes.common.lastplay.LastPlayView;
import com.hz.wzsdk.nodes.common.ui.lastplay.entry.CollectListBean;
import com.hz.wzsdk.nodes.common.ui.lastplay.entry.PlayListBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 最近在玩 presenter
 */

public class LastPlayPresenter extends BasePresenter<LastPlayView> {

    /**
     * 获取最近在玩数据
     */
    public void loadPlayList() {
        // The request is built and subscribed inside an executor task, so the caller returns at
        // once and the view callback comes later.
        AppExecutor.TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {

                // No extra fields are passed, so the request carries only what
                // buildEncryptedParams produces from null.
                subscribe(getService(NodesService.class).getPlayList(HttpParams.buildEncryptedParams(null)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean result) {
                        super.onSuccess(result);
                        // A set error flag means the server answered but refused; the view then
                        // gets null just as on a network failure, so it cannot tell the two cases
                        // apart.
                        if (!result.getError()) {
                            PlayListBean playListBean = result.getJavaBean(PlayListBean.class);
                            view.getPlayList(playListBean);
                        } else {
                            view.getPlayList(null);
                        }
                    }

                    @Override
                    public void onFail(String e) {
                        super.onFail(e);
                        view.getPlayList(null);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Adding the Disposable to compositeDisposable keeps this in-flight
                        // request tracked alongside the presenter's other requests.
                        compositeDisposable.add(d);
                    }
                });
            }
        });
    }

    /**
     * 收藏 取消收藏
     */
    public void saveCollect(String productType, final String triggerAppId, String triggerAppVersionCode, String triggerAppVersionName, String funcOpt, final String opt, String funcIcon, String funcName, final String collectId) {
        AppExecutor.TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {

                // The eight fields are put in the map even when their values are null; only
                // collectId is conditional.
                Map<String, Object> map = new HashMap<>();
                map.put("productType", productType);
                map.put("triggerAppId", triggerAppId);
                map.put("triggerAppVersionCode", triggerAppVersionCode);
                map.put("triggerAppVersionName", triggerAppVersionName);
                map.put("funcOpt", funcOpt);
                map.put("opt", opt);
                map.put("funcIcon", funcIcon);
                map.put("funcName", funcName);
                // TextUtils.isEmpty is true for both null and an empty string, so a blank
                // collectId leaves the key out instead of sending an empty value.
                if(!TextUtils.isEmpty(collectId)){
                    map.put("collectId",collectId);
                }

                subscribe(getService(NodesService.class).collectReport(HttpParams.buildEncryptedParams(map)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean result) {
                        super.onSuccess(result);
                        if (!result.getError()) {
                            // The view gets back the collectId that was passed in, which may be
                            // null or empty when none was given; opt is not echoed back.
                            view.collect(true, collectId);
                        } else {
                            view.collect(false, null);
                            // The server's message is toasted after the view has already been told
                            // the request failed.
                            ToastUtils.toast(result.getMsg());
                        }
                    }

                    @Override
                    public void onFail(String e) {
                        super.onFail(e);
                        view.collect(false, null);

                        // Unlike the two list loaders, a failed collect request also shows the
                        // error text as a toast.
                        ToastUtils.toast(e);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        compositeDisposable.add(d);
                    }
                });
            }
        });
    }

    /**
     * 获取收藏列表
     */
    public void loadCollectList() {
        // Follows the same flow as loadPlayList, but parses the body as a CollectListBean and
        // delivers it through getCollectList.
        AppExecutor.TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {

                subscribe(getService(NodesService.class).getCollectList(HttpParams.buildEncryptedParams(null)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean result) {
                        super.onSuccess(result);
                        if (!result.getError()) {
                            CollectListBean collectListBean = result.getJavaBean(CollectListBean.class);
                            view.getCollectList(collectListBean);
                        } else {
                            view.getCollectList(null);
                        }
                    }

                    @Override
                    public void onFail(String e) {
                        super.onFail(e);
                        view.getCollectList(null);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        compositeDisposable.add(d);
                    }
                });
            }
        });
    }

}
