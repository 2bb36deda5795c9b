/*
 * Fetches one page of task list entries and reports it to the content view. loadData builds an
 * observer that maps the answer to showYad or showError. It then posts, on the AppExecutor, a
 * request whose encrypted params hold group type, type id, page number and a fixed page size of
 * 10. A response flagged as an error and a response with no items both reach the view as
 * showYad(null); only onFail reaches showError.
 */
package com.hz.task.sdk.ui.taskhall.content;

import com.hz.sdk.core.AppExecutor;
import com.hz.task.sdk.api.WzApi;
import com.hz.task.sdk.bean.YadListBean;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.core.entity.ResultBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class ContentPresenter extends BasePresenter<ContentContract.ContentView> implements ContentContract.ContentLoader {


    @Override
    public void loadData(int type,int page, String id) {


    CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>(){
        @Override
        public void onSuccess(ResultBean resultBean) {
            super.onSuccess(resultBean);
            if (!resultBean.getError()){
                YadListBean bean = resultBean.getJavaBean(YadListBean.class);
                // Only a parsed bean with a non-empty list counts as data; a null bean, null list
                // or empty list all become null.
                if (bean!=null && bean.getList()!=null && bean.getList().size()>0){
                    view.showYad(bean);
                }else {
                    view.showYad(null);
                }
            }else {
                view.showYad(null);
            }
        }

        @Override
        public void onFail(String message) {
            super.onFail(message);
            view.showError();
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            super.onSubscribe(disposable);
            // The subscription is kept in the presenter's compositeDisposable with its other
            // subscriptions.
            compositeDisposable.add(disposable);
        }
    };
            AppExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    Map<String,Object> map = new HashMap<>();
                    map.put("groupType",type);
                    map.put("typeId",id);
                    map.put("pageNum",page);
                    map.put("pageSize",10);
                    subscribe2(getModel(WzApi.class).getAdList(HttpParams.buildEncryptedParams(map)), observer);
                }
            });

    }

}
