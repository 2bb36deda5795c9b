/*
 * Presenter for the home "culling" page: it loads user info, dynamic messages, the playing list,
 * quick function entries, picture cards, recommendation tabs, hot lists and topics, and pushes
 * each result into the CullingPageCallback view. Each request is built on a ThreadPoolManager
 * worker, sent through subscribe2 with an encrypted parameter map, and handled by a
 * CommonObserver. Each observer's Disposable goes into the shared compositeDisposable. Blocked
 * apps and entries are removed through AdLimitManager before display. Successful non-empty results
 * are kept in CullingCache or SPUtils, and most failures restore the last cached copy instead.
 */
package com.hz.wzsdk.ui.presenter.home;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.sdk.core.thread.ThreadPoolManager;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.DomainPoolManager;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.UrlReportUtils;
import com.hz.wzsdk.core.bll.AdLimitManager;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.dynamic.DiscoverDynamicRankBean;
import com.hz.wzsdk.core.entity.quick.FuncInletListBean;
import com.hz.wzsdk.core.entity.quick.FuncInletListBean.FuncInletBean;
import com.hz.wzsdk.core.entity.quick.FuncInletListBean.FuncInletBeanList;
import com.hz.wzsdk.ui.viewcontracts.culling.CullingPageCallback;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.cache.CullingCache;
import com.hz.wzsdk.ui.entity.home.culling.HotListBean;
import com.hz.wzsdk.ui.entity.play.PlayListBean;
import com.hz.wzsdk.ui.entity.recommend.RecListBean;
import com.hz.wzsdk.ui.entity.topic.TopicListBean;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import kotlin.Unit;

/**
 * 首页精选页的P层
 */
public class HomePresenter extends BasePresenter<CullingPageCallback> {

    /**
     * 在玩数据
     */
    private PlayListBean playList;

    /**
     * 快速功能入口列表
     */
    private FuncInletBeanList quickFuncList;




    /**
     * Shows the last discovery dynamic saved by loadDiscoverDynamic before the network answer
     * arrives. The key is the same SP key that loadDiscoverDynamic writes. An empty or missing
     * string skips everything, and a Gson parse failure is caught and only printed, so the page
     * simply starts without cached dynamics.
     */
    private void loadCachedDynamic() {
        String dynamicCache = SPUtils.getString(ContentConfig.mBaseFinalBean.getSpConstants().getDynamic_discover(), "");
        if (!TextUtils.isEmpty(dynamicCache)) {
            try {
                final DiscoverDynamicRankBean cachedDynamic = new Gson().fromJson(dynamicCache, DiscoverDynamicRankBean.class);
                // Emitting a dummy value observed on the Android main thread moves the view update
                // onto the UI thread, whatever thread called this method.
                Observable.just("").observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the subscription lets the base presenter dispose it together
                        // with the network requests.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(String value) {
                        // The view may already be detached by the time the main-thread emission
                        // runs, hence the null check.
                        if (view != null) view.updateDynamicUi(cachedDynamic);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    private int adsById;

    private MineInfo mineInfo;

    /**
     * 设置用户信息
     *
     */
    public void setMineInfo(MineInfo mineInfo) {
        // A null argument is ignored, so the stored info and the QuickManager state from the
        // previous call stay in place.
        if(mineInfo==null){
            return;
        }
        this.mineInfo = mineInfo;
        // QuickManager receives both the device id as user id and the whole MineInfo, so quick
        // entries can use them later.
        QuickManager.setUserID(mineInfo.getDevId());
        QuickManager.setMineInfo(mineInfo);
    }



    /**
     * Loads the hot list for one app type, 8 items from page 1. Type 1 is read and written through
     * the hot-game cache and every other value through the hot-app cache. loadHomeData calls it
     * with 1 and 2.
     */
    public void loadTeam(final int type ) {
        ThreadPoolManager.getInstance().execute(() -> {
            Map<String, Object> paras = new HashMap<>();
            paras.put("pageSize", 8);
            paras.put("pageNum", 1);
            paras.put("appType", type);
            subscribe2(createApi(WzApi.class).getHotList(HttpParams.buildEncryptedParams(paras)), new CommonObserver<ResultBean>() {
                // Cached fallback: the cached value is handed to the view unfiltered, together
                // with the same type. It returns null as its Unit result for executeTask.
                private Unit applyCachedHotList(HotListBean hotListBean) {
                    view.updateHotUi(hotListBean, type);
                    return null;
                }

                @Override
                public void onSuccess(ResultBean bean) {
                    super.onSuccess(bean);
                    // An error response, a null bean or an empty list changes nothing: the view
                    // keeps what it had, and the cache is not overwritten with empty data.
                    if (!bean.getError()) {
                        HotListBean hotListBean = bean.getJavaBean(HotListBean.class);
                        if (hotListBean != null && hotListBean.getList() != null && hotListBean.getList().size() > 0) {
                            view.updateHotUi(hotListBean, type);
                            if (type == 1) {
                                CullingCache.getInstance().setHotGame(hotListBean);
                            } else {
                                CullingCache.getInstance().setHotApp(hotListBean);
                            }
                        }
                    }
                }

                @Override
                public void onFail(String message) {
                    super.onFail(message);
                    // On transport failure the cache is read by type and then given to
                    // applyCachedHotList. For example, a failed loadTeam(2) shows the last hot-app
                    // list.
                    executeTask(() -> type == 1 ? CullingCache.getInstance().getHotGame() : CullingCache.getInstance().getHotApp(),
                            (HotListBean hotListBean) -> applyCachedHotList(hotListBean));
                }

                @Override
                public void onSubscribe(Disposable d) {
                    super.onSubscribe(d);
                    compositeDisposable.add(d);
                }
            });
        });
    }

    /**
     * Loads the first 5 "playing" apps (appType 0), removes blocked apps and publishes the rest.
     * The observer is created on the calling thread and only subscribed from the worker.
     */
    public void loadPlayingList() {
        final CommonObserver observer = new CommonObserver<ResultBean>() {
            // 过滤缓存中被屏蔽的应用后刷新在玩列表
            private Unit applyCachedPlayList(PlayListBean playListBean) {
                if (playListBean != null && playListBean.getList() != null && playListBean.getList().size() > 0) {
                    // Removing through the iterator avoids a ConcurrentModificationException while
                    // deleting during the walk.
                    Iterator<PlayListBean.PlayBean> iterator = playListBean.getList().listIterator();
                    while (iterator.hasNext()) {
                        PlayListBean.PlayBean product = iterator.next();
                        // App ids are compared as strings. For example, with apps 101, 102 and 103
                        // and "102" blocked, the list becomes 101 and 103.
                        if (AdLimitManager.getInstance().isBlocked(String.valueOf(product.getAppId()))) {
                            iterator.remove();
                        }
                    }
                }
                playList = playListBean;
                view.updatePlayingUi(playList);
                return null;
            }

            @Override
            public void onSuccess(ResultBean bean) {
                super.onSuccess(bean);
                if (!bean.getError()) {
                    PlayListBean playListBean = bean.getJavaBean(PlayListBean.class);
                    if (playListBean != null) {
                        // A missing list becomes an empty one, so the filter below cannot hit null
                        // and the view and cache receive an empty list rather than null.
                        if (playListBean.getList() == null) playListBean.setList(new ArrayList<>());
                        
                        Iterator<PlayListBean.PlayBean> iterator = playListBean.getList().listIterator();
                        while (iterator.hasNext()) {
                            PlayListBean.PlayBean product = iterator.next();
                            if (AdLimitManager.getInstance().isBlocked(String.valueOf(product.getAppId()))) {
                                iterator.remove();
                            }
                        }
                        
                        // Unlike the other sections, an empty result is still shown and cached
                        // here, which clears the playing section.
                        playList = playListBean;
                        view.updatePlayingUi(playList);
                        // 成功时更新缓存
                        CullingCache.getInstance().setPlayList(playList);
                    }
                } else {
                    // Business errors are reported with the endpoint path, page name and section
                    // name. No cache fallback runs on this path, only on transport failure.
                    UrlReportUtils.reportBizError(DomainPoolManager.getInstance().getCurrentUrl() + "/app/api/wz/app/v2/playing-list", bean.getErrCode(), bean.getMsg(), "首页精选页面", "在玩列表");
                }
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                // 接口异常时，尝试从缓存恢复数据
                executeTask(() -> {
                    return CullingCache.getInstance().getPlayList();
                }, (PlayListBean playListBean) -> applyCachedPlayList(playListBean));
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }
        };
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final Map<String, Object> paras = new HashMap<>();
                paras.put("pageSize", 5);
                paras.put("pageNum", 1);
                paras.put("appType", 0);
                subscribe2(createApi(WzApi.class).getPlayingList(HttpParams.buildEncryptedParams(paras)), observer);
            }
        });
    }


    /**
     * Requests one page of discovery dynamics (targetAppId 0, groupType 0). loadHomeData asks for
     * page 1 with 20 items.
     */
    public void loadDiscoverDynamic(final int pageNum, final int pageSize) {
        final CommonObserver observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean bean) {
                super.onSuccess(bean);
                // Only a non-empty list is saved. The JSON goes into SPUtils under the key read by
                // loadCachedDynamic, and a timestamp is written under a separate key after the
                // view is updated.
                if (!bean.getError()) {
                    DiscoverDynamicRankBean DiscoverDynamicBean = bean.getJavaBean(DiscoverDynamicRankBean.class);
                    if (DiscoverDynamicBean != null && DiscoverDynamicBean.getList() != null && DiscoverDynamicBean.getList().size() > 0) {
                        String json = new Gson().toJson(DiscoverDynamicBean);
                        SPUtils.put(ContentConfig.mBaseFinalBean.getSpConstants().getDynamic_discover(), json);
                        view.updateDynamicUi(DiscoverDynamicBean);
                        SPUtils.putLong(ContentConfig.mBaseFinalBean.getSpConstants().getDynamic_discover_time(), System.currentTimeMillis());
                    }
                } else {
                    UrlReportUtils.reportBizError(DomainPoolManager.getInstance().getCurrentUrl() + "/user/api/wz/msg/dynamic/v2/discovery-list", bean.getErrCode(), bean.getMsg(), "首页精选页面", "动态消息");
                }
            }

            // Failure does nothing beyond the base handling, so the cached dynamics shown by
            // loadCachedDynamic stay on screen.
            @Override
            public void onFail(String message) {
                super.onFail(message);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }
        };
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final Map<String, Object> paras = new HashMap<>();
                paras.put("targetAppId",0);
                paras.put("pageSize", pageSize);
                paras.put("pageNum", pageNum);
                paras.put("groupType",0);
                subscribe2(createApi(WzApi.class).getDiscoveryList(HttpParams.buildEncryptedParams(paras)), observer);
            }
        });
    }

    /**
     * Loads the home quick function entries for the home_quick category. Only the first group of
     * the response is used, and it is kept in quickFuncList and CullingCache.
     */
    public void loadQuickFunc() {
        final CommonObserver observer = new CommonObserver<ResultBean>() {
            // 过滤缓存中被屏蔽的功能入口后刷新快速功能
            private Unit applyCachedQuickFunc(FuncInletBeanList list) {
                if (list != null && list.getFuncList() != null && list.getFuncList().size() > 0) {
                    Iterator<FuncInletBean> iterator = list.getFuncList().listIterator();
                    while (iterator.hasNext()) {
                        FuncInletBean product = iterator.next();
                        // An entry is dropped when its funcOpt itself is blocked, or when it is
                        // NOVICE_RED and "noNewRedPacket" is blocked.
                        if (AdLimitManager.getInstance().isBlocked(product.getFuncOpt()) || (AdLimitManager.getInstance().isBlocked("noNewRedPacket") && "NOVICE_RED".equals(product.getFuncOpt()))) {
                            iterator.remove();
                        }
                    }
                }
                quickFuncList = list;
                view.updateQuickFuncUi(quickFuncList);
                return null;
            }

            @Override
            public void onSuccess(ResultBean bean) {
                super.onSuccess(bean);
                if (!bean.getError()) {
                    FuncInletListBean quickFuncListBean = bean.getJavaBean(FuncInletListBean.class);
                    // The response must hold at least one group, and the first group must have a
                    // non-null funcList. Later groups are ignored.
                    if (quickFuncListBean != null && quickFuncListBean.getList() != null && quickFuncListBean.getList().size() > 0
                            && quickFuncListBean.getList().get(0).getFuncList() != null) {
                        Iterator<FuncInletBean> iterator = quickFuncListBean.getList().get(0).getFuncList().listIterator();
                        while (iterator.hasNext()) {
                            FuncInletBean product = iterator.next();
                            if (AdLimitManager.getInstance().isBlocked(product.getFuncOpt()) || (AdLimitManager.getInstance().isBlocked("noNewRedPacket") && "NOVICE_RED".equals(product.getFuncOpt()))) {
                                iterator.remove();
                            }
                        }

                        quickFuncList = quickFuncListBean.getList().get(0);
                        view.updateQuickFuncUi(quickFuncList);
                        CullingCache.getInstance().setFuncInlet(quickFuncList);
                    } else {
                        // An empty response clears the section with null. A transport failure, by
                        // contrast, restores the cached entries through onFail.
                        quickFuncList = null;
                        view.updateQuickFuncUi(quickFuncList);
                    }
                } else {
                    quickFuncList = null;
                    view.updateQuickFuncUi(quickFuncList);
                }
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                executeTask(() -> CullingCache.getInstance().getFuncInlet(), (FuncInletBeanList bean) -> applyCachedQuickFunc(bean));
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }
        };
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final Map<String, Object> paras = new HashMap<>();
                paras.put("catKey", ContentConfig.mBaseFinalBean.getCategoryKeyConstants().getHome_quick());
                subscribe2(createApi(WzApi.class).fetchEnterList(HttpParams.buildEncryptedParams(paras)), observer);
            }
        });
    }

    /**
     * 根据catKey获取卡片快速功能入口
     *
     */
    public void loadPictureQuickFunc(String catKey) {
        final CommonObserver observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean bean) {
                super.onSuccess(bean);
                if (!bean.getError()) {
                    FuncInletListBean quickFuncListBean = bean.getJavaBean(FuncInletListBean.class);
                    if (quickFuncListBean != null && quickFuncListBean.getList() != null && quickFuncListBean.getList().size() > 0
                            && quickFuncListBean.getList().get(0).getFuncList() != null) {
                        Iterator<FuncInletBean> iterator = quickFuncListBean.getList().get(0).getFuncList().listIterator();
                        while (iterator.hasNext()) {
                            FuncInletBean product = iterator.next();
                            // The third rule applies only to PRODUCT_DETAIL entries and checks
                            // their funcParam against the block list, not their funcOpt. One match
                            // sends null and stops processing the card.
                            if (AdLimitManager.getInstance().isBlocked(product.getFuncOpt())
                                    || (AdLimitManager.getInstance().isBlocked("noNewRedPacket") && "NOVICE_RED".equals(product.getFuncOpt()))
                                    || ("PRODUCT_DETAIL".equals(product.getFuncOpt()) && AdLimitManager.getInstance().isBlocked(product.getFuncParam()))) {
                                view.updatePictureQuickFuncUi(null, catKey);
                                return;
                            }
                        }

                        // This local variable shadows the quickFuncList field, so the home quick
                        // entries are left untouched.
                        FuncInletBeanList quickFuncList = quickFuncListBean.getList().get(0);
                        view.updatePictureQuickFuncUi(quickFuncList, catKey);
                    } else {
                        view.updatePictureQuickFuncUi(null, catKey);
                    }
                } else {
                    view.updatePictureQuickFuncUi(null, catKey);
                }

            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                // Failure always yields null for this card. There is no cache fallback.
                view.updatePictureQuickFuncUi(null, catKey);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }
        };
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final Map<String, Object> paras = new HashMap<>();
                paras.put("catKey", catKey);
                subscribe2(createApi(WzApi.class).fetchEnterList(HttpParams.buildEncryptedParams(paras)), observer);
            }
        });
    }

    /**
     * 加载首页数据
     *
     */
    public void loadHomeData() {
        // Cached user info and cached dynamics are dispatched first, so the page has content right
        // away. All the loads that follow start independent requests whose responses can arrive in
        // any order.
        adsById = 0;
        dispatchCachedUserInfo();//先读取本地缓存，刷新用户数据
        loadCachedDynamic();//先显示缓存的动态消息
        loadDiscoverDynamic(1, 20);//动态消息
        loadPlayingList();//在玩列表
        loadQuickFunc();//快速功能入口列表
        loadPictureQuickFunc(ContentConfig.mBaseFinalBean.getCategoryKeyConstants().getHome_picture_quick1());//拼图功能入口列表
        loadPictureQuickFunc(ContentConfig.mBaseFinalBean.getCategoryKeyConstants().getHome_picture_quick2());//拼图功能入口列表
        loadPictureQuickFunc(ContentConfig.mBaseFinalBean.getCategoryKeyConstants().getHome_picture_quick3());//拼图功能入口列表
        loadTabData(0);
        loadTabData(1);
        loadTabData(2);
        loadTeam(1);
        loadTeam(2);
        loadCrazyEarn();
    }

    /** The "look" check changed (new day or a look task pending): the quick entries depend on it. */
    public void refreshLookCheck() {
        // Only the quick entries are refetched. Their filtering depends on AdLimitManager block
        // state, which the view updates with whatever the new result is.
        loadQuickFunc();
    }

    /**
     * Loads 10 recommended items from page 1 for one tab, with isOverRepeat 0. Type 0 uses the
     * recommend cache, type 1 the game cache, and any other value the app cache.
     */
    public void loadTabData(final int type) {
        // type 0 精选, 1 游戏, 2 应用 (the request's appType)
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> paras = new HashMap<>();
                paras.put("pageSize", 10);
                paras.put("pageNum", 1);
                paras.put("appType", type);
                paras.put("isOverRepeat", 0);
                subscribe2(createApi(WzApi.class).getRecList(HttpParams.buildEncryptedParams(paras)), new CommonObserver<ResultBean>() {
                    private Unit applyCachedRecList(RecListBean recListBean) {
                        // The cached list is passed to the view with its tab type, without a null
                        // check or block filtering.
                        view.updateRecUi(recListBean, type);
                        return null;
                    }

                    @Override
                    public void onSuccess(ResultBean bean) {
                        super.onSuccess(bean);
                        if (!bean.getError()) {
                            RecListBean recListBean = bean.getJavaBean(RecListBean.class);
                            // As with the hot lists, error or empty responses leave both the tab
                            // and its cache unchanged.
                            if (recListBean != null && recListBean.getList() != null && recListBean.getList().size() > 0) {
                                view.updateRecUi(recListBean, type);
                                if (type == 0) {
                                    CullingCache.getInstance().setRecommend(recListBean);
                                } else if (type == 1) {
                                    CullingCache.getInstance().setRecommendGame(recListBean);
                                } else {
                                    CullingCache.getInstance().setRecommendApp(recListBean);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        super.onFail(message);
                        // The nested ternary picks the cache matching the tab. For example,
                        // loadTabData(2) falls back to the recommend-app cache.
                        executeTask(() -> type == 0 ? CullingCache.getInstance().getRecommend()
                                        : type == 1 ? CullingCache.getInstance().getRecommendGame() : CullingCache.getInstance().getRecommendApp(),
                                (RecListBean recListBean) -> applyCachedRecList(recListBean));
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        compositeDisposable.add(d);
                    }
                });
            }
        });
    }

    /**
     * 获取专题列表
     */
    public void loadCrazyEarn() {
        // Requests 10 topics from page 1. A non-empty success is shown and cached, and a transport
        // failure shows the cached topic list instead.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> paras = new HashMap<>();
                paras.put("pageSize", 10);
                paras.put("pageNum", 1);
                subscribe2(createApi(WzApi.class).getTopicList(HttpParams.buildEncryptedParams(paras)), new CommonObserver<ResultBean>() {
                    private Unit applyCachedTopicList(TopicListBean topicListBean) {
                        // Returns null as its Unit result after handing the cached topics,
                        // possibly null, to the view.
                        view.updateTopicListUi(topicListBean);
                        return null;
                    }

                    @Override
                    public void onSuccess(ResultBean bean) {
                        super.onSuccess(bean);
                        if (!bean.getError()) {
                            TopicListBean mainPageProductBean = bean.getJavaBean(TopicListBean.class);
                            if (mainPageProductBean != null && mainPageProductBean.getList() != null && mainPageProductBean.getList().size() > 0) {
                                view.updateTopicListUi(mainPageProductBean);
                                // 仅在成功且有数据时更新缓存
                                CullingCache.getInstance().setTopicList(mainPageProductBean);
                            }
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        super.onFail(message);
                        // 接口异常时，尝试从缓存恢复数据
                        executeTask(() -> {
                            return CullingCache.getInstance().getTopicList();
                        }, (TopicListBean topicListBean) -> applyCachedTopicList(topicListBean));
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        compositeDisposable.add(d);
                    }
                });
            }
        });
    }

    /**
     * Uses the user info already held by UserInfoManager when there is one. Otherwise it first
     * sends null so the view can show its empty state, then asks UserInfoManager to refresh. This
     * method does not itself deliver the refreshed info to the view.
     */
    public void dispatchCachedUserInfo(){
        MineInfo mineInfo = UserInfoManager.getInstance().getUserInfo();
        if (mineInfo != null) {
            view.onCullingPageDataResult(mineInfo);
        } else {
            view.onCullingPageDataResult(null);
            UserInfoManager.getInstance().refreshUserInfo();
        }
    }

}
