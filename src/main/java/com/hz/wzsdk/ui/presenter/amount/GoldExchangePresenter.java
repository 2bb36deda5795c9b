/*
 * Runs the gold exchange page. It fetches the user's profile and the exchange config, then hands
 * both to the ExchangeView together. It also loads a short preview of recent exchanges and submits
 * an exchange of a given gold amount. Each request is subscribed from a TaskExecutor task, and
 * each observer adds its Disposable to compositeDisposable. The two page-data requests share
 * userInfo, exchangeConfig and loadCount and meet in deliverPageData, so loadUserInfo and
 * loadExchangeConfig must be started as a pair. The record and exchange calls report straight to
 * the view and need no set order.
 */
package com.hz.wzsdk.ui.presenter.amount;

import com.hz.sdk.core.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.DomainPoolManager;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.common.utils.UrlReportUtils;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.assets.ExchangeGoldBean;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.entity.assets.ExchangeConfigBean;
import com.hz.wzsdk.ui.entity.assets.GoldExchangeRecordListBean;
import com.hz.wzsdk.ui.view.amount.ExchangeView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class GoldExchangePresenter extends BasePresenter<ExchangeView> {

    /**
     * Holds the last profile parsed from a successful user-info response. Failures never clear it,
     * so a later round whose user-info request fails can still deliver this earlier value.
     */
    private MineInfo userInfo;
    /**
     * Like userInfo, this keeps the last successfully parsed config across rounds and is only ever
     * replaced, never reset to null.
     */
    private ExchangeConfigBean exchangeConfig;
    /**
     * Counts how many of the two page-data requests have finished in the current round;
     * deliverPageData raises it and sets it back to 0 once it reaches 2.
     */
    private int loadCount;

    public void loadUserInfo() {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                // Only a non-error result with a parsable body replaces userInfo and is saved to
                // UserInfoManager. An error result is reported with the request URL, code, message
                // and page labels, and userInfo stays as it was.
                if (!resultBean.getError()) {
                    MineInfo mineInfo = resultBean.getJavaBean(MineInfo.class);
                    if (mineInfo != null) {
                        userInfo = mineInfo;
                        UserInfoManager.getInstance().saveUserInfo(mineInfo);
                    }
                } else {
                    String apiPath = "/user/api/wz/user/user-info";
                    UrlReportUtils.reportBizError(
                            DomainPoolManager.getInstance().getCurrentUrl()
                                    + apiPath,
                            resultBean.getErrCode(), resultBean.getMsg(),
                            "兑换金币页面", "获取用户信息");
                }
                // This runs on the success and error branches alike, so each finished user-info
                // request counts exactly once toward the pair.
                deliverPageData();
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                deliverPageData();
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Adding the Disposable here keeps this request with the presenter's other
                // subscriptions in compositeDisposable.
                compositeDisposable.add(d);
            }
        };
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                subscribe(createService(WzApi.class)
                        .fetchUserInfo(HttpParams.buildEncryptedParams(null)), observer);
            }
        });
    }

    public void loadExchangeConfig() {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    ExchangeConfigBean config = resultBean.getJavaBean(ExchangeConfigBean.class);
                    if (config != null) {
                        exchangeConfig = config;
                    }
                }
                // Unlike loadUserInfo, an error result here is not reported; it only counts as
                // finished and leaves exchangeConfig unchanged.
                deliverPageData();
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                deliverPageData();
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
                subscribe(createService(WzApi.class)
                        .getExchangeGoldConfig(HttpParams.buildDefaultParams()), observer);
            }
        });
    }

    public void loadExchangeRecords() {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    GoldExchangeRecordListBean bean = resultBean.getJavaBean(GoldExchangeRecordListBean.class);
                    // A null or empty list is treated the same as an error, so the view receives
                    // null rather than an empty bean.
                    if (bean != null && bean.getList() != null && bean.getList().size() > 0) {
                        view.onExchangeRecord(bean);
                        return;
                    }
                }
                view.onExchangeRecord(null);
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.onExchangeRecord(null);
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
                Map<String, Object> map = new HashMap<>();
                // Only page 1 with 3 entries is asked for, a preview rather than the 15-per-page
                // list that GoldExchangeRecordPresenter loads.
                map.put("pageNum", 1);
                map.put("pageSize", 3);
                subscribe(createService(WzApi.class)
                        .getExchangeList(HttpParams.buildEncryptedParams(map)), observer);
            }
        });
    }

    // Waits until both the user info and the exchange config requests have finished.
    private void deliverPageData() {
        loadCount++;
        // Example: the config arrives first (count 1, return), then user info fails (count 2).
        // Count resets to 0 and, with no userInfo from an earlier round, the view gets
        // onExchangePageDataError.
        if (loadCount < 2) {
            return;
        }
        loadCount = 0;
        if (userInfo != null && exchangeConfig != null) {
            view.onExchangePageDataResult(userInfo, exchangeConfig);
        } else {
            view.onExchangePageDataError();
        }
    }

    /**
     * gold goes to the server as the given string with no check here. The view gets onExchangeGold
     * on success, or onRequestError with the server message or the failure message.
     */
    public void exchangeGold(final String gold) {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    ExchangeGoldBean bean = resultBean.getJavaBean(ExchangeGoldBean.class);
                    // A non-error response with no parsable body still ends in onRequestError,
                    // with an empty message.
                    if (bean == null) {
                        view.onRequestError("");
                        return;
                    }
                    view.onExchangeGold(bean);
                } else {
                    view.onRequestError(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.onRequestError(msg);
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
                Map<String, Object> map = new HashMap<>();
                map.put("gold", gold);
                subscribe(createService(WzApi.class)
                        .exchangeGold(HttpParams.buildEncryptedParams(map)), observer);
            }
        });
    }

}
