/*
 * Asks the server for the red-packet group's total cash, group details, a video-based payout and a
 * group-join check, and reports each outcome to a RedPocketView. Each public method follows the
 * same pattern. It builds a CommonObserver that turns the ResultBean into view callbacks. It then
 * queues the matching ActivitiesApi request on AppExecutor's TaskExecutor, so the call is built
 * and subscribed off the caller's thread. Every subscription's Disposable goes into the
 * compositeDisposable inherited from BasePresenter, so all requests share one lifetime with the
 * presenter. No call order is enforced between the methods.
 */
package com.hz.wzsdk.wzactivities.redpocket.presenter;

import android.util.Log;

import com.hz.sdk.core.AppExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.common.umeng.UmengInit;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.wzactivities.api.ActivitiesApi;
import com.hz.wzsdk.wzactivities.redpocket.entity.RedGroupResponse;
import com.hz.wzsdk.wzactivities.redpocket.entity.VideoPayBean;
import com.hz.wzsdk.wzactivities.redpocket.view.RedPocketView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class RedGroupPresenter extends BasePresenter<RedPocketView> {
    /**
     * 请求当前总现金
     */
    public void requestTotalMoney() {
        CommonObserver<ResultBean> commObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                // A response counts as success only when getError() is false. Otherwise the
                // server's message becomes the failure reason, routed to the same
                // getTotalMoneyFail callback that onFail uses for transport errors.
                if (!resultBean.getError()){
                    RedGroupResponse redTotalResponse= resultBean.getJavaBean(RedGroupResponse.class);
                    view.getTotalMoneySuccess(redTotalResponse);
                }else{
                    view.getTotalMoneyFail(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.getTotalMoneyFail(msg);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                // Adding the disposable to the shared compositeDisposable lets the base presenter
                // manage this request together with every other request it started.
                compositeDisposable.add(disposable);
            }
        };
        // The observer is created on the calling thread, but the request itself is built and
        // subscribed inside the executor task.
        AppExecutor.TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {

                // Only the default parameters are sent; the method takes no caller input.
                subscribe2(createApi(ActivitiesApi.class).redBagGroupTotalReward(HttpParams.buildDefaultParams()), commObserver);
            }
        });
    }

    /**
     * 请求红包群信息
     */
    public void requestGroupInfo() {
        CommonObserver<ResultBean> commObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()){

                }else{

                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);

            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                compositeDisposable.add(disposable);
            }
        };
        AppExecutor.TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {

                // Like the total-money call, the group detail request carries only default
                // parameters.
                subscribe2(createApi(ActivitiesApi.class).redBagGroupEnterDetail(HttpParams.buildDefaultParams()), commObserver);
            }
        });
    }

    /**
     * 请求视频返回支付金额
     */
    public void requestVideoPay(double ecpm, int rewardBeh) {
        CommonObserver<ResultBean> commObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()){
                    // Deserializes the payout result into a VideoPayBean. The view is notified
                    // first, and user info is refreshed only on this success path, never after an
                    // error flag or a transport failure.
                    VideoPayBean videoPayBean= resultBean.getJavaBean(VideoPayBean.class);
                    view.onPaySuccess(videoPayBean);
                    UserInfoManager.getInstance().refreshUserInfo();
                }else{
                    view.onPayFail(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.onPayFail(msg);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                compositeDisposable.add(disposable);
            }
        };
        AppExecutor.TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The map is filled inside the task, so the QuickManager fields are read when the
                // task runs, not when requestVideoPay is called.
                Map<String, Object> params = new HashMap<>();
                // The ecpm double is turned into text with String.valueOf before
                // HttpParams.formatEcpm sees it; for example, 12.5 arrives as "12.5".
                params.put("ecpm", HttpParams.formatEcpm(String.valueOf(ecpm)));
                params.put("rewardBeh", rewardBeh);

                // Ad context fields are copied straight from the QuickManager singleton, whatever
                // values it holds at that moment.
                params.put("segmentName", QuickManager.INSTANCE.segmentName);
                params.put("uuid", QuickManager.INSTANCE.uuid);
                params.put("adp", QuickManager.INSTANCE.adp);
                params.put("adType", QuickManager.INSTANCE.adType);
                params.put("placeId", QuickManager.INSTANCE.placeId);
                params.put("requestId", QuickManager.INSTANCE.requestId);
                params.put("adProviderKey", QuickManager.INSTANCE.adProviderKey);
                // If reading the Alipay app id from the Umeng config throws, the stack trace is
                // printed and the request still goes out without aliAppPlatId.
                try {
                    params.put("aliAppPlatId", UmengInit.getUmengConfig().alipay.appId);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Unlike the other three requests, this one passes its map through
                // buildEncryptedParams instead of buildDefaultParams.
                subscribe2(createApi(ActivitiesApi.class).redBagGroupReward(HttpParams.buildEncryptedParams(params)), commObserver);
            }
        });
    }


    /**
     * 校验是否加入群成功
     */
    public void checkGroup() {
        CommonObserver<ResultBean> commObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                // On success the server message is logged under the pgaipcredgroup tag and
                // checkSuccess is called with no payload. On error the message is logged and also
                // forwarded to checkFail.
                if (!resultBean.getError()){
                    try{
                        Log.e("pgaipcredgroup","--->"+resultBean.getMsg());
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                    view.checkSuccess();
                }else{
                    Log.e("pgaipcredgroup","--->"+resultBean.getMsg());
                    view.checkFail(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.checkFail(msg);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                compositeDisposable.add(disposable);
            }
        };
        AppExecutor.TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Logs under the same tag when the check task starts, before the request is
                // subscribed.
                Log.e("pgaipcredgroup","--->");
                subscribe2(createApi(ActivitiesApi.class).redBagGroupCheck(HttpParams.buildDefaultParams()), commObserver);
            }
        });
    }
}
