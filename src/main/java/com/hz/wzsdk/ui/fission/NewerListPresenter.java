/*
 * Fetches one page of the prentice list and reports it to NewerListView. loadNewerList runs inside
 * a TaskExecutor task. It puts pageSize and pageNum into a map, encrypts the map with HttpParams,
 * and subscribes to WzApi.getPrenticeList with a CommonObserver. A rejected call or a failed
 * request ends in view.onError. Otherwise the page goes to getNewerList, with a flag that marks
 * whether the page was empty.
 */
package com.hz.wzsdk.ui.fission;

import com.hz.sdk.core.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.ViewContracts.fission.NewerListView;
import com.hz.wzsdk.ui.entity.fission.NewerListBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class NewerListPresenter extends BasePresenter<NewerListView> {


    /**
     * pageSize and pageNum are sent unchanged with no range check, so how out-of-range pages
     * behave is decided by the server.
     */
    public void loadNewerList(int pageSize,int pageNum) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                map.put("pageSize", pageSize);
                map.put("pageNum", pageNum);
                subscribe(getApi(WzApi.class).getPrenticeList(HttpParams.buildEncryptedParams(map)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean result) {
                        super.onSuccess(result);
                        if (!result.getError()) {
                            NewerListBean listBean = result.getJavaBean(NewerListBean.class);
                            // A null bean, a null list and an empty list all count as no data. For
                            // example, a page past the end whose list is [] leads to
                            // getNewerList(null, true), so the view must accept a null bean
                            // whenever the flag is true.
                            if (listBean != null && listBean.getList() != null && !listBean.getList().isEmpty()) {
                                view.getNewerList(listBean, false);
                            } else {
                                view.getNewerList( null, true);
                            }
                        } else {
                            // getError true means the server answered but rejected the call, and
                            // its message is passed on to the view.
                            view.onError(result.getMsg());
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
                        // Keeping the Disposable in the inherited disposables lets the presenter
                        // cancel this request together with its others.
                        disposables.add(d);
                    }

                });
            }
        });
    }

}
