/*
 * Loads three pieces of data for a clock-in home feed and hands each result to a ClockView: the
 * punch-in config, a page of discovery dynamics, and a short list of liked recommendations. Each
 * public method queues a Runnable on TaskExecutor, which builds the request parameters and
 * subscribes through subscribe2. The CommonObserver for each request registers its Disposable in
 * compositeDisposable and maps success, server-side errors and transport failures onto view
 * callbacks. The methods share only view and compositeDisposable, so they can be called in any
 * order or together.
 */
package com.hz.wzsdk.ui.presenter.clock;

import com.hz.sdk.core.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.DomainPoolManager;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.common.utils.UrlReportUtils;
import com.hz.wzsdk.core.bll.AdLimitManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.dynamic.DiscoverDynamicRankBean;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.entity.clock.ClockCfgBean;
import com.hz.wzsdk.ui.entity.home.HomeRecLikeBean;
import com.hz.wzsdk.ui.view.clock.ClockView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

public class HomeFeedPresenter
extends BasePresenter<ClockView> {

    /**
     * Requests the punch-in config with HttpParams.buildDefaultParams. A transport failure and a
     * server-side error flag both end in view.onError with the message.
     */
    public void loadClockCfg() {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                subscribe2(getService(WzApi.class)
                        .getPunchInConfig(HttpParams.buildDefaultParams()), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSubscribe(Disposable disposable1) {
                        super.onSubscribe(disposable1);
                        // Registering the subscription in compositeDisposable keeps it with the
                        // presenter's other subscriptions instead of leaving it untracked.
                        compositeDisposable.add(disposable1);
                    }

                    @Override
                    public void onFail(String s) {
                        super.onFail(s);
                        view.onError(s);
                    }

                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        if(!resultBean.getError()) {
                            ClockCfgBean cfgBean = resultBean.getJavaBean(ClockCfgBean.class);
                            // A response without the error flag whose data does not convert to
                            // ClockCfgBean goes to onRequestError with an empty message, not to
                            // onError.
                            if(cfgBean == null) {
                                view.onRequestError("");
                            }else {
                                view.onClockCfgResult(cfgBean);
                            }
                        }else {
                            view.onError(resultBean.getMsg());
                        }
                    }
                });
            }
        });
    }

    /**
     * Fetches one page of discovery dynamics for a fixed category. The observer is built before
     * the Runnable and captured by it, and each outcome ends in exactly one onDynamicResult call.
     */
    public void loadDynamicListByCate(int pageNum, int pageSize) {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                compositeDisposable.add(disposable);
            }

            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    DiscoverDynamicRankBean dynamicRankBean = resultBean.getJavaBean(DiscoverDynamicRankBean.class);
                    // A missing bean, a missing list and an empty list all collapse to null, so
                    // the view only has to handle null or a non-empty list.
                    if (dynamicRankBean != null && dynamicRankBean.getList() != null && dynamicRankBean.getList().size() > 0) {
                        view.onDynamicResult(dynamicRankBean);
                    } else {
                        view.onDynamicResult(null);
                    }
                } else {
                    // On a business error the view is cleared first. The failure is then reported
                    // against the full discovery-list URL, built from the current domain, with the
                    // response's error code and message plus page and module labels.
                    view.onDynamicResult(null);
                    UrlReportUtils.reportBizError(
                            DomainPoolManager.getInstance().getCurrentUrl() + "/user/api/wz/msg/dynamic/v2/discovery-list",
                            resultBean.getErrCode(), resultBean.getMsg(), "打卡页面", "动态消息"
                    );
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.onDynamicResult(null);
            }
        };
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                // For example, loadDynamicListByCate(2, 20) sends pageNum 2 and pageSize 20
                // alongside the fixed targetAppId, groupType and cateKey values.
                params.put("targetAppId", 0);
                params.put("pageSize", pageSize);
                params.put("pageNum", pageNum);
                params.put("groupType", 0);
                params.put("cateKey", 2);
                subscribe2(getService(WzApi.class).getDiscoveryList(HttpParams.buildEncryptedParams(params)), observer);
            }
        });
    }

    /**
     * Fetches page 1 with five liked recommendations. Before the bean is passed on, it removes
     * each entry whose app id AdLimitManager reports as filtered.
     */
    public void loadLikeRecList() {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("pageSize", 5);
                params.put("pageNum", 1);
                subscribe2(getService(WzApi.class)
                        .getLoveList(HttpParams.buildEncryptedParams(params)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSubscribe(Disposable disposable1) {
                        super.onSubscribe(disposable1);
                        compositeDisposable.add(disposable1);
                    }

                    @Override
                    public void onFail(String s) {
                        super.onFail(s);
                        view.onLikeRecListResult(null);
                    }

                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        if(!resultBean.getError()) {
                            HomeRecLikeBean recLikeBean = resultBean.getJavaBean(HomeRecLikeBean.class);
                            if(recLikeBean == null || recLikeBean.getList() == null || recLikeBean.getList().size() == 0) {
                                view.onLikeRecListResult(null);
                            }else {
                                List<HomeRecLikeBean.LikeBean> temp = recLikeBean.getList();
                                // Removing through the ListIterator rather than through the list
                                // avoids a ConcurrentModificationException while walking it. The
                                // bean's own list is changed in place.
                                ListIterator<HomeRecLikeBean.LikeBean> likeBeanListIterator = temp.listIterator();
                                while (likeBeanListIterator.hasNext()) {
                                    HomeRecLikeBean.LikeBean like = likeBeanListIterator.next();
                                    // The app id is turned into a string with String.valueOf
                                    // before the filter check.
                                    if(AdLimitManager.getInstance().isFilteredApp(String.valueOf(like.getAppId()))) {
                                        likeBeanListIterator.remove();
                                    }
                                }
                                // If every entry was filtered out, the view still gets the bean,
                                // now with an empty list, rather than null. For example, five
                                // entries with two filtered reach the view as three.
                                view.onLikeRecListResult(recLikeBean);
                            }
                        }else {
                            view.onLikeRecListResult(null);
                        }
                    }
                });
            }
        });
    }
}
