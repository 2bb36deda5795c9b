/*
 * Sends the lucky-card activity requests through ActivitiesApi and reports each outcome to the
 * attached CollectLuckView. Each public method builds a CommonObserver that turns the response
 * into a view callback. It then builds the parameters on the AppExecutor task executor and
 * subscribes there through addSubscribe. The page-loading pair, checkCollectStatus and
 * loadLuckState, share three fields that checkPageState reads, so the page decision waits until
 * both have finished. reload clears those fields before starting the pair.
 */
package com.hz.wzsdk.wzactivities.collectluck.contract.presenter;

import com.hz.sdk.core.AppExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.wzactivities.api.ActivitiesApi;
import com.hz.wzsdk.wzactivities.collectluck.entity.CollectCardResultBean;
import com.hz.wzsdk.wzactivities.collectluck.entity.CollectLuckStateBean;
import com.hz.wzsdk.wzactivities.collectluck.entity.CollectWithdrawResultBean;
import com.hz.wzsdk.wzactivities.luckcard.contract.CollectLuckView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * @Desc 收集福卡presenter
 */
public class CollectLuckPresenter extends BasePresenter<CollectLuckView> {

    /**
     * Number of page requests finished since the last reload. Only reload sets it back to zero, so
     * once it reaches 2 every further completion makes checkPageState decide the page again.
     */
    private int completedRequestCount;
    // 检测接口请求状态标识
    private boolean checkCompleted = false;
    // 福卡列表接口请求状态标识
    private boolean hasLuckState = false;
    /**
     * @Desc 收集福卡卡片的接口
     */
    public void collectCard(String ecpm, String uuid, int rewardBehavior) {
        // A response whose error flag is false has its data parsed into CollectCardResultBean. A
        // response with the flag set, or a failed request, passes its message to collectCardFail
        // instead.
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if(!resultBean.getError()) {
                    CollectCardResultBean collectCardResultBean = resultBean.getJavaBean(CollectCardResultBean.class);
                    view.collectCardSuccess(collectCardResultBean);
                }
                else
                    view.collectCardFail(resultBean.getMsg());
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.collectCardFail(msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Stores the subscription in the inherited compositeDisposable together with this
                // presenter's other requests.
                compositeDisposable.add(d);
            }
        };

        // Parameters are built and the request is subscribed on a background task, not on the
        // calling thread.
        AppExecutor.TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> queryMap = new HashMap<>();
                // The ecpm string is sent only after HttpParams.formatEcpm reformats it.
                queryMap.put("ecpm", HttpParams.formatEcpm(ecpm));
                queryMap.put("uuid", uuid);
                queryMap.put("rewardBeh", rewardBehavior);

                // The QuickManager fields are read when the background task runs, so they hold the
                // values of that moment rather than those at the time collectCard was called.
                queryMap.put("segmentName", QuickManager.INSTANCE.segmentName);
                queryMap.put("adp", QuickManager.INSTANCE.adp);
                queryMap.put("adType", QuickManager.INSTANCE.adType);
                queryMap.put("placeId", QuickManager.INSTANCE.placeId);
                queryMap.put("requestId", QuickManager.INSTANCE.requestId);
                queryMap.put("adProviderKey", QuickManager.INSTANCE.adProviderKey);

                // Unlike the other requests here, this one sends its own query map through
                // buildEncryptedParams instead of buildDefaultParams.
                addSubscribe(getApi(ActivitiesApi.class).jifuReward(HttpParams.buildEncryptedParams(queryMap)), observer);
            }
        });
    }

    /**
     * @Desc 收集福卡提现的接口
     */
    public void withdrawCard() {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if(!resultBean.getError()) {
                    CollectWithdrawResultBean collectWithdrawResultBean = resultBean.getJavaBean(CollectWithdrawResultBean.class);
                    view.collectCardWithdrawSuccess(collectWithdrawResultBean);

                    // 请求用户信息接口
                    UserInfoManager.getInstance().refreshUserInfo();
                }
                else
                    view.collectCardWithdrawFail(resultBean.getMsg());
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.collectCardWithdrawFail(msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }
        };

        AppExecutor.TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Handling matches withdrawLuck; the only difference is that this calls
                // jifuWithdrawToBalance and withdrawLuck calls jifuWithdraw.
                addSubscribe(getApi(ActivitiesApi.class).jifuWithdrawToBalance(HttpParams.buildDefaultParams()), observer);
            }
        });
    }

    /**
     * @Desc 获取收集福卡页面信息的接口
     */
    public void loadLuckState() {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if(!resultBean.getError()) {
                    CollectLuckStateBean collectLuckStateBean = resultBean.getJavaBean(CollectLuckStateBean.class);
                    view.getCollectLuckStateSuccess(collectLuckStateBean);

                    // The flag is set after the view callback, and every outcome, including
                    // onFail, ends in checkPageState so the shared count always moves forward.
                    hasLuckState = true;
                }
                else {
                    view.getCollectLuckStateFail(resultBean.getMsg());

                    hasLuckState = false;
                }
                checkPageState();
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.getCollectLuckStateFail(msg);

                hasLuckState = false;
                checkPageState();
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }
        };

        AppExecutor.TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                addSubscribe(getApi(ActivitiesApi.class).jifuEnterDetail(HttpParams.buildDefaultParams()), observer);
            }
        });
    }

    public void reload() {
        // All three fields are reset before either request starts, so the count and flags describe
        // only this round. Both requests then run on the executor, and either may finish first.
        completedRequestCount = 0;
        checkCompleted = false;
        hasLuckState = false;
        checkCollectStatus();
        loadLuckState();
    }

    /**
     * @Desc 检查当前福卡状态的接口
     */
    public void checkCollectStatus() {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                // A response with the error flag set still counts as a finished check: the view
                // gets checkSuccess(1) and checkCompleted becomes true. Only onFail leaves
                // checkCompleted false.
                if(!resultBean.getError())
                    view.checkSuccess(0);
                else
                    view.checkSuccess(1);

                checkCompleted = true;
                checkPageState();
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.checkFail(msg);

                checkCompleted = false;
                checkPageState();
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }
        };

        AppExecutor.TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                addSubscribe(getApi(ActivitiesApi.class).jifuCheck(HttpParams.buildDefaultParams()), observer);
            }
        });
    }

    /**
     * 福卡提现接口
     */
    public void withdrawLuck() {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if(!resultBean.getError()) {
                    CollectWithdrawResultBean collectWithdrawResultBean = resultBean.getJavaBean(CollectWithdrawResultBean.class);
                    view.collectCardWithdrawSuccess(collectWithdrawResultBean);

                    // 请求用户信息接口
                    UserInfoManager.getInstance().refreshUserInfo();
                }
                else {
                    view.collectCardWithdrawFail(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.collectCardWithdrawFail(msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }
        };

        AppExecutor.TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Calls jifuWithdraw and reuses the same success and failure callbacks as
                // withdrawCard.
                addSubscribe(getApi(ActivitiesApi.class).jifuWithdraw(HttpParams.buildDefaultParams()), observer);
            }
        });
    }

    /**
     * 两个请求都完成后，都成功则展示成功页，否则展示错误页
     */
    private void checkPageState() {
        // Example after reload: the first completion raises the count to 1 and returns. The second
        // raises it to 2 and decides. If the check ended in onFail and the state call succeeded,
        // the page shows an error.
        completedRequestCount = completedRequestCount + 1;
        if (completedRequestCount < 2) {
            return;
        }
        if (checkCompleted && hasLuckState) {
            view.pageSuccess();
        } else {
            view.pageError();
        }
    }
}
