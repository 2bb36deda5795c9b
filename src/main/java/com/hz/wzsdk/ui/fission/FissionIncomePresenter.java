/*
 * Loads two paged income views for a FissionIncomeView: per-record income details and per-day
 * statistics, both bounded by timeStart and timeEnd strings passed through unchanged. Each loader
 * builds its CommonObserver first. It then queues a TaskExecutor task that assembles the parameter
 * map, encrypts it with HttpParams.buildEncryptedParams, calls the matching WzApi endpoint and
 * subscribes the observer via subscribe2. Neither loader keeps state between calls, so paging
 * depends only on the pageNum and pageSize the caller supplies.
 */
package com.hz.wzsdk.ui.fission;

import android.text.TextUtils;

import com.hz.sdk.core.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.entity.fission.MultiFissionDayStatBean;
import com.hz.wzsdk.ui.entity.fission.MultiFissionIncomeDetailBean;
import com.hz.wzsdk.ui.view.fission.FissionIncomeView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class FissionIncomePresenter extends BasePresenter<FissionIncomeView> {


    /**
     * Requests one page of income records. withdrawMemberId narrows the query only when it is
     * non-empty.
     */
    public void loadIncomeDetails(String timeStart, String timeEnd, String withdrawMemberId, int pageNum, int pageSize) {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                // A successful response is converted to MultiFissionIncomeDetailBean. A response
                // flagged as an error passes its getMsg text to the view instead.
                if (!resultBean.getError()) {
                    MultiFissionIncomeDetailBean javaBean = resultBean.getJavaBean(MultiFissionIncomeDetailBean.class);
                    view.multiFissionIncomeListIncomeDetail(javaBean);
                } else {
                    view.multiFissionIncomeListDayStatFail(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                view.multiFissionIncomeListDayStatFail(message);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                // The subscription is added to the inherited disposables collection after the base
                // handling.
                disposables.add(disposable);
            }
        };
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> paramsMap = new HashMap<>();
                paramsMap.put("timeStart", timeStart);
                paramsMap.put("timeEnd", timeEnd);
                // TextUtils.isEmpty is true for both null and "", so a null or "" id leaves the
                // withdrawMemberId key out of the map entirely. timeStart and timeEnd are always
                // put, whether or not they are null.
                if (!TextUtils.isEmpty(withdrawMemberId)) {
                    paramsMap.put("withdrawMemberId", withdrawMemberId);
                }
                paramsMap.put("pageSize", pageSize);
                paramsMap.put("pageNum", pageNum);
                java.util.Map<String, Object> s = HttpParams.buildEncryptedParams(paramsMap);
                Observable<ResultBean> incomeDetail = createApi(WzApi.class).getIncomeDetail(s);
                subscribe2(incomeDetail, observer);
            }
        });
    }

    /**
     * Follows the same steps as loadIncomeDetails but without a member filter. It calls
     * getIncomeDayStat and converts a successful response to MultiFissionDayStatBean.
     */
    public void loadDayStats(String timeStart, String timeEnd, int pageNum, int pageSize) {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    MultiFissionDayStatBean javaBean = resultBean.getJavaBean(MultiFissionDayStatBean.class);
                    view.multiFissionIncomeListDayStat(javaBean);
                } else {
                    view.multiFissionIncomeListDayStatFail(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                view.multiFissionIncomeListDayStatFail(message);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                disposables.add(disposable);
            }
        };
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> paramsMap = new HashMap<>();
                paramsMap.put("timeStart", timeStart);
                paramsMap.put("timeEnd", timeEnd);
                // pageSize and pageNum are autoboxed to Integer when stored in the Object-valued
                // map.
                paramsMap.put("pageSize", pageSize);
                paramsMap.put("pageNum", pageNum);
                java.util.Map<String, Object> s = HttpParams.buildEncryptedParams(paramsMap);
                Observable<ResultBean> incomeDetail = createApi(WzApi.class).getIncomeDayStat(s);
                subscribe2(incomeDetail, observer);
            }
        });
    }

}
