/*
 * Runs the network requests behind a checkpoint (level) screen and sends each outcome to a
 * PassBarrierView. Each request method builds a CommonObserver that turns the server's ResultBean
 * into one view callback. It then hands API creation and subscription to the shared background
 * task executor. A request that fails reaches the view as null, zero or a fail callback: this
 * covers the error flag, a body that does not parse and a transport failure. Each subscription is
 * added to the inherited disposables collection, which the request methods share.
 */
package com.hz.wzsdk.wzactivities.passbarrier.presenter;

import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.AppExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.wzactivities.api.ActivitiesApi;
import com.hz.wzsdk.wzactivities.passbarrier.view.PassBarrierView;
import com.hz.wzsdk.wzactivities.passbarrier.entity.PassBarrierCfgBean;
import com.hz.wzsdk.wzactivities.passbarrier.entity.PassBarrierRewardBean;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.Map;

public class PassBarrierPresenter extends BasePresenter<PassBarrierView> {

    /**
     * Fetches the level configuration using encrypted params built from null. The view gets either
     * a parsed PassBarrierCfgBean or null, so it must treat null as "no config available".
     */
    public void requestCheckPointCfg() {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {

            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (resultBean.getError()) {
                    view.updateCheckPointCfg(null);
                } else {
                    PassBarrierCfgBean cfgBean = resultBean.getJavaBean(PassBarrierCfgBean.class);
                    if (cfgBean != null) {
                        view.updateCheckPointCfg(cfgBean);
                    } else {
                        view.updateCheckPointCfg(null);
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.updateCheckPointCfg(null);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Recorded in the presenter's disposables so the pending request can be cleared
                // along with the presenter instead of calling back into a stale view.
                disposables.add(d);
            }
        };

        // The observer is built on the caller's thread. Only creating the API and subscribing run
        // on the background executor.
        AppExecutor.TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                ActivitiesApi activitiesApi = createApi(ActivitiesApi.class);
                Observable<ResultBean> observable = activitiesApi.checkpointConfig(HttpParams.buildEncryptedParams(null));
                subscribe2(observable, observer);
            }
        });
    }

    /**
     * Gives the view the cached user info at once. If nothing is cached, the view gets null and a
     * refresh is started, but the refreshed data is not passed to the view here.
     */
    public void loadUserInfo(){
        MineInfo mineInfo = UserInfoManager.getInstance().getUserInfo();
        if(mineInfo != null){
            view.updateUserInfo(mineInfo);
        }else {
            view.updateUserInfo(null);
            UserInfoManager.getInstance().refreshUserInfo();
        }
    }

    /**
     * Uploads one level result. The same params map is returned on every outcome, so the view can
     * match the reply to the record it sent.
     */
    public void uploadCheckPointRecord(Map<String, Object> params) {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {

            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (resultBean.getError()) {
                    view.updateCheckPointRecord(params, null);
                    // The server's own message is shown to the user, as well as the view getting a
                    // null sign value.
                    ToastUtils.toast(resultBean.getMsg());
                } else {
                    PassBarrierCfgBean cfgBean = resultBean.getJavaBean(PassBarrierCfgBean.class);
                    if (cfgBean != null) {
                        // Only the sign value from the parsed bean is forwarded; other fields in
                        // the response are dropped.
                        view.updateCheckPointRecord(params, cfgBean.getSignParam());
                    } else {
                        view.updateCheckPointRecord(params, null);
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.updateCheckPointRecord(params, null);
                // Transport failures show the failure text as a toast, the same way server errors
                // do.
                ToastUtils.toast(msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        };

        AppExecutor.TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                ActivitiesApi activitiesApi = createApi(ActivitiesApi.class);
                Observable<ResultBean> observable = activitiesApi.checkpointRecord(HttpParams.buildEncryptedParams(params));
                subscribe2(observable, observer);
            }
        });
    }

    /**
     * Claims a level reward. A server error or transport failure goes to
     * updateCheckPointRewardFail with its message.
     */
    public void requestCheckPointReward(Map<String, Object> params) {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {

            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (resultBean.getError()) {
                    view.updateCheckPointRewardFail(resultBean.getMsg());
                } else {
                    PassBarrierCfgBean cfgBean = resultBean.getJavaBean(PassBarrierCfgBean.class);
                    if (cfgBean != null) {
                        view.updateCheckPointReward(cfgBean.getRewardGoldNum());
                    } else {
                        // A successful response with no parsable body counts as a reward of 0 gold
                        // rather than a failure.
                        view.updateCheckPointReward(0);
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.updateCheckPointRewardFail(msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        };

        AppExecutor.TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                ActivitiesApi activitiesApi = createApi(ActivitiesApi.class);
                Observable<ResultBean> observable = activitiesApi.checkpointReward(HttpParams.buildEncryptedParams(params));
                subscribe2(observable, observer);
            }
        });
    }

    /**
     * Loads the reward list, parsed as PassBarrierRewardBean. The view gets null for every failure
     * path.
     */
    public void requestCheckPointRewardList(){
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {

            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (resultBean.getError()) {
                    view.updateCheckPointRewardList(null);
                } else {
                    PassBarrierRewardBean cfgBean = resultBean.getJavaBean(PassBarrierRewardBean.class);
                    if (cfgBean != null) {
                        view.updateCheckPointRewardList(cfgBean);
                    } else {
                        view.updateCheckPointRewardList(null);
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.updateCheckPointRewardList(null);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        };

        AppExecutor.TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                ActivitiesApi activitiesApi = createApi(ActivitiesApi.class);
                // This request takes no caller input, so it uses buildDefaultParams rather than
                // buildEncryptedParams.
                Observable<ResultBean> observable = activitiesApi.checkpointRewardList(HttpParams.buildDefaultParams());
                subscribe2(observable, observer);
            }
        });
    }
}
