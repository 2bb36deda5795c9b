/*
 * Fetches one page of ad tasks from the server, drops those the ad-limit manager blocks, and
 * passes what remains to the view with a flag saying whether the list ended up empty. It also
 * holds a process-wide ratio string, which OneMoneyPresenter writes from its config response and
 * any caller can read, with "0.3" as the fallback. The request is built and subscribed on
 * TaskExecutor, and the observer adds its Disposable to the inherited disposables collection.
 */
package com.hz.wzsdk.ui.onemoney;

import android.text.TextUtils;

import com.hz.sdk.core.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.core.bll.AdLimitManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.contract.onemoney.OneMoneyPresenterContract;
import com.hz.wzsdk.ui.entity.onemoney.OneMoneyListBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class OneMoneyListPresenter extends BasePresenter<OneMoneyPresenterContract> {

    /**
     * Static, so one value is shared by every presenter instance; it stays null until setRatio is
     * called.
     */
    private static String ratio;

    private OneMoneyListBean addPromoTaskOne(OneMoneyListBean listBean) {
        OneMoneyListBean.OneMoneyTaskBean bean = new OneMoneyListBean.OneMoneyTaskBean();
        bean.setAdId(1);
        bean.setAdType(1);
        bean.setAdName("悬赏赚");
        bean.setDescription("悬赏接单赚不停");
        bean.setPackageName("com.hzappwz.task");
        listBean.getList().add(0, bean);
        return listBean;
    }

    private OneMoneyListBean addPromoTaskTwo(OneMoneyListBean listBean) {
        OneMoneyListBean.OneMoneyTaskBean bean = new OneMoneyListBean.OneMoneyTaskBean();
        bean.setAdId(2);
        bean.setAdType(1);
        bean.setAdName("疯狂赚");
        bean.setDescription("更多好单接不停");
        bean.setPackageName("com.hzgamewz.bqgame.mogu");
        listBean.getList().add(0, bean);
        return listBean;
    }

    private OneMoneyListBean addPromoTaskThree(OneMoneyListBean listBean) {
        OneMoneyListBean.OneMoneyTaskBean bean = new OneMoneyListBean.OneMoneyTaskBean();
        bean.setAdId(3);
        bean.setAdType(1);
        bean.setAdName("赏金赚");
        bean.setDescription("超多赏金等你拿");
        bean.setPackageName("com.hzgamewz.nywx.imoney");
        listBean.getList().add(0, bean);
        return listBean;
    }

    public static void setRatio(String ratio) {
        OneMoneyListPresenter.ratio=ratio;
    }

    public static String getRatio() {
        // Both null and "" fall through to the default, so a cleared ratio reads back as "0.3"
        // rather than empty.
        if(!TextUtils.isEmpty(ratio)){
            return ratio;
        }
        return "0.3";
    }

    /**
     * Results come back only through the view callbacks: getTasksResult for any server response,
     * onError for a failed request.
     */
    public void loadTasks(final int pageNum, final int pageSize, final int adType) {
        CommonObserver observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean response) {
                super.onSuccess(response);
                if(!response.getError()){
                    OneMoneyListBean bean = response.getJavaBean(OneMoneyListBean.class);
                    // A null bean or an empty list skips filtering and reaches the final
                    // getTasksResult(null, true) below.
                    if(bean != null && bean.getList().size() > 0){
                        //移除被屏蔽的任务
                        Iterator<OneMoneyListBean.OneMoneyTaskBean> it = bean.getList().iterator();
                        // The Iterator's own remove is used so entries can be dropped while
                        // walking the list without a ConcurrentModificationException.
                        while (it.hasNext()){
                            OneMoneyListBean.OneMoneyTaskBean taskBean = it.next();
                            // funcOpt is checked first, converted to a string; funcParam is
                            // checked only when funcOpt is not blocked and funcParam is non-empty,
                            // so an empty funcParam never reaches isBlocked.
                            if (AdLimitManager.getInstance().isBlocked(String.valueOf(taskBean.getFuncOpt()))) {
                                it.remove();
                            }else if(!TextUtils.isEmpty(taskBean.getFuncParam()) && AdLimitManager.getInstance().isBlocked(taskBean.getFuncParam())){
                                it.remove();
                            }
                        }
                        // The empty flag reflects the list after filtering: with 3 tasks of which
                        // 2 are blocked the view gets 1 task and false; if all 3 are blocked it
                        // gets an empty bean and true.
                        view.getTasksResult(bean, bean.getList().size() == 0);
                        return;
                    }
                }
                view.getTasksResult(null, true);
            }

            @Override
            public void onFail(String error) {
                super.onFail(error);
                view.onError(error);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Registering the subscription lets the presenter's disposables collection track
                // this request.
                disposables.add(d);
            }
        };

        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> paramMap = new HashMap<>();
                paramMap.put("pageSize", pageSize);
                paramMap.put("pageNum", pageNum);
                paramMap.put("adType", adType);
                // The page parameters go into an encrypted parameter set; the observer defined
                // above receives the response.
                subscribe(getApi(WzApi.class).fetchAdTaskV2List(HttpParams.buildEncryptedParams(paramMap)), observer);
            }
        });
    }
}
