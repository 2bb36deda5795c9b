/*
 * Launch screen that gets privacy consent and permissions, then runs several startup tasks at once
 * and moves to the next screen when they are all done. showAd starts a 5-second progress bar, a
 * version check, SDK initialisation and the first splash ad together. These tasks report back by
 * posting WHAT_AFTER_AD and other message codes to the activity's handler, and onHandler turns
 * each code into a UI step or a call to afterAd. afterAd goes on only when the SDK is initialised
 * and, for returning users, the version check has finished. Until then it returns early, and each
 * late task posts WHAT_AFTER_AD again, so the shared flags hasFinishAd, hasFinishCheckVersion and
 * hasDoAfterAd decide whether a call moves on. The activity finishes after it opens the guide
 * pages, the main screen or the single-video flow.
 */
package com.zalvifen.wzoltr;

import com.hz.sdk.core.TaskExecutor;
import com.hz.sdk.core.utils.SdkLogger;
import com.hz.wzsdk.core.ad.AdCallback;
import com.hz.wzsdk.core.api2.WzApi;
import com.hz.wzsdk.core.bll.dynamicconfig.DynamicConfigManager;
import com.hz.wzsdk.core.bll.AdLimitManager;
import permission.request.PermissionApi.PermissionCallback;
import permission.request.PermissionApi.PermissionHelper;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.hz.lib.xutil.XUtil;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.wzsdk.common.base.activity.BaseActivity;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.PermissionUtils;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.core.ad.WZAdError;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.api.DataApi;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.api.WZSDK;
import com.hz.wzsdk.core.bll.dynamic.entity.NewDynamicConfig;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.upgrade.VersionBean;
import com.hz.wzsdk.core.ui.dialog.PermissionDialog;
import com.hz.wzsdk.core.ui.dialog.PermissionRefuseDialog;
import com.hz.wzsdk.core.ui.dialog.PrivacyDialog;
import com.hz.wzsdk.core.ui.dialog.login.LoginCheckBlackDialog;
import com.hz.wzsdk.ui.ui.activitys.WzFloatActivity;
import com.hz.wzsdk.ui.ui.activitys.WzFullActivity;
import com.hz.wzsdk.ui.ui.activitys.guide.GuidePagesActivity;
import com.hz.wzsdk.ui.ui.dialog.CommonFailTipsDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AppActivity extends BaseActivity {

    /**
     * Message codes dispatched in onHandler. WHAT_AFTER_AD is posted from many places (progress
     * end, the force timer, ad callbacks, the version check, SDK init), so afterAd must tolerate
     * being called many times.
     */
    private final int WHAT_AFTER_AD = 10001;//放下一个页面

    private final int WHAT_SPLASH_SHOW = 10002;//第一个开屏显示
    private final int WHAT_SPLASH2_SHOW = 10003;//第二个开屏显示

    private final int WHAT_LAYOUT_BACKGROUND = 10004;//加白色背景
    private final int WHAT_LAYOUT_INVISIBLE = 10005;//隐藏白屏
    private PermissionDialog permissionDialog;//权限弹框
    private PrivacyDialog privacyDialog;//隐私政策弹框
    private PermissionRefuseDialog mPermissionRefuseDialog;//权限拒绝弹框

    /**
     * Set in onHandler so that each splash is shown at most once, even when both the progress end
     * and the ad's onAdLoaded post the same show message.
     */
    private boolean hasShowFirst;
    private boolean hasShowTwo;
    private FrameLayout layout;//开屏广告布局
    private Disposable ds; //计算进度取消监听
    private RxTimerUtils mRxTimerUtils;//请求版本更新定时器
    /**
     * Empty when the guide-pages preference holds no value. An empty value selects the first-run
     * path in afterAd and skips the version check in initLoading.
     */
    private String isFirst; //判断是否为第一次进入APP
    private ProgressBar progressBar; //进度条
    /**
     * Overwritten from the open-screen config when the progress bar ends; a value above 1 enables
     * the second splash.
     */
    private int doubleSplash = 1; //默认展示一个开屏
    private final int WHAT_UPDATE_PROGRESS = 10006;//更新进度

    private RxTimerUtils forceEnterTimer;//开屏广告超过时间强制进入下一个页面

    /**
     * Set at the top of afterAd, before any gate, so that the SDK-init listener and the version
     * check know the ad phase is over and post WHAT_AFTER_AD again when they finish.
     */
    private volatile boolean hasFinishAd = false;
    /**
     * Set only once afterAd has passed its gates and begins navigating, so any later WHAT_AFTER_AD
     * is ignored.
     */
    private boolean hasDoAfterAd = false;
    private volatile boolean hasFinishCheckVersion = false;
    /**
     * Non-null only when the server offered an update (isUpdate == 1). It is written before
     * hasFinishCheckVersion so afterAd never sees the finished flag without the bean.
     */
    private volatile VersionBean versionBean = null;//版本升级VO
    private boolean mAllPermission; //是否全部权限
    private CompositeDisposable disposables = new CompositeDisposable();
    private final List<String> deniedPermission = new ArrayList<>();

    /**
     * Single point where startup converges. Its gates are checked in order: the SDK must be
     * initialised, navigation must not have happened yet, and a returning user must have a
     * finished version check. A gate that fails leaves hasDoAfterAd false, so a later message can
     * retry. For example, a returning user whose progress ends while the version request is still
     * pending gets the log below. When onSuccess later arrives, it sees hasFinishAd and posts
     * WHAT_AFTER_AD again.
     */
    private void afterAd() {
        hasFinishAd = true;
        // Returning here leaves hasDoAfterAd false; initListener.onSuccess posts WHAT_AFTER_AD
        // again once init succeeds.
        if (!WZSDK.isInitSuccess) {
            Log.e("开屏广告", "SDK未初始化成功，不进入下一页");
            return;
        }

        if (hasDoAfterAd) {
            return;
        }

        // The navigation is starting, so the 10-second fallback no longer needs to post.
        if (forceEnterTimer != null) {
            forceEnterTimer.cancel();
        }

        // First-run users do not wait for the version check, which initLoading never starts for
        // them.
        if (TextUtils.isEmpty(isFirst)) {
            hasDoAfterAd = true;
            QuickManager.INSTANCE.needToSingleVideo(new QuickManager.ChannelRemarkCallback() {
                @Override
                public void onResult(int channelStyle) {
                    // Channel style 2 with an unfinished guide opens the single-video flow instead
                    // of the guide pages. Every other case, including style 2 with the guide
                    // finished, opens the guide pages.
                    if (2 == channelStyle) {
                        boolean guideFinished = DynamicConfigManager.getInstance().isGuideFinished();
                        if (!guideFinished) {
                            QuickManager.INSTANCE.startWzSingle(AppActivity.this, "OPEN_CPL_LOOK_GIFT_EARN", "", null);
                            recycleData();
                            finish();
                        } else {
                            startGuidePages();
                        }
                    } else {
                        startGuidePages();
                    }
                }
            });
        } else {
            // If the check has not finished, nothing changes here. The version observer posts
            // WHAT_AFTER_AD when it finishes because hasFinishAd is now true.
            if (hasFinishCheckVersion) {
                hasDoAfterAd = true;
                if (versionBean != null) {
                    // Only onComplete moves on to the next screen; the other callbacks here leave
                    // the activity in place.
                    DialogApi.getInstance().showUpdateDialog(AppActivity.this, versionBean, new DialogApi.OnCheckUpdateCallback() {
                        @Override
                        public void onNoUpdate() {

                        }

                        @Override
                        public void onUpdate() {

                        }

                        @Override
                        public void onComplete() {
                            goNextActivity();
                        }

                        @Override
                        public void onCancelUpdate() {

                        }

                        @Override
                        public void onCheckFail() {

                        }
                    });
                } else {
                    goNextActivity();
                }
            } else {
                Log.e("开屏广告", "检查更新接口未请求成功，不进入下一页");
            }
        }
    }

    /**
     * Decides how consent and permissions are gathered. Each path that completes calls showAd,
     * either directly or through requestPermissions and its callbacks. The privacy preference is
     * read several times because the dialog callbacks write it.
     */
    private void doShit() {
        // Fast path: consent was given earlier and the no-forced-access setting holds, so
        // permissions are not checked at all.
        if (SPUtils.getBoolean(ContentConfig.mBaseFinalBean.getSpConstants().getSp_has_agree_protocol(), false) && AdLimitManager.getInstance().isNoForceAccessSet()) {
            //已经同意过隐私协议并且非强制访问进入下一步检查
            mAllPermission = true;
            showAd();
            return;
        }

        // Second path: consent given and every permission from PermissionUtils is already granted.
        String[] allPermission = PermissionUtils.getAllPermission(this);
        boolean checkPermissions = PermissionHelper.checkPermissions(AppActivity.this,
                new ArrayList<>(Arrays.asList(allPermission)).toArray(new String[0]));
        if (SPUtils.getBoolean(ContentConfig.mBaseFinalBean.getSpConstants().getSp_has_agree_protocol(), false) && checkPermissions) {
            //已经同意过隐私协议,并且全部权限都同意了,进入下一步检查
            mAllPermission = true;
            showAd();
        } else {
            // This config check comes before the consent check. When isPermission is 0, the system
            // permission request is shown at once, with no privacy dialog and without storing
            // consent.
            NewDynamicConfig config = DynamicConfigManager.getInstance().getConfig();
            if (//配置为不显示权限说明时直接进行权限申请弹框
                    config != null && config.getAppIn() != null && config.getAppIn().getIsPermission() == 0) {
                requestPermissions(PermissionUtils.getAllPermission(this));
                return;
            }
            //没有同意隐私协议
            if (!SPUtils.getBoolean(ContentConfig.mBaseFinalBean.getSpConstants().getSp_has_agree_protocol(), false)) {
                //隐私协议弹框 (隐私协议-》应用权限申请弹框)
                privacyDialog = DialogApi.getInstance().showPrivacyDialog(AppActivity.this, new PrivacyDialog.AgreementCallback() {
                    // Declining the privacy policy closes every activity and ends the process.
                    @Override
                    public void onCancel() {
                        XUtil.getActivityLifecycleHelper().finishAllActivity();
                        System.exit(0);
                    }

                    @Override
                    public void onOk() {
                        //应用权限申请弹框
                        permissionDialog = DialogApi.getInstance().showPermissionDialog(AppActivity.this, new PermissionDialog.OnPermissionCallback() {
                            @Override
                            public void onCancel() {
                                permissionDialog.getWindow().setGravity(Gravity.TOP);
                                requestPermissions(PermissionUtils.getAllPermission(AppActivity.this));
                            }

                            @Override
                            public void onOk() {
                                permissionDialog.getWindow().setGravity(Gravity.TOP);
                                requestPermissions(PermissionUtils.getAllPermission(AppActivity.this));
                            }
                        });

                        // Consent is stored as soon as the permission dialog is shown, so the next
                        // launch skips the privacy dialog even if permissions were never finished.
                        SPUtils.putBoolean(ContentConfig.mBaseFinalBean.getSpConstants().getSp_has_agree_protocol(), true);
                    }
                });
            } else {

                //应用权限申请弹框
                permissionDialog = DialogApi.getInstance().showPermissionDialog(AppActivity.this, new PermissionDialog.OnPermissionCallback() {
                    @Override
                    public void onCancel() {
                        permissionDialog.getWindow().setGravity(Gravity.TOP);
                        requestPermissions(PermissionUtils.getAllPermission(AppActivity.this));
                    }

                    @Override
                    public void onOk() {
                        permissionDialog.getWindow().setGravity(Gravity.TOP);
                        requestPermissions(PermissionUtils.getAllPermission(AppActivity.this));
                    }
                });
            }
        }
    }

    /**
     * Returns the "param" extra of the launching intent, or null when it has none.
     */
    private String fromPushParam() {
        Intent intent = getIntent();
        return intent.getStringExtra("param");
    }

    /**
     * Requests the app version for returning users only; when isFirst is empty it does nothing.
     * The request is built on a TaskExecutor thread and both subscribed and observed on the io
     * scheduler. Its Disposable joins disposables so recycleData can stop it.
     */
    private void initLoading() {
        if (!TextUtils.isEmpty(isFirst)) {
            CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
                @Override
                public void onSubscribe(Disposable d) {
                    super.onSubscribe(d);
                    // After recycleData has disposed the composite, RxJava disposes any Disposable
                    // added to it at once, so a retry that fires after the activity closes is cut
                    // off here.
                    disposables.add(d);
                }

                @Override
                public void onSuccess(ResultBean value) {
                    // Marked finished even for an error response or an empty bean, so a
                    // server-side error does not block startup. Only onFail (a request failure)
                    // retries. The answer runs on an io thread while afterAd reads these fields on
                    // the main thread, so versionBean is set before the finished flag and only
                    // when an update is offered.
                    if (value.getError()) {
                        hasFinishCheckVersion = true;
                        if (hasFinishAd) {
                            sendEmptyMessage(WHAT_AFTER_AD);
                        }
                        return;
                    }
                    VersionBean bean = value.getJavaBean(VersionBean.class);
                    if (bean == null) {
                        hasFinishCheckVersion = true;
                        if (hasFinishAd) {
                            sendEmptyMessage(WHAT_AFTER_AD);
                        }
                        return;
                    }

                    try {
                        SPUtils.put(ContentConfig.mBaseFinalBean.getSpConstants().getNew_app_version_id(), bean.getVersionId());
                        SPUtils.put(ContentConfig.mBaseFinalBean.getSpConstants().getNew_app_versioncode(), bean.getVersionId());
                        // Example: with isUpdate 1 the bean is kept, and afterAd later shows the
                        // update dialog and navigates from its onComplete. With any other value
                        // versionBean is cleared and afterAd goes straight to goNextActivity.
                        if (1 == bean.getIsUpdate()) {
                            versionBean = bean;
                            HttpClient.setHasNewVersion(true);
                            hasFinishCheckVersion = true;
                            if (hasFinishAd) {
                                sendEmptyMessage(WHAT_AFTER_AD);
                            }
                        } else {
                            versionBean = null;
                            hasFinishCheckVersion = true;
                            if (hasFinishAd) {
                                sendEmptyMessage(WHAT_AFTER_AD);
                            }
                        }
                    } catch (Exception e) {
                        hasFinishCheckVersion = true;
                        e.printStackTrace();
                        if (hasFinishAd) {
                            sendEmptyMessage(WHAT_AFTER_AD);
                        }
                    }
                }

                @Override
                public void onFail(String message) {
                    // A failed request leaves the flag false, so a returning user stays on this
                    // screen and the check is retried every second for as long as it keeps
                    // failing.
                    super.onFail(message);
                    hasFinishCheckVersion = false;
                    retryCheckVersion();
                }

            };
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    HttpClient.INSTANCE.getService(WzApi.class).checkAppVersion(HttpParams.buildDefaultParams())
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.io())
                            .subscribe(observer);
                }
            });
        }

    }

    /**
     * 进度条进度
     */
    private void initProgress() {
        // The bar runs from 0 to 5000 in steps of 50 every 50 ms, which makes 100 ticks or about 5
        // seconds. For example, after 20 ticks the bar is at 1000.
        progressBar.setMax(5000);
        Observable.interval(50, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        ds = d;
                    }

                    @Override
                    public void onNext(Long value) {
                        // The next value comes from the bar's last applied progress, and the bar
                        // itself is updated through WHAT_UPDATE_PROGRESS in onHandler.
                        int progress = progressBar.getProgress() + 50;
                        sendMessage(Message.obtain(getHandler(), WHAT_UPDATE_PROGRESS, progress));
                        // Disposing stops further ticks. loadSplashAd1's onAdLoaded also uses the
                        // disposed state to tell that the progress phase is over.
                        if (progress >= 5000) {
                            ds.dispose();
                            NewDynamicConfig config = DataApi.getInstance().getDynamicConfig();
                            // Splash ads are shown only when screen ads are not blocked and the
                            // config asks for at least one splash. Otherwise, or on an ecpm limit,
                            // the screen moves straight on.
                            if (!AdLimitManager.getInstance().isScreenAdBlocked()
                                    && config != null && config.getAppIn() != null && config.getAppIn().getOpenScreenConf() != null
                                    && config.getAppIn().getOpenScreenConf().getDoubleSplash() >= 1) {
                                //判断ecpm是否达到上限
                                if (AdLimitManager.getInstance().isEcpmLimitReached()) {
                                    SdkLogger.debugMessage("ecpm达到上限");
                                    sendEmptyMessage(WHAT_AFTER_AD);
                                    return;
                                }
                                doubleSplash = config.getAppIn().getOpenScreenConf().getDoubleSplash();
                                // If the first ad has not loaded yet, the screen goes on without
                                // it. An onAdLoaded that arrives later still posts
                                // WHAT_SPLASH_SHOW, because the progress is now disposed.
                                if (QuickManager.INSTANCE.isSplash1Loaded()) {
                                    //第一个开屏广告显示
                                    sendEmptyMessage(WHAT_SPLASH_SHOW);
                                } else {
                                    sendEmptyMessage(WHAT_AFTER_AD);
                                }

                                //如果10秒后还没有展示广告,直接放行
                                if (forceEnterTimer != null) {
                                    forceEnterTimer.cancel();
                                }

                                // Fallback: 10 seconds after the progress ends, WHAT_AFTER_AD is
                                // posted even if no ad has finished. afterAd cancels this timer
                                // once it navigates.
                                forceEnterTimer = RxTimerUtils.get();
                                forceEnterTimer.timer(10000, new RxTimerUtils.OnRxTimer() {
                                    @Override
                                    public void doNext(long number) {
                                        sendEmptyMessage(WHAT_AFTER_AD);
                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });
                            } else {
                                sendEmptyMessage(WHAT_AFTER_AD);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A progress error does not block startup; it hands over to afterAd.
                        sendEmptyMessage(WHAT_AFTER_AD);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * 加载开屏广告
     */
    private void loadSplashAd1() {
        // Loads the first splash ad from a TaskExecutor thread. Its callbacks post messages rather
        // than touching views, and onHandler applies them.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                //加载开屏广告
                QuickManager.INSTANCE.loadSplash1(AppActivity.this, ContentConfig.mBaseFinalBean.getHzAdLocation().getSplash_interval(), new AdCallback() {

                    @Override
                    public void onAdLoaded() {
                        DelayPutStatHelper.getInstance().putStat(DelayPutStatHelper.DelayPutStatMnum.START_PAGE_FIRST.key,
                                "启动APP，展示第一个开屏广告", true);
                        SdkLogger.errorMessage("[开屏广告], onSplashLoaded");
                        // The ad is shown here only if the progress bar already ended. While the
                        // bar is still running, its last tick shows the ad by checking
                        // isSplash1Loaded.
                        if (ds != null && ds.isDisposed()) {//进度条结束展示广告
                            sendEmptyMessage(WHAT_SPLASH_SHOW);
                        }
                    }

                    @Override
                    public void onAdClosed() {

                    }

                    @Override
                    public void onRewardReached(long millisUntilFinished) {

                    }

                    @Override
                    public void onAdCompleted() {

                    }

                    @Override
                    public void onAdClicked() {
                        SdkLogger.errorMessage("[开屏广告], onSplashClicked");

                    }

                    @Override
                    public void onAdLoadFailed(WZAdError adError) {
                        DelayPutStatHelper.getInstance().putStat(DelayPutStatHelper.DelayPutStatMnum.START_PAGE_FIRST.key,
                                "启动APP，展示第一个开屏广告失败", true);
                        SdkLogger.errorMessage("[开屏广告], onSplashLoadFailed, adError: " + adError.getErrorMsg());
                        sendEmptyMessage(WHAT_AFTER_AD);
                    }

                    // Handled as the first ad closing: the ad container is hidden, then the screen
                    // either shows the second splash or moves on. If a second splash is wanted but
                    // not loaded yet, nothing is posted here. Progress then depends on the second
                    // ad's callbacks or the force timer.
                    @Override
                    public void onAdLoadTimeout(long timeout) {
                        SdkLogger.errorMessage("[开屏广告], onSplashClosed");
                        sendEmptyMessage(WHAT_LAYOUT_INVISIBLE);
                        if (AdLimitManager.getInstance().isDoubleScreenAdBlocked()) {
                            sendEmptyMessage(WHAT_AFTER_AD);
                        } else {
                            if (doubleSplash > 1 && QuickManager.INSTANCE.isSplash2Loaded()) {
                                sendEmptyMessage(WHAT_SPLASH2_SHOW);
                            } else if (doubleSplash <= 1) {
                                sendEmptyMessage(WHAT_AFTER_AD);
                            }
                        }
                    }

                    @Override
                    public void onAdShow(WzAdInfo adInfo) {
                        SdkLogger.errorMessage("[开屏广告], onSplashShown");
                        // The white background sits behind the ad, and the second ad starts
                        // loading while the first is on screen.
                        sendEmptyMessage(WHAT_LAYOUT_BACKGROUND);
                        // 展示第二个开屏广告
                        if (doubleSplash > 1 && !AdLimitManager.getInstance().isDoubleScreenAdBlocked()) {
                            showSplash2();
                        }
                    }

                    @Override
                    public void onAdShowError(WZAdError message) {
                        SdkLogger.errorMessage("[开屏广告], onSplashShowFailed" + message.getErrorMsg());
                        sendEmptyMessage(WHAT_AFTER_AD);
                    }
                });
            }
        });
    }

    /**
     * 加载第二个开屏广告
     */
    private void showSplash2() {
        // Loads the second splash ad and does not show it. If the first ad was loaded, the second
        // is shown later from the first ad's onAdLoadTimeout handler.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                QuickManager.INSTANCE.loadSplash2(AppActivity.this, ContentConfig.mBaseFinalBean.getHzAdLocation().getSplash_second(), new AdCallback() {

                    @Override
                    public void onAdShow(WzAdInfo adInfo) {
                        sendEmptyMessage(WHAT_LAYOUT_BACKGROUND);
                        SdkLogger.errorMessage("[开屏广告2], onSplashShown");
                    }

                    @Override
                    public void onAdLoadFailed(WZAdError adError) {
                        DelayPutStatHelper.getInstance().putStat(DelayPutStatHelper.DelayPutStatMnum.START_PAGE_SECOND.key,
                                "启动APP，展示第二个开屏广告失败", true);
                        SdkLogger.errorMessage("[开屏广告2], onSplashLoadFailed：" + adError.getErrorMsg());
                        sendEmptyMessage(WHAT_AFTER_AD);
                    }

                    @Override
                    public void onAdShowError(WZAdError message) {
                        SdkLogger.errorMessage("[开屏广告2], onSplashShowFailed" + message.getErrorMsg());
                        sendEmptyMessage(WHAT_AFTER_AD);
                    }

                    @Override
                    public void onAdClicked() {
                        SdkLogger.errorMessage("[开屏广告2], onSplashClicked");
                    }

                    @Override
                    public void onAdLoaded() {
                        DelayPutStatHelper.getInstance().putStat(DelayPutStatHelper.DelayPutStatMnum.START_PAGE_SECOND.key,
                                "启动APP，展示第二个开屏广告", true);
                        SdkLogger.errorMessage("[开屏广告2], onSplashLoaded");
                        // When the first ad never loaded, nothing else would show the second, so
                        // it is shown as soon as it loads.
                        if (!QuickManager.INSTANCE.isSplash1Loaded()) {
                            sendEmptyMessage(WHAT_SPLASH2_SHOW);
                        }
                    }

                    @Override
                    public void onAdLoadTimeout(long timeout) {
                        // The second ad closing ends the ad phase: the container is hidden and the
                        // screen moves on.
                        SdkLogger.errorMessage("[开屏广告2], onSplashClosed");
                        sendEmptyMessage(WHAT_LAYOUT_INVISIBLE);
                        sendEmptyMessage(WHAT_AFTER_AD);
                    }

                    @Override
                    public void onRewardReached(long millisUntilFinished) {

                    }

                    @Override
                    public void onAdClosed() {

                    }

                    @Override
                    public void onAdCompleted() {

                    }
                });
            }
        });
    }

    /**
     * 请求失败一秒钟执行一次
     */
    private void retryCheckVersion() {
        // Cancelling first keeps at most one retry pending on the shared timer, which onCreate
        // creates before any request can fail.
        mRxTimerUtils.cancel();
        mRxTimerUtils.timer(1000, new RxTimerUtils.OnRxTimer() {
            @Override
            public void doNext(long number) {
                initLoading();
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * 权限请求
     */
    private void requestPermissions(String[] permissions) {
        // Asks for the given permissions. Startup continues whether they are granted or denied, so
        // showAd can be reached from either callback.
        PermissionHelper.with(AppActivity.this)
                .permissions(permissions)
                .callback(new PermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // A partial grant does nothing here; the denied part is reported to
                        // onDenied, which continues startup.
                        if (!all) return;

                        if (permissionDialog != null && permissionDialog.isShowing()) {
                            permissionDialog.dismiss();
                        }
                        mAllPermission = all;
                        showAd();
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        permissions.remove("android.permission.ACCESS_FINE_LOCATION");

                        if (permissionDialog != null && permissionDialog.isShowing()) {
                            permissionDialog.dismiss();
                        }
                        // A denial does not stop startup: the flag is set as if every permission
                        // were granted and the ads and checks begin.
                        mAllPermission = true;
                        showAd();
                    }
                });
    }

    /**
     * 开始进度、版本检查、SDK初始化和开屏广告加载
     */
    private void showAd() {
        // Starts the four startup tasks. initProgress comes first so that ds is already set when
        // ad callbacks check it. WHAT_AFTER_AD only navigates once both the SDK init and, for
        // returning users, the version check have finished.
        initProgress();
        initLoading();
        MainApplication.init(getApplication(), initListener);
        loadSplashAd1();
    }

    /**
     * Reports the SDK init result. On success it re-posts WHAT_AFTER_AD only if the ad phase is
     * done, because afterAd had stopped at its SDK gate. If the ad phase is still running, its own
     * end will post the message.
     */
    private WZSDK.IWZSDKInitListener initListener = new WZSDK.IWZSDKInitListener() {
        @Override
        public void onSuccess() {
            if (hasFinishAd) {
                sendEmptyMessage(WHAT_AFTER_AD);
            }
        }

        @Override
        public void onFail(String msg) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The exact message 禁止登录 shows the blacklist dialog with no retry; every other
                    // failure shows the retry dialog.
                    if ("禁止登录".equals(msg)) {
                        LoginCheckBlackDialog dialog = new LoginCheckBlackDialog(AppActivity.this);
                        dialog.show();
                    } else {
                        showInitErrorDialog("网络访问失败,请点击重试!");
                    }
                }
            });
        }
    };

    /**
     * 初始化失败提示,点击重试重新初始化
     */
    private void showInitErrorDialog(String message) {
        // Retry calls WZSDK.initDevice with the same listener, so a later success reaches afterAd
        // through initListener.onSuccess.
        CommonFailTipsDialog dialog = new CommonFailTipsDialog(this, "提示", message, "重试");
        dialog.setActionListener(new CommonFailTipsDialog.ActionListener() {
            @Override
            public void onAction() {
                WZSDK.initDevice(getApplication(), initListener);
            }
        });
        dialog.show();
    }

    /**
     * SDK 初始化成功，去到相应的页面
     */
    private void goNextActivity() {
        // Used only on the returning-user path, after the update dialog completes or when no
        // update is offered. Channel style 2 with an unfinished guide opens the single-video flow;
        // every other case opens the main screen.
        QuickManager.INSTANCE.needToSingleVideo(new QuickManager.ChannelRemarkCallback() {
            @Override
            public void onResult(int channelStyle) {
                if (2 == channelStyle) {
                    boolean guideFinished = DynamicConfigManager
                            .getInstance().isGuideFinished();
                    if (!guideFinished) {
                        QuickManager.INSTANCE.startWzSingle(AppActivity.this, "OPEN_CPL_LOOK_GIFT_EARN", "", null);
                        recycleData();
                        finish();
                    } else {
                        goMainActivity();
                    }
                } else {
                    goMainActivity();
                }
            }
        });
    }

    private void goMainActivity() {
        // SDK type 2 selects the floating activity; type 1 or any other value selects the full
        // activity. For example, type 3 falls through the switch and keeps WzFullActivity.
        int sdkType = ContentConfig.getWz_sdk_type();
        Class activityClass = WzFullActivity.class;
        switch (sdkType) {
            case 1:
                activityClass = WzFullActivity.class;
                break;
            case 2:
                activityClass = WzFloatActivity.class;
                break;
        }
        Intent intent = new Intent(this, activityClass);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Forwards the "param" extra and a shortcut's function extras this activity was started
        // with; each is null when there is none.
        intent.putExtra("param", fromPushParam());
        intent.putExtra(QuickManager.KEY_FUNC_OPT, getIntent().getStringExtra(QuickManager.KEY_FUNC_OPT));
        intent.putExtra(QuickManager.KEY_FUNC_PARAM, getIntent().getStringExtra(QuickManager.KEY_FUNC_PARAM));
        startActivity(intent);
        // Dialogs, timers and subscriptions are released before finishing so none of them posts to
        // this activity later.
        recycleData();
        finish();
    }

    /**
     * 进入欢迎页
     */
    private void startGuidePages() {
        Intent intent = new Intent(this, GuidePagesActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        recycleData();
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1025 is checked against the denied-permission list. Only when all are now
        // granted are the dialogs closed and startup begun; otherwise the screen stays as it is.
        if (requestCode == 1025) {
            mAllPermission = PermissionHelper.isAllGranted(this, deniedPermission);
            if (mAllPermission) {
                if (permissionDialog != null && permissionDialog.isShowing()) {
                    permissionDialog.dismiss();
                }
                if (mPermissionRefuseDialog != null) {
                    mPermissionRefuseDialog.dismiss();
                }
                showAd();
            }
        }
    }


    /**
     * 权限拒绝
     */
    private void refusePermission() {

        // Offers two choices: open the app settings for the denied permissions, whose result comes
        // back through onActivityResult, or close every activity and end the process.
        mPermissionRefuseDialog = DialogApi.getInstance().showPermissionRefuseDialog(AppActivity.this, new PermissionRefuseDialog.OnPermissionRefuseDialogCallback() {
            @Override
            public void onConfer() {
                PermissionHelper.openAppSettings(AppActivity.this, deniedPermission);
            }

            @Override
            public void onIgnore() {
                if (permissionDialog != null && permissionDialog.isShowing()) {
                    permissionDialog.dismiss();
                }
                XUtil.getActivityLifecycleHelper().finishAllActivity();
                System.exit(0);
            }
        });
    }

    /**
     * 回收
     */
    private void recycleData() {

        // Runs before each finish and again from onDestroy. Every step only dismisses, cancels or
        // disposes, so the second run has no further effect on startup.
        if (privacyDialog != null) {
            privacyDialog.dismiss();
        }

        if (permissionDialog != null) {
            permissionDialog.dismiss();
        }

        if (mPermissionRefuseDialog != null) {
            mPermissionRefuseDialog.dismiss();
        }
        if (mRxTimerUtils != null) {
            mRxTimerUtils.cancel();
        }

        if (forceEnterTimer != null) {
            forceEnterTimer.cancel();
        }

        if (ds != null) {
            ds.dispose();
        }

        // Stops the version request and its retries, since new subscriptions added after this are
        // disposed at once.
        if (disposables != null) {
            disposables.dispose();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status and navigation bars for the launch screen.
        View mDecorView = getWindow().getDecorView();
        int option = View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        mDecorView.setSystemUiVisibility(option);
        setContentView(R.layout.activity_main);
        layout = findViewById(R.id.adLayout);
        progressBar = findViewById(R.id.progress);
        // Must exist before doShit, because a failed version check calls retryCheckVersion, which
        // cancels and re-arms this timer.
        mRxTimerUtils = RxTimerUtils.get();
        // Read before doShit so that initLoading and afterAd see the first-run state.
        isFirst = SPUtils.getString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_guide_pages(), "guide", "");
        doShit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        recycleData();
    }

    /**
     * Applies the posted message codes. Any exception here is printed and ignored, so a failed UI
     * step does not crash the launch screen.
     */
    @Override
    protected void onHandler(Message msg) {
        super.onHandler(msg);
        try {
            switch (msg.what) {
                case WHAT_AFTER_AD:
                    afterAd();
                    break;
                case WHAT_SPLASH_SHOW:
                    // The flag guards against the show message arriving twice, from the progress
                    // end and from onAdLoaded.
                    if (hasShowFirst) {
                        return;
                    }
                    hasShowFirst = true;
                    try {
                        layout.removeAllViews();
                        QuickManager.INSTANCE.showSplash1(layout);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    break;
                case WHAT_SPLASH2_SHOW:
                    if (hasShowTwo) {
                        return;
                    }
                    hasShowTwo = true;
                    // The container is cleared of the first ad, given the splash background image
                    // and made visible again, because the first ad's close had hidden it.
                    layout.removeAllViews();
                    layout.setBackgroundResource(R.mipmap.ic_splash_bg);
                    layout.setVisibility(View.VISIBLE);
                    QuickManager.INSTANCE.showSplash2(layout);
                    break;
                case WHAT_LAYOUT_BACKGROUND:
                    layout.setBackground(new ColorDrawable(Color.WHITE));
                    break;
                case WHAT_LAYOUT_INVISIBLE:
                    layout.setVisibility(View.INVISIBLE);
                    break;
                case WHAT_UPDATE_PROGRESS:
                    progressBar.setProgress((Integer) msg.obj);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
    }
}
