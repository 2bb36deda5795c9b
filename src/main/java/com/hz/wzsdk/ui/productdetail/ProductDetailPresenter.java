/*
 * Loads the data behind a product detail screen and hands each result to the attached view. Each
 * public method builds a small request map on TaskExecutor, encrypts it with HttpParams, and
 * subscribes to one WzApi call through BasePresenter's subscribe. Every subscription is added to
 * compositeDisposable. The detail, dynamic-feed and similar-app calls keep their last good result
 * in fields, so a failed or empty reply re-sends that earlier value, which is null until a first
 * success. The share-config and favorite calls keep no state and show a toast when the request
 * itself fails.
 */
package com.hz.wzsdk.ui.productdetail;

import com.hz.wzsdk.ui.api.WzApi;

import com.hz.sdk.core.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.DomainPoolManager;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.common.utils.UrlReportUtils;
import com.hz.wzsdk.core.bll.AdLimitManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.assets.ProductBean;
import com.hz.wzsdk.core.entity.dynamic.DiscoverDynamicRankBean;
import com.hz.wzsdk.core.entity.share.ShareConfigBean;
import com.hz.wzsdk.core.entity.stat.ShareLoc;
import com.hz.wzsdk.ui.ViewContracts;
import com.hz.wzsdk.ui.entity.earn.AppDetailBean;
import com.hz.wzsdk.ui.entity.product.ProductAlikeListBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * desc: 产品详情
 */
public class ProductDetailPresenter extends BasePresenter<ViewContracts.ProductDetail.ProductDetailView> {

    /**
     * Last parsed app detail; a later reply that parses to null keeps this value, and network
     * failures re-deliver it.
     */
    private AppDetailBean appDetail;
    /**
     * Last dynamic feed with at least one entry; empty or error replies leave it unchanged.
     */
    private DiscoverDynamicRankBean dynamicRank;
    /**
     * Last similar-app list that had entries before filtering; replaced only by a non-empty server
     * list.
     */
    private ProductAlikeListBean alikeList;

    /**
     * 产品详情页-相似应用
     *
     * @param appId 当前应用id
     */
    public void loadAlikeProducts(int appId) {
        // Builds and subscribes on the executor rather than the calling thread; the result arrives
        // through the observer callbacks.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> body = new HashMap<>();
                body.put("targetAppId", appId);
                // Always asks for the first page of 20 items, so there is no paging here.
                body.put("pageSize", 20);
                body.put("pageNum", 1);
                subscribe(createApi(WzApi.class).getSimilarList(HttpParams.buildEncryptedParams(body)), new CommonObserver<ResultBean>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Collected with every other request of this presenter so they can be
                        // disposed together.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(ResultBean bean) {
                        super.onSuccess(bean);
                        if (!bean.getError()) {
                            ProductAlikeListBean rs = bean.getJavaBean(ProductAlikeListBean.class);
                            // A null or empty list skips the update, and view.onAlikeResult still
                            // receives the previous list.
                            if (rs != null && rs.getList() != null && rs.getList().size() > 0) {
                                // 过滤掉被屏蔽的
                                for (Iterator<ProductBean> iterator = rs.getList().listIterator(); iterator.hasNext(); ) {
                                    ProductBean temp = iterator.next();
                                    if (AdLimitManager.getInstance().isAppFiltered(String.valueOf(temp.getAppId()))) {
                                        iterator.remove();
                                    }
                                }
                                alikeList = rs;
                            }
                        }
                        // Runs for error replies too, handing over whatever list was kept before,
                        // possibly null.
                        view.onAlikeResult(alikeList);
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        // A failed request also reports, but only the cached list, so the view
                        // cannot tell failure from an unchanged result.
                        view.onAlikeResult(alikeList);
                    }
                });
            }
        });
    }

    /**
     * 产品详情页-应用详情
     *
     * @param appId 当前应用id
     */
    public void loadAppDetail(int appId) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> body = new HashMap<>();
                body.put("targetAppId", appId);
                subscribe(createApi(WzApi.class).fetchAppDetail(HttpParams.buildEncryptedParams(body)), new CommonObserver<ResultBean>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(ResultBean bean) {
                        super.onSuccess(bean);
                        if (!bean.getError()) {
                            AppDetailBean rs = bean.getJavaBean(AppDetailBean.class);
                            // A reply that parses to null keeps the earlier detail, which is then
                            // passed on below.
                            if (rs != null) {
                                appDetail = rs;
                            }
                            view.getDetailInfo(appDetail);
                        } else {
                            // Only a server-side error shows a message; transport failures below
                            // fall back to the cached detail with no error shown.
                            view.showError(bean.getMsg());
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        view.getDetailInfo(appDetail);
                    }
                });
            }
        });
    }

    /**
     * 获取分享配置
     *
     * @param appId 分享的应用id
     */
    public void loadShareConfig(int appId) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> body = new HashMap<>();
                body.put("shareAppId", appId);
                // Tags the request with the share location of this screen, as the index from
                // ShareLoc.
                body.put("loc", ShareLoc.APP_DETAIL.indexOf());
                subscribe(createApi(WzApi.class).fetchShareConfig(HttpParams.buildEncryptedParams(body)), new CommonObserver<ResultBean>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(ResultBean bean) {
                        super.onSuccess(bean);
                        if (!bean.getError()) {
                            ShareConfigBean rs = bean.getJavaBean(ShareConfigBean.class);
                            view.shareConfigResult(rs);
                        } else {
                            // 上报业务错误
                            UrlReportUtils.reportBizError(DomainPoolManager.getInstance().getCurrentUrl() + "/app/api/wz/app/share/cfg", bean.getErrCode(), bean.getMsg(), "产品详情页", "分享配置");
                            // The view gets null on a business error, so it must handle a missing
                            // config.
                            view.shareConfigResult(null);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        // On transport failure shareConfigResult is never called; only a toast is
                        // shown.
                        view.onToast();
                    }
                });
            }
        });
    }

    /**
     * 产品详情页-应用动态
     *
     * @param appId    当前应用id
     * @param pageNum  页码
     * @param pageSize 一页数量
     */
    public void loadDynamicRank(int appId, int pageNum, int pageSize) {
        // Created before the task runs so the request thread only builds the body and subscribes.
        CommonObserver infoContainer = new CommonObserver<ResultBean>() {

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }

            @Override
            public void onSuccess(ResultBean bean) {
                super.onSuccess(bean);
                if (!bean.getError()) {
                    DiscoverDynamicRankBean rs = bean.getJavaBean(DiscoverDynamicRankBean.class);
                    // Same rule as the similar list: only a non-empty page replaces the kept feed,
                    // so an empty later page re-sends the earlier page.
                    if (rs != null && rs.getList() != null && rs.getList().size() > 0) {
                        dynamicRank = rs;
                    }
                } else {
                    UrlReportUtils.reportBizError(DomainPoolManager.getInstance().getCurrentUrl() + "/user/api/wz/msg/dynamic/v2/discovery-list", bean.getErrCode(), bean.getMsg(), "产品详情页", "动态消息");
                }
                // Called for both success and business error, always with the kept value.
                view.onDynamicResult(dynamicRank);
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.onDynamicResult(dynamicRank);
            }

        };
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> body = new HashMap<>();
                body.put("targetAppId", appId);
                body.put("pageSize", pageSize);
                body.put("pageNum", pageNum);
                // Group type is fixed at 0 for this screen.
                body.put("groupType", 0);
                subscribe(createApi(WzApi.class).getDiscoveryList(HttpParams.buildEncryptedParams(body)), infoContainer);
            }
        });
    }

    /**
     * @param opt   收藏/取消收藏
     * @param appId 产品id
     */
    public void toggleFavorite(final int opt, int appId) {
        // opt is passed to the server unchanged and echoed back to the view so it knows which
        // action finished.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> body = new HashMap<>();
                body.put("favAppId", appId);
                body.put("opt", opt);
                subscribe(createApi(WzApi.class).addFavorite(HttpParams.buildEncryptedParams(body)), new CommonObserver<ResultBean>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(ResultBean bean) {
                        super.onSuccess(bean);
                        if (!bean.getError()) {
                            // The boolean tells the view whether the server accepted the change;
                            // opt is the same value that was sent.
                            view.collectResult(opt, true);
                        } else {
                            view.collectResult(opt, false);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        // Transport failure only toasts; collectResult is not called, so the view
                        // keeps its current favorite state.
                        view.onToast();
                    }
                });
            }
        });
    }

}
