/*
 * Runs four user-tag and recommendation requests against WzApi and reports each outcome to the
 * view inherited from BasePresenter. Each public method moves its work to a worker thread through
 * AppExecutor. There it builds request parameters with HttpParams.buildEncryptedParams and
 * subscribes a CommonObserver that turns the ResultBean into a TagLikeListener callback. Every
 * observer adds its Disposable to the inherited disposables collection, so all four requests share
 * that one container. Error flags and transport failures become null or false results, except in
 * loadLikeRecList, which passes the failure message to onError. The methods do not depend on each
 * other and need no call order.
 */
package com.hz.wzsdk.ui.tag.presenter;

import com.hz.wzsdk.ui.api.WzApi;

import com.hz.sdk.core.AppExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.core.bll.AdLimitManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.ViewContracts;
import com.hz.wzsdk.ui.entity.home.HomeRecLikeBean;
import com.hz.wzsdk.ui.entity.tag.TagListBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TagManagePresenter extends BasePresenter<ViewContracts.callback.TagLikeListener> {

    /**
     * Passes null to buildEncryptedParams, so the request carries no fields of its own. The view
     * receives a TagListBean on success and null in both failure paths, so onTagListResult must
     * accept null.
     */
    public void loadTagList() {
        AppExecutor.getInstance().executeOnWorkerThread(new Runnable() {
            @Override
            public void run() {
                subscribe(
                        createApi(WzApi.class).getUserTagList(HttpParams.buildEncryptedParams(null)),
                        new CommonObserver<ResultBean>() {
                            @Override
                            public void onSuccess(ResultBean data) {
                                super.onSuccess(data);
                                // The transport succeeded here, but getError being true means the
                                // server rejected the request, and that case is handled the same
                                // as onFail.
                                if (!data.getError()) {
                                    TagListBean tagListBean = data.getJavaBean(TagListBean.class);
                                    view.onTagListResult(tagListBean);
                                } else {
                                    view.onTagListResult(null);
                                }
                            }

                            @Override
                            public void onFail(String e) {
                                super.onFail(e);
                                view.onTagListResult(null);
                            }

                            @Override
                            public void onSubscribe(Disposable d) {
                                super.onSubscribe(d);
                                // Registering the Disposable in the shared collection lets the
                                // base class reach this subscription along with the ones from the
                                // other methods.
                                disposables.add(d);
                            }
                        }
                );
            }
        });
    }

    /**
     * Sends the caller's whole selection as one "tagList" field, and the view only learns true or
     * false, not which tags were stored.
     */
    public void addTags(List<Integer> mCurSelectList) {
        AppExecutor.getInstance().executeOnWorkerThread(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> request_map = new HashMap<>();
                // The map is filled inside run on the worker thread and holds the list itself.
                // Changes the caller makes to mCurSelectList before the task runs are therefore
                // part of what is sent.
                request_map.put("tagList", mCurSelectList);
                final java.util.Map<String, Object> params = HttpParams.buildEncryptedParams(request_map);

                subscribe(
                        createApi(WzApi.class).updateUserTag(params),
                        new CommonObserver<ResultBean>() {
                            @Override
                            public void onSuccess(ResultBean data) {
                                super.onSuccess(data);
                                if (!data.getError()) {
                                    view.onTagListAdd(true);
                                } else {
                                    view.onTagListAdd(false);
                                }
                            }

                            @Override
                            public void onFail(String e) {
                                super.onFail(e);
                                view.onTagListAdd(false);
                            }

                            @Override
                            public void onSubscribe(Disposable d) {
                                super.onSubscribe(d);
                                disposables.add(d);
                            }
                        }
                );
            }
        });
    }

    /**
     * Requests one page of the liked-recommendation list using the given pageSize and pageNum,
     * then drops entries whose app id AdLimitManager already holds.
     */
    public void loadLikeRecList(int pageSize, int pageNum) {
        AppExecutor.getInstance().executeOnWorkerThread(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> request_map = new HashMap<>();
                request_map.put("pageSize", pageSize);
                request_map.put("pageNum", pageNum);
                final java.util.Map<String, Object> params = HttpParams.buildEncryptedParams(request_map);

                subscribe(
                        createApi(WzApi.class).getLoveList(params),
                        new CommonObserver<ResultBean>() {
                            @Override
                            public void onSuccess(ResultBean data) {
                                super.onSuccess(data);
                                if (!data.getError()) {
                                    HomeRecLikeBean recLikeBean = data.getJavaBean(HomeRecLikeBean.class);
                                    // A null bean, a null list or an empty list are all reported
                                    // with a null result and true as the second argument, the same
                                    // as a server error flag.
                                    if (recLikeBean != null
                                            && recLikeBean.getList() != null
                                            && recLikeBean.getList().size() > 0) {
                                        List<HomeRecLikeBean.LikeBean> list = recLikeBean.getList();
                                        // Removing through the iterator keeps the list consistent
                                        // during the scan, where list.remove inside a for-each
                                        // loop would throw ConcurrentModificationException.
                                        Iterator<HomeRecLikeBean.LikeBean> iterator = list.listIterator();
                                        while (iterator.hasNext()) {
                                            HomeRecLikeBean.LikeBean recommendLikeRecord = iterator.next();
                                            // The app id is turned into a String because
                                            // containsAppId is queried with a String key. For
                                            // example, an entry with id 1001 is checked as "1001".
                                            String appId = String.valueOf(recommendLikeRecord.getAppId());
                                            if (AdLimitManager.getInstance().containsAppId(appId)) {
                                                iterator.remove();
                                            }
                                        }
                                        // The filtered bean goes out with false even if filtering
                                        // removed every entry. For example, a page of 5 items with
                                        // 2 blocked ids reaches the view with 3 items, and a page
                                        // where all 5 are blocked arrives with an empty list.
                                        view.onLikeRecListResult(recLikeBean, false);
                                    } else {
                                        view.onLikeRecListResult(null, true);
                                    }
                                } else {
                                    view.onLikeRecListResult(null, true);
                                }
                            }

                            @Override
                            public void onFail(String e) {
                                super.onFail(e);
                                // Unlike the other three methods, a transport failure here goes to
                                // view.onError with the message instead of onLikeRecListResult.
                                view.onError(e);
                            }

                            @Override
                            public void onSubscribe(Disposable d) {
                                super.onSubscribe(d);
                                disposables.add(d);
                            }
                        }
                );
            }
        });
    }

    /**
     * Encodes the choice as opt 1 when isLike is true and opt 2 otherwise. The view gets back id
     * and isLike along with the success flag, so it can tell which tag change the answer belongs
     * to.
     */
    public void modifyTag(int id, boolean isLike) {
        AppExecutor.getInstance().executeOnWorkerThread(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> request_map = new HashMap<>();
                request_map.put("tagId", id);
                request_map.put("opt", isLike ? 1 : 2);
                final java.util.Map<String, Object> params = HttpParams.buildEncryptedParams(request_map);

                subscribe(
                        createApi(WzApi.class).updateUserTagV2(params),
                        new CommonObserver<ResultBean>() {
                            @Override
                            public void onSuccess(ResultBean data) {
                                super.onSuccess(data);
                                if (!data.getError()) {
                                    view.onTagListModifyResult(true, id, isLike);
                                } else {
                                    view.onTagListModifyResult(false, id, isLike);
                                }
                            }

                            @Override
                            public void onFail(String e) {
                                super.onFail(e);
                                // A failed request reports false with the same id and isLike, so
                                // the view can undo the change it showed for that tag.
                                view.onTagListModifyResult(false, id, isLike);
                            }

                            @Override
                            public void onSubscribe(Disposable d) {
                                super.onSubscribe(d);
                                disposables.add(d);
                            }
                        }
                );
            }
        });
    }
}
