/*
 * Requests a reward notice for a scene and hands it to a RedFloatCallback view, with zero-value
 * rewards and every error path reported as null. requestNotice builds its observer first, then
 * submits the HTTP call through TaskExecutor.executeAsync with the scene and a fixed type of 1.
 * The observer's subscription joins the inherited disposables collection.
 */
package com.hz.wzsdk.core.task;

import com.hz.sdk.core.AppExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.core.LoginContract;
import com.hz.wzsdk.core.ApiServices;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.reawrd.RewardNoticeBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class RewardNoticePresenter extends BasePresenter<LoginContract.HostView.RedFloatCallback> {

    /**
     * 请求奖励通知
     * @param sceneParam 场景参数
     * @param noticeType 通知类型，原样回传给 view
     */
    public void requestNotice(String sceneParam, int noticeType) {
        // noticeType is captured here and passed back unchanged with each outcome.
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    RewardNoticeBean result = resultBean.getJavaBean(RewardNoticeBean.class);
                    if (result != null) {
                        // 对应币种的奖励为0时按无奖励处理
                        if (result.getCurrencyType() == 1 && result.getRewardGold() == 0 || result.getCurrencyType() == 2 && result.getRewardAmount() == 0) {
                            view.getNoticeInfo(null, noticeType);
                        } else {
                            view.getNoticeInfo(result, noticeType);

                            // Refreshes user info only after a notice with a reward is delivered.
                            UserInfoManager.getInstance().refreshUserInfo();

                        }
                    } else {
                        view.getNoticeInfo(null, noticeType);
                    }
                } else {
                    view.getNoticeInfo(null, noticeType);
                }
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                view.getNoticeInfo(null, noticeType);
            }


            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        };

        AppExecutor.TaskExecutor.getInstance().executeAsync(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                map.put("sceneParam", sceneParam);
                // type is always 1 here, whatever noticeType the caller passed.
                map.put("type", 1);
                subscribe2(getApi(ApiServices.WzApi.class)
                        .fetchRewardNotice(HttpParams.buildEncryptedParams(map)), observer);
            }
        });
    }


}
