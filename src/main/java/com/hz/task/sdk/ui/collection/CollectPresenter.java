/*
 * Loads one page of the user's favourite tasks and cancels a single favourite, reporting each
 * outcome to the CollectView. Both methods first build a CommonObserver. Then, on the task
 * executor, they put the parameters into a map, encrypt it with HttpParams.buildEncryptedParams
 * and subscribe the observer to the WzApi call through subscribe2. Each subscription's Disposable
 * goes into the disposables collection inherited from BasePresenter. Error-flagged responses and
 * request failures are routed into the same view callbacks as successes.
 */
package com.hz.task.sdk.ui.collection;

import com.hz.sdk.core.AppExecutor;
import com.hz.task.sdk.api.WzApi;
import com.hz.task.sdk.bean.GameCollectListBean;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.core.entity.ResultBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName: CollectPresenter
 * @Description: 收藏
 */
public class CollectPresenter extends BasePresenter<CollectView> {

    /**
     * 获取收藏列表
     */
    public void loadCollectList(int page,int pageSize){
        // Maps every outcome to onCollectListResult. A non-error response whose list has at least
        // one item yields (bean, false). An error flag, a null bean, a null list, an empty list or
        // onFail all yield (null, true), so the view cannot tell an empty collection from a failed
        // load.
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean baseBean) {
                super.onSuccess(baseBean);
                if (!baseBean.getError()) {
                    GameCollectListBean  mCurrentBean = baseBean.getJavaBean(GameCollectListBean.class);
                    if(mCurrentBean == null || mCurrentBean.getList() == null || mCurrentBean.getList().size() <= 0){
                        view.onCollectListResult(null,true);
                    }else{
                        view.onCollectListResult(mCurrentBean,false);
                    }
                }else{
                    view.onCollectListResult(null,true);
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Registers the subscription in the presenter's shared disposables so it is held
                // together with the presenter's other requests.
                disposables.add(d);
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.onCollectListResult(null,true);
            }
        };
        // The map is built and the request subscribed on the executor, not on the caller's thread;
        // page and pageSize are captured by the anonymous Runnable.
        AppExecutor.TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> strMap = new HashMap<>();
                // For example, loadCollectList(2, 15) sends pageSize=15 and pageNum=2.
                strMap.put("pageSize",pageSize);
                strMap.put("pageNum",page);
                subscribe2(createApi(WzApi.class).getAdFavList(HttpParams.buildEncryptedParams(strMap)),observer);
            }
        });
    }

    /**
     * 取消收藏
     */
    public void cancelCollect(int adId, GameCollectListBean.GameCollectBean bean){
        // Reports success only when the response has no error flag, and passes back the caller's
        // bean so the view can act on that exact item.
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean baseBean) {
                super.onSuccess(baseBean);
                if (!baseBean.getError()) {
                    view.onCollectResult(true,bean);
                }else{
                    view.onCollectResult(false,bean);
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.onCollectResult(false,bean);
            }
        };
        AppExecutor.TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> strMap = new HashMap<>();
                strMap.put("adId",adId);
                // Cancelling goes through the favAd endpoint with opt fixed at 0. The adId comes
                // from the argument, not from the bean.
                strMap.put("opt",0);
                subscribe2(createApi(WzApi.class).favAd(HttpParams.buildEncryptedParams(strMap)),observer);
            }
        });
    }
}
