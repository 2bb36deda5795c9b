/*
 * Loads one page of the hot rank list for a group and hands it to the view after dropping entries
 * whose app id passes AdLimitManager.isWhiteUser. getHotRank builds the request parameters inside
 * a task run by AppExecutor.runOnIoAtOnce. The reply becomes a CommonBaseRankListBean returned
 * through view.getHotRankResult with the requested groupType and an empty flag. Transport failures
 * go to view.onError, and the subscription's Disposable is kept in the inherited
 * compositeDisposable.
 */
package com.hz.wzsdk.ui.home.rank;

import com.hz.wzsdk.ui.api.WzApi;

import com.hz.sdk.core.AppExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.core.bll.AdLimitManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.ranks.CommonBaseRankListBean;
import com.hz.wzsdk.ui.ViewContracts;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 赚钱排行榜——热门榜
 */
public class HotRankPresenter extends BasePresenter<ViewContracts.View2.HotRankView> {
    public void getHotRank(int pageSize, int pageNum, int appType, int groupType) {
        AppExecutor.getInstance().runOnIoAtOnce(new Runnable() {
            @Override
            public void run() {
                // The four arguments are sent unchanged under their own names through
                // HttpParams.buildEncryptedParams; nothing here checks pageSize or pageNum for
                // range.
                Map<String, Object> params = new HashMap<>();
                params.put("pageSize", pageSize);
                params.put("pageNum", pageNum);
                params.put("appType", appType);
                params.put("groupType", groupType);
                subscribe(getApi(WzApi.class).fetchHotRankList(HttpParams.buildEncryptedParams(params)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        if(!resultBean.getError()){
                            CommonBaseRankListBean itemBean = resultBean.getJavaBean(CommonBaseRankListBean.class);
                            // A null bean, a null list and an empty list all give
                            // getHotRankResult(groupType, null, true), the same call made for a
                            // reply flagged as an error.
                            if(itemBean != null && itemBean.getList() != null && itemBean.getList().size() > 0){
                                //广告白名单控制
                                Iterator<CommonBaseRankListBean.CommonRankItemBean> iterator = itemBean.getList().listIterator();
                                while (iterator.hasNext()){
                                    CommonBaseRankListBean.CommonRankItemBean bean = iterator.next();
                                    // Removing through the iterator avoids a
                                    // ConcurrentModificationException while looping. With three
                                    // entries and one white-listed appId, the view receives two. A
                                    // list emptied this way is still passed with the flag false.
                                    if(AdLimitManager.getInstance().isWhiteUser(String.valueOf(bean.getAppId()))){
                                        iterator.remove();
                                    }
                                }
                                view.getHotRankResult(groupType, itemBean, false);
                            }else{
                                view.getHotRankResult(groupType, null, true);
                            }
                        }else{
                            view.getHotRankResult(groupType, null, true);
                        }
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        super.onFail(errorMsg);
                        view.onError(errorMsg);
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
}
