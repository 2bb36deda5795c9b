/*
 * Drives the withdrawal page by running its network requests on a background executor and passing
 * parsed results to the view. load() starts the user-info and withdrawal-config fetches together,
 * and notifyDataIfReady() counts their completions so the view gets one combined callback after
 * both finish. Separate methods fetch a short record preview and the node list, and submit a
 * withdrawal. Every observer adds its subscription to the shared disposables container, and the
 * user-info and config fetches write results into fields that the combined callback reads.
 */
package com.hz.wzsdk.ui.presenter.amount;

import com.hz.wzsdk.ui.api.WzApi;

import android.text.TextUtils;

import com.hz.sdk.core.AppExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.DomainPoolManager;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.common.utils.UrlReportUtils;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.assets.WithdrawalConfigBean;
import com.hz.wzsdk.core.entity.assets.WithdrawalNodeListBean;
import com.hz.wzsdk.core.entity.assets.WithdrawalResultBean;
import com.hz.wzsdk.core.ui.dialog.RewardNoticeDialog;
import com.hz.wzsdk.ui.ViewContracts;
import com.hz.wzsdk.ui.entity.assets.WithdrawalRecordListBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class WithdrawPresenter extends BasePresenter<ViewContracts.Withdraw.WithdrawView> {

    /**
     * Last successfully parsed user info. load() does not clear it, so a value from an earlier
     * load stays if a later fetch fails or returns null.
     */
    private MineInfo userInfo;
    /**
     * Last parsed withdrawal config. Like userInfo, it is only overwritten by a non-null result
     * and never reset.
     */
    private WithdrawalConfigBean withdrawalConfig;
    /**
     * Number of the two page-data requests that have finished in the current round, reset to 0 by
     * load().
     */
    private int loadCount = 0;

    private void loadUserInfo() {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                // A false error flag means the server accepted the request. The parsed info is
                // then kept here and also saved through UserInfoManager for use elsewhere.
                if (!resultBean.getError()) {
                    MineInfo mineInfo = resultBean.getJavaBean(MineInfo.class);
                    if (mineInfo != null) {
                        userInfo = mineInfo;
                        UserInfoManager.getInstance().saveUserInfo(mineInfo);
                    }
                } else {
                    // This URL is built only for the error report; the request itself goes through
                    // WzApi.
                    String fullUrl = DomainPoolManager.getInstance().getCurrentUrl() + "/user/api/wz/user/user-info";
                    UrlReportUtils.reportBizError(fullUrl, resultBean.getErrCode(),
                            resultBean.getMsg(), "提现页面", "获取用户信息");
                }
                // Called on success, business error and onFail alike, so each request adds exactly
                // one to the counter whatever its outcome.
                notifyDataIfReady();
            }

            @Override
            public void onFail(String error) {
                super.onFail(error);
                notifyDataIfReady();
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Registering the subscription lets the presenter's shared disposables container
                // dispose of it with the others.
                disposables.add(d);
            }
        };
        AppExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Passing null builds the encrypted request without extra parameters. The call
                // runs on AppExecutor rather than on the caller's thread.
                subscribe(createApi(WzApi.class).fetchUserInfo(HttpParams.buildEncryptedParams(null)), observer);
            }
        });
    }

    private void loadWithdrawalConfig() {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    WithdrawalConfigBean configBean = resultBean.getJavaBean(WithdrawalConfigBean.class);
                    if (configBean != null) {
                        withdrawalConfig = configBean;
                        // The config is also handed to RewardNoticeDialog through a static setter,
                        // so the dialog sees the same config the page loaded.
                        RewardNoticeDialog.setWithdrawalConfig(withdrawalConfig);
                    }
                } else {
                    String fullUrl = DomainPoolManager.getInstance().getCurrentUrl() + "/app/api/wz/app/withdraw/cfg";
                    UrlReportUtils.reportBizError(fullUrl, resultBean.getErrCode(),
                            resultBean.getMsg(), "提现页面", "获取提现配置");
                }
                notifyDataIfReady();
            }

            @Override
            public void onFail(String error) {
                super.onFail(error);
                notifyDataIfReady();
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        };
        AppExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                subscribe(createApi(WzApi.class).fetchWithdrawConfig(HttpParams.buildEncryptedParams(null)), observer);
            }
        });
    }

    // Reports to the view once both the user info and the withdrawal config requests have finished
    private void notifyDataIfReady() {
        loadCount++;
        // The first finished request only raises the count to 1 and waits. For example, config
        // returns first (1), then user info returns (2) and the view is notified.
        if (loadCount < 2) return;
        // A single failed or empty response is enough to show the error state, because both values
        // are needed to render the page.
        if (userInfo != null && withdrawalConfig != null) {
            view.onWithdrawalPageDataResult(userInfo, withdrawalConfig);
        } else {
            view.onWithdrawalPageError();
        }
    }

    /**
     * A mode counts as having an available operation when its funcOpt string is neither null nor
     * empty. modeBean itself must not be null.
     */
    public boolean isFuncOptAvailable(WithdrawalConfigBean.WithdrawalModeBean modeBean) {
        return !TextUtils.isEmpty(modeBean.getFuncOpt());
    }

    public void loadWithdrawalRecords() {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    WithdrawalRecordListBean listBean = resultBean.getJavaBean(WithdrawalRecordListBean.class);
                    // A null list or an empty list is reported the same way as a failure, by
                    // passing null, so the view handles no records and errors in one path.
                    if (listBean != null && listBean.getList() != null && listBean.getList().size() > 0) {
                        view.onWithdrawalRecordResult(listBean);
                    } else {
                        view.onWithdrawalRecordResult(null);
                    }
                } else {
                    view.onWithdrawalRecordResult(null);
                }
            }

            @Override
            public void onFail(String error) {
                super.onFail(error);
                view.onWithdrawalRecordResult(null);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        };
        AppExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                // Requests only the first page with three entries, a short preview of recent
                // withdrawals rather than the full history.
                params.put("pageNum", 1);
                params.put("pageSize", 3);
                subscribe(createApi(WzApi.class).getWithdrawList(HttpParams.buildEncryptedParams(params)), observer);
            }
        });
    }

    public void loadWithdrawalNodes() {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    WithdrawalNodeListBean nodeListBean = resultBean.getJavaBean(WithdrawalNodeListBean.class);
                    // An empty node list is passed to the view as null, the same as a server error
                    // or network failure.
                    if (nodeListBean != null && nodeListBean.getList() != null && nodeListBean.getList().size() > 0) {
                        view.onWithdrawalNodeListResult(nodeListBean);
                    } else {
                        view.onWithdrawalNodeListResult(null);
                    }
                } else {
                    view.onWithdrawalNodeListResult(null);
                }
            }

            @Override
            public void onFail(String error) {
                super.onFail(error);
                view.onWithdrawalNodeListResult(null);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        };
        AppExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("pageNum", 1);
                // Fetches up to 20 nodes from the first page in a single request, with no further
                // paging here.
                params.put("pageSize", 20);
                subscribe(createApi(WzApi.class).fetchNodeList(HttpParams.buildEncryptedParams(params)), observer);
            }
        });
    }

    public void submitWithdraw(final int withdrawId, final int schemeId) {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    WithdrawalResultBean resultBean1 = resultBean.getJavaBean(WithdrawalResultBean.class);
                    if (resultBean1 != null) {
                        // Only an isNeedCheck value of exactly 1 means the withdrawal awaits
                        // review; any other value is passed as false.
                        view.onWithdrawalResult(true, resultBean1.getIsNeedCheck() == 1,
                                resultBean1.getShowAmount(), resultBean1.getFee());
                        return;
                    }
                }
                // Reached on a business error or when a successful response could not be parsed,
                // so the view gets the server's message and error code with both flags false.
                view.onWithdrawalResult(false, false, resultBean.getMsg(), resultBean.getErrCode());
            }

            @Override
            public void onFail(String error) {
                super.onFail(error);
                // A network-level failure only triggers a toast, and onWithdrawalResult is not
                // called in that case.
                view.onToast();
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        };
        AppExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                // Both ids are sent unchanged inside the encrypted parameters, so the caller must
                // pass the ids of the chosen withdrawal option and scheme.
                params.put("withdrawId", withdrawId);
                params.put("schemeId", schemeId);
                subscribe(createApi(WzApi.class).applyWithdraw(HttpParams.buildEncryptedParams(params)), observer);
            }
        });
    }

    public void load() {
        // Resetting first is required for reloads. Without it, a second load would start at 2, and
        // the first reply would push the count to 3 and notify before the other request had
        // finished.
        loadCount = 0;
        loadUserInfo();
        loadWithdrawalConfig();
    }
}
