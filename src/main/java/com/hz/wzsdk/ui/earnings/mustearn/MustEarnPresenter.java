/*
 * Fetches paged task lists from the server for the must-earn screen and hands each result to a
 * MustEarnView. Every load method builds its request parameters on a TaskExecutor worker, wraps
 * them with HttpParams.buildEncryptedParams, and subscribes a CommonObserver whose Disposable
 * joins the presenter's shared compositeDisposable. A response counts as usable only when
 * getError() is false and the error code equals "0000". Two of the loads keep their last good
 * result in fields, and the category and top-list loads report through the same getMustEarnTopList
 * callback.
 */
package com.hz.wzsdk.ui.earnings.mustearn;

import android.text.TextUtils;

import com.hz.sdk.core.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.contract.mustearn.MustEarnView;
import com.hz.wzsdk.ui.entity.home.HomeRecAppTaskBean;
import com.hz.wzsdk.ui.entity.home.HomeRecAppTaskTopBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class MustEarnPresenter extends BasePresenter<MustEarnView> {

    // last successfully loaded results, handed to the view again when a request fails
    private HomeRecAppTaskBean recTaskBean;
    private HomeRecAppTaskTopBean recTaskTopBean;


    /**
     * Requests the first page of up to 50 entries from getNecessaryCategoryList. The view always
     * receives the field rather than the fresh local, so a rejected response or a failure repeats
     * the previous list, or null if no load has succeeded yet.
     */
    public void loadMustEarnList() {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final Map<String, Object> params = new HashMap<>();
                params.put("pageSize", 50);
                params.put("pageNum", 1);
                subscribe(createApi(WzApi.class).getNecessaryCategoryList(HttpParams.buildEncryptedParams(params)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean response) {
                        if (!response.getError() && TextUtils.equals("0000",response.getErrCode())) {
                            // This local shadows the field, so the next line copies it across;
                            // once the if block ends, recTaskBean refers to the field again.
                            HomeRecAppTaskBean recTaskBean = response.getJavaBean(HomeRecAppTaskBean.class);
                            MustEarnPresenter.this.recTaskBean = recTaskBean;
                        }
                        view.getMustEarnList(recTaskBean);
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        view.getMustEarnList(recTaskBean);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Each subscription is kept in the shared compositeDisposable together
                        // with the presenter's other requests.
                        compositeDisposable.add(d);
                    }
                });
            }
        });
    }

    /**
     * Loads one page of a single category into the same getMustEarnTopList callback that
     * loadMustEarnTopList uses, but caches nothing: a rejected response or a failure delivers
     * null, and a success never replaces recTaskTopBean. For example categoryId "7", pageSize 20
     * and pageNum 2 send exactly those three values, encrypted, to getCategoryMoreList.
     */
    public void loadCategoryTopList(String categoryId,int pageSize,int pageNum) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final Map<String, Object> params = new HashMap<>();
                params.put("categoryId", categoryId);
                params.put("pageSize", pageSize);
                params.put("pageNum", pageNum);
                subscribe(createApi(WzApi.class).getCategoryMoreList(HttpParams.buildEncryptedParams(params)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean response) {
                        if (!response.getError() && TextUtils.equals("0000",response.getErrCode())) {
                            HomeRecAppTaskTopBean recTaskTopBean = response.getJavaBean(HomeRecAppTaskTopBean.class);
                            view.getMustEarnTopList(recTaskTopBean);
                        }else {
                            view.getMustEarnTopList(null);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        view.getMustEarnTopList(null);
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
     * Fetches the first page of 50 entries from getNecessaryList and caches a good result in
     * recTaskTopBean. On a rejected response or a failure the view gets that cached value, which
     * stays null until one load succeeds.
     */
    public void loadMustEarnTopList() {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final Map<String, Object> params = new HashMap<>();
                params.put("pageSize", 50);
                params.put("pageNum", 1);
                subscribe(createApi(WzApi.class).getNecessaryList(HttpParams.buildEncryptedParams(params)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean response) {
                        if (!response.getError() && TextUtils.equals("0000",response.getErrCode())) {
                            HomeRecAppTaskTopBean recTaskTopBean = response.getJavaBean(HomeRecAppTaskTopBean.class);
                            MustEarnPresenter.this.recTaskTopBean = recTaskTopBean;
                        }
                        // This reads the field, because the local from the success branch is out
                        // of scope here.
                        view.getMustEarnTopList(recTaskTopBean);
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        view.getMustEarnTopList(recTaskTopBean);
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
