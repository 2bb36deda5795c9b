/*
 * Fetches one page of daily-earn items for a zone and passes it to the attached DayEarnCallback
 * view. loadDayEarn first builds a CommonObserver. The observer parses the ResultBean, drops items
 * whose funcOpt or funcParam AdLimitManager reports as blocked, and reports data, empty or failure
 * to view. It then gives TaskExecutor a task that calls WzApi.getDailyEarnConfig with the
 * encrypted zone and paging parameters and subscribes that observer through subscribe2. Each
 * subscription is added to the compositeDisposable inherited from BasePresenter.
 */
package com.hz.wzsdk.ui.product.dayearn;

import com.hz.sdk.core.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.core.bll.AdLimitManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.callback.dayearn.DayEarnCallback;
import com.hz.wzsdk.ui.entity.dayearn.DayEarnBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Iterator;

/**
 * 每日赚钱接口类
 */
public class DayEarnPresenter extends BasePresenter<DayEarnCallback> {

    /**
     * pageSize is sent to the server and is also used later as the full-page threshold for
     * hasMore; pageNum is sent unchanged.
     */
    public void loadDayEarn(final String zoneNum, final int pageSize, final int pageNum) {
        final CommonObserver infoContainer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    DayEarnBean dayEarnBean = resultBean.getJavaBean(DayEarnBean.class);
                    if (dayEarnBean == null || dayEarnBean.getList() == null || dayEarnBean.getList().size() <= 0) {
                        // A missing bean, a null list or zero items are all reported as null data
                        // with hasMore false, not as a failure.
                        view.onSuccess(null, false);
                    } else {

                        // a full page means more items may follow
                        boolean hasMore = dayEarnBean.getList().size() >= pageSize;
                        // The explicit iterator lets blocked items be removed while walking the
                        // list. hasMore was taken before any removal, so with pageSize 10 and 10
                        // items of which 3 are blocked, the view gets 7 items and hasMore true.
                        Iterator<DayEarnBean.ItemBean> list = dayEarnBean.getList().listIterator();
                        while (list.hasNext()) {
                            DayEarnBean.ItemBean productBean = list.next();
                            if (AdLimitManager.getInstance().isBlocked(String.valueOf(productBean.getFuncOpt()))) {
                                list.remove();
                            } else {
                                // funcParam is checked only when funcOpt passed, so an item is
                                // removed at most once; a second remove on the same iterator step
                                // would throw IllegalStateException.
                                if (AdLimitManager.getInstance().isBlocked(String.valueOf(productBean.getFuncParam()))) {
                                    list.remove();
                                }
                            }
                        }
                        view.onSuccess(dayEarnBean, hasMore);


                    }
                } else {
                    // A server-flagged error forwards its message to view.onFail, the same
                    // callback used for transport failures below.
                    view.onFail(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String errorMsg) {
                super.onFail(errorMsg);
                view.onFail(errorMsg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }
        };

        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> params = new HashMap<>();
                params.put("zoneNum", zoneNum);
                params.put("pageSize", pageSize);
                params.put("pageNum", pageNum);
                subscribe2(getApi(WzApi.class).getDailyEarnConfig(HttpParams.buildEncryptedParams(params)), infoContainer);
            }
        });
    }

}
