/*
 * Shows and drives the download lifecycle of one app as a compact button. The constructor reads
 * styling attributes and inflates a background layout, progress bar and label, and applyStatus
 * maps each DownloadStatus, plus progress, onto those three views. The app setters except
 * setSecondKillInfo go through updateAppInfo, which stores the identity fields and repaints from
 * DownloadManager's current state. Taps reach handleClick, which may report the click mode, open a
 * detail page or quick-open path, or else pause, resume, start, install or launch by status;
 * starting first passes through the storage-permission request. While attached, the view listens
 * on the default EventBus and repaints from DownloadEvents whose package name matches its own.
 */
package com.hz.wzsdk.core.ui.view;

import app.novel.ad.webview.impl.cache.NgWebViewCacheManager;
import permission.request.PermissionApi.PermissionCallback;
import permission.request.PermissionApi.PermissionCallbacks;
import permission.request.PermissionApi.PermissionGrantCallback;
import permission.request.PermissionApi.PermissionHelper;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.common.RegexUtils;
import com.hz.lib.xutil.common.StringUtils;
import com.hz.lib.xutil.data.TodaySpUtils;
import com.hz.lib.xutil.display.DensityUtils;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.CoreSdk;
import com.hz.sdk.core.utils.AppLauncher;
import com.hz.wzsdk.common.utils.PermissionUtils;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.api.DataApi;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.bll.RecommendManager;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.bll.putStat.PutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.db.download.DownloadApp;
import com.hz.wzsdk.core.download.DownloadEvent;
import com.hz.wzsdk.core.download.DownloadManager;
import com.hz.wzsdk.core.download.DownloadStatus;
import com.hz.wzsdk.core.ui.dialog.PermissionRefuseDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppDownloadButton extends FrameLayout {
    private RelativeLayout backLayout;
    private ProgressBar progressBar;
    private TextView statusText;
    /**
     * Drawable resource ids read from XML attributes with built-in defaults; applyStatus picks one
     * per status, and the progress drawable is set once in the constructor.
     */
    private int noTaskBg, installedBg, progressDrawable, updateBg;
    /**
     * Pixel size from the attribute; the constructor converts it back with px2dip because
     * TextView.setTextSize(float) interprets its argument in scaled-pixel units.
     */
    private float textSize;
    /**
     * One label color per status, applied by the matching branch of applyStatus.
     */
    private int noTaskTextColor, downloadingTextColor, pauseTextColor, updateTextColor, downloadedTextColor, installedTextColor;

    protected int appId;
    protected int channelId;
    /**
     * The package name is the key for progress lookups and for matching incoming DownloadEvents,
     * and together with versionCode it decides whether updateAppInfo treats new info as a change.
     */
    protected String packageName;
    protected int versionCode;
    protected String appName;
    protected String appIcon;
    protected String downloadUrl;
    protected String noTaskText;
    //app应用类型
    protected int appType;

    /**
     * -1 makes handleClick report nothing; modes 0, 1 and 2 report action codes 3, 2 and 4
     * respectively.
     */
    protected  int clickMode = -1;
    /**
     * Passed through unchanged to reportAction in handleClick.
     */
    protected  String extraParam;

    /** view 已经detach，防止发起一些不必要的操作，比如弹窗 */
    private boolean detached;

    /** 为 true 时，类型 0 的应用点击后不跳转详情页 */
    private boolean fromExternal = false;

    /**
     * Kept in a field so the dialog's own callbacks can dismiss it; it holds only the most
     * recently shown dialog.
     */
    private PermissionRefuseDialog refuseDialog;

    public AppDownloadButton(@NonNull Context context) {
        this(context, null);
    }

    public AppDownloadButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * When an attribute is absent, each getter falls back to the default given here, and an empty
     * no-task text falls back to a string resource. The click listener is bound last, after
     * backLayout has been found.
     */
    public AppDownloadButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AppDownloadButton);

        noTaskBg = typedArray.getResourceId(R.styleable.AppDownloadButton_no_task_bg, R.drawable.shape_common_button_r14_bg5);
        installedBg = typedArray.getResourceId(R.styleable.AppDownloadButton_installed_bg, R.drawable.shape_common_button_r14_bg4);
        progressDrawable = typedArray.getResourceId(R.styleable.AppDownloadButton_progressDrawable, R.drawable.shape_common_progress);
        updateBg = typedArray.getResourceId(R.styleable.AppDownloadButton_updateDrawable, R.drawable.shape_common_button_r15_bg1);
        textSize = typedArray.getDimensionPixelSize(R.styleable.AppDownloadButton_text_size, (int) ResUtils.getDimens(R.dimen.dp_12));
        noTaskTextColor = typedArray.getColor(R.styleable.AppDownloadButton_no_task_text_color, ResUtils.getColor(R.color.hzwz_color_ff48));
        downloadingTextColor = typedArray.getColor(R.styleable.AppDownloadButton_downloading_text_color, ResUtils.getColor(R.color.hzwz_color_ff48));
        pauseTextColor = typedArray.getColor(R.styleable.AppDownloadButton_pause_text_color, ResUtils.getColor(R.color.hzwz_color_ff48));
        updateTextColor = typedArray.getColor(R.styleable.AppDownloadButton_update_text_color, ResUtils.getColor(R.color.hzwz_color_09af));
        downloadedTextColor = typedArray.getColor(R.styleable.AppDownloadButton_downloaded_text_color, ResUtils.getColor(R.color.hzwz_color_ff48));
        installedTextColor = typedArray.getColor(R.styleable.AppDownloadButton_installed_text_color, ResUtils.getColor(R.color.hzwz_color_ffff));
        noTaskText = typedArray.getString(R.styleable.AppDownloadButton_no_task_text);
        if (TextUtils.isEmpty(noTaskText)) {
            noTaskText = ResUtils.getString(R.string.hzwz_text_earn_now);
        }
        // All attribute reads must finish before recycle; the TypedArray must not be used
        // afterwards.
        typedArray.recycle();

        // With attachToRoot true, inflate returns this view itself, so the lookups below search
        // this button's children.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_download_button, this, true);
        backLayout = view.findViewById(R.id.rl_back);
        backLayout.setBackground(ResUtils.getDrawable(noTaskBg));
        progressBar = view.findViewById(R.id.pb_progressbar);
        progressBar.setProgressDrawable(ResUtils.getDrawable(progressDrawable));
        statusText = view.findViewById(R.id.tv_download_desc);
        statusText.setTextSize(DensityUtils.px2dip(textSize));

        // 设置点击监听
        bindClickListener();
    }

    /**
     * Records the download-start stat before handing off, then builds a DownloadApp from the
     * current fields; channelId goes only into the stat, not into the DownloadApp.
     */
    private void startDownloadNow() {
        Log.d("pgaipcappdownload", "startDownloadTwo--->" + appType);
        //记录开始下载事件
        PutStatHelper.getInstance().onDownloadStart(
                new PutStatHelper.TaskStat(appType,appId,packageName,channelId)
        );
        DownloadApp downloadApp = new DownloadApp();
        downloadApp.setAppIcon(appIcon);
        downloadApp.setAppDownUrl(downloadUrl);
        downloadApp.setAppName(appName);
        downloadApp.setPackageName(packageName);
        downloadApp.setAppid(appId);
        downloadApp.setVersionCode(versionCode);
        downloadApp.setAppType(appType);
        DownloadManager.instance.download(downloadApp);
    }

    /**
     * Does nothing once the view is detached. If the storage permissions are already held it
     * downloads at once; otherwise it requests them and downloads only from a granted callback,
     * either this request's or the re-request made from the refusal dialog.
     */
    private void requestAndDownload() {
        Log.d("pgaipcappdownload", "startDownload--->" + detached);

        if (detached) {
            return;
        }

        // The permission set comes from PermissionUtils for this context, so it can vary with the
        // device.
        String[] permission = PermissionUtils.getExternalStoragePermission(getContext());

        if (!PermissionHelper.hasPermissions(getContext(), permission)) {
            PermissionHelper.with(getContext()).permissions(permission).request(new PermissionCallback() {
                @Override
                public void onGranted(List<String> paths, boolean realGrant) {
                    // realGrant is only logged; any granted callback starts the download.
                    Log.d("pgaipcappdownload", "onGranted--->" + realGrant);
                    startDownloadNow();
                }

                @Override
                public void onDenied(List<String> denieds, boolean again) {
                    // The shared denied notification runs before this view's own handling.
                    PermissionCallbacks.notifyDenied(this, denieds, again);
                    Log.d("pgaipcappdownload", "onDenied--->" + again);
                    // Nothing starts, so the button leaves the connecting text for its status.
                    refreshStatus(DownloadManager.instance.getDownloadStatus(packageName, appName, versionCode));
                    // The activity lookup may return null, in which case no dialog is shown even
                    // for a repeated denial.
                    Activity activity = NgWebViewCacheManager.findActivity(getContext());
                    if (again && activity != null) {
                        // The dialog needs an Activity found through the view's context. The dialog only
                        // appears when the denial is repeated; a first denial just ends the
                        // request.
                        refuseDialog = DialogApi.getInstance().showPermissionRefuseDialog(activity, "请打开文件读写权限，否则将无法使用此功能！", new PermissionRefuseDialog.OnPermissionRefuseDialogCallback() {
                            @Override public void onIgnore() {
                                Log.d("pgaipcappdownload", "onIgnore--->" + again);
                                // Dismisses through the field, which refers to this dialog because
                                // it is assigned as the show call returns.
                                refuseDialog.dismiss();
                            }

                            @Override public void onConfer() {
                                Log.d("pgaipcappdownload", "onConfer--->");
                                // Re-requests only the permissions that were denied, against the
                                // found activity. A further denial is only logged and leaves the
                                // dialog open.
                                PermissionHelper.requestPermissions(activity, denieds, new PermissionGrantCallback() {

                                    @Override public void onDenied() {
                                        Log.d("pgaipcappdownload", "onConfer--->onGranted--->onDenied");

                                    }

                                    @Override public void onGranted() {
                                        Log.d("pgaipcappdownload", "onConfer--->onGranted--->");
                                        // Closes the dialog before starting the download.
                                        refuseDialog.dismiss();
                                        startDownloadNow();
                                    }
                                });
                            }
                        });
                    }
                }
            });
        } else {
            startDownloadNow();
        }
    }

    /**
     * Type-3 apps ignore the status and always get the quick-open look. For the other types, each
     * case sets background, bar visibility, text color and text together, so moving between states
     * leaves nothing from the previous one. Example: DOWNLOADING with progress 42 hides the
     * background, shows the bar at 42 and reads "42%".
     */
    public void applyStatus(DownloadStatus status, int progress) {
        if (appType == 3) {
            backLayout.setBackground(ResUtils.getDrawable(R.drawable.shape_common_button_r14_ffff6d24));
            progressBar.setVisibility(GONE);
            statusText.setTextColor(Color.WHITE);
            statusText.setText("秒开");
            return;
        }

        switch (status) {
            case NOT_TASK:
                backLayout.setBackground(ResUtils.getDrawable(noTaskBg));
                progressBar.setVisibility(GONE);
                statusText.setTextColor(noTaskTextColor);
                statusText.setText(noTaskText);
                break;
            case DOWNLOADING:
                // Clearing the background lets the progress bar show behind the percentage text;
                // PAUSE and DOWNLOADED do the same.
                backLayout.setBackground(null);
                progressBar.setVisibility(VISIBLE);
                progressBar.setProgress(progress);
                statusText.setTextColor(downloadingTextColor);
                statusText.setText(progress + "%");
                break;
            case UPDATE:
                backLayout.setBackground(ResUtils.getDrawable(updateBg));
                progressBar.setVisibility(GONE);
                statusText.setTextColor(updateTextColor);
                statusText.setText(ResUtils.getString(R.string.hzwz_text_update));
                break;
            case DOWNLOADED:
                backLayout.setBackground(null);
                progressBar.setVisibility(VISIBLE);
                // Fixed at 100 whatever progress was passed in, since the file is complete.
                progressBar.setProgress(100);
                statusText.setTextColor(downloadedTextColor);
                statusText.setText(ResUtils.getString(R.string.hzwz_text_install));
                break;
            case PAUSE:
                backLayout.setBackground(null);
                progressBar.setVisibility(VISIBLE);
                progressBar.setProgress(progress);
                statusText.setTextColor(pauseTextColor);
                statusText.setText(ResUtils.getString(R.string.hzwz_text_continue_download));
                break;
            case INSTALLED:
                backLayout.setBackground(ResUtils.getDrawable(installedBg));
                progressBar.setVisibility(GONE);
                statusText.setTextColor(installedTextColor);
                statusText.setText(ResUtils.getString(R.string.hzwz_text_continue_earn));
                break;
            case OUT_SHELF:
                backLayout.setBackground(ResUtils.getDrawable(R.drawable.shape_common_button_r14_bg7));
                progressBar.setVisibility(GONE);
                statusText.setTextColor(ResUtils.getColor(R.color.hzwz_color_cccc));
                statusText.setText("已下架");
                break;
        }
    }

    /**
     * 设置点击监听
     *
     * @param onClickListener 点击回调
     */
    public void setClickListener(OnClickListener onClickListener) {
        // Replaces the listener installed by bindClickListener, so after this call a tap no longer
        // runs the fast-click guard or handleClick unless the new listener does.
        if (backLayout != null) {
            backLayout.setOnClickListener(onClickListener);
        }
    }


    /**
     * Returns without changing anything when the package name and version code both match the
     * stored ones, even if type, URL or names differ. Example: a second call with the same package
     * and version 7 but a new URL keeps the old URL. A null package with version 0 also matches
     * the initial state and is ignored.
     */
    public void updateAppInfo(
        int type,
        int appId, String packageName, int versionCode,
        String appName, String appIcon, String downloadUrl, int channelId
    ) {
        if (TextUtils.equals(packageName, this.packageName) && versionCode == this.versionCode) {
            return;
        }
        appType =type;
        this.packageName = packageName;
        this.appIcon = appIcon;
        this.versionCode = versionCode;
        this.downloadUrl = downloadUrl;
        this.appName = appName;
        this.appId=appId;
        this.channelId=channelId;

        // Repaints straight from DownloadManager so the button reflects any existing task for the
        // new app.
        refreshDownloadState();
    }

    /**
     * 设置app信息，并在可下载时直接触发点击处理
     */
    public void setAppInfoAndRefresh(
            int type,
            int appId, String packageName, int versionCode,
            String appName, String appIcon, String downloadUrl, int channelId
    ) {
        // Once set, nothing shown resets this flag, so it holds for the rest of this view's life.
        fromExternal = true;
        updateAppInfo(type,appId, packageName, versionCode, appName, appIcon, downloadUrl, channelId);
        // Auto-clicks only when there is something to start or resume. Each getDownloadStatus call
        // queries DownloadManager again, so the check can query up to three times.
        if (
                DownloadStatus.NOT_TASK == getDownloadStatus() ||
                DownloadStatus.PAUSE == getDownloadStatus() ||
                DownloadStatus.UPDATE == getDownloadStatus()
        ) {
            handleClick();
        }
    }

    /**
     * 刷新下载按钮状态
     */
    public void refreshStatus(DownloadStatus status) {
        // The status comes from the caller, but the progress is read fresh for the stored package
        // name.
        DownloadManager downloadManager = DownloadManager.instance;
        int progress = downloadManager.getProgress(packageName);
        applyStatus(status, progress);
    }

    /**
     * 处理按钮点击
     */
    public void handleClick() {
        // These reports run before any branching below, so they happen even when the click then
        // opens a detail page or quick-open.
        if (clickMode == 0){
            RecommendManager.getInstance().reportAction(appId,versionCode,extraParam,3,packageName);
            // The daily counter is read, incremented and written back; a stored 2 becomes 3, and
            // an absent value counts as 0.
            EventBus.getDefault().post("hideRecommendedNodes");

            //弹窗点击下载
            TodaySpUtils.putInt("clickPopopDownload", TodaySpUtils.getInt("clickPopopDownload",0)+1);
        }else if (clickMode == 1){
            RecommendManager.getInstance().reportAction(appId,versionCode,extraParam,2,packageName);
            EventBus.getDefault().post("hideRecommendedNodes");

            //弹窗点击下载
            TodaySpUtils.putInt("clickPopopDownload", TodaySpUtils.getInt("clickPopopDownload",0)+1);
        }else if(clickMode==2){
            RecommendManager.getInstance().reportAction(appId,versionCode,extraParam,4,packageName);
        }

        // A type-0 app set through a non-external setter opens its detail page instead of
        // downloading. Example: appId 15 gives the key "15auto_0".
        if(!fromExternal && appType == 0){
            QuickManager.INSTANCE.startWithAndroid(
                    getContext(),
                    "PRODUCT_DETAIL",
                    appId + "auto_"+appType
            );
            return;
        }
        
        //秒开
        if (appType == 3) {
            // Type-3 apps quick-open by package name and report play info, and never consult
            // DownloadManager.
            QuickManager.INSTANCE.startWithAndroid(getContext(), packageName);
            DataApi.getInstance().reportPlayInfo(1, "", 0, "", packageName, appIcon, appName);
            return;
        }
        DownloadManager downloadManager = DownloadManager.instance;
        // The status is read fresh here rather than taken from what the button currently shows.
        DownloadStatus status = downloadManager.getDownloadStatus(packageName, appName, versionCode);
        switch (status) {
            case NOT_TASK:
                // 只要是能下载的url则发起下载
                if (!StringUtils.isEmpty(downloadUrl) && RegexUtils.isURL(downloadUrl)) {
                    // The connecting text is set before the permission step, and this branch
                    // returns without a repaint, so that text stays until a matching event arrives
                    // or the denial handler repaints.
                    statusText.setText(ResUtils.getString(R.string.hzwz_text_connecting));
                    requestAndDownload();
                } else {
                    ToastUtils.toast(R.string.hzwz_tips_not_download);
                    // With no usable URL, only a toast is shown and the button keeps its current
                    // look.
                    return;
                }
                return;
            case DOWNLOADING:
                // After pausing, control reaches refreshStatus below with the status read before
                // the pause; any later change shows when a matching DownloadEvent arrives.
                downloadManager.pause(packageName);
                break;
            case PAUSE:
                // Resuming goes through the same permission check as a fresh download.
                requestAndDownload();
                break;
            case DOWNLOADED:
                // An installed copy with an older version, or no installed copy, records a stat
                // and installs; an installed copy at the same or a newer version only repaints.
                // Example: local 5 against versionCode 7 installs. The install key is the app name
                // followed by the package name.
                if (AppLauncher.isInstalled(packageName,getContext())) {
                    // The installed version is read through the SDK's context rather than this
                    // view's.
                    int localVersionCode = AppLauncher.getVersionCode(CoreSdk.getContext(), packageName);
                    if (localVersionCode < versionCode) {
                        PutStatHelper.getInstance().addStat(new PutStatHelper.TaskStat(appType, appId, packageName, channelId));
                        downloadManager.installApp(appName + packageName);
                    } else {
                        refreshStatus(status);
                    }
                } else {
                    PutStatHelper.getInstance().addStat(new PutStatHelper.TaskStat(appType, appId, packageName, channelId));
                    downloadManager.installApp(appName + packageName);
                }
                break;
            case INSTALLED:
                // Installed type-0 apps log a throttled click stat and open the detail page keyed,
                // for appId 15, as "15_0", unlike the "15auto_0" key used earlier; other types
                // launch the app.
                if (appType == 0){
                    DelayPutStatHelper.getInstance().putThrottled(
                            DelayPutStatHelper.DelayPutStatMnum.JXZ_CLICK.key,
                            appName);
                    QuickManager.INSTANCE.startWithAndroid(getContext(),"PRODUCT_DETAIL",appId+"_"+appType);
                }else {
                    AppLauncher.launchApp(packageName ,getContext());
                }
                break;
            case UPDATE:
                // Same rule as NOT_TASK: only a non-empty string that passes the URL check starts
                // a download.
                if (!StringUtils.isEmpty(downloadUrl) && RegexUtils.isURL(downloadUrl)) {
                    statusText.setText(ResUtils.getString(R.string.hzwz_text_connecting));
                    requestAndDownload();
                } else {
                    ToastUtils.toast(R.string.hzwz_tips_not_download);
                    return;
                }
                return;
        }

        // Reached after the DOWNLOADING, PAUSE, DOWNLOADED and INSTALLED branches.
        refreshStatus(status);
    }

    protected void bindClickListener() {
        if (backLayout != null) {
            // Only backLayout receives taps, and fast repeated taps are dropped before
            // handleClick.
            backLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 快速点击保护
                    if (ClickUtils.isFastDoubleClick(view)) {
                        return;
                    }

                    handleClick();
                }
            });
        }
    }

    /**
     * 设置app信息
     */
    public void setAppInfo(
            int appId, String packageName, int versionCode,
            String appName, String appIcon, String downloadUrl, int channelId
    ) {
        // Fixes the type at 0, so unless fromExternal is set, a tap opens the detail page.
        updateAppInfo(0 ,appId, packageName, versionCode, appName, appIcon, downloadUrl, channelId);
    }

    /**
     * 下载监听回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadEvent(Object event) {
        // The subscriber parameter is Object, so with the default bus's event inheritance it
        // receives any posted object, including the hideRecommendedNodes string, and keeps only
        // DownloadEvents. MAIN delivery makes the view updates run on the UI thread.
        if (event != null && event instanceof DownloadEvent) {
            DownloadEvent downloadEvent = (DownloadEvent)event;
            if(downloadEvent.getApp() == null) return;
            DownloadApp app = downloadEvent.getApp();
            if (app != null) {
                // Matching is by package name only, so events for any version of the same package
                // repaint this button.
                if (TextUtils.equals(app.getPackageName(), packageName)) {
                    applyStatus(downloadEvent.getStatus(), downloadEvent.getProgress());
                }
            }
        }
    }

    public DownloadStatus getDownloadStatus() {
        // Queries DownloadManager on each call; nothing is cached in the view.
        return DownloadManager.instance.getDownloadStatus(packageName, appName, versionCode);
    }

    /**
     * 设置app信息
     */
    public void setAppInfoWithMode(
            int appId, String packageName, int versionCode,
            String appName, String appIcon, String downloadUrl, int channelId,
            int clickMode, String extraParam
    ) {
        // Stored before updateAppInfo, so the click mode changes even when the app info itself is
        // ignored as unchanged.
        this.clickMode = clickMode;
        this.extraParam = extraParam;
        updateAppInfo(0,appId, packageName, versionCode, appName, appIcon, downloadUrl, channelId);
    }

    /**
     * 设置app信息  外链专用
     */
    public void setExternalAppInfo(
            int appId, String packageName, int versionCode,
            String appName, String appIcon, String downloadUrl, int channelId
    ) {
        // Makes type-0 taps download instead of opening the detail page.
        this.fromExternal = true;
        updateAppInfo(0,appId, packageName, versionCode, appName, appIcon, downloadUrl, channelId);
    }

    /**
     * 设置app信息
     */
    public void setSecondKillInfo(String packageName,String appIcon, String appName, int channelId) {
        // Bypasses updateAppInfo, so app id, version code and URL keep their earlier values. Later
        // refreshes keep this look, because applyStatus returns early for type 3.
        appType = 3;
        this.packageName = packageName;
        this.appIcon = appIcon;
        this.appName = appName;
        this.channelId = channelId;

        backLayout.setBackground(ResUtils.getDrawable(R.drawable.shape_common_button_r14_ffff6d24));
        progressBar.setVisibility(GONE);
        statusText.setTextColor(Color.WHITE);
        statusText.setText("秒开");
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-enables permission requests. The isRegistered guard avoids a second register, which
        // EventBus rejects with an exception.
        detached = false;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Events sent while detached were missed, so the state is re-read on attach.
        if (!TextUtils.isEmpty(packageName)) {
            refreshDownloadState();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Makes requestAndDownload return early, so no permission dialog is started for a view
        // that is gone.
        detached = true;
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Repaints whenever the window becomes visible, picking up changes made while hidden.
        if (visibility == VISIBLE && !TextUtils.isEmpty(packageName)) {
            refreshDownloadState();
        }
    }

    /**
     * 刷新当前按钮绑定的应用的下载状态
     */
    public void refreshDownloadState() {
        // Unlike refreshStatus, this reads both status and progress fresh from DownloadManager.
        DownloadManager downloadManager = DownloadManager.instance;
        applyStatus(downloadManager.getDownloadStatus(packageName, appName, versionCode), downloadManager.getProgress(packageName));
    }

    /**
     * Callback shape with start, completion and failure hooks, each given an int.
     */
    public interface DownloadCallback {
        void onComplete(int progress);

        void onStart(int progress);

        void onFailure(int i);

    }


}
