/*
 * Sends upgrade-action statistics for an app version to the WzApi reportAppUpgradeStat endpoint
 * and passes the server's reply to the attached VersionCheckView. Every public entry point funnels
 * into reportAppUpdateDetail. That method builds a four-key map inside a task run through
 * AppExecutor.TaskExecutor and subscribes a CommonObserver to the request. Text version ids are
 * parsed by toInt first and a null message becomes an empty string, so the map always holds a
 * number and a non-null msg.
 */
package com.hz.wzsdk.core.task;

import com.hz.sdk.core.AppExecutor;
import com.hz.sdk.core.utils.SdkLogger;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.core.upgrade.view.VersionCheckView;
import com.hz.wzsdk.core.ApiServices;
import com.hz.wzsdk.core.entity.ResultBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class AppUpdateStats extends BasePresenter<VersionCheckView> {

    /**
     * 统计app 升级信息
     * @param appVersionId 版本号id
     * @param appVersionCode 版本versionCode
     * @param opt 升级动作
     */
    public void reportAppUpgradeStat(int appVersionId, int appVersionCode, int opt) {
        // The note is sent as an empty string, so the msg key is present on every report from this
        // entry point.
        reportAppUpdateDetail(appVersionId, appVersionCode, opt, "");
    }

    /**
     * 统计app 升级信息
     *
     * @param appVersionId 版本号id
     * @param appVersionCode 版本versionCode
     * @param opt 升级动作
     * @param msg 备注
     */
    public void reportAppUpdateDetail(int appVersionId, int appVersionCode, int opt, String msg) {
        AppExecutor.TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String,Object> map = new HashMap<>();
                map.put("appVersionId",appVersionId);
                map.put("appVersionCode",appVersionCode);
                map.put("opt",opt);
                map.put("msg",msg);
                // A reply without the error flag goes to view.onMessage, an error-flagged reply
                // goes to view.onRequestError, and a transport failure goes to view.onError, each
                // with the server or failure message.
                subscribe2(getApi(ApiServices.WzApi.class)
                                .reportAppUpgradeStat(HttpParams.buildEncryptedParams(map)),
                        new CommonObserver<ResultBean>() {
                            @Override
                            public void onSuccess(ResultBean resultBean) {
                                super.onSuccess(resultBean);
                                if (!resultBean.getError()){
                                    SdkLogger.error2("RMoss","stats app update "+opt + " " + resultBean.getMsg());
                                    view.onMessage(resultBean.getMsg());
                                } else {
                                    view.onRequestError(resultBean.getMsg());
                                }
                            }

                            @Override
                            public void onFail(String message) {
                                super.onFail(message);
                                view.onError(message);
                            }

                            @Override
                            public void onSubscribe(Disposable d) {
                                super.onSubscribe(d);
                                // Adds the subscription to the inherited disposables collection so
                                // it is tracked with the presenter's other requests.
                                disposables.add(d);
                            }
                        });
            }
        });
    }


    /** Upgrade action report (see reportAppUpgradeStat). */
    public void reportAppUpdate(int appVersionId, int appVersionCode, int opt) {
        reportAppUpgradeStat(appVersionId, appVersionCode, opt);
    }

    /** Upgrade failure report with the reason. */
    public void reportAppUpdateFailed(int appVersionId, int appVersionCode, int opt, String msg) {
        // A null reason becomes "" before delegating, so callers may pass null without the msg
        // entry becoming null.
        reportAppUpdateDetail(appVersionId, appVersionCode, opt, msg == null ? "" : msg);
    }

    /**
     * Parses a text id leniently: null, empty or blank text, non-numeric text and values beyond
     * int range all yield 0. For example, " 42 " gives 42 and "4a" gives 0.
     */
    private static int toInt(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Version id as the version bean carries it (text). */
    public void reportAppUpdate(String appVersionId, int appVersionCode, int opt) {
        // A String first argument makes Java pick this overload over the int one, and an
        // unparsable id is reported as 0 instead of throwing.
        reportAppUpgradeStat(toInt(appVersionId), appVersionCode, opt);
    }

    public void reportAppUpdateFailed(String appVersionId, int appVersionCode, int opt, String msg) {
        reportAppUpdateFailed(toInt(appVersionId), appVersionCode, opt, msg);
    }
}
