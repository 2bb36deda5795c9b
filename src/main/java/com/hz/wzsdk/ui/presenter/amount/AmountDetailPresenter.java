/*
 * Loads the account's fund-record list from WzApi.getFundList and hands the outcome to the view
 * through onAmountDetailResult. Each of the two entry points builds a CommonObserver, then runs
 * the request on TaskExecutor with parameters passed through HttpParams.buildEncryptedParams. The
 * observer's Disposable goes into the presenter's shared compositeDisposable. The view gets the
 * parsed bean with false on success, or null with true on every failure path.
 */
package com.hz.wzsdk.ui.presenter.amount;

import android.util.Log;

import com.hz.sdk.core.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.ViewContracts.Amount.AmountDetailView;
import com.hz.wzsdk.ui.entity.assets.AmountDetailListBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class AmountDetailPresenter extends BasePresenter<AmountDetailView> {

    /**
     * Fixed first-page request of ten rows with currencyType 2 and fundType 0; any non-null parsed
     * bean counts as success, even one with an empty list.
     */
    public void loadAmountDetail() {

        CommonObserver<ResultBean> observer=new CommonObserver<ResultBean>(){
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                // A server-flagged error and a body that parses to null both fall through to the
                // single failure call below.
                if(!resultBean.getError()){
                    AmountDetailListBean listBean = resultBean.getJavaBean(AmountDetailListBean.class);

                    if (listBean != null) {
                        view.onAmountDetailResult(listBean,false);
                        return;
                    }
                }
                view.onAmountDetailResult(null,true);
            }

            @Override
            public void onFail(String errorMsg) {
                super.onFail(errorMsg);
                view.onAmountDetailResult(null,true);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Registering the subscription in compositeDisposable ties this request to the
                // presenter's shared disposable set.
                compositeDisposable.add(d);
            }
        };

        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The parameter map is built inside the task here, while loadAmountDetailPage
                // builds its map on the calling thread before scheduling.
                Map<String, Object> map = new HashMap<>();
                map.put("currencyType", 2);
                map.put("fundType", 0);
                map.put("pageNum", 1);
                map.put("pageSize", 10);
                subscribe(getApi(WzApi.class)
                        .getFundList(HttpParams.buildEncryptedParams(map)),observer);
            }
        });
    }

    /**
     * The arguments go straight into the request unchecked, with a fixed type of 0 and a groupType
     * that the first-page request does not send.
     */
    public void loadAmountDetailPage(int pageSize, int curPage,int fundType,int currencyType, int groupType) {

        Map<String, Object> map2 = new HashMap<>();
        map2.put("currencyType", currencyType);
        map2.put("fundType", fundType);
        map2.put("type", 0);
        map2.put("pageNum", curPage);
        map2.put("pageSize", pageSize);
        map2.put("groupType", groupType);
        Log.e("pgaipc669",""+map2);
        CommonObserver<ResultBean> observer=new CommonObserver<ResultBean>(){
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if(!resultBean.getError()){
                    AmountDetailListBean listBean=resultBean.getJavaBean(AmountDetailListBean.class);

                    // Stricter than loadAmountDetail: a bean with a null or empty list is reported
                    // as (null, true), so an empty page looks the same to the view as a failed
                    // request.
                    if(listBean!=null&&listBean.getList()!=null&&listBean.getList().size()>0){
                        view.onAmountDetailResult(listBean,false);
                        return;
                    }
                }
                view.onAmountDetailResult(null,true);

            }

            @Override
            public void onFail(String errorMsg) {
                super.onFail(errorMsg);
                view.onAmountDetailResult(null,true);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }
        };
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                subscribe(getApi(WzApi.class)
                        .getFundList(HttpParams.buildEncryptedParams(map2)),observer);
            }
        });
    }
}
