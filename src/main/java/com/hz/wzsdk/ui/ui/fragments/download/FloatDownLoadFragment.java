/*
 * Shows a floating panel that downloads one app and reports its progress. `initView` reads the
 * current download status for the static app bean, then either waits for the start button or
 * starts at once. After that, each `DownloadEvent` updates the progress bar, the speed text and
 * the aircraft view's position across the screen. Downloads go through `startDownload`, which
 * checks storage permission (with a refuse dialog on denial) before `startDownloadTwo` hands a
 * `DownloadApp` to `DownloadManager`. Visibility changes post EventBus tags and switch the
 * `AppEventManager` status. `newInstance` must run before the fragment is shown, because
 * `initView` and `onNewBundle` read the static bean it sets.
 */
package com.hz.wzsdk.ui.ui.fragments.download;

import permission.request.PermissionApi.PermissionCallback;
import permission.request.PermissionApi.PermissionCallbacks;
import permission.request.PermissionApi.PermissionGrantCallback;
import permission.request.PermissionApi.PermissionHelper;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.sdk.core.AppExecutor.TaskCallback;
import com.hz.wzsdk.common.fragmentation.anim.FragmentAnimator;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.common.utils.PermissionUtils;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.api.WZSDK;
import com.hz.wzsdk.core.bll.AppEventManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.db.download.DownloadApp;
import com.hz.wzsdk.core.download.DownloadEvent;
import com.hz.wzsdk.core.download.DownloadManager;
import com.hz.wzsdk.core.download.DownloadStatus;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.core.ui.dialog.PermissionRefuseDialog;
import com.hz.wzsdk.ui.entity.earn.AppDetailBean;

import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class FloatDownLoadFragment extends BaseCoreFragment {

    /**
     * Single instance shared by every caller and created lazily by `newInstance`; the static bean
     * and auto flag below belong to it, so each `newInstance` call replaces what the next
     * `initView` or `onNewBundle` reads.
     */
    private static FloatDownLoadFragment mDownLoadFragment;
    private static AppDetailBean mAppBean;
    private static boolean mIsAutoDownLoad;
    /**
     * Last speed reported by a matching `DownloadEvent`. While it stays 0 and the status is
     * `DOWNLOADING`, the timer in `initView` fills the speed text instead.
     */
    private int speed = 0;
    private ImageView mIvAppImg;
    private View mSpace;
    /**
     * 标题
     */
    private TextView mTvAppName;
    /**
     * 进度条
     */
    private ProgressBar mPbProgress;
    /**
     * 进度提示
     */
    private TextView mTvProgress;
    /**
     * 下载速度
     */
    private TextView mTvSpeed;
    /**
     * 当前进度
     */
    private TextView mTvNowProgress;
    /**
     * 提示
     */
    private TextView mTvText;
    /**
     * 升级
     */
    private TextView mBtnUpdate;
    /**
     * 取消
     */
    private TextView mBtnCancel;
    /**
     * 打开详情
     */
    private TextView mBtnDetail;
    private TextView mTvMoneyToWz;
    private TextView mTvOfficial;

    /**
     * Horizontal travel of the aircraft view in pixels: screen width minus dp_100. `updateView`
     * maps progress 0..100 onto 0..this value as a left margin.
     */
    private float maxWidht;

    /**
     * 飞机
     */
    private RelativeLayout mRlAircraft;

    private RxTimerUtils timer;
    /**
     * Status of the current bean's download. `NOT_TASK` means nothing has been started, which
     * `onUpdateClick` uses to choose between starting and closing.
     */
    private DownloadStatus mNowStatus;
    private PermissionRefuseDialog mPermissionRefuseDialog;


    /**
     * The animator is attached only when the instance is first created; later calls just overwrite
     * the static bean and flag and return the same object.
     */
    public static FloatDownLoadFragment newInstance(AppDetailBean appBean, boolean isAutoDownloload) {
        if (mDownLoadFragment == null) {
            mDownLoadFragment = new FloatDownLoadFragment();
            FragmentAnimator fragmentAnimator = new FragmentAnimator();
            fragmentAnimator.setEnter(R.anim.anim_zoom_in);
            fragmentAnimator.setExit(R.anim.anim_zoom_out);
            mDownLoadFragment.setFragmentAnimator(fragmentAnimator);
        }
        FloatDownLoadFragment.mAppBean = appBean;
        mIsAutoDownLoad = isAutoDownloload;

        return mDownLoadFragment;
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // While hidden, the show tag is posted and the app status drops to `IDLE`;
        // `onSupportVisible` does the opposite, so the two must stay paired.
        EventBus.getDefault().post(ContentConfig.mBaseFinalBean.getEventBusTag().getShow_download_float());
        AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
    }

    @Override
    public void onSupportVisible(boolean isFirstSupprt) {
        super.onSupportVisible(isFirstSupprt);
        EventBus.getDefault().post(ContentConfig.mBaseFinalBean.getEventBusTag().getHint_download_float());
        AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.DOWNLOADING);
    }

    @Override
    protected void initView() {
        WindowManager windowManager =
                (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // 屏幕宽度
        maxWidht = windowManager.getDefaultDisplay().getWidth();
        // 可拖动的宽度
        maxWidht -= ResUtils.getDimens(R.dimen.dp_100);
        mSpace = findViewById(R.id.space);
        mTvOfficial = (TextView) findViewById(R.id.tv_download_main_official);
        mTvMoneyToWz = (TextView) findViewById(R.id.tv_money_to_wz);
        mIvAppImg = (ImageView) findViewById(R.id.iv_download_main_appimg);
        mTvAppName = (TextView) findViewById(R.id.tv_download_main_appname);
        mPbProgress = (ProgressBar) findViewById(R.id.pb_download_main_progress);
        mTvProgress = (TextView) findViewById(R.id.tv_download_main_progress);
        mTvSpeed = (TextView) findViewById(R.id.tv_download_main_speed);
        mTvNowProgress = (TextView) findViewById(R.id.tv_download_main_nowprogress);
        mTvText = (TextView) findViewById(R.id.tv_download_main_text);
        mBtnUpdate = (TextView) findViewById(R.id.btn_download_main_update);
        mBtnCancel = (TextView) findViewById(R.id.btn_download_main_cancel);
        mBtnDetail = (TextView) findViewById(R.id.btn_download_main_detail);
        mRlAircraft = (RelativeLayout) findViewById(R.id.rl_download_main_aircraft);
        mTvSpeed.setText(String.format(getResources().getString(R.string.wzapp_float_download_speed_title),"0KB"));
        mPbProgress.setProgress(0);
        mTvProgress.setVisibility(View.VISIBLE);
        // The text label stays visible and the bar hidden until the first matching `DownloadEvent`
        // swaps them in `updateView`.
        mPbProgress.setVisibility(View.INVISIBLE);
        mTvNowProgress.setText("加载中0%");

        mTvOfficial.setText(getResources().getText(R.string.wz_download_fragment_cooperate));
        if (WZSDK.isRiskChannel()) {
            mTvOfficial.setVisibility(View.GONE);
            mTvMoneyToWz.setVisibility(View.GONE);
        } else {
            mTvOfficial.setVisibility(View.VISIBLE);
            mTvMoneyToWz.setVisibility(View.VISIBLE);
        }

        if (mAppBean != null) {
            GlideUtils.with(mContext, mAppBean.getAppIcon(), mIvAppImg, (int) ResUtils.getDimens(R.dimen.dp_13));
            mTvAppName.setText(mAppBean.getAppName());

            // Status is looked up by package name, app name and version code. `parseInt` throws
            // `NumberFormatException` if the bean's version code is not numeric.
            mNowStatus = DownloadManager.instance.getDownloadStatus(mAppBean.getPackageName(),
                    mAppBean.getAppName(),
                    Integer.parseInt(mAppBean.getAppVersionCode()));

            if (DownloadStatus.UPDATE.equals(mNowStatus)) {
                mTvText.setText("更新完成后，将自动同步账号数据");
            } else {
                mTvText.setText("加载完成后，将自动同步账号数据");
            }

            // The panel waits for the button only when auto download is off and no task exists.
            // Any other status, including one already downloading, calls `startDownload`
            // immediately.
            if (!mIsAutoDownLoad && DownloadStatus.NOT_TASK.equals(mNowStatus)) {
                mBtnUpdate.setText("开始下载");
            } else {
                startDownload();
                if (DownloadStatus.UPDATE.equals(mNowStatus)) {
                    mBtnUpdate.setText("后台更新");
                } else {
                    mBtnUpdate.setText("后台下载");
                }
            }

            // An official app (flag 1) replaces the cooperate text set above.
            if (mAppBean.getIsOfficial() == 1) {
                mTvOfficial.setText(getResources().getText(R.string.wz_download_fragment_official));
            }
        }

        // Sdk type 2 hides the spacer view; every other type shows it.
        if (ContentConfig.getWz_sdk_type() == 2) {
            mSpace.setVisibility(View.GONE);
        } else {
            mSpace.setVisibility(View.VISIBLE);
        }

        timer = RxTimerUtils.get();
        // Fires every 2 s after a 2 s delay. When no real speed has arrived yet, it shows a random
        // value below 10 KB with two decimals, e.g. 0.4567 → "4.57KB".
        timer.interval(2000, 2000, new RxTimerUtils.OnRxTimer() {
            @Override
            public void doNext(long number) {
                if (!isDetached()) {
                    if (speed == 0 &&
                            DownloadStatus.DOWNLOADING == mNowStatus) {
                        Random random = new Random();
                        String speedStr = String.format("%.2f", random.nextFloat() * 10) + "KB";
                        mTvSpeed.setText(String.format(getResources().getString(R.string.wzapp_float_download_speed_title), speedStr));
                    }
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_window_download_main;
    }

    @Override
    protected void initData() {
        mBtnUpdate.setOnClickListener(v -> onUpdateClick(v));
        mBtnDetail.setOnClickListener(v -> openDetailPage(v));
        mBtnCancel.setOnClickListener(v -> onCancelClick(v));
    }

    public void updateView(DownloadEvent downloadEvent) {
        // Events are ignored when `DownloadManager` has no running task or no bean has been set.
        if (DownloadManager.instance.getRunningTaskOne() == null) {
            return;
        }
        if (mAppBean == null) {
            return;
        }
        Log.e("pgaipcdownload", "------>" + downloadEvent.getStatus());
        // Only events for the same app id touch the views, so progress from other downloads does
        // not move this panel.
        if (mAppBean.getAppId() == downloadEvent.getApp().getAppid()) {
            // The first event for this app turns a "start download" button into a "background
            // download" button.
            if ("开始下载".equals(mBtnUpdate.getText().toString())) {
                mBtnUpdate.setText("后台下载");
            }
            GlideUtils.with(mContext, downloadEvent.getApp().getAppIcon(), mIvAppImg, (int) ResUtils.getDimens(R.dimen.dp_13));
            mTvAppName.setText(downloadEvent.getApp().getAppName());

            mTvProgress.setVisibility(View.INVISIBLE);
            mPbProgress.setVisibility(View.VISIBLE);
            mPbProgress.setProgress(downloadEvent.getProgress());
            speed = downloadEvent.getSpeed();
            // At 100 % the timer is cancelled so the random speed text stops overwriting the final
            // speed.
            if (downloadEvent.getProgress() == 100) {
                if (timer != null) {
                    timer.cancel();
                }
            }
            mTvSpeed.setText(String.format(getResources().getString(R.string.wzapp_float_download_speed_title),downloadEvent.getSpeedString()));
            mTvNowProgress.setText("加载中" + downloadEvent.getProgress() +"%");

            // Example: `maxWidht` 980 and progress 40 give offset 392, so `leftMargin` becomes
            // 392.
            float offset = (downloadEvent.getProgress() * maxWidht) / 100;
            Log.e("pgaipc664", "" + Math.round(offset));
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRlAircraft.getLayoutParams();
            params.leftMargin = Math.round(offset);
            mRlAircraft.setLayoutParams(params);

            // `DOWNLOADED` forces the bar and text to 100 whatever progress the event carried.
            switch (downloadEvent.getStatus()) {
                case DOWNLOADED:
                    mPbProgress.setProgress(100);
                    mTvNowProgress.setText("加载中100%");
                    break;
            }
        }
    }


    /**
     * 打开详情页
     */
    private void openDetailPage(View view) {
        // The panel closes first. App type 1 opens the game detail page; any other type opens the
        // product detail page. Both take the app id as a string.
        pop();
        if (mAppBean.getAppType() == 1) {
            QuickManager.INSTANCE.startWithAndroid(getContext(), "GAME_GAME_DETAILS", mAppBean.getAppId() + "");
        } else {
            QuickManager.INSTANCE.startWithAndroid(getContext(), "PRODUCT_DETAIL_NEW", mAppBean.getAppId()+"");
        }
    }

    /**
     * 取消下载
     */
    private void onCancelClick(View view) {
        // Cancelling pauses the task by package name rather than removing it, then closes the
        // panel.
        DownloadManager.instance.pause(mAppBean.getPackageName());
        pop();
    }

    /**
     * 开始下载，或者关闭弹窗
     */
    private void onUpdateClick(View v) {
        // Only `NOT_TASK` starts a download. The status is set to `DOWNLOADING` here, so a second
        // press falls through to `pop`.
        if (DownloadStatus.NOT_TASK.equals(mNowStatus)) {
            mBtnUpdate.setText("后台下载");
            mNowStatus = DownloadStatus.DOWNLOADING;
            startDownload();
        } else {
            pop();
        }
    }

    private void startDownload() {
        // If permission is already held, the download starts and the panel stays open. If it is
        // granted through the request or the refuse dialog, the download starts and the panel
        // closes.
        String[] permissions = PermissionUtils.getExternalStoragePermission(getContext());
        if (!PermissionHelper.hasPermissions(getContext(), permissions)) {
            PermissionHelper.with(getContext())
                    .permissions(permissions)
                    .callback(new PermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean isAllGranted) {
                            Log.d("pgaipcappdownload", "onGranted--->" + isAllGranted);
                            if (isAllGranted) {
                                startDownloadTwo();
                                pop();
                            }
                        }

                        @Override
                        public void onDenied(List<String> premissions, boolean showRefuseDialog) {

                            // The default denial handling runs first; the custom refuse dialog
                            // appears only when `showRefuseDialog` is true.
                            PermissionCallbacks.handleDenied(this, premissions, showRefuseDialog);

                            Log.d("pgaipcappdownload", "onDenied--->" + showRefuseDialog);
                            if (showRefuseDialog) {
                                // Casts the context to `Activity`, so this path requires the
                                // fragment to be hosted by an Activity.
                                mPermissionRefuseDialog = DialogApi.getInstance().showPermissionRefuseDialog((Activity) getContext(), "请打开文件读写权限，否则将无法使用此功能！", new PermissionRefuseDialog.OnPermissionRefuseDialogCallback() {
                                    @Override
                                    public void onIgnore() {
                                        Log.d("pgaipcappdownload", "onIgnore--->" + showRefuseDialog);
                                        mPermissionRefuseDialog.dismiss();
                                    }

                                    @Override
                                    public void onConfer() {
                                        Log.d("pgaipcappdownload", "onConfer--->");
                                        // Re-requests the same permissions. On grant it dismisses
                                        // the dialog, starts the download and closes the panel; on
                                        // denial it only logs and leaves the dialog open.
                                        PermissionHelper.requestPermissions((Activity) getContext(), premissions, new PermissionGrantCallback() {
                                            @Override
                                            public void onDenied() {
                                                Log.d("pgaipcappdownload", "onConfer--->onGranted--->onDenied");
                                            }

                                            @Override
                                            public void onGranted() {
                                                mPermissionRefuseDialog.dismiss();
                                                Log.d("pgaipcappdownload", "onConfer--->onGranted--->");
                                                startDownloadTwo();
                                                pop();
                                            }
                                        });
                                    }
                                });
                            }
                        }

                    });
        } else {
            startDownloadTwo();
        }
    }

    private void startDownloadTwo() {
        Log.d("pgaipcappdownload", "startDownloadTwo--->");
        // Setting `DOWNLOADING` here lets the timer show a speed and makes the update button close
        // the panel.
        mNowStatus = DownloadStatus.DOWNLOADING;
        DownloadApp downLoadBean = new DownloadApp();
        downLoadBean.setAppIcon(mAppBean.getAppIcon());
        downLoadBean.setAppDownUrl(mAppBean.getAppDownUrl());
        downLoadBean.setAppName(mAppBean.getAppName());
        downLoadBean.setPackageName(mAppBean.getPackageName());
        downLoadBean.setAppid(mAppBean.getAppId());
        // Same numeric requirement on the version code as in `initView`.
        downLoadBean.setVersionCode(Integer.parseInt(mAppBean.getAppVersionCode()));
        downLoadBean.setAppType(mAppBean.getAppType());

        DownloadManager.instance.download(downLoadBean);
        // 50 ms after queuing the download, posts the same hint tag as `onSupportVisible`.
        postDelayed(new TaskCallback() {
            @Override
            public void work(Object... objects) {
                EventBus.getDefault().post(ContentConfig.mBaseFinalBean.getEventBusTag().getHint_download_float());
            }
        }, 50);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the timer so `doNext` does not write to views after they are destroyed.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onNewBundle(Bundle args) {
        super.onNewBundle(args);
        // A reused instance rebinds to the new static bean by rerunning `initView` and `initData`.
        // The log dereferences `mAppBean`, so it must be set before this runs.
        Log.e("pgaipc" + TAG, "onNewBundle-->" + mAppBean.getAppName() + "  ---  " + mAppBean.getAppIcon());
        initView();
        initData();
    }

    @Override
    public void onEvent(Object bean) {
        super.onEvent(bean);
        // For a `DownloadEvent`, the panel refreshes and then closes at 100 % only when
        // `DownloadManager` reports no running task left.
        if (bean instanceof DownloadEvent) {
            DownloadEvent downloadEvent = (DownloadEvent) bean;
            updateView(downloadEvent);
            if (downloadEvent.getProgress() == 100) {
                if (!DownloadManager.instance.hasRunningTask()) {
                    pop();
                }
            }
        }
    }
}
