/*
 * Loads two kinds of data for an earn screen and passes them to a YwEarnView: a paged offer list
 * from a separate host, and a discovery list of dynamic messages from the default service. Each
 * method first creates its observer on the calling thread. It then builds request parameters and
 * subscribes inside an AppExecutor task. Every subscription is added to the presenter's
 * compositeDisposable.
 */
package com.hz.wzsdk.labor.experience;

import com.hz.lib.xutil.XUtil;
import com.hz.lib.xutil.common.StringUtils;
import com.hz.lib.xutil.security.CipherUtils;
import com.hz.sdk.core.device.DeviceInfo;
import com.hz.sdk.core.AppExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.DomainPoolManager;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.UrlReportUtils;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.dynamic.DiscoverDynamicRankBean;
import com.hz.wzsdk.labor.api.LaborApi;
import com.hz.wzsdk.labor.ywearn.entity.YwEarnResultBean;
import com.hz.wzsdk.labor.ywearn.ui.YwEarnView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class ExperiencePresenter extends BasePresenter<YwEarnView> {

    /**
     *获取赚钱页面数据
     */
    public void loadEarnPage(int page) {
        CommonObserver<YwEarnResultBean> commonObserver = new CommonObserver<YwEarnResultBean>() {
            @Override
            public void onSuccess(YwEarnResultBean bean) {
                super.onSuccess(bean);
                // Only response code 200 counts as success; any other code, like a transport
                // failure in onFail, reaches the view as onYwDataError with no detail passed on.
                if(bean.getCode() == 200){
                    view.onYwDataSuccess(bean.getData());
                }else{
                    view.onYwDataError();
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.onYwDataError();
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Tracked with the presenter's other subscriptions in the shared
                // compositeDisposable.
                compositeDisposable.add(d);
            }
        };
        // Parameters are gathered inside the executor task, so device and user lookups run on the
        // executor rather than on the caller's thread.
        AppExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                // Uses the carrier id when it is non-empty and falls back to the device key
                // otherwise; the carrier id is looked up twice.
                params.put("deviceIdentity",StringUtils.isEmpty(DeviceInfo.getCarrierId(XUtil.getContext()))?DeviceInfo.getDeviceKey():DeviceInfo.getCarrierId(XUtil.getContext()));
                params.put("appId", ContentConfig.mBaseFinalBean.getYwConfig().getApp_id());
                // Stays an empty string when no user info is present, and the request and its
                // signature are still built.
                String mediaUserId = "";
                if (UserInfoManager.getInstance().getUserInfo() != null) {
                    mediaUserId = UserInfoManager.getInstance().getUserInfo().getChUuid();
                }
                params.put("mediaUserId", mediaUserId);
                // The signature is the MD5 of app_key, then mediaUserId, then app_id joined in
                // that order, e.g. key "k", user "" and id "a" hash "ka". Changing the order
                // changes the hash.
                params.put("sign", CipherUtils.md5(ContentConfig.mBaseFinalBean.getYwConfig().getApp_key()+mediaUserId+ContentConfig.mBaseFinalBean.getYwConfig().getApp_id()));
                // The page number is passed through as given, with no range check.
                params.put("page", page);
                // The fixed base URL goes through LaborSettings.rewrite before a service for it is
                // created, so this call does not use the default domain from createService.
                subscribe(getCustomService(com.hz.wzsdk.labor.LaborSettings.rewrite("https://yuwanapi.xinliangxiang.com/"), LaborApi.class).getCpaAdvertList(params),commonObserver);
            }
        });
    }

    public void loadDynamicList() {
        CommonObserver<ResultBean> commonObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean bean) {
                super.onSuccess(bean);
                // A non-error response with a missing or empty list, an error response and a
                // transport failure all end in updateDynamic(null).
                if (!bean.getError()) {
                    DiscoverDynamicRankBean bean1 = bean.getJavaBean(DiscoverDynamicRankBean.class);
                    if (bean1 != null && bean1.getList() != null && bean1.getList().size() > 0) {
                        view.updateDynamic(bean1);
                    } else {
                        view.updateDynamic(null);
                    }
                }else{
                    view.updateDynamic(null);
                    // The report URL is the current domain from DomainPoolManager plus the
                    // discovery-list path, tagged with this page's and module's labels.
                    UrlReportUtils.reportBizError(DomainPoolManager.getInstance().getCurrentUrl()+"/user/api/wz/msg/dynamic/v2/discovery-list",
                            bean.getErrCode(),
                            bean.getMsg()
                            ,"体验赚页面","动态消息");
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.updateDynamic(null);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }
        };
        AppExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                // Always asks for the first page of 50 entries, with targetAppId and groupType
                // both 0.
                params.put("targetAppId", 0);
                params.put("pageSize", 50);
                params.put("pageNum", 1);
                params.put("groupType", 0);


                // Unlike loadEarnPage, these parameters are encrypted by HttpParams and sent
                // through the default service.
                subscribe(createService(LaborApi.class).getDiscoveryList(HttpParams.buildEncryptedParams(params)), commonObserver);

            }
        });
    }

}
