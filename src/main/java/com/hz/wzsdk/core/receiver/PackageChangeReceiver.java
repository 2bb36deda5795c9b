/*
 * Handles package broadcasts in two cases. When any package is installed, its name is handed to
 * PutStatHelper on the logic executor. When this app itself is replaced and its package name
 * matches the configured one, the version id and code stored in SharedPreferences are read. If
 * both are positive, they are reported to the server as an upgrade stat. The report is sent with
 * encrypted parameters on the io scheduler, and its results are observed on the main thread.
 */
package com.hz.wzsdk.core.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hz.lib.xutil.data.SPUtils;
import com.hz.sdk.core.AppExecutor;
import com.hz.sdk.core.TaskCallback;
import com.hz.sdk.core.utils.SdkLogger;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.api2.WzApi;
import com.hz.wzsdk.core.bll.putStat.PutStatHelper;
import com.hz.wzsdk.core.entity.ResultBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class PackageChangeReceiver extends BroadcastReceiver {
    /**
     * Builds the upgrade report on the logic executor. The task only subscribes, so the request
     * itself runs on the io scheduler and its callbacks arrive on the main thread.
     */
    private void reportAppUpgrade(int newVersionId, int versionCode) {

        AppExecutor.getLogicExecutor().executeTask(new TaskCallback() {
            @Override
            public void work(Object... params) {
                Map<String, Object> map = new HashMap<>();
                map.put("appVersionId", newVersionId);
                map.put("appVersionCode", versionCode);
                // opt is always sent as 7 alongside the two version values.
                map.put("opt", 7);
                HttpClient.INSTANCE.getService(WzApi.class)
                        .reportAppUpgradeStat(HttpParams.buildEncryptedParams(map))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new CommonObserver<ResultBean>() {
                            @Override
                            public void onSuccess(ResultBean resultBean) {
                                super.onSuccess(resultBean);
                                resultBean.getError();
                            }

                            @Override
                            public void onFail(String errorMsg) {
                                super.onFail(errorMsg);
                            }

                            @Override
                            public void onSubscribe(Disposable d) {
                                super.onSubscribe(d);
                            }
                        });

            }
        });

    }


    @Override
    public void onReceive(Context context, Intent intent) {
        SdkLogger.log("TWren","安装回调"+intent.getAction());
        if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
            // The package name is the data URI's scheme-specific part, so data
            // package:com.example.app yields com.example.app.
            String packageName = intent.getData().getSchemeSpecificPart();
            AppExecutor.getLogicExecutor().executeTask(new TaskCallback() {
                @Override
                public void work(Object... params) {
                    PutStatHelper.getInstance().onInstallSuccess(packageName);

                }
            });
        }
        // This is checked separately from the install case, and a replace broadcast for any other
        // package does nothing here.
        if (intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED)) {
            // Runs only when the package named in the intent data is this app, and this app's
            // package name matches the configured name.
            if (context.getPackageName().equals(intent.getData().getSchemeSpecificPart())
                    && context.getPackageName().equals(ContentConfig.mBaseFinalBean.getWz_package_name())) {
                // A missing preference key reads as 0, which the check below treats as nothing to
                // report.
                int newVersionId = SPUtils.getInt(
                        ContentConfig.mBaseFinalBean.getSpConstants().getNew_app_version_id(), 0);
                int versionCode = SPUtils.getInt(ContentConfig.mBaseFinalBean.getSpConstants().getNew_app_versioncode(), 0);
                SdkLogger.log("TWren","stats update"+newVersionId+"  "+versionCode);
                // Both values must be positive: id 12 with code 0 is skipped, while id 12 with
                // code 34 is reported.
                if (newVersionId > 0 && versionCode > 0) {
                    reportAppUpgrade(newVersionId, versionCode);
                }

            }

        }
    }


}
