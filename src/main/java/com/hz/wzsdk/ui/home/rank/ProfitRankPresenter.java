/*
 * Fetches one page of the income rank list and forwards it to the view. Entries whose app id
 * passes AdLimitManager.isWhiteUser are taken out first. getProfitRank builds its parameters and
 * subscribes within a task run by AppExecutor.runOnIoAtOnce. It reports through
 * view.getProfitRankResult with the requested groupType, the parsed CommonBaseRankListBean or
 * null, and an empty flag. Transport failures reach view.onError, and the Disposable is added to
 * the inherited compositeDisposable.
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

public class ProfitRankPresenter extends BasePresenter<ViewContracts.View2.ProfitRankView> {
    public void getProfitRank(int pageSize, int pageNum, int appType, int groupType) {
        AppExecutor.getInstance().runOnIoAtOnce(new Runnable() {
            @Override
            public void run() {
                // pageSize, pageNum, appType and groupType are captured from the method's
                // parameters and sent as-is after HttpParams.buildEncryptedParams.
                Map<String, Object> params = new HashMap<>();
                params.put("pageSize", pageSize);
                params.put("pageNum", pageNum);
                params.put("appType", appType);
                params.put("groupType", groupType);
                subscribe(getApi(WzApi.class).getIncomeRankList(HttpParams.buildEncryptedParams(params)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        if(!resultBean.getError()){
                            CommonBaseRankListBean itemBean = resultBean.getJavaBean(CommonBaseRankListBean.class);
                            // Any of null bean, null list or size 0 yields
                            // getProfitRankResult(groupType, null, true), matching the
                            // server-error branch below.
                            if(itemBean != null && itemBean.getList() != null && itemBean.getList().size() > 0){
                                //广告白名单控制
                                Iterator<CommonBaseRankListBean.CommonRankItemBean> iterator = itemBean.getList().listIterator();
                                while (iterator.hasNext()){
                                    CommonBaseRankListBean.CommonRankItemBean bean = iterator.next();
                                    // getAppId() is compared as a string, and matches are removed
                                    // through the iterator. If every entry is removed, the emptied
                                    // bean still goes out with false, not null with true.
                                    if(AdLimitManager.getInstance().isWhiteUser(String.valueOf(bean.getAppId()))){
                                        iterator.remove();
                                    }
                                }
                                view.getProfitRankResult(groupType, itemBean, false);
                            }else{
                                view.getProfitRankResult(groupType, null, true);
                            }
                        }else{
                            view.getProfitRankResult(groupType, null, true);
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
