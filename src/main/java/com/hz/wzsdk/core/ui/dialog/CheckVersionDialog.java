/*
 * Shows a centered, non-cancellable prompt for the update described by a VersionBean, then
 * downloads the APK with FileDownloader and launches installation. The right button and the finish
 * tip ask for external-storage permission, and the grant starts the download. The left button
 * skips the update, or exits the app when the update is forced. One shared listener moves the UI
 * through the download states and tracks the downloading flag and the count of consecutive
 * failures, which the progress button and the retry logic read. Most user steps and download
 * outcomes send a numeric stage code to statsReporter when it is set.
 */
package com.hz.wzsdk.core.ui.dialog;

import permission.request.PermissionApi.PermissionCallback;
import permission.request.PermissionApi.PermissionHelper;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.hz.lib.xutil.XUtil;
import com.hz.lib.xutil.app.AppUtils;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.parameter.HzParameter;
import com.hz.sdk.core.utils.AppLauncher;
import com.hz.sdk.core.utils.SdkLogger;
import com.hz.wzsdk.common.base.AutoInstantiate;
import com.hz.wzsdk.common.utils.FilePathUtils;
import com.hz.wzsdk.common.utils.PermissionUtils;
import com.hz.wzsdk.common.widget.PorgressButton;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.entity.upgrade.VersionBean;
import com.hz.wzsdk.core.task.AppUpdateStats;
import com.hz.wzsdk.core.upgrade.view.VersionCheckView;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * 检查更新弹窗
 *
 */
public class CheckVersionDialog  extends AdDialog implements VersionCheckView {
    /**
     * 更新弹窗的标题,列出当前版本和新版本的版本号
     */
    private TextView titleView;
    /**
     * 下载更新的进度条
     */
    private PorgressButton progressButton;
    /**
     * 更新信息的内容
     */
    private TextView contentView;
    /**
     * 更新弹窗左按钮 ：不立即更新或者退出应用
     */
    private TextView leftButton;
    /**
     * 更新弹窗右按钮 ：立即更新
     */
    private TextView rightButton;
    /**
     * 更新操作按钮的布局，开始下载后隐藏
     */
    private RelativeLayout operateLayout;
    /**
     * 更新下载结束后的展示
     */
    private TextView finishTip;
    /**
     * 下载版本的信息包装类
     */
    private VersionBean versionBean;
    /**
     * 是否是强制更新
     */
    private boolean forceUpdate;
    /**
     * 监听下载的监听器
     */
    private FileDownloadListener downloadListener;
    /**
     * 连续下载失败的次数
     */
    private int retryCount;
    /**
     * 是否是正在下载的状态
     */
    private boolean downloading;
    /**
     * 存储权限被拒绝时的提示文案
     */
    public static final String UPDATE_PERMISSION_TIP = ResUtils.getString(R.string.hzwz_tips_app_update_permission);

    /**
     * May be null, so every report call checks it first and the dialog still works when it is
     * unset.
     */
    @AutoInstantiate
    private AppUpdateStats statsReporter;
    /**
     * init stores versionBean before showWithGravity runs, so show() and onPostCreate, which both
     * read the bean, find it already set.
     */
    public CheckVersionDialog(Activity activity, VersionBean versionBean) {
        super(activity);
        init(versionBean);
    }

    /**
     * 开始下载更新
     */
    private void startDownload() {
        /// 下载前的统计
        if (statsReporter != null && versionBean != null) {
            // Sent on every start, including the delayed automatic retries, because they also go
            // through this method.
            statsReporter.reportAppUpdate(versionBean.getVersionId(), versionBean.getVersionCode(), 4);
        }
        //下载的文件路径以及文件名称
        String downPath = FilePathUtils.getUpdateApkDownPath() + "/" + AppUtils.getPackageName() + versionBean.getVersionName() + ".apk";
        // The path above joins the package name and version name with no separator, so package pkg
        // and version 2.1 give pkg2.1.apk in the update folder. Progress is reset to 0 of 100
        // because the listener reports whole percentages.
        progressButton.setDescText(ResUtils.getString(R.string.hzwz_text_updating));
        progressButton.setProgressText("0%");
        progressButton.setMaxProgress(100);
        //开启下载
        FileDownloader.getImpl().create(versionBean.getAppDownUrl()).setPath(downPath).setListener(buildDownloadListener()).start();
    }

    /**
     * 安装拉起
     * @param filePath  拉起的安装包
     */
    @SuppressLint("MissingPermission")
    private void installUpdate(final String filePath) {
        // canRequestPackageInstalls exists only from Android O. Older versions install straight
        // away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean b = activityRef.get().getPackageManager().canRequestPackageInstalls();
            // When the permission is missing, the request path casts the activity to
            // AppCompatActivity, so on O and later the host is expected to be one.
            if (b) {
                ///已有安装未知应用的权限，直接安装
                AppLauncher.installApk(filePath, getContext());
            } else {
                ///先获取安装未知应用的权限
                PermissionHelper.with((AppCompatActivity) activityRef.get()).permission(Manifest.permission.REQUEST_INSTALL_PACKAGES).request(new PermissionCallback() {
                    @Override
                    public void onGranted(List<String> granted, boolean isAll) {
                        AppLauncher.installApk(filePath, getContext());
                    }

                    @Override
                    public void onDenied(List<String> denied, boolean never) {
                        // The APK stays on disk after a denial. Tapping the finish tip goes
                        // through requestStoragePermission and downloads the file again; it does
                        // not retry this path.
                        ToastUtils.toast(R.string.hzwz_tips_install_permission_failed);
                    }
                });
            }
        } else {
            AppLauncher.installApk(filePath, getContext());
        }

    }

    /**
     * 请求外存权限
     */
    private void requestStoragePermission() {
        // If the activity is not a FragmentActivity, nothing happens: no request, no toast, no
        // download.
        if (activityRef.get() instanceof FragmentActivity) {
            PermissionHelper.with((FragmentActivity) activityRef.get()).permission(PermissionUtils.getExternalStoragePermission(activityRef.get())).request(new PermissionCallback() {
                @Override
                public void onGranted(List<String> granted, boolean isAll) {
                    // Only the views are guarded by isShowing. The download starts even if the
                    // dialog has been dismissed, so the update still arrives.
                    if (isShowing()) {
                        operateLayout.setVisibility(View.GONE);
                        progressButton.setVisibility(View.VISIBLE);
                    }
                    //开启下载
                    startDownload();
                }

                @Override
                public void onDenied(List<String> denied, boolean never) {
                    // Only a toast is shown. Tapping the right button again repeats the request.
                    ToastUtils.toast(UPDATE_PERMISSION_TIP);
                }
            });
        }
    }

    /**
     * 构建下载的监听类
     *
     * @return  下载的监听类
     */
    private FileDownloadListener buildDownloadListener() {
        // The listener is built once and reused by every task, including retries, so they all
        // share downloading and retryCount.
        if (downloadListener == null) {
            downloadListener = new FileDownloadListener() {

                /**
                 * 更新下载进度
                 *
                 * @param soFarBytes  当前下载的字节大小
                 * @param totalBytes  总的字节大小
                 */
                private void updateProgress(long soFarBytes, long totalBytes) {
                    // Float division avoids integer truncation. For example, 512 of 2048 bytes
                    // gives 0.25 × 100 = 25. If totalBytes is 0 and soFarBytes is 0, the result is
                    // NaN, which Math.round turns into 0.
                    int percent = Math.round(soFarBytes * 1.0f / totalBytes * 100);
                    progressButton.setDescText(ResUtils.getString(R.string.hzwz_text_updating));
                    progressButton.setProgressText(percent  + "%");
                    progressButton.setProgress(percent);
                }

                @Override
                protected void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {

                    // Switches the dialog into download mode even when the download began from a
                    // retry, hiding the finish tip left by an earlier attempt.
                    downloading = true;
                    finishTip.setVisibility(View.GONE);
                    operateLayout.setVisibility(View.GONE);
                    progressButton.setVisibility(View.VISIBLE);
                    //更新进度条的进度
                    updateProgress(soFarBytes, totalBytes);
                }

                @Override
                protected void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                    downloading = true;
                    // Any progress clears the failure count, so only failures in a row with no
                    // progress between them count toward the retry limit.
                    retryCount = 0;
                    //更新进度条的进度
                    if (isShowing()) {
                        updateProgress(soFarBytes, totalBytes);
                    }
                }

                @Override
                protected void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                    // Clearing the flag lets a tap on the progress button start the download
                    // again.
                    downloading = false;
                }

                @Override
                protected void completed(BaseDownloadTask task) {
                    downloading = false;
                    // A null package info means the file could not be read as an APK. It is
                    // deleted so a later download starts from a clean file, and a failure to
                    // delete is only logged.
                    if (AppLauncher.getPackageInfo(XUtil.getContext(), task.getPath()) == null) {
                        try {
                            new File(task.getPath()).delete();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // 安装包文件存在错误，无法安装
                        if (statsReporter != null && versionBean != null) {
                            statsReporter.reportAppUpdate(versionBean.getVersionId(), versionBean.getVersionCode(), 6);
                        }
                        progressButton.setDescText(ResUtils.getString(R.string.hzwz_text_updating_fail));
                    } else {
                        ///下载完成，提示安装
                        finishTip.setVisibility(View.VISIBLE);
                        // installUpdate may still be waiting for the install permission when the
                        // success code is sent just below.
                        operateLayout.setVisibility(View.GONE);
                        progressButton.setVisibility(View.VISIBLE);
                        //拉起安装
                        installUpdate(task.getPath());
                        if (statsReporter != null && versionBean != null) {
                            statsReporter.reportAppUpdate(versionBean.getVersionId(), versionBean.getVersionCode(), 5);
                        }
                    }
                }

                @Override
                protected void error(BaseDownloadTask task, Throwable e) {
                    // Logs the failure and sends the failed-stage report before any retry is
                    // scheduled.
                    SdkLogger.error2("CheckVersionDialog","下载失败---" + e.getMessage());
                    downloading = false;
                    if (statsReporter != null && versionBean != null) {
                        statsReporter.reportAppUpdateFailed(versionBean.getVersionId(), versionBean.getVersionCode(), 6, e.getMessage());
                    }
                    //下载出错后会延迟重新发起下载，连续失败三次后停止
                    retryCount++;
                    //发起下载
                    if (retryCount < 3) {
                        // Trace: the first error sets the count to 1 and retries, the second sets
                        // 2 and retries, the third sets 3, resets it to 0 and shows the failure
                        // text. Since downloading is false, a tap on the progress button then
                        // starts a new round.
                        retryDownloadDelayed();
                    } else {
                        retryCount = 0;
                        progressButton.setDescText(ResUtils.getString(R.string.hzwz_text_updating_fail));
                    }
                }

                @Override
                protected void warn(BaseDownloadTask task) {
                    downloading = false;
                }
            };
        }
        return downloadListener;
    }

    /**
     * 延迟启动下载更新
     */
    private void retryDownloadDelayed() {
        //延迟2.5秒
        (new Handler()).postDelayed(new Runnable() {
            // new Handler() binds to the looper of the thread that calls retryDownloadDelayed,
            // here the one delivering the error callback, and the download runs 2500 ms later.
            @Override
            public void run() {
                // A new task is created with the same path and the shared listener, so retryCount
                // carries over.
                startDownload();
            }
        }, 2500);
    }

    @Override
    protected void initData() {

        // The left button either skips the update or exits, depending on forceUpdate, which
        // onPostCreate sets.
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //左按钮的点击:1. 不更新 2.退出
                //统计上报
                if (statsReporter != null && versionBean != null) {
                    // Reported at once, before the 200 ms delay, so the event is sent even if the
                    // app then exits.
                    statsReporter.reportAppUpdate(versionBean.getVersionId(), versionBean.getVersionCode(), 3);
                }
                // Bound to the main looper because the runnable touches the dialog and activities.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //如果是强制更新需要退出应用
                        if (forceUpdate) {
                            // All tracked activities are finished, and then System.exit(0) ends
                            // the process. onPostCreate hides this button when forceUpdate is set.
                            XUtil.getActivityLifecycleHelper().finishAllActivity();
                            System.exit(0);
                        } else {
                            // The dialog may already be gone after the delay, so dismiss is called
                            // only while it is showing.
                            if (isShowing()) {
                                dismiss();
                            }
                        }
                    }
                }, 200);
            }
        });

        // The report below is sent right after the permission request is issued, before the user
        // answers it.
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //请求存储权限
                requestStoragePermission();
                //统计上报
                if (statsReporter != null && versionBean != null) {
                    statsReporter.reportAppUpdate(versionBean.getVersionId(), versionBean.getVersionCode(), 2);
                }
            }
        });

        // Re-enters the same permission-then-download path as the right button.
        finishTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestStoragePermission();
            }
        });

        progressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //下载中，不用处理
                if (downloading) {
                    return;
                }
                // Called directly, without a permission check, because the progress button is
                // shown only after the permission path or once a download has begun.
                startDownload();
            }
        });
    }

    /**
     * Sets up the dialog so it cannot be dismissed by a touch outside, by cancel, or by the back
     * key.
     */
    void init(VersionBean versionBean) {
        this.versionBean = versionBean;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        showWithGravity(Gravity.CENTER, 0.85f);
        //主要实现过滤点击返回键的操作
        setOnKeyListener((dialog, keyCode, event) -> {
            // Returning true consumes both the down and up events of the back key, so the dialog
            // never closes that way.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                return true;
            }
            return false;
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_update_dialog_view;
    }


    /**
     * Copy the asset file at strAssetFilePath to the strOutFile path.
     *
     * @param context      上下文
     * @param strAssetFilePath  assets中的文件路径
     * @param strOutFile   目标文件路径
     * @return 拷贝结果
     */
    public boolean copyAssetToFile(Context context, String strAssetFilePath, String strOutFile) {
        // Returns true only when the whole copy finishes; an IOException is printed and gives
        // false.
        boolean bResult = false;
        try {
            InputStream inputStream = context.getAssets().open(strAssetFilePath);
            File outFile = new File(strOutFile);
            // The result of createNewFile is ignored. FileOutputStream truncates an existing file
            // anyway.
            outFile.createNewFile();
            FileOutputStream outputStream = new FileOutputStream(outFile);
            byte[] buffer = new byte[1024];
            int nLen = 0;
            // read returns -1 at end of stream, which ends the loop, and each pass writes only the
            // nLen bytes actually read.
            while ((nLen = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, nLen);
            }
            outputStream.close();
            inputStream.close();
            bResult = true;
        } catch(IOException exc) {
            exc.printStackTrace();
        }
        return bResult;
    }


    @Override
    protected void bindViews() {
        // Binds the fields the listener and onPostCreate use. It must run before initData installs
        // the click listeners.
        contentView = (TextView)findViewById(R.id.tv_update_content);
        titleView = (TextView)findViewById(R.id.tv_update_title);
        leftButton = (TextView)findViewById(R.id.tv_left_gray);
        rightButton = (TextView)findViewById(R.id.tv_right_red);
        progressButton = (PorgressButton)findViewById(R.id.progress_button);
        operateLayout = (RelativeLayout)findViewById(R.id.rl_operate);
        finishTip = (TextView) findViewById(R.id.tv_download_finish);
    }

    @Override
    public void show() {
        // The shown-stage code is sent on every call, so showing the dialog again reports again.
        super.show();
        //检查更新统计
        if (statsReporter != null && versionBean != null) {
            statsReporter.reportAppUpdate(versionBean.getVersionId(), versionBean.getVersionCode(), 1);
        }
    }

    @Override
    protected void onPostCreate() {
        super.onPostCreate();
        // Fills in the text once the views are bound. versionBean must be non-null here.
        contentView.setText(versionBean.getDesc());
        String oldVersion = HzParameter.getAppVersionName();
        // With app version 1.0.0 and new version 1.2.0, the title reads V1.0.0-V1.2.0.
        titleView.setText("V" + oldVersion + "-V" + versionBean.getVersionName());
        RelativeLayout.LayoutParams rightParams = (RelativeLayout.LayoutParams) rightButton.getLayoutParams();
        // Only the value 1 means forced; any other value is treated as optional.
        if (versionBean.getIsForceUpdate() == 1) {
            //强制更新
            forceUpdate = true;
            leftButton.setText(R.string.hzwz_text_exit_app);
            leftButton.setVisibility(View.GONE);
            // With the left button hidden, the right button gets the wider dp_267 width so it
            // fills the row alone.
            rightParams.width = (int) ResUtils.getDimens(R.dimen.dp_267);
        } else {
            leftButton.setVisibility(View.VISIBLE);
            forceUpdate = false;
            leftButton.setText(R.string.hzwz_text_not_update);
            // In optional mode, the narrower dp_124 width leaves room for the visible left button.
            rightParams.width = (int) ResUtils.getDimens(R.dimen.dp_124);
        }
        // The width is set on the existing params, and setLayoutParams is called so the new width
        // takes effect.
        rightButton.setLayoutParams(rightParams);
    }

    @Override
    protected boolean isCountdownEnabled() {
        return true;
    }

    /**
     * The version comes in through the constructor, so the VersionCheckView callbacks have nothing
     * to do.
     */
    @Override
    public void onMessage(String msg) {

    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public void onRequestError(String msg) {

    }

    @Override
    public void onVersionLoaded(VersionBean versionBean) {

    }

    /**
     * No close icon is offered, so the only ways out are the left button and, in forced mode,
     * exiting the app.
     */
    @Override
    protected boolean isCloseVisible() {
        return false;
    }

    @Override
    protected boolean shouldShowIntervals() {
        return true;
    }

    /**
     * A plain holder of appearance values with no behavior. Its fields stay null or 0 until a
     * caller assigns them.
     */
    public static class DialogStyle {
        public Drawable backgroundDrawable;
        public Drawable closeDrawable;
        public Drawable progressDrawable;
        public int cornerRadius;
        public int strokeColor;
        public int strokeWidth;
        public int dimAmount;
        public int buttonWidth;
        public int buttonHeight;
        public int textSize;
        public int buttonTextColor;
        public Drawable buttonDrawable;

        public int titleColor;

        public int messageColor;

        public int paddingTop, paddingBottom, paddingStart, paddingEnd;


        public int marginTop, marginBottom;

        public int dividerColor;
        public int dividerHeight;

        public Drawable iconDrawable;


    }

}
