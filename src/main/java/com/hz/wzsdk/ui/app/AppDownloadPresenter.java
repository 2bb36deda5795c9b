/*
 * Fetches the download-center list and installs or opens the apps in it. loadDownloads queues a
 * request on TaskExecutor and reports a WzDownloadBean, or null, to the view. openOrDownloadApp
 * launches an installed app. Otherwise it installs an APK that has already been fully downloaded,
 * or starts a download. The download listener's completed callback calls installApk. On Android O
 * and later, installApk first checks that the app may install unknown-source packages. If it may
 * not, it opens the system settings page instead of installing.
 */
package com.hz.wzsdk.ui.app;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.hz.lib.xutil.XUtil;
import com.hz.lib.xutil.app.AppUtils;
import com.hz.sdk.core.TaskExecutor;
import com.hz.sdk.core.utils.SdkLogger;
import com.hz.sdk.core.utils.AppLauncher;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.common.utils.FileDownUtils;
import com.hz.wzsdk.common.utils.FilePathUtils;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.entity.download.WzDownloadBean;
import com.hz.wzsdk.ui.view.app.AppDownloadView;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;

import io.reactivex.disposables.Disposable;

import java.io.File;

public class AppDownloadPresenter extends BasePresenter<AppDownloadView> {
    public void loadDownloads() {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Unlike the other requests here, this one sends buildDefaultParams with no
                // encrypted fields of its own.
                subscribe(createApi(WzApi.class).getCenterDownload(HttpParams.buildDefaultParams()), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        if (!resultBean.getError()) {
                            WzDownloadBean wzDownloadBean = resultBean.getJavaBean(WzDownloadBean.class);
                            view.onResult(wzDownloadBean);
                        } else {
                            // A server-reported error reaches the view as null, the same signal a
                            // failed request gives.
                            view.onResult(null);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        // A failed request shows its message as a toast and also passes null, so
                        // the view can reset its list.
                        AppDownloadPresenter.this.showToast(msg);
                        view.onResult(null);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        compositeDisposable.add(d);
                    }
                });
            }
        });
    }

    /**
     * 安装app
     */
    @SuppressLint("MissingPermission")
    public void installApk(File apk) {
        try {
            //检测是否有安装未知来源应用的权限
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                if (!XUtil.getContext().getPackageManager().canRequestPackageInstalls()) {
                    //没有权限，则申请权限
                    Uri packageUri = Uri.parse("package:" + AppUtils.getPackageName());
                    // Opens the unknown-sources settings page for this package and stores the APK
                    // path in the "path" extra. The method then returns without installing, so
                    // installation needs another call once permission is granted.
                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
                    intent.putExtra("path", apk.getPath());
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a context that is not an
                    // Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    XUtil.getContext().startActivity(intent);
                    return;
                }
            }
            //有权限，开始安装
            AppUtils.installApp(apk);

        } catch (Throwable e) {
            // Any Throwable is logged and swallowed, so callers get no failure signal.
            SdkLogger.error("app install fail", e);
        }
    }

    /**
     * 打开app
     */
    @SuppressLint("MissingPermission")
    public void openOrDownloadApp(WzDownloadBean bean) {
        // An installed package is launched, and no file is checked or downloaded.
        if (AppUtils.isInstallApp(bean.getPackageName())) {
            AppUtils.launchApp(bean.getPackageName());
        } else {

            // The file name comes from the package name. For example, package "com.example.game"
            // maps to "<task download dir>/com.example.game.apk", so each package reuses one file
            // across attempts.
            final String path = FilePathUtils.getTaskAppDownPath() + "/" + bean.getPackageName() + ".apk";

            // A finished file is handed straight to AppLauncher.installApk, which does not go
            // through installApk's permission check.
            if(FileDownUtils.isDownCompleted(bean.getAppDownUrl(),path)){
                AppLauncher.installApk(path,XUtil.getContext());
            }else {
                FileDownUtils.startDownFile(bean.getAppDownUrl(), path, new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask downloadAppTask, int soFarBytes, int totalBytes) {
                        // The toast fires when the task enters the pending state, before any bytes
                        // arrive.
                        showToast("开始下载");
                    }

                    @Override
                    protected void progress(BaseDownloadTask downloadAppTask, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void paused(BaseDownloadTask downloadAppTask, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void completed(BaseDownloadTask downloadAppTask) {
                        // Installs from the task's own path, so it goes through installApk's
                        // permission check.
                        installApk(new File(downloadAppTask.getPath()));
                    }

                    @Override
                    protected void error(BaseDownloadTask downloadAppTask, Throwable e) {
                        SdkLogger.error("app download fail", e);
                        // A download error is logged and the user sees a failure toast; nothing is
                        // passed to the view.
                        showToast("下载失败");
                    }
                    // Warnings are ignored, so no toast or install follows.
                    @Override
                    protected void warn(BaseDownloadTask downloadAppTask) {

                    }
                });
            }

        }
    }
}
