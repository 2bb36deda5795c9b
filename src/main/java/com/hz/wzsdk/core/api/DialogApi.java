/*
 * Decides whether and how to show the SDK's popups: exit, novice red packet, version update,
 * privacy, permission, notice, real-name and bonus dialogs, all through one lazily created
 * singleton. Most entry points first reject a finishing or destroyed Activity, then fetch data
 * through HttpClient or DataApi off the caller's path. In the result callback they build a dialog
 * and hand it to DialogQueueManager instead of showing it directly; the privacy, two-argument
 * permission-refuse, notice and real-name dialogs are shown at once. The bonus flows share
 * createBonusDialog, which picks a dialog class from a style index, and handleBonusAction, which
 * turns a precondition type into an immediate claim, a rewarded video or a share and reports back
 * through BonusActionCallback. Shared state is the mistakeTask counter, which checkMistakeTask
 * reads and resets, and the needShowGuide flag, which the novice red packet flow writes as its
 * dialog shows, ends or fails.
 */
package com.hz.wzsdk.core.api;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.hz.lib.xutil.app.AppUtils;
import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.data.TodaySpUtils;
import com.hz.lib.xutil.net.NetworkUtils;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.AppExecutor;
import com.hz.sdk.core.utils.SdkLogger;
import com.hz.wzsdk.common.base.dialog.BaseDialog;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.ApiServices;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.ad.AdCallback;
import com.hz.wzsdk.core.ad.WZAdError;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.bll.AdLimitManager;
import com.hz.wzsdk.core.bll.FlowPolicyManager;
import com.hz.wzsdk.core.bll.RecommendManager;
import com.hz.wzsdk.core.bll.dialog.DialogManager;
import com.hz.wzsdk.core.bll.dialog.DialogQueueManager;
import com.hz.wzsdk.core.bll.dynamic.entity.NewDynamicConfig;
import com.hz.wzsdk.core.bll.dynamic.inner.TimedRedPacketScene;
import com.hz.wzsdk.core.bll.DeviceConfigManager;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.RecommendNodesBean;
import com.hz.wzsdk.core.entity.RecommendNodesCfgBean;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.bouns.BonusInfoBean;
import com.hz.wzsdk.core.entity.dialog.ExitTipBean;
import com.hz.wzsdk.core.entity.novice.NewRedPopupBean;
import com.hz.wzsdk.core.entity.reawrd.BonusResultBean;
import com.hz.wzsdk.core.entity.stat.ShareLoc;
import com.hz.wzsdk.core.entity.upgrade.VersionBean;
import com.hz.wzsdk.core.share.HZShareListener;
import com.hz.wzsdk.core.share.ShareManager;
import com.hz.wzsdk.core.ui.dialog.AuthRealNameDialog;
import com.hz.wzsdk.core.ui.dialog.CheckVersionDialog;
import com.hz.wzsdk.core.ui.dialog.EarnMoreDialog;
import com.hz.wzsdk.core.ui.dialog.ExitDialog;
import com.hz.wzsdk.core.ui.dialog.NewRedDialog;
import com.hz.wzsdk.core.ui.dialog.PermissionDialog;
import com.hz.wzsdk.core.ui.dialog.PermissionRefuseDialog;
import com.hz.wzsdk.core.ui.dialog.PrivacyDialog;
import com.hz.wzsdk.core.ui.dialog.RecommendRewardDialog;
import com.hz.wzsdk.core.ui.dialog.bonus.BonusBaseDialog;
import com.hz.wzsdk.core.ui.dialog.bonus.BonusComfortDialog;
import com.hz.wzsdk.core.ui.dialog.bonus.BonusCurrentDialog;
import com.hz.wzsdk.core.ui.dialog.bonus.BonusPassDialog;
import com.hz.wzsdk.core.ui.dialog.bonus.BonusSurprisedDialog;
import com.hz.wzsdk.core.ui.dialog.bonus.BonusTimerDialog;
import com.hz.wzsdk.core.ui.window.ActivityNoticeWindow;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * 说明:弹框相关api
 */
public class DialogApi {
    /**
     * Single shared instance, created on the first getInstance call and reused for the life of the
     * process.
     */
    private static DialogApi instance;
    //误触弹框任务数
    private int mistakeTask = 0;

    private DialogApi() {}

    /**
     * Returns the same DialogApi object on every call after the first, so mistakeTask and
     * needShowGuide act as process-wide state.
     */
    public static DialogApi getInstance() {
        if (instance == null) {
            instance = new DialogApi();
        }
        return instance;
    }

    /**
     * Counts one more mistake-touch opportunity; checkMistakeTask compares this count with the
     * configured window and sets it back to 0 when it answers true.
     */
    public void addMistakeTask() {
        mistakeTask++;
    }

    public int getMistakeTask() {
        return mistakeTask;
    }

    /**
     * Answers whether the mistake-touch dialog should fire now. It is false when there is no
     * MistakeTouchConf, when both bounds are 0, or when AdLimitManager blocks native mistake
     * touches. Otherwise the counter is checked against the window [min, max). Each true answer
     * resets the counter to 0, so the next cycle starts counting again.
     */
    public boolean checkMistakeTask() {
        NewDynamicConfig.MistakeTouchConf mistakeTouchConf = DataApi.getInstance().getMistakeTouchConf();
        if (mistakeTouchConf == null) return false;
        Log.e("pgiapc666", " AdDialog 延时展示 " + mistakeTouchConf.getMaxIntervalNum() + " -- " + mistakeTouchConf.getMinIntervalNum() + " now " + mistakeTask);

        if ((mistakeTouchConf.getMinIntervalNum() == 0 && mistakeTouchConf.getMaxIntervalNum() == 0) || AdLimitManager.getInstance().isNativeMistakeBlocked()) {
            return false;
        }

        // Outside the window: below min it keeps waiting, and at or above max it forces a true.
        // Example with min 3 and max 6: a counter of 2 gives false, and a counter of 6 gives true
        // and resets to 0.
        if (mistakeTouchConf.getMinIntervalNum() > mistakeTask || mistakeTouchConf.getMaxIntervalNum() <= mistakeTask) {
            if (mistakeTask >= mistakeTouchConf.getMaxIntervalNum()) {
                mistakeTask = 0;//重置
                return true;
            }
            return false;
        } else {
            // Inside the window a new random target in [min, max) is drawn on each call, and the
            // answer is true only when it equals the counter. Example with min 3, max 6 and a
            // counter of 4: nextInt(3) + 3 yields 3, 4 or 5, so there is a one-in-three chance.
            // This leaves the forced trigger at max as the upper limit on how long it can take.
            Random random = new Random();
            int randomValue = 0;

            // Random.nextInt needs a positive bound, so a max not above min uses min directly
            // instead of drawing.
            if (mistakeTouchConf.getMaxIntervalNum() <= mistakeTouchConf.getMinIntervalNum()) {
                randomValue = mistakeTouchConf.getMinIntervalNum();
            } else {
                randomValue = random.nextInt(mistakeTouchConf.getMaxIntervalNum() - mistakeTouchConf.getMinIntervalNum()) + mistakeTouchConf.getMinIntervalNum();
            }

            if (randomValue == mistakeTask) {
                mistakeTask = 0;//重置
                return true;
            }
            return false;
        }
    }

    /**
     * Thin pass-through; DialogManager owns the earn-more dialog and its listener.
     */
    public void showEarmMoreDialog(Activity activity, EarnMoreDialog.EarnMoreListener listener) {
        DialogManager.getInstance().showEarnMoreDialog(activity, listener);
    }

    /**
     * Set true when the novice red packet flow ends, by dismissal, a server refusal or a request
     * failure, and set false when its dialog shows. Callers read it through isNeedShowGuide to
     * decide whether the guide may appear.
     */
    private boolean needShowGuide = false;

    public boolean isNeedShowGuide() {
        return needShowGuide;
    }

    public void setNeedShowGuide(boolean needShowGuide) {
        this.needShowGuide = needShowGuide;
    }

    /**
     * 展示退出弹框
     */
    public void showExitDialog(final Activity activity) {
        showExitDialog(activity, null);
    }

    /**
     * 展示退出弹框
     */
    public void showExitDialog(final Activity activity, final ExitDialog.OnExitCallback exitCallback) {
        // With an unusable Activity it returns quietly and exitCallback is not invoked, so the
        // caller must handle exiting on its own in that case.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // Only a non-error response whose body parses into an ExitTipBean leads to an ExitDialog.
        // An error flag, a null bean or a request failure each call exitCallback.exit() instead,
        // so the caller can still close the app when no dialog can be built.
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onSuccess(ResultBean result) {
                super.onSuccess(result);
                if (!result.getError()) {
                    ExitTipBean bean = result.getJavaBean(ExitTipBean.class);
                    if (bean != null) {
                        // The callback travels with the dialog, so exiting after the user confirms
                        // is left to ExitDialog.
                        ExitDialog dialog = new ExitDialog(activity, bean).setExitCallback(exitCallback);
                        DialogQueueManager.INSTANCE.addTask(activity, dialog, true);
                    } else {
                        if (exitCallback != null) {
                            exitCallback.exit();
                        }
                    }
                } else {
                    if (exitCallback != null) {
                        exitCallback.exit();
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                if (exitCallback != null) {
                    exitCallback.exit();
                }
            }
        };
        // The logout request is built with encrypted empty parameters and started inside a
        // TaskExecutor task. Its result returns through the observer above.
        AppExecutor.TaskExecutor.getInstance().submit(new AppExecutor.TaskCallback() {
            @Override
            public void work(Object... params) {
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(ApiServices.WzApi.class).logoutApp(HttpParams.buildEncryptedParams(null)), observer);
            }
        });
    }

    /**
     * Shows the novice red packet dialog only after four local gates pass: the noNewRedPacket
     * risk-control block, a once-per-day flag, a lifetime cap of 3 and a 7-day quiet period after
     * the stored sevenDay time. A gate that stops the flow returns without calling callback and
     * without changing needShowGuide.
     */
    public void showNewRedDialog(final Activity activity, final OnNewRedDialogCallback callback) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (AdLimitManager.getInstance().isBlocked("noNewRedPacket")) {
            SdkLogger.errorMessage("风控不允许展示新人红包弹窗");
            return;
        }
        // TodaySpUtils keeps a per-day value, so this flag only blocks further attempts on the
        // same day; it is written when the dialog is enqueued.
        boolean dialogShow = TodaySpUtils.getBoolean("newerDialogShow", false);
        if (dialogShow) {
            SdkLogger.errorMessage("今天展示过新人红包弹窗");
            return;
        }
        // Lifetime count kept in plain SPUtils. The third enqueue sets it to 3, and from then on
        // this check stops every later attempt.
        int dialogShowCount = SPUtils.getInt("newerDialogShowCount", 0);
        if (dialogShowCount >= 3) {
            SdkLogger.errorMessage("累计展示新人红包弹窗超过3次");
            return;
        }
        // sevenDay holds a millisecond time; 0 means it was never set and skips the check.
        // Example: a value stored 3 days ago gives diff = 259,200,000, which is below 604,800,000
        // (7 days), so the dialog is blocked.
        if (SPUtils.getLong("sevenDay", 0L) > 0) {
            long sevenDay = SPUtils.getLong("sevenDay", 0L);
            long diff = System.currentTimeMillis() - sevenDay;
            if (diff < 7 * 24 * 60 * 60 * 1000L) {
                SdkLogger.errorMessage("7天内不允许展示新人红包弹窗");
                return;
            }
        }
        // All non-display outcomes follow one pattern: report through callback.onFail, set
        // needShowGuide to true and hand show_guide_event_key to the default EventBus, so the
        // guide can follow even when no red packet is shown.
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onSuccess(ResultBean result) {
                super.onSuccess(result);
                if (result.getError()) {
                    if (callback != null) {
                        callback.onFail(result.getMsg());
                    }
                    needShowGuide = true;
                    EventBus.getDefault().rQErlěrQErlઙě("show_guide_event_key");
                    return;
                }
                NewRedPopupBean popupBean = result.getJavaBean(NewRedPopupBean.class);
                if (popupBean == null) {
                    if (callback != null) {
                        callback.onFail("数据异常");
                    }
                    needShowGuide = true;
                    EventBus.getDefault().rQErlěrQErlઙě("show_guide_event_key");
                    return;
                }
                // A showFlag of 0 in an otherwise valid response is treated as the activity being
                // off, the same as a failure.
                if (popupBean.getShowFlag() == 0) {
                    if (callback != null) {
                        callback.onFail("新人红包活动未开启");
                    }
                    needShowGuide = true;
                    EventBus.getDefault().rQErlěrQErlઙě("show_guide_event_key");
                    return;
                }
                NewRedDialog dialog = new NewRedDialog(activity, popupBean);
                // A click records a throttled HOME_NEW_GIFT_CLICK stat, opens the novice red
                // packet page and dismisses. Dismissal then runs onDismiss, which releases the
                // guide by setting needShowGuide to true, while onShow holds it back by clearing
                // the flag.
                dialog.setListener(new NewRedDialog.RedDialogListener() {
                    @Override
                    public void onClick() {
                        DelayPutStatHelper.getInstance().putThrottled(DelayPutStatHelper.DelayPutStatMnum.HOME_NEW_GIFT_CLICK.key, "");
                        LaunchApi.getInstance().startWz(activity, LaunchApi.LaunchEnum.NOVICE_RED);
                        dialog.dismiss();
                    }

                    @Override
                    public void onDismiss() {
                        if (callback != null) {
                            callback.onDismiss();
                        }
                        needShowGuide = true;
                        EventBus.getDefault().rQErlěrQErlઙě("show_guide_event_key");
                    }

                    @Override
                    public void onShow() {
                        if (callback != null) {
                            callback.onShow();
                        }
                        needShowGuide = false;
                    }
                });
                DialogQueueManager.INSTANCE.addTask(activity, dialog);
                // Both counters advance when the dialog is queued, not when it is actually
                // displayed, so a queued dialog that never appears still uses up today's slot and
                // one of the three lifetime shows.
                TodaySpUtils.putBoolean("newerDialogShow", true);
                SPUtils.putInt("newerDialogShowCount", SPUtils.getInt("newerDialogShowCount", 0) + 1);
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                if (callback != null) {
                    callback.onFail(msg);
                }
                needShowGuide = true;
                EventBus.getDefault().rQErlěrQErlઙě("show_guide_event_key");
            }
        };

        AppExecutor.TaskExecutor.getInstance().submit(new AppExecutor.TaskCallback() {
            @Override
            public void work(Object... params) {
                Map<String, Object> queryMap = new HashMap<>();
                // The fetchNewerRedPopup request always sends type 1 as its query parameter.
                queryMap.put("type", 1);
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(ApiServices.WzApi.class).fetchNewerRedPopup(HttpParams.buildEncryptedParams(queryMap)), observer);
            }
        });

    }

    /**
     * Shows the update dialog for a VersionBean the caller already has. callback.onComplete runs
     * when the dialog is dismissed or cancelled, or at once if the Activity cannot host a dialog.
     */
    public void showUpdateDialog(final Activity activity, final VersionBean bean, final OnCheckUpdateCallback callback) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            if (callback != null) {
                callback.onComplete();
            }
            return;
        }
        CheckVersionDialog dialog = new CheckVersionDialog(activity, bean);
        dialog.addListener(new BaseDialog.DialogCallback() {
            @Override
            public void onShow() {
            }

            @Override
            public void onDismiss() {
                if (callback != null) {
                    callback.onComplete();
                }
            }

            @Override
            public void onCancel() {
                if (callback != null) {
                    callback.onComplete();
                }
            }

            @Override
            public void onResume() {
            }
        });
        DialogQueueManager.INSTANCE.addTask(activity, dialog, true);
    }

    public void checkUpdate(final Activity activity) {
        checkUpdate(activity, null);
    }

    /**
     * Defaults showDialog to true, so an available update is shown to the user.
     */
    public void checkUpdate(final Activity activity, final OnCheckUpdateCallback callback) {
        checkUpdate(activity, callback, true);

    }

    /**
     * Fetches version info and reports through OnCheckUpdateCallback. An error or unparsable body
     * gives onComplete. isUpdate == 1 gives onUpdate, then onCancelUpdate and onComplete when the
     * dialog is dismissed; with showDialog false it returns after onUpdate and onComplete is not
     * called. Any other isUpdate gives onNoUpdate and onComplete. A request failure calls
     * onCheckFail only.
     */
    public void checkUpdate(final Activity activity, final OnCheckUpdateCallback callback, final boolean showDialog) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            if (callback != null) {
                callback.onComplete();
            }
            return;
        }
        final CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean result) {
                if (result.getError()) {
                    if (callback != null) {
                        callback.onComplete();
                    }
                    return;
                }
                final VersionBean bean = result.getJavaBean(VersionBean.class);
                if (bean == null) {
                    if (callback != null) {
                        callback.onComplete();
                    }
                    return;
                }
                // Both SharedPreferences keys, named by ContentConfig, receive
                // bean.getVersionId(); the writes run as a separate task so the UI callback is not
                // held up by storage.
                AppExecutor.TaskExecutor.getInstance().runTask(new Runnable() {
                    @Override
                    public void run() {
                        SPUtils.put(ContentConfig.mBaseFinalBean.getSpConstants().getNew_app_version_id(), bean.getVersionId());
                        SPUtils.put(ContentConfig.mBaseFinalBean.getSpConstants().getNew_app_versioncode(), bean.getVersionId());
                    }
                });
                if (1 == bean.getIsUpdate()) {
                    // Marks the new version in HttpClient's global state before the callback or
                    // dialog, so other code sees it even when showDialog is false.
                    HttpClient.setHasNewVersion(true);
                    if (callback != null) {
                        callback.onUpdate();
                    }
                    if (!showDialog) {
                        return;
                    }
                    CheckVersionDialog dialog = new CheckVersionDialog(activity, bean);
                    dialog.addListener(new BaseDialog.DialogCallback() {
                        @Override
                        public void onShow() {
                        }

                        @Override
                        public void onDismiss() {
                            if (callback != null) {
                                callback.onCancelUpdate();
                                callback.onComplete();
                            }
                        }

                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onResume() {
                        }
                    });
                    DialogQueueManager.INSTANCE.addTask(activity, dialog, true);
                } else {
                    if (callback != null) {
                        callback.onNoUpdate();
                        callback.onComplete();
                    }
                }

            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                if (callback != null) {
                    callback.onCheckFail();
                }

            }
        };
        // The request subscribes on the io scheduler and is observed on the main thread, so the
        // observer above builds dialogs on the UI thread; runTask only starts the subscription.
        AppExecutor.TaskExecutor.getInstance().runTask(new Runnable() {
            @Override
            public void run() {
                HttpClient.INSTANCE.getService(ApiServices.WzApi.class).checkAppVersion(HttpParams.buildDefaultParams()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
            }
        });
    }

    /**
     * 展示协议弹框
     */
    public PrivacyDialog showPrivacyDialog(Activity activity, PrivacyDialog.AgreementCallback agreementCallback) {
        // Shown directly rather than through DialogQueueManager, and returned so the caller can
        // dismiss it or keep a reference.
        PrivacyDialog dialog = new PrivacyDialog(activity, agreementCallback);
        dialog.show();
        return dialog;
    }

    /**
     * 展示动态权限弹框
     */
    public PermissionDialog showPermissionDialog(Activity activity, PermissionDialog.OnPermissionCallback callback) {
        PermissionDialog dialog = new PermissionDialog(activity, callback);
        dialog.show();
        return dialog;
    }

    /**
     * 权限拒绝弹窗
     */
    public PermissionRefuseDialog showPermissionRefuseDialog(Activity activity, PermissionRefuseDialog.OnPermissionRefuseDialogCallback callback) {
        // This two-argument form shows at once, while the overloads below go through the queue.
        PermissionRefuseDialog dialog = new PermissionRefuseDialog(activity, callback);
        dialog.show();
        return dialog;
    }

    /**
     * Queued with the true flag instead of shown; the returned dialog may not be visible yet when
     * this method returns.
     */
    public PermissionRefuseDialog showPermissionRefuseDialog(Activity activity, String permissionRes, PermissionRefuseDialog.OnPermissionRefuseDialogCallback callback) {
        PermissionRefuseDialog dialog = new PermissionRefuseDialog(activity, permissionRes, callback);
        DialogQueueManager.INSTANCE.addTask(activity, dialog, true);
        return dialog;
    }

    public PermissionRefuseDialog showPermissionRefuseDialog(Activity activity, String permissionRes, boolean isRealName, PermissionRefuseDialog.OnPermissionRefuseDialogCallback callback) {
        PermissionRefuseDialog dialog = new PermissionRefuseDialog(activity, permissionRes, isRealName, callback);
        DialogQueueManager.INSTANCE.addTask(activity, dialog, true);
        return dialog;
    }

    /**
     * Callback set for checkUpdate and showUpdateDialog; which methods fire, and in what order,
     * depends on the path described at checkUpdate.
     */
    public interface OnCheckUpdateCallback {

        void onUpdate();

        void onNoUpdate();

        void onCheckFail();

        void onComplete();

        void onCancelUpdate();

    }

    /**
     * Events from showNewRedDialog; onFail carries either the server message, a fixed text or the
     * request failure message.
     */
    public interface OnNewRedDialogCallback {
        void onShow();

        void onDismiss();

        void onFail(String msg);
    }

    /**
     * Fixed flags are passed to DialogManager around the caller's content, time, showMore flag and
     * callback.
     */
    public void showRewardNoticeDialog(final Activity activity, String content, int showTime, boolean showMore, DialogManager.OnRewardNoticeDialogCallback callback) {
        DialogManager.getInstance().showRewardNoticeDialog(activity, false, content, showTime, callback, true, true, showMore);
    }

    /**
     * The window gets its listener before show(), so no click can arrive without a listener; it
     * bypasses the dialog queue.
     */
    public ActivityNoticeWindow showActivityNoticeDialog(final Activity activity, int showTime,long delayedTime,ActivityNoticeWindow.OnDialogClickListener noticeWindowCallback) {
        ActivityNoticeWindow window  = new ActivityNoticeWindow(activity,showTime,delayedTime);
        window.setOnDialogClickListener(noticeWindowCallback);
        window.show();
        return window;
    }

    /**
     * Outcome of a bonus flow: onSuccess after the reward action succeeds, onFail with a message
     * and onSkip when the user closes without acting.
     */
    public interface BonusCallback {
        void onSuccess();

        void onFail(String msg);

        void onSkip();
    }

    /**
     * 分享奖励
     *
     * @param style    样式
     */
    public void showShareBonus(final Activity activity, int style, String adImgId, final BonusCallback callback) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // Shares at ShareLoc.GAME. A result maps to onSuccess, while an error or cancel maps to
        // onFail with the localized share-failed text.
        ShareManager.INSTANCE.share(activity, ShareLoc.GAME, new HZShareListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onResult() {
                if (callback!=null){
                    Log.e("pgaipcdialogapi", "分享成功~~~");
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(String error) {
                callback.onFail(ResUtils.getString(R.string.hzwz_tips_share_failed));
            }

            @Override
            public void onCancel() {
                callback.onFail(ResUtils.getString(R.string.hzwz_tips_share_failed));
            }
        });
    }

    /**
     * 任务奖励
     *
     * @param style    样式
     */
    public void showTaskBonus(final Activity activity, int style, String rewardSign, final BonusCallback callback) {
        // Loads bonus info for rewardSign, builds a dialog of the requested style and queues it.
        // The action to run comes from the tag of the view the user clicks.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        DataApi.getInstance().getBonusInfo(rewardSign, new DataApi.BonusInfoCallback() {
            @Override
            public void onSuccess(BonusInfoBean bean) {
                BonusBaseDialog dialog = createBonusDialog(activity, style);
                // Falls back to the app name when the server sends no title.
                String title = TextUtils.isEmpty(bean.getRewardTitle()) ? AppUtils.getAppName() : bean.getRewardTitle();
                // && binds tighter than ||, so this reads as "gold currency (1) with 0 gold, or
                // amount currency (2) with 0 amount". Example: currency 2 with amount 0f shows the
                // regret text with precondition 0 and a confirm-style button.
                if (bean.getCurrencyType() == 1 && bean.getRewardGold() == 0 || bean.getCurrencyType() == 2 && bean.getRewardAmount() == 0f) {
                    dialog.setupContent(title, ResUtils.getString(R.string.hzwz_text_very_regret), ResUtils.getString(R.string.hzwz_text_pass_by), 0, true);
                    dialog.setButtonText(ResUtils.getString(R.string.hzwz_text_determine));
                } else {
                    // Currency 2 shows the amount with the yuan suffix; any other type shows gold
                    // with the gold suffix.
                    String amountOrCoin = bean.getCurrencyType() == 2 ? bean.getShowRewardAmount() + ResUtils.getString(R.string.hzwz_text_yuan) : bean.getShowRewardGold() + ResUtils.getString(R.string.hzwz_text_gold);
                    dialog.setupContent(title, amountOrCoin, bean.getRewardDesc(), bean.getPreCondType(), true);
                }
                // The confirm or close button counts as a skip and never runs a reward action.
                dialog.setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (callback != null) {
                            callback.onSkip();
                        }
                        dialog.dismiss();
                    }
                });
                dialog.setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicks on the same view within 3000 ms are ignored, so one tap cannot
                        // start two videos or two claims.
                        if (ClickUtils.isFastDoubleClick(v, 3000)) {
                            return;
                        }
                        // The action type is unboxed from the clicked view's tag, so the dialog
                        // must tag its action views with Integer values; a null tag would throw
                        // here.
                        int which = (int) v.getTag();
                        handleBonusAction(activity, which, bean.getRewardSign(), "", new BonusActionCallback() {

                            @Override
                            public void videoClose() {
                                dialog.dismiss();
                            }

                            @Override
                            public void onSuccess(String rewardSign, boolean rewarded) {
                                // The dialog closes and the caller hears success before the server
                                // claim below finishes.
                                dialog.dismiss();
                                if (callback != null) {
                                    callback.onSuccess();
                                }
                                // rewarded is true only on the video path, so only a watched video
                                // submits the VIDEO task to TimedRedPacketScene.
                                if (rewarded) {
                                    TimedRedPacketScene.getInstance().submitTask("VIDEO");
                                }
                                // Claims the reward on the server; both result callbacks are
                                // empty, so this flow gives no claim toast.
                                DataApi.getInstance().bonusReceive(rewardSign, true, new DataApi.BonusReceiveCallback() {
                                    @Override
                                    public void onSuccess(BonusResultBean bean1) {

                                    }

                                    @Override
                                    public void onFail(String error) {

                                    }
                                });
                            }

                            @Override
                            public void onFail(String msg) {
                                if (callback != null) {
                                    callback.onFail(msg);
                                }
                            }
                        });
                    }
                });
                // Queued with the true flag, while the timer bonus dialog uses the two-argument
                // addTask.
                DialogQueueManager.INSTANCE.addTask(activity, dialog, true);
            }

            @Override
            public void onFail(String code, String msg) {
                if (callback != null) {
                    callback.onFail(ResUtils.getString(R.string.hzwz_tips_reward_info_failed));
                }
            }
        });
    }

    /**
     * Shows the real-name dialog directly, mapping success to onSuccess, failure to onFail with a
     * fixed message and close to onSkip. With an unusable Activity it only logs and returns.
     */
    public void showAuthRealName(Activity activity, BonusCallback callback) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            Log.d("pgaipc666", "实名认证弹框--->参数异常" + activity + "  -- " + (activity != null && activity.isFinishing()) + "  --  " + (activity != null && activity.isDestroyed()));
            return;
        }

        new AuthRealNameDialog(activity,new AuthRealNameDialog.AuthResultListener(){
            @Override
            public void onSuccess() {
                if (callback != null) {
                    Log.d("pgaipc666", "实名认证弹框--->onSuccess()");
                    callback.onSuccess();
                }
            }

            @Override
            public void onFail(String error) {
                if (callback != null) {
                    Log.d("pgaipc666", "实名认证弹框--->onFail()");
                    callback.onFail("实名认证失败。");
                }
            }

            @Override
            public void onClose() {
                if (callback != null) {
                    Log.d("pgaipc666", "实名认证弹框--->onSkip()");
                    callback.onSkip();
                }
            }
        }).show();
    }

    /**
     * 定时奖励
     */
    public void showTimerBonus(final Activity activity, final BonusCallback callback, int sceneType) {
        // Shorthand with an empty rp; the rp argument is only read when sceneType is 5.
        showTimerBonus(activity, callback, sceneType, "");
    }

    /**
     * 定时奖励
     */
    public void showTimerBonus(final Activity activity, final BonusCallback callback, int sceneType, String rp) {
        showTimerBonus(activity, callback, sceneType, rp, "");
    }

    /**
     * 定时奖励
     */
    public void showTimerBonus(final Activity activity, final BonusCallback callback, final int sceneType, String rp, final String adImgId) {
        // An unusable Activity is reported as a skip, so the caller is not left waiting.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            callback.onSkip();
            return;
        }

        // Shared by all three reward-point lookups at the end of the method; the dialog is always
        // the TIMER style, filled from the bean by setupSceneContent.
        final DataApi.BonusInfoCallback bonusInfoCallback = new DataApi.BonusInfoCallback() {
            @Override
            public void onSuccess(BonusInfoBean bean) {
                // Scene types 1 and 2 also record the TIME_GIFT show, close and get stats; other
                // scene types record none of them.
                if (sceneType == 1 || sceneType == 2) {
                    DelayPutStatHelper.getInstance().putThrottled(DelayPutStatHelper.DelayPutStatMnum.TIME_GIFT_NUM.key, "");
                }
                int style = BonusBaseDialog.BonusStyle.TIMER.indexOf();
                final BonusBaseDialog dialog = createBonusDialog(activity, style);
                dialog.setupSceneContent(bean, sceneType, adImgId);
                dialog.setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (callback != null) {
                            callback.onSkip();
                        }
                        if (sceneType == 1 || sceneType == 2) {
                            DelayPutStatHelper.getInstance().putThrottled(DelayPutStatHelper.DelayPutStatMnum.TIME_GIFT_CLOSE.key, "");
                        }
                        dialog.dismiss();
                    }
                });
                dialog.setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickUtils.isFastDoubleClick(v, 3000)) return;
                        // Unlike showTaskBonus, the action type comes from the bean's
                        // precondition, not from a view tag, and adImgId is passed on so the video
                        // can use a caller-chosen ad location.
                        handleBonusAction(activity, bean.getPreCondType(), bean.getRewardSign(), adImgId, new BonusActionCallback() {

                            @Override
                            public void videoClose() {
                                dialog.dismiss();
                            }

                            @Override
                            public void onSuccess(String rewardSign, boolean rewarded) {
                                dialog.dismiss();
                                if (callback != null) {
                                    callback.onSuccess();
                                }
                                if (rewarded) {
                                    TimedRedPacketScene.getInstance().submitTask("VIDEO");
                                }
                                // After the dialog closes, the claim result decides the feedback:
                                // a reward toast, or a recommendation dialog for SDK type 2 when
                                // the rules below allow it.
                                DataApi.getInstance().bonusReceive(rewardSign, true, new DataApi.BonusReceiveCallback() {
                                    @Override
                                    public void onSuccess(BonusResultBean resultBean) {
                                        String coinSuccessValue;
                                        int resId;
                                        String value;
                                        // Currency 2 uses the red icon and the amount with 元; any
                                        // other value uses the gold icon and gold count with 金币.
                                        // value keeps the bare number for RecommendRewardDialog.
                                        if (resultBean.getCurrencyType() == 2) {
                                            resId = R.drawable.ic_window_red;
                                            value = resultBean.getShowRewardAmount();
                                            coinSuccessValue = "+" + resultBean.getShowRewardAmount() + "元";
                                        } else {
                                            resId = R.drawable.ic_notice_dialog_gold;
                                            value = resultBean.getShowRewardGold();
                                            coinSuccessValue = "+" + resultBean.getShowRewardGold() + "金币";
                                        }
                                        // For any SDK type other than 2 the claim always ends in a
                                        // reward toast; only type 2 may show a recommendation
                                        // instead.
                                        if (WZSDK.getSdkType() != 0x2) {
                                            ToastUtils.toastReward(resId, bean.getRewardTitle(), coinSuccessValue);
                                        } else {
                                            if ((sceneType == 1 || sceneType == 2)) {
                                                DelayPutStatHelper.getInstance().putThrottled(DelayPutStatHelper.DelayPutStatMnum.TIME_GIFT_GET.key, "");
                                            }
                                            RecommendNodesCfgBean cfgBean = RecommendManager.getInstance().recommendNodesCfg;
                                            // A positive popupMaxClickNum sets a daily cap. Once
                                            // the configured click count or today's
                                            // clickPopopDownload count reaches it, only the toast
                                            // is shown. Example: with a cap of 3 and 3 clicks
                                            // today, the flow toasts and returns.
                                            if (cfgBean != null && cfgBean.getPopupMaxClickNum() > 0) {
                                                if (cfgBean.getClickNum() >= cfgBean.getPopupMaxClickNum() || TodaySpUtils.getInt("clickPopopDownload", 0) >= cfgBean.getPopupMaxClickNum()) {
                                                    SdkLogger.debugMessage("单日推荐点击数大于最大点击上限");
                                                    ToastUtils.toastReward(resId, bean.getRewardTitle(), coinSuccessValue);
                                                    return;
                                                }
                                            }
                                            RecommendNodesBean temp = RecommendManager.getInstance().recommendNodes;
                                            // The recommendation dialog needs a non-empty node
                                            // list, at least one low-ECPM signal or frontEndRec
                                            // equal to 1, and today's GameActiveLimitNum below
                                            // getActiveLimitNum(). Each display raises that daily
                                            // count by one; otherwise the toast is shown.
                                            if (temp != null && temp.getList() != null && temp.getList().size() > 0 && (RecommendManager.getInstance().isRewardEcpmLow() || RecommendManager.getInstance().isFullVideoEcpmLow() || FlowPolicyManager.getInstance().frontEndRec == 0x1) && TodaySpUtils.getInt("GameActiveLimitNum", 0) < RecommendManager.getInstance().getActiveLimitNum()) {
                                                new RecommendRewardDialog(activity, "game", value, resultBean.getCurrencyType()).show();
                                                TodaySpUtils.putInt("GameActiveLimitNum", TodaySpUtils.getInt("GameActiveLimitNum", 0) + 1);
                                            } else {
                                                ToastUtils.toastReward(resId, bean.getRewardTitle(), coinSuccessValue);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFail(String error) {
                                        ToastUtils.toast(error);
                                    }
                                });
                            }

                            @Override
                            public void onFail(String msg) {
                                if (callback != null) {
                                    callback.onFail(msg);
                                }
                            }
                        });
                    }
                });
                DialogQueueManager.INSTANCE.addTask(activity, dialog);
            }

            @Override
            public void onFail(String code, String msg) {
                ToastUtils.toast(msg);
                if (callback != null) {
                    callback.onFail(ResUtils.getString(R.string.hzwz_tips_reward_info_failed));
                }
            }
        };
        // Chooses the reward point: scene 2 uses the video timer point plus "#1", scene 5 uses the
        // caller's rp as given, and any other scene uses the plain timer point plus "#1". Example:
        // sceneType 3 looks up getTimerSceneRewardRp() + "#1".
        if (sceneType == 2) {
            DataApi.getInstance().getBonusInfo(ContentConfig.mBaseFinalBean.getRewardpoints().getTimerSceneRewardRpVideo() + "#1", bonusInfoCallback);
        } else if (sceneType == 5) {
            DataApi.getInstance().getBonusInfo(rp, bonusInfoCallback);
        } else {
            DataApi.getInstance().getBonusInfo(ContentConfig.mBaseFinalBean.getRewardpoints().getTimerSceneRewardRp() + "#1", bonusInfoCallback);
        }
    }

    /**
     * Maps a BonusStyle index to its dialog class; any index not listed falls back to
     * BonusCurrentDialog, so callers always get a dialog.
     */
    final BonusBaseDialog createBonusDialog(Activity activity, int style) {
        if (style == BonusBaseDialog.BonusStyle.CURRENT.indexOf()) {
            return new BonusCurrentDialog(activity);
        } else if (style == BonusBaseDialog.BonusStyle.PASS.indexOf()) {
            return new BonusPassDialog(activity);
        } else if (style == BonusBaseDialog.BonusStyle.COMFORT.indexOf()) {
            return new BonusComfortDialog(activity);
        } else if (style == BonusBaseDialog.BonusStyle.SURPRISED.indexOf()) {
            return new BonusSurprisedDialog(activity);
        } else if (style == BonusBaseDialog.BonusStyle.TIMER.indexOf()) {
            return new BonusTimerDialog(activity);
        } else {
            return new BonusCurrentDialog(activity);
        }
    }

    @SuppressLint("MissingPermission")
    final void handleBonusAction(final Activity activity, int type, final String prerequisite, String adImgId, final BonusActionCallback callback) {
        switch (type) {
            case 1:
                //领取
                callback.onSuccess(prerequisite, false);
                break;
            case 2:
                //视频
                if (NetworkUtils.getNetStateType() == NetworkUtils.NetState.NET_NO) {
                    ToastUtils.toast(R.string.hzwz_tips_no_network);
                    return;
                }
                // An empty adImgId falls back to the video_pop_reward location from ContentConfig.
                String adsId = TextUtils.isEmpty(adImgId) ? ContentConfig.mBaseFinalBean.getHzAdLocation().getVideo_pop_reward() : adImgId;
                Log.e("pgaipcdialogapi", "adParams--->" + adsId);
                QuickManager.INSTANCE.watchRewardVideo(activity, adsId, false, 0, new AdCallback() {
                    @Override
                    public void onAdLoadTimeout(long requestId) {

                    }

                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdLoadFailed(WZAdError error) {

                    }

                    @Override
                    public void onAdShow(WzAdInfo wzAdInfo) {

                    }

                    @Override
                    public void onAdShowError(WZAdError error) {

                    }

                    // Pays out only if the video played long enough: the configured appIn vt
                    // value, or 5000 ms when vt is missing or not positive. Example: with vt 0,
                    // 4000 ms gives "暂无奖励！" and onFail, while 6000 ms gives onSuccess with
                    // rewarded true.
                    @Override
                    public void onRewardReached(long playedTimeMs) {
                        if (callback != null) {
                            NewDynamicConfig config = DeviceConfigManager.getInstance().getConfig();
                            long limitTime = config != null && config.getAppIn() != null ? config.getAppIn().getVt() : 0;
                            if (playedTimeMs < (limitTime <= 0 ? 5 * 1000 : limitTime)) {
                                callback.onFail("暂无奖励！");
                                ToastUtils.toast("暂无奖励！");
                            } else {
                                callback.onSuccess(prerequisite, true);
                            }
                        }
                    }

                    @Override
                    public void onAdCompleted() {

                    }

                    // A click on the ad schedules videoClose 1000 ms later on a Handler tied to
                    // the calling thread's Looper, which closes the bonus dialog without granting
                    // the reward.
                    @Override
                    public void onAdClicked() {
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.videoClose();
                                }
                            }
                        }, 1000);
                    }

                    @Override
                    public void onAdClosed() {

                    }
                });
                break;
            case 3:
                //分享
                showShareDialog(activity, new HZShareListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onResult() {
                        callback.onSuccess(prerequisite, false);
                    }

                    @Override
                    public void onError(String error) {
                        callback.onFail(ResUtils.getString(R.string.hzwz_tips_share_failed));
                    }

                    @Override
                    public void onCancel() {
                        callback.onFail(ResUtils.getString(R.string.hzwz_tips_share_failed));
                    }
                });

                break;
            default:
                break;

        }
    }

    /**
     * Shares without a ShareLoc, unlike showShareBonus, which passes ShareLoc.GAME.
     */
    public void showShareDialog(Activity activity, HZShareListener listener) {
        ShareManager.INSTANCE.share(activity, listener);
    }

    /**
     * Package-private link between handleBonusAction and the bonus dialogs: onSuccess carries the
     * reward sign to claim and whether a video was watched, and videoClose asks the dialog to
     * close after an ad click.
     */
    interface BonusActionCallback {
        void onSuccess(String rewardSign, boolean rewarded);

        void onFail(String msg);

        void videoClose();
    }

}
