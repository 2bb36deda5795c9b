/*
 * Runs the search screen's data work: it keeps a most-recent-first keyword history, fetches hot
 * keywords and hot products, runs keyword searches and reports clicked keywords, handing results
 * to the attached SearchView. Each network method builds a CommonObserver, then on TaskExecutor
 * creates a WzApi and passes the request and observer to subscribe2. Every observer's onSubscribe
 * adds its Disposable to the presenter's shared disposables collection. Hot-product and search
 * results lose any product whose app id AdLimitManager contains before the view sees them.
 */
package com.hz.wzsdk.ui.search.presenter;

import android.text.TextUtils;

import com.hz.lib.xutil.data.SPUtils;
import com.hz.sdk.core.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.JsonUtils;
import com.hz.wzsdk.core.bll.AdLimitManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.assets.ProductBean;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.entity.search.HotSearchBean;
import com.hz.wzsdk.ui.entity.search.SearchHotProductBean;
import com.hz.wzsdk.ui.entity.search.SearchListBean;
import com.hz.wzsdk.ui.iview.search.SearchView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

public class SearchPresenter extends BasePresenter<SearchView> {

    /**
     * Mutates the caller's list in place and never trims it. A new keyword is prepended; an
     * existing one is shifted to the front by copying earlier entries one slot down. Example: [a,
     * b, c] with keyword c gives position 2, then i=2 sets [a, b, b], i=1 sets [a, a, b], and slot
     * 0 becomes c, giving [c, a, b].
     */
    public void saveSearchHistory(List<String> list, String keyword) {
        if (!list.contains(keyword)) {
            list.add(0, keyword);
        } else {
            int position = list.indexOf(keyword);
            if (position != 0) {
                for (int i = position; i > 0; i--) {
                    list.set(i, list.get(i - 1));
                }
                list.set(0, keyword);
            }
        }
        // The whole reordered list is stored as JSON under the search-history key from
        // ContentConfig, and then the same list object is handed to the view.
        String searchHistory = JsonUtils.parseObj2Json(list);
        SPUtils.put(ContentConfig.mBaseFinalBean.getSpConstants().getTask_search_history(), searchHistory);
        view.addSearchHistory(list);
    }

    /**
     * 获取热词列表
     */
    public void loadHotKeywords() {
        // The error flag, a null bean, and a null or empty hot-key list all lead to
        // getHotListResult(null). The view therefore gets null both for failure and for no data.
        CommonObserver observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                if (!resultBean.getError()) {
                    HotSearchBean reSearchBean = resultBean.getJavaBean(HotSearchBean.class);
                    if (reSearchBean == null || reSearchBean.getHotKeys() == null || reSearchBean.getHotKeys().size() == 0) {
                        view.getHotListResult(null);
                    } else {
                        view.getHotListResult(reSearchBean);
                    }
                } else {
                    view.getHotListResult(null);
                }
            }

            @Override
            public void onFail(String msg) {
                view.getHotListResult(null);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Keeps the superclass handling, then records the subscription in the disposables
                // collection that all requests in this presenter share.
                disposables.add(d);
            }
        };


        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                WzApi nSearchApi = createApi(WzApi.class);
                // Uses the default parameter builder, while the other requests here use
                // buildEncryptedParams.
                subscribe2(nSearchApi.getHotkeyConfig(HttpParams.buildDefaultParams()), observer);
            }
        });


    }
    /**
     * 获取热点产品
     */
    public void loadHotProducts(int appType) {
        // appType is captured and passed back with every result, null ones included, so the view
        // can tell which product type a response belongs to.
        CommonObserver observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                if (!resultBean.getError()) {
                    SearchHotProductBean hotProductBean = resultBean.getJavaBean(SearchHotProductBean.class);
                    if (hotProductBean == null || hotProductBean.getList() == null || hotProductBean.getList().size() == 0) {
                        view.getHotProductResult(appType,null);
                    }else {
                        // Removal goes through the ListIterator so the list can shrink during
                        // traversal without a ConcurrentModificationException. If every item is
                        // filtered out, the view still gets the bean, now with an empty list
                        // rather than null.
                        ListIterator<ProductBean> iterator = hotProductBean.getList().listIterator();
                        while (iterator.hasNext()){
                            ProductBean item =iterator.next();
                            if(AdLimitManager.getInstance().containsAppId(String.valueOf(item.getAppId()))){
                                iterator.remove();
                            }
                        }
                        view.getHotProductResult(appType,hotProductBean);
                    }
                } else {
                    view.getHotProductResult(appType,null);
                }
            }

            @Override
            public void onFail(String msg) {
                view.getHotProductResult(appType,null);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        };


        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                WzApi nSearchApi = createApi(WzApi.class);
                Map<String, Object> map = new HashMap<>();
                map.put("appType", appType);
                // Only the first page of up to 10 hot products is requested.
                map.put("pageNum", 1);
                map.put("pageSize", 10);
                subscribe2(nSearchApi.getHotSearchList(HttpParams.buildEncryptedParams(map)),observer);
            }
        });


    }

    /**
     * 搜索
     *
     * @param text   关键词
     */
    public void searchApp(String text, int appType) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                WzApi searchApi = createApi(WzApi.class);
                Map<String, Object> map = new HashMap<>();
                map.put("hotKey", text);
                // The caller's appType is sent as searchType, while the request's own appType
                // field is always 0.
                map.put("searchType", appType);
                map.put("appType", 0);
                subscribe2(searchApi.searchV2(HttpParams.buildEncryptedParams(map)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        // Success needs both a false error flag and errCode "0000". Otherwise the
                        // server message goes to onError instead of a result.
                        if(!resultBean.getError()&& TextUtils.equals(resultBean.getErrCode(), "0000")) {
                            SearchListBean searchListBean = resultBean.getJavaBean(SearchListBean.class);
                            if (searchListBean != null && searchListBean.getAppList() != null && searchListBean.getAppList().size() > 0) {
                                ListIterator<ProductBean> iterator = searchListBean.getAppList().listIterator();
                                while (iterator.hasNext()){
                                    ProductBean item =iterator.next();
                                    if(AdLimitManager.getInstance().containsAppId(String.valueOf(item.getAppId()))){
                                        iterator.remove();
                                    }
                                }
                            }
                            // Reached even when the bean is null or its app list is null or empty,
                            // so searchResult must accept those cases. The ad-limit filter runs
                            // only on a non-empty list.
                            view.searchResult(searchListBean);
                        }else {
                            view.onError(resultBean.getMsg());
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        view.onError(msg);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }
                });
            }
        });

    }
    /**
     *  上报搜索关键词
     */
    public void reportSearchClick(String keyword) {
        // Only failures reach the view, through onError. A successful report produces no callback.
        CommonObserver observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                if(resultBean.getError()){
                    view.onError(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                view.onError(msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        };

        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                // The keyword is sent under the key "key", not "hotKey" as in searchApp.
                map.put("key", keyword);
                WzApi searchApi = createApi(WzApi.class);
                subscribe2(searchApi.reportSearchClick(HttpParams.buildEncryptedParams(map)),observer);
            }
        });



    }

}
