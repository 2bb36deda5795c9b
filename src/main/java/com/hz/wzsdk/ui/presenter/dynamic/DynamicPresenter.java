/*
 * Loads one page of user dynamic entries for the discovery list and delivers it to the
 * DynamicView, dropping entries whose app id AdLimitManager contains. The request is queued on the
 * shared task executor and answered through a CommonObserver, whose Disposable joins the inherited
 * compositeDisposable. Every path ends in obtainUserDynamic. Its boolean is false only when a
 * non-empty list was received, and coinAdd is passed back unchanged.
 */
package com.hz.wzsdk.ui.presenter.dynamic;

import com.hz.wzsdk.ui.api.WzApi;

import com.hz.sdk.core.AppExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.DomainPoolManager;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.common.utils.UrlReportUtils;
import com.hz.wzsdk.core.bll.AdLimitManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.assets.UserDynamicListBean;
import com.hz.wzsdk.ui.contract.dynamic.DynamicView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.ListIterator;
import java.util.Map;

public class DynamicPresenter extends BasePresenter<DynamicView> {

    /**
     * coinAdd is not sent with the request. It is only handed back in each obtainUserDynamic call,
     * so the view gets it together with the result.
     */
    public void loadUserDynamic(int pageSize, int pageNum, int groupType, long coinAdd) {

        CommonObserver<ResultBean> commonObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    UserDynamicListBean userDynamicListBean = resultBean.getJavaBean(UserDynamicListBean.class);
                    if(userDynamicListBean != null){
                        // The non-empty check runs before filtering, so if every entry is removed
                        // the view still receives an empty list with false.
                        if(userDynamicListBean.getList() != null && userDynamicListBean.getList().size() > 0){
                            ListIterator<UserDynamicListBean.UserDynamicBean> listIterator = userDynamicListBean.getList().listIterator();
                            // Remove entries whose app id is known to AdLimitManager
                            while(listIterator.hasNext()){
                                UserDynamicListBean.UserDynamicBean userDynamicBean = listIterator.next();
                                // App ids are compared as strings, so an id of 42 is looked up as
                                // "42". For example, ids 1, 2 and 3 with "2" contained leave 1 and
                                // 3.
                                String appId = String.valueOf(userDynamicBean.getAppId());
                                if(AdLimitManager.getInstance().contains(appId)){
                                    // Removing through the ListIterator rather than the list keeps
                                    // the iteration valid while the list shrinks in place.
                                    listIterator.remove();
                                }
                            }
                            view.obtainUserDynamic(userDynamicListBean, false,coinAdd);
                            return;
                        }
                    }
                } else {
                    UrlReportUtils.reportBizError(DomainPoolManager.getInstance().getCurrentUrl() + "/user/api/wz/msg/dynamic/v2/discovery-list", resultBean.getErrCode(), resultBean.getMsg(), "首页-发现-用户动态", "动态消息");
                }
                // Reached for a server error, a null bean, or a null or empty list, where true
                // marks that no usable data arrived.
                view.obtainUserDynamic(null, true,coinAdd);
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                // A network failure reports no business error, but the view gets the same null and
                // true.
                view.obtainUserDynamic(null, true,coinAdd);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }
        };

        AppExecutor.TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> mapParams = new HashMap<>();
                mapParams.put("pageSize", pageSize);
                mapParams.put("pageNum", pageNum);
                // pageSize, pageNum and groupType are sent as given, with no range checks here.
                mapParams.put("groupType", groupType);

                subscribe2(createService(WzApi.class)
                        .getDiscoveryList(HttpParams.buildEncryptedParams(mapParams)), commonObserver);
            }
        });
    }
}
