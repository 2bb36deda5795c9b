/*
 * Sends the video task's reward claim and loads its configuration, reporting each outcome to a
 * VideoTaskView. Each method posts a task to AppExecutor. That task builds the observer and
 * subscribes to the ActivitiesApi call, with the observer's subscription added to the inherited
 * disposables. A successful response is parsed into VideoTaskRewardBean or VideoTaskCfgBean. A
 * server error or transport failure becomes a message for rewardFail or cfgFail. A successful
 * reward also triggers a user info refresh.
 */
package com.hz.wzsdk.wzactivities.videotask.presenter;

import com.hz.sdk.core.AppExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.wzactivities.api.ActivitiesApi;
import com.hz.wzsdk.wzactivities.videotask.entity.VideoTaskCfgBean;
import com.hz.wzsdk.wzactivities.videotask.entity.VideoTaskRewardBean;
import com.hz.wzsdk.wzactivities.videotask.view.VideoTaskView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class VideoTaskPresenter extends BasePresenter<VideoTaskView> {

    /**
     * The caller provides uuid and adProviderKey directly. adType, placeId and requestId are read
     * from QuickManager when the task runs.
     */
    public void submitReward(String ecpm,
                             String adp,
                             String uuid,
                             int rewardBeh,
                             String segmentName,
                             String adProviderKey) {

        AppExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String,Object> params = new HashMap<>();
                params.put("ecpm",ecpm);
                params.put("adp",adp);
                params.put("uuid",uuid);
                params.put("rewardBeh",rewardBeh);
                params.put("segmentName",segmentName);
                params.put("adProviderKey",adProviderKey);
                // This split is the reverse of LookPresenter.submitLookReward, where adType is a
                // parameter and uuid and adProviderKey come from QuickManager.
                params.put("adType",QuickManager.INSTANCE.adType);
                params.put("placeId",QuickManager.INSTANCE.placeId);
                params.put("requestId",QuickManager.INSTANCE.requestId);
                // Here the observer is created inside the executor task, so nothing is built on
                // the caller's thread beyond the Runnable.
                CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(ResultBean bean) {
                        super.onSuccess(bean);
                        if (!bean.getError()) {
                            VideoTaskRewardBean data =  bean.getJavaBean(VideoTaskRewardBean.class);
                            view.rewardSuccess(data);
                            // The view is told about the reward first, then user info is
                            // refreshed. Failures skip the refresh.
                            UserInfoManager.getInstance().refreshUserInfo();
                        } else {
                            view.rewardFail(bean.getMsg());
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        view.rewardFail(msg);
                    }
                };
                subscribe(getService(ActivitiesApi.class).cplVideoReward(HttpParams.buildEncryptedParams(params)),observer);
            }
        });
    }

    /**
     * Loads the video task configuration using default parameters. The parsed VideoTaskCfgBean
     * goes to cfgSuccess, and error messages go to cfgFail.
     */
    public void loadConfig() {
        AppExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(ResultBean bean) {
                        super.onSuccess(bean);
                        if (!bean.getError()) {
                            VideoTaskCfgBean data =  bean.getJavaBean(VideoTaskCfgBean.class);
                            view.cfgSuccess(data);
                        } else {
                            view.cfgFail(bean.getMsg());
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        view.cfgFail(msg);
                    }
                };
                subscribe(getService(ActivitiesApi.class).cplVideoConfig(HttpParams.buildDefaultParams()),observer);
            }
        });
    }
}
