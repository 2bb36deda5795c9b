/*
 * Loads one page of recommended items and delivers it to the view after removing entries whose app
 * id passes AdLimitManager.isWhiteUser. getRecommendList sends pageSize, pageNum, appType and
 * isOverRepeat from a task run by AppExecutor.runOnIoAtOnce. The reply becomes a RecListBean that
 * reaches view.recListResult with an empty flag. A server error, a missing or empty list, or a
 * list emptied by filtering all arrive as null with true. Transport failures go to view.onError.
 * The subscription's Disposable is added to the compositeDisposable inherited from BasePresenter.
 */
package com.hz.wzsdk.ui.home.recommend;

import com.hz.wzsdk.ui.api.WzApi;

import com.hz.sdk.core.AppExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.core.bll.AdLimitManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.ViewContracts;
import com.hz.wzsdk.ui.entity.recommend.RecListBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 为你推荐项目
 */
public class RecommendPresenter extends BasePresenter<ViewContracts.RecommendView.View> {
    /**
     * 为你推荐项目
     */
    public void getRecommendList(int pageSize, int pageNum, int appType, int isOverRepeat) {
        AppExecutor.getInstance().runOnIoAtOnce(new Runnable() {
            @Override
            public void run() {
                // The map is built on the IO thread from the captured arguments, and isOverRepeat
                // is forwarded unchanged with the rest through HttpParams.buildEncryptedParams.
                Map<String, Object> params = new HashMap<>();
                params.put("pageSize", pageSize);
                params.put("pageNum", pageNum);
                params.put("appType", appType);
                params.put("isOverRepeat", isOverRepeat);
                subscribe(getApi(WzApi.class).getRecList(HttpParams.buildEncryptedParams(params)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        if(!resultBean.getError()){
                            RecListBean itemBean = resultBean.getJavaBean(RecListBean.class);
                            // The size check runs before filtering and the isEmpty check after it,
                            // so for example a list of two entries that are both white-listed
                            // passes here but is reported as empty at the second check.
                            if(itemBean != null && itemBean.getList() != null && itemBean.getList().size() > 0){
                                //广告白名单控制
                                Iterator<RecListBean.RecBean> iterator = itemBean.getList().listIterator();
                                while (iterator.hasNext()){
                                    RecListBean.RecBean bean = iterator.next();
                                    // Entries whose appId, as a string, passes isWhiteUser are
                                    // removed in place through the iterator. If every entry is
                                    // removed, null is sent with the flag set to true, as for an
                                    // empty list.
                                    if(AdLimitManager.getInstance().isWhiteUser(String.valueOf(bean.getAppId()))){
                                        iterator.remove();
                                    }
                                }
                                // After removal, the same list instance is tested again, so a page
                                // emptied by filtering looks to the view exactly like an empty
                                // reply.
                                if (itemBean.getList().isEmpty()) {
                                    view.recListResult(null, true);
                                } else {
                                    view.recListResult(itemBean, false);
                                }
                            }else{
                                view.recListResult(null, true);
                            }
                        }else{
                            view.recListResult(null, true);
                        }
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        // Only onFail reports through view.onError. Server-flagged errors go
                        // through recListResult(null, true) above, so the view must handle both
                        // paths.
                        super.onFail(errorMsg);
                        view.onError(errorMsg);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The Disposable joins the inherited compositeDisposable alongside those
                        // of the presenter's other requests.
                        super.onSubscribe(d);
                        compositeDisposable.add(d);
                    }
                });
            }
        });
    }
}
