/*
 * Shows the SDK's server-driven pop-ups. Each public show method builds encrypted parameters and
 * starts an HTTP request on AppExecutor's task executor. A CommonObserver then reads the
 * ResultBean and does one of three things: shows a dialog, shows a toast, or reports a null or
 * empty result back through the caller's callback. Reward and single-activity dialogs can go
 * through DialogQueueManager or show at once; splash notices are always queued. The one shared
 * instance also holds state for the Wx-bind flow: the visible bind dialog, a 10-second timer and a
 * requesting flag. That flow runs checkShowWxBindDialog, then showWxBindDialog, then
 * showWxGetMoneyDialog, then showWithdrawalResult.
 */
package com.hz.wzsdk.core.bll.dialog;

import android.app.Activity;
import android.text.TextUtils;

import com.hz.lib.xutil.XUtil;
import com.hz.lib.xutil.data.DateUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.AppExecutor;
import com.hz.sdk.core.utils.ActivityStack;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.common.widget.dialogs.CustomProgressDialog;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.api.DataApi;
import com.hz.wzsdk.core.api.LaunchApi;
import com.hz.wzsdk.core.ApiServices;
import com.hz.wzsdk.core.bll.AppEventManager;
import com.hz.wzsdk.core.bll.BlackManager;
import com.hz.wzsdk.core.bll.AdLimitManager;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.quick.QuickBasisActivity;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.DeviceCheckBean;
import com.hz.wzsdk.core.entity.EarnMoreBean;
import com.hz.wzsdk.core.entity.EarnMoreListBean;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.assets.WithdrawalConfigBean;
import com.hz.wzsdk.core.entity.dialog.AdTipsBean;
import com.hz.wzsdk.core.entity.dialog.UserNoticeBean;
import com.hz.wzsdk.core.entity.reawrd.BonusResultBean;
import com.hz.wzsdk.core.entity.reawrd.RewardNoticeBean;
import com.hz.wzsdk.core.entity.reawrd.SingleActivityRewardBean;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.core.ui.dialog.AdToastDialog;
import com.hz.wzsdk.core.ui.dialog.AliPayRealNameDialog;
import com.hz.wzsdk.core.ui.dialog.EarnMoreDialog;
import com.hz.wzsdk.core.ui.dialog.EarnWithdrawalSuccessDialog;
import com.hz.wzsdk.core.ui.dialog.NoBrushDialog;
import com.hz.wzsdk.core.ui.dialog.RewardNoticeDialog;
import com.hz.wzsdk.core.ui.dialog.SingleActivityRewardDialog;
import com.hz.wzsdk.core.ui.dialog.SplashNoticeDialog;
import com.hz.wzsdk.core.ui.dialog.WithdrawalAccountErrorDialog;
import com.hz.wzsdk.core.ui.dialog.WithdrawalPoorDialog;
import com.hz.wzsdk.core.ui.dialog.WithdrawalSuccessDialog;
import com.hz.wzsdk.core.ui.dialog.WxBindMoneyDialog;
import com.hz.wzsdk.core.ui.dialog.WxGetMoneyDialog;
import com.hz.wzsdk.core.ui.dialog.WxRealNameDialog;

import app.risk.callback.AdLimitHelper;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.ListIterator;
import java.util.Map;

/**
 * Singleton. The fields below, and requesting further down, are shared by every caller of
 * getInstance, so overlapping bind flows see the same dialog, timer and flag.
 */
public class DialogManager {
    /**
     * The most recently built Wx-bind dialog. It is checked with isShowing before a new one is
     * built, so a second dialog is not stacked on a visible one.
     */
    private WxBindMoneyDialog wxBindDialog;
    /**
     * Timer that hides the progress dialog after 10 seconds. startTimeoutTimer replaces it, and
     * the bind operation's success and failure callbacks cancel it.
     */
    private RxTimerUtils timer;

    /**
     * Private constructor, so getInstance is the only way to reach the object.
     */
    private DialogManager() {
    }

    /**
     * Lazy holder: the JVM creates the instance the first time InstanceHolder is touched, which is
     * the first getInstance call. Class initialisation guarantees that creation happens once, even
     * across threads.
     */
    private static class InstanceHolder {
        private static final DialogManager instance = new DialogManager();
    }

    public static DialogManager getInstance() {
        return DialogManager.InstanceHolder.instance;
    }

    /**
     * Turns a withdrawal outcome into UI. On success it refreshes user info and builds
     * WithdrawalSuccessDialog for new users or EarnWithdrawalSuccessDialog otherwise. On failure,
     * failCode "600012" gets WithdrawalPoorDialog, and every other code, including null or empty,
     * only toasts successMsg. Any dialog built is queued on the current top activity.
     */
    private void showWithdrawalResult(boolean isResult, boolean isNewUser, String successMsg, String failCode) {
        AdDialog resultDialog = null;
        if (isResult) {
            //刷新个人信息
            UserInfoManager.getInstance().refreshUserInfo();
            //提现成功
            if (isNewUser) {
                //弹出提现成功弹窗，提工&提现分别弹出不同UI
                resultDialog = new WithdrawalSuccessDialog(ActivityStack.getInstance().getTopActivity(), successMsg,
                        failCode, XUtil.getContext().getString(R.string.hzwz_text_withdrawal_success_desc));
            } else {
                //提工成功弹窗
                resultDialog = new EarnWithdrawalSuccessDialog(ActivityStack.getInstance().getTopActivity(), successMsg, failCode);
            }
        } else {
            //提现失败：根据失败码处理，600012弹窗，其余直接toast
            if (!TextUtils.isEmpty(failCode) && TextUtils.equals(failCode, "600012")) {
                resultDialog = new WithdrawalPoorDialog(ActivityStack.getInstance().getTopActivity());
            } else if (!TextUtils.isEmpty(failCode) && TextUtils.equals(failCode, "600013")) {
                ToastUtils.toast(successMsg);
            } else {
                ToastUtils.toast(successMsg);
            }
        }
        // resultDialog is still null on the toast-only failure paths, so nothing is queued then.
        if (resultDialog != null) {
            DialogQueueManager.INSTANCE.addTask(ActivityStack.getInstance().getTopActivity(), resultDialog, true);
        }
    }

    /**
     * Caller hooks for the reward notice flow. onNoticeResult receives null whenever no dialog
     * will be shown. For a non-null bean, its return value decides whether the dialog is built.
     * onReward and onDialogDismiss are driven by the dialog itself.
     */
    public interface OnRewardNoticeDialogCallback {
        boolean onNoticeResult(RewardNoticeBean noticeBean);

        void onReward(BonusResultBean bonusResultBean);

        void onDialogDismiss();
    }

    /**
     * Requests the reward notice for a scene and, if one is granted, shows RewardNoticeDialog
     * either through the queue or directly. A null callback makes the call do nothing. A finishing
     * or destroyed activity reports null without any request. A limitFlag of 1 from the server
     * means no dialog.
     */
    public void showRewardNoticeDialog(Activity activity,
                                       boolean isUseQueue,
                                       String sceneParam,
                                       int rewardWay,
                                       OnRewardNoticeDialogCallback dialogCallback,
                                       boolean isShowFloat,
                                       boolean isShowLimitTip,
                                       boolean rewardBeh) {
        // Without a callback there would be no way to report the outcome, so nothing is requested.
        if (dialogCallback == null) {
            return;
        }
        // Both isFinishing and isDestroyed are checked, so no request starts for an activity that
        // can no longer host a dialog; the caller still gets its null result.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            dialogCallback.onNoticeResult(null);
            return;
        }
        CommonObserver<ResultBean> commonObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                // A server-side error resolves the caller with null before toasting the server
                // message, so this path still produces exactly one onNoticeResult.
                if (resultBean.getError()) {
                    dialogCallback.onNoticeResult(null);
                    ToastUtils.toast(resultBean.getMsg());
                    return;
                }
                // Parsing can yield null; that case falls into the no-reward branch below.
                RewardNoticeBean rewardNoticeBean = resultBean.getJavaBean(RewardNoticeBean.class);
                // Continues only for a parsed bean whose limitFlag is not 1. sceneParam is copied
                // onto the bean before the caller sees it.
                if (rewardNoticeBean != null && rewardNoticeBean.getLimitFlag() != 1) {
                    rewardNoticeBean.setSceneParam(sceneParam);
                    // The caller can veto. If it returns false, the user-info refresh, the status
                    // change and the dialog are all skipped, and no further callback follows.
                    boolean isShowDialog = dialogCallback.onNoticeResult(rewardNoticeBean);
                    if (isShowDialog) {
                        //刷新个人信息
                        UserInfoManager.getInstance().refreshUserInfo();
                        //状态处理
                        if (AppEventManager.INSTANCE.isIdleStatus()) {
                            AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.REWARD_NOTICE);
                        }
                        // The dialog is bound to the activity passed in, not to the current top
                        // activity.
                        RewardNoticeDialog rewardNoticeDialog = new RewardNoticeDialog(activity,
                                rewardNoticeBean, new RewardNoticeDialog.RewardListener() {
                            @Override
                            public void onDismiss() {
                                // Forwards the dismissal first, then releases the app status back
                                // to IDLE.
                                dialogCallback.onDialogDismiss();
                                AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
                            }

                            @Override
                            public void onReward(BonusResultBean bonusResultBean) {
                                // For currencyType 1 the text is the gold count plus the gold
                                // string, e.g. 50 gold. Any other type uses the amount plus the
                                // yuan string. The greeting strings are put before it. onReward is
                                // forwarded even when the bean is null; only the toast is skipped.
                                if (bonusResultBean != null) {
                                    StringBuffer rewardTipStr = new StringBuffer("");
                                    if (bonusResultBean.getCurrencyType() == 1) {
                                        //金币币种
                                        rewardTipStr.append(bonusResultBean.getShowRewardGold());
                                        rewardTipStr.append(ResUtils.getString(R.string.hzwz_text_gold));
                                    } else {
                                        //人民币币种
                                        rewardTipStr.append(bonusResultBean.getShowRewardAmount());
                                        rewardTipStr.append(ResUtils.getString(R.string.hzwz_text_yuan));
                                    }
                                    ToastUtils.toast(ResUtils.getString(R.string.hzwz_text_gongxi)
                                            + ResUtils.getString(R.string.hzwz_text_get) + rewardTipStr.toString());
                                }
                                dialogCallback.onReward(bonusResultBean);
                            }

                            // Closing the dialog needs no extra handling here; dismissal is
                            // covered by onDismiss.
                            @Override
                            public void onClose() {

                            }
                        }, isShowFloat);
                        // Queued dialogs wait their turn in DialogQueueManager; the direct path
                        // shows at once on the given activity.
                        if (isUseQueue) {
                            //使用队列展示
                            DialogQueueManager.INSTANCE.addTask(activity, rewardNoticeDialog, true);
                        } else {
                            rewardNoticeDialog.show();
                        }
                    }
                } else {//没获得奖励.
                    // Limit case: a toast only when the caller asked for limit tips.
                    if (rewardNoticeBean != null && rewardNoticeBean.getLimitFlag() == 1 &&
                            isShowLimitTip) {
                        // The key is today's yyyyMMdd date string followed by sceneParam. A new
                        // day or a different scene gives a fresh key, so the limit toast shows at
                        // most once per scene per day.
                        String key = DateUtils.getNowString(DateUtils.yyyyMMdd.get()) + sceneParam;
                        // Defaults to false, so the first hit of the day shows the toast and then
                        // stores true.
                        boolean sceneTip = SPUtils.getBoolean(key, false);
                        if (!sceneTip) {
                            ToastUtils.toast(R.string.hzwz_text_reward_get_limit);
                            SPUtils.putBoolean(key, true);
                        }
                    } else if (rewardNoticeBean == null && isShowLimitTip) {
                        ToastUtils.toast("暂无奖励");
                    }
                    // Both no-reward branches finish by reporting null.
                    dialogCallback.onNoticeResult(null);
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                // Network failure reports null with no toast, unlike the server-error path above.
                dialogCallback.onNoticeResult(null);
            }
        };
        // The request is built and started on AppExecutor's task executor, not the caller's
        // thread.
        AppExecutor.TaskExecutor.getInstance().execute(new AppExecutor.TaskCallback() {
            @Override
            public void work(Object... objects) {
                Map<String, Object> params = new HashMap<>();
                params.put("sceneParam", sceneParam);
                params.put("type", rewardWay);
                // The boolean rewardBeh is sent as 1 or 0.
                params.put("rewardBeh", rewardBeh ? 1 : 0);
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(ApiServices.class)
                        .fetchValueRewardNotice(HttpParams.buildEncryptedParams(params)), commonObserver);
            }
        });
    }

    /**
     * Default entry point: queued dialog, no float, limit tips on, rewardBeh true.
     */
    public void showRewardNotice(Activity activity,
                                 String sceneParam,
                                 int rewardWay,
                                 OnRewardNoticeDialogCallback dialogCallback) {
        showRewardNoticeDialog(activity, true, sceneParam, rewardWay, dialogCallback, false, true, true);
    }

    /**
     * Fetches the entry list under catKey "earn_more" and shows EarnMoreDialog with its first
     * group. A server error calls listener.onFail(null) and shows nothing. A missing or empty list
     * still shows the dialog, with an empty EarnMoreBean.
     */
    public void showEarnMoreDialog(Activity activity, EarnMoreDialog.EarnMoreListener listener) {
        CommonObserver<ResultBean> commonObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);

            }

            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (resultBean.getError()) {
                    if (listener != null) {
                        listener.onFail(null);
                    }
                    return;
                }
                // May be null. The checks below keep every link from the list to the first group's
                // funcList from being dereferenced while null.
                EarnMoreListBean earnMoreListBean = resultBean.getJavaBean(EarnMoreListBean.class);
                // Fallback shown when any of those links is missing.
                EarnMoreBean earnMoreBean = new EarnMoreBean();
                if (earnMoreListBean != null && earnMoreListBean.getList() != null
                        && earnMoreListBean.getList().size() > 0 && earnMoreListBean.getList().get(0) != null
                        && earnMoreListBean.getList().get(0).getFuncList() != null) {
                    ListIterator<EarnMoreBean.EarnMoreBeanItem> infoListIterator =
                            earnMoreListBean.getList().get(0).getFuncList().listIterator();
                    while (infoListIterator.hasNext()) {
                        EarnMoreBean.EarnMoreBeanItem info = infoListIterator.next();
                        // Removal goes through the iterator, so the server list is edited in place
                        // without a ConcurrentModificationException. An entry is dropped when its
                        // funcOpt is limited, or when it is NOVICE_RED and the "noNewRedPacket"
                        // limit is on.
                        if (AdLimitManager.getInstance().isLimited(info.getFuncOpt())
                                || (AdLimitManager.getInstance().isLimited("noNewRedPacket")
                                && "NOVICE_RED".equals(info.getFuncOpt()))) {
                            infoListIterator.remove();
                        }
                    }
                    // Only the filtered first group is shown; later groups are ignored.
                    earnMoreBean = earnMoreListBean.getList().get(0);
                }
                //弹出赚多多界面
                EarnMoreDialog earnMoreDialog = new EarnMoreDialog(activity, earnMoreBean, new EarnMoreDialog.EarnMoreListener() {
                    @Override
                    public void onFail(String error) {
                        if (listener != null) {
                            listener.onFail(error);
                        }
                    }

                    @Override
                    public void onEarnMoreClick(EarnMoreBean earnMoreBean) {
                        if (listener != null) {
                            listener.onEarnMoreClick(earnMoreBean);
                        }
                    }

                    @Override
                    public void onDismiss() {
                        if (listener != null) {
                            listener.onDismiss();
                        }
                    }
                });
                // Shown directly on the given activity, not through the dialog queue.
                earnMoreDialog.show();
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                if (listener != null) {
                    listener.onFail(msg);
                }
            }
        };

        AppExecutor.TaskExecutor.getInstance().execute(new AppExecutor.TaskCallback() {

            @Override
            public void work(Object... objects) {
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("catKey", "earn_more");
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(ApiServices.class)
                        .fetchEnterList(HttpParams.buildEncryptedParams(params)), commonObserver);
            }
        });
    }

    /**
     * 提现账号异常
     */
    public void showWithdrawalAccountError(Activity context, int type) {
        // Shows the account-error dialog. Filling in the info opens the Wx real-name dialog for
        // type 1 and the AliPay one for any other value.
        WithdrawalAccountErrorDialog dialog = new WithdrawalAccountErrorDialog(context);
        dialog.setListener(new WithdrawalAccountErrorDialog.WithdrawalAccountErrorListener() {
            @Override
            public void onFillInfo() {
                if (type == 1) {
                    //跳实名
                    showWxRealNameDialog(context);
                } else {
                    //跳实名
                    showAliPayRealNameDialog(context);
                }
            }
        });
        dialog.show();
    }

    /**
     * 风控提示弹窗
     *
     * @param type          提示类型，1风控提示，2、3、4广告提示
     * @param tipType       风控弹窗类型，riskShowType
     * @param appId         上报的funcOpt
     * @param isBack        上报的forbidType
     * @param errorToastMsg 默认提示文案
     */
    public void showAdTips(Activity activity, int type, int tipType,
                                  String appId, int isBack, String errorToastMsg) {
        // For types 2 and 4, a SIM state containing "unsim" ends the flow with a toast before any
        // request. Types 1 and 3 skip this check.
        if ((type == 2 || type == 4) && !TextUtils.isEmpty(AdLimitHelper.RiskInfo.getSimState())
                && AdLimitHelper.RiskInfo.getSimState().contains("unsim")) {
            ToastUtils.toast("请插电话卡后再来赚钱");
            return;
        }
        CommonObserver<ResultBean> commonObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);

            }

            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                // Type 3 stays silent on a server error and on a missing bean; every other type
                // toasts the fallback text.
                if (resultBean.getError()) {
                    if (type != 3) {
                        ToastUtils.toast(errorToastMsg);
                    }
                    return;
                }
                AdTipsBean adTipsBean = resultBean.getJavaBean(AdTipsBean.class);
                // A missing bean also refreshes the black info before returning.
                if (adTipsBean == null) {
                    if (type != 3) {
                        ToastUtils.toast(errorToastMsg);
                    }
                    BlackManager.getInstance().refreshBlackInfo();
                    return;
                }
                // An empty tip word falls back to errorToastMsg and triggers the same refresh, but
                // the dialog below is still shown.
                if (TextUtils.isEmpty(adTipsBean.getTipWord())) {
                    adTipsBean.setTipWord(errorToastMsg);
                    BlackManager.getInstance().refreshBlackInfo();
                }
                //风险弹窗过滤,根据屏蔽的入口
                if (adTipsBean.getList() != null && adTipsBean.getList().size() > 0) {
                    ListIterator<AdTipsBean.EnterConfigBean> enterInfoListIterator =
                            adTipsBean.getList().listIterator();
                    while (enterInfoListIterator.hasNext()) {
                        AdTipsBean.EnterConfigBean info = enterInfoListIterator.next();
                        if (AdLimitManager.getInstance().isLimited(info.getFuncOpt())
                                || AdLimitManager.getInstance().isLimited(info.getAppId())
                                || (AdLimitManager.getInstance().isLimited("noNewRedPacket")
                                && "NOVICE_RED".equals(info.getFuncOpt()))) {
                            enterInfoListIterator.remove();
                        }
                    }
                }
                // Type 1: brushTipType 1 or 2 gets NoBrushDialog; any other value is shown as a
                // toast of the tip word. Types 2 and 3 show AdToastDialog with a last flag of
                // true, type 4 with false. Any other type shows nothing.
                if (type == 1) {//触发特定类型的风控
                    if (adTipsBean.getBrushTipType() == 1 || adTipsBean.getBrushTipType() == 2) {
                        new NoBrushDialog(activity, adTipsBean).show();
                    } else {
                        ToastUtils.toast(adTipsBean.getTipWord());
                    }
                } else if (type == 2 || type == 3) {
                    new AdToastDialog(activity, adTipsBean, tipType, true).show();
                } else if (type == 4) {
                    new AdToastDialog(activity, adTipsBean, tipType, false).show();
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                // Network failure toasts the fallback for every type, including 3.
                ToastUtils.toast(errorToastMsg);
            }
        };
        // Built as a plain Runnable on the same task executor used by the other requests.
        AppExecutor.TaskExecutor.getInstance().execute(new Runnable() {

            @Override
            public void run() {
                HashMap<String, Object> params = new HashMap<>();
                //类型定义不一致，4按2上报
                if (type == 4) {
                    params.put("type", 2);
                } else {
                    params.put("type", type);
                }
                // tipType, appId and isBack are sent under the server names riskShowType, funcOpt
                // and forbidType.
                params.put("riskShowType", tipType);
                params.put("funcOpt", appId);
                params.put("forbidType", isBack);
                HttpClient.INSTANCE.execute(
                        HttpClient.INSTANCE.getService(ApiServices.class)
                                .fetchAdTipsConfig(HttpParams.buildEncryptedParams(params)), commonObserver);
            }
        });
    }

    /**
     * Success needs no action here; only a failure surfaces, as a toast of its error text.
     */
    public void showAliPayRealNameDialog(Activity context) {
        new AliPayRealNameDialog(context, new AliPayRealNameDialog.AliPayResultListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFail(String error) {
                ToastUtils.toast(error);
            }
        }).show();
    }

    /**
     * Same shape as the AliPay dialog: success is a no-op and failure toasts its error.
     */
    public void showWxRealNameDialog(Activity context) {
        new WxRealNameDialog(context, new WxRealNameDialog.RealNameListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFail(String error) {
                ToastUtils.toast(error);
            }
        }).show();
    }

    /**
     * Guard for the bind flow. It is set at the start of checkShowWxBindDialog and cleared on its
     * early exits, on its request outcomes, and in the later bind and withdrawal steps. While it
     * is true, new checks return at once.
     */
    private boolean requesting = false;

    /**
     * Decides whether to prompt for Wx binding. It is skipped during QuickManager's emp video and
     * while a check is already running. It goes on only when the top activity suits the SDK type,
     * no bind dialog is visible, and the balance reaches 0.3. The server then says whether binding
     * already exists. Only an unbound user reaches showWxBindDialog, which keeps requesting set.
     */
    public void checkShowWxBindDialog() {
        if (QuickManager.INSTANCE.isShowEmpVideo()) {
            return;
        }
        if (requesting) {
            return;
        }
        requesting = true;
        // The top activity is read once and used for the host checks that follow.
        Activity contextActivity = ActivityStack.getInstance().getTopActivity();
        // SDK type 1 requires a QuickBasisActivity on top. Types other than 1 and 2 skip the host
        // check entirely.
        if (ContentConfig.getWz_sdk_type() == 1) {
            if (!(contextActivity instanceof QuickBasisActivity)) {//不在 android runtime环境下不再弹出弹窗
                requesting = false;
                return;
            }
        } else if (ContentConfig.getWz_sdk_type() == 2) {
            // Type 2 looks the host class up by name at runtime, so this code does not need that
            // class at compile time.
            Class<?> cocosActivityClass = null;
            try {
                cocosActivityClass = Class.forName("com.hzwz.cocos.creator.bridge.base.HZWzCocosActivity");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            // If the class cannot be loaded, the check passes and the flow continues. Only a
            // loaded class that the top activity is not an instance of ends the check.
            if (cocosActivityClass == null || cocosActivityClass.isInstance(contextActivity)) {

            } else {//不在 cocos 环境下不再弹出弹窗
                requesting = false;
                return;
            }
        }
        // A visible bind dialog already covers this prompt, so a new check stops here.
        if (wxBindDialog != null && wxBindDialog.isShowing()) {
            requesting = false;
            return;
        }
        // Without cached user info there is no balance to test, so the flag is cleared and nothing
        // is requested.
        MineInfo mineInfo = UserInfoManager.getInstance().getUserInfo();
        if (mineInfo != null) {
            // Combines amount with gold divided by 10000. For example, amount 0.1 and gold 2000
            // give 0.1 + 0.2 = 0.3, which meets the threshold; gold 1999 gives 0.2999 and stops.
            double cash = mineInfo.getAmount() + mineInfo.getGold() / 10000f;
            if (cash >= 0.3) {
                //先校验是否已经绑定微信
                AppExecutor.TaskExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Null parameters are still passed through buildEncryptedParams, as the
                        // other parameterless requests here do.
                        HttpClient.INSTANCE.execute(
                                HttpClient.INSTANCE.getService(ApiServices.class)
                                        .checkWxBind(HttpParams.buildEncryptedParams(null)), new CommonObserver<ResultBean>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {
                                        super.onSubscribe(d);
                                    }

                                    @Override
                                    public void onSuccess(ResultBean resultBean) {
                                        super.onSuccess(resultBean);
                                        // A server error or a missing bean clears the flag so the
                                        // next check can run.
                                        if (!resultBean.getError()) {
                                            DeviceCheckBean deviceCheckBean = resultBean.getJavaBean(DeviceCheckBean.class);
                                            if (deviceCheckBean != null) {
                                                // wxBind 1 clears the flag and reports the existing
                                                // bind with its unionId. Any other value opens the
                                                // bind dialog.
                                                if (deviceCheckBean.getWxBind() == 1) {
                                                    requesting = false;
                                                    //上报用户已绑定微信
                                                    DataApi.getInstance().reportBind(1, deviceCheckBean.getUnionId(), false);
                                                } else {
                                                    showWxBindDialog();
                                                }
                                            } else {
                                                requesting = false;
                                            }
                                        } else {
                                            requesting = false;
                                        }
                                    }

                                    @Override
                                    public void onFail(String msg) {
                                        super.onFail(msg);
                                        // Network failure also clears the flag without showing
                                        // anything.
                                        requesting = false;
                                    }
                                });
                    }
                });
            } else {
                requesting = false;
            }
        } else {
            requesting = false;
        }
    }

    /**
     * Cancels any earlier timer before starting a new one, so only the latest bind attempt hides
     * the progress dialog after 10 * 1000 ms. The callback only hides the progress dialog; the
     * bind operation itself keeps running.
     */
    private void startTimeoutTimer() {
        if (timer != null) {
            timer.cancel();
        }
        timer = RxTimerUtils.get();
        //10秒以上触发
        timer.timer(10 * 1000, new RxTimerUtils.OnRxTimer() {
            @Override
            public void doNext(long aLong) {
                CustomProgressDialog.disMissDialog();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Builds WxBindMoneyDialog for 0.3 on the current top activity and stores it in wxBindDialog.
     * A click shows progress, starts the timeout and runs OPERATE_BIND_WECHAT through
     * QuickManager. Success cancels the timer, closes both dialogs and moves on to
     * showWxGetMoneyDialog. Failure cancels the timer, hides progress and toasts the tip, leaving
     * the bind dialog open.
     */
    private void showWxBindDialog() {
        // Checked again because time passes between the check in checkShowWxBindDialog and the
        // server reply. The flow ends here, so the flag is cleared.
        if (wxBindDialog != null && wxBindDialog.isShowing()) {
            requesting = false;
            return;
        }
        // Captured once; the progress dialog and the QuickManager call use this activity even if
        // the top activity changes later.
        final Activity activity = ActivityStack.getInstance().getTopActivity();
        wxBindDialog = new WxBindMoneyDialog(activity, 0.3f);
        wxBindDialog.setListener(new WxBindMoneyDialog.WxBindMoneyListener() {
            @Override
            public void onClick() {
                // The progress dialog stays up until the operation reports back or the 10-second
                // timer fires, whichever comes first.
                CustomProgressDialog.show(activity);
                startTimeoutTimer();
                QuickManager.INSTANCE.startWithAndroid(activity, "OPERATE_BIND_WECHAT", "", new QuickManager.OperateListener() {
                    @Override
                    public void onSuccess(String rewardWithDraw) {
                        if (timer != null) {
                            timer.cancel();
                        }
                        // Reads the wxBindDialog field at callback time and dismisses it before
                        // the follow-up dialog opens.
                        wxBindDialog.dismiss();
                        CustomProgressDialog.disMissDialog();
                        showWxGetMoneyDialog();
                    }

                    @Override
                    public void onFail(String errorNo, String errorTips) {
                        if (timer != null) {
                            timer.cancel();
                        }
                        CustomProgressDialog.disMissDialog();
                        ToastUtils.toast(errorTips);
                    }

                    // The remaining operation events are not used by this flow.
                    @Override
                    public void onRewardResult(boolean complete) {

                    }

                    @Override
                    public void onAdInfo(WzAdInfo adInfo) {

                    }

                    @Override
                    public void onVideoPlayComplete() {

                    }
                });
            }
        });
        wxBindDialog.show();
    }

    /**
     * Offers the 0.3 withdrawal once binding succeeds. A click rejects abnormal devices, then
     * fetches the withdrawal config, finds the mode whose amount is 0.3f and withdraws it through
     * DataApi. With no bean, an empty list or no matching mode, it opens the WITHDRAWAL page
     * instead.
     */
    private void showWxGetMoneyDialog() {
        final Activity activity = ActivityStack.getInstance().getTopActivity();
        WxGetMoneyDialog moneyDialog = new WxGetMoneyDialog(activity, 0.3f);
        moneyDialog.setListener(new WxGetMoneyDialog.WxGetMoneyListener() {
            @Override
            public void onClick() {
                // An abnormal device ends the flow here: the dialog closes, the flag clears and no
                // request is made.
                if (AdLimitManager.getInstance().isDeviceAbnormal()) {
                    moneyDialog.dismiss();
                    requesting = false;
                    ToastUtils.toast("此设备异常，不允许提现");
                    return;
                }
                //获取提现配置
                CustomProgressDialog.show(activity);
                // The progress dialog shows first, then the config request starts on the task
                // executor.
                AppExecutor.TaskExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(ApiServices.class)
                                        .fetchWithdrawConfig(HttpParams.buildEncryptedParams(null)),
                                new CommonObserver<ResultBean>() {
                                    @Override
                                    public void onSuccess(ResultBean resultBean) {
                                        super.onSuccess(resultBean);
                                        // On success the flag is cleared and the money dialog
                                        // closed before any branching, so every branch below
                                        // starts with both done.
                                        if (!resultBean.getError()) {
                                            requesting = false;
                                            moneyDialog.dismiss();
                                            WithdrawalConfigBean mConfigBean = resultBean.getJavaBean(WithdrawalConfigBean.class);
                                            if (mConfigBean != null) {
                                                // A null or empty mode list falls through to the
                                                // full withdrawal page.
                                                if (mConfigBean.getList() == null || mConfigBean.getList().isEmpty()) {
                                                    CustomProgressDialog.disMissDialog();
                                                    LaunchApi.getInstance().startWz(activity, LaunchApi.LaunchEnum.WITHDRAWAL);
                                                    return;
                                                }
                                                WithdrawalConfigBean.WithdrawalModeBean info = null;
                                                // The first mode with amount equal to 0.3f is
                                                // chosen; later matches are ignored.
                                                for (WithdrawalConfigBean.WithdrawalModeBean temp : mConfigBean.getList()) {
                                                    if (temp.getAmount() == 0.3f) {
                                                        info = temp;
                                                        break;
                                                    }
                                                }
                                                if (info != null) {
                                                    // schemeId arrives as a string and is parsed to int
                                                    // here. The result UI comes from
                                                    // showWithdrawalResult; onFail only hides the
                                                    // progress dialog.
                                                    DataApi.getInstance().withdraw(info.getWithdrawId(), Integer.parseInt(mConfigBean.getSchemeId()), new DataApi.WithdrawalCallback() {
                                                        @Override
                                                        public void onWithdrawalResult(boolean isResult, boolean isNewUser, String successMsg, String failCode) {
                                                            CustomProgressDialog.disMissDialog();
                                                            showWithdrawalResult(isResult, isNewUser, successMsg, failCode);
                                                        }

                                                        @Override
                                                        public void onFail(String errorMsg) {
                                                            CustomProgressDialog.disMissDialog();
                                                        }
                                                    });
                                                } else {
                                                    CustomProgressDialog.disMissDialog();
                                                    LaunchApi.getInstance().startWz(activity, LaunchApi.LaunchEnum.WITHDRAWAL);
                                                }
                                            } else {
                                                CustomProgressDialog.disMissDialog();
                                                LaunchApi.getInstance().startWz(activity, LaunchApi.LaunchEnum.WITHDRAWAL);
                                            }
                                        } else {
                                            // Server error: clears the flag, closes the dialog,
                                            // hides progress and toasts the server message.
                                            requesting = false;
                                            moneyDialog.dismiss();
                                            CustomProgressDialog.disMissDialog();
                                            ToastUtils.toast(resultBean.getMsg());
                                        }
                                    }

                                    @Override
                                    public void onSubscribe(Disposable d) {
                                        super.onSubscribe(d);
                                    }

                                    @Override
                                    public void onFail(String msg) {
                                        // Network failure hides progress and toasts the message
                                        // but leaves the money dialog open.
                                        super.onFail(msg);
                                        CustomProgressDialog.disMissDialog();
                                        ToastUtils.toast(msg);
                                    }
                                });
                    }
                });
            }
        });
        moneyDialog.show();
    }

    /**
     * onRewardResult receives null whenever no dialog is shown, and the bean only once the dialog
     * is dismissed. Its boolean return is not read by showSingleRewardDialog.
     */
    public interface SingleRewardCallback {
        boolean onRewardResult(SingleActivityRewardBean rewardBean);

        void onDialogDismiss();
    }

    /**
     * Requests a single-activity reward for an ad placement and shows SingleActivityRewardDialog.
     * A null listener makes the call do nothing; a finishing or destroyed activity reports null.
     * The dialog's onRewardGranted calls this method again with the new ad's values, so repeated
     * grants chain further requests and dialogs, all reporting to the same listener.
     */
    public void showSingleRewardDialog(Activity activity,
                                       boolean isUseQueue,
                                       String codeUuid,
                                       String ecpm,
                                       String adUuid,
                                       int rewardBeh,
                                       String segmentName,
                                       SingleRewardCallback listener) {
        if (listener == null) {
            return;
        }
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            listener.onRewardResult(null);
            return;
        }

        CommonObserver<ResultBean> commonObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);

            }

            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                // A server error toasts the server message and reports null.
                if (resultBean.getError()) {
                    ToastUtils.toast(resultBean.getMsg());
                    listener.onRewardResult(null);
                    return;
                }
                SingleActivityRewardBean rewardBean = resultBean.getJavaBean(SingleActivityRewardBean.class);
                // No parsed reward: null is reported with no toast.
                if (rewardBean == null) {
                    listener.onRewardResult(null);
                    return;
                }
                // User info is refreshed before the dialog appears, so the balance shown elsewhere
                // can pick up the reward.
                UserInfoManager.getInstance().refreshUserInfo();
                // The last argument is true when the bean's enable is 0.
                SingleActivityRewardDialog dialog = new SingleActivityRewardDialog(activity, codeUuid, rewardBean.getGold(), rewardBean.getEnable() == 0);
                dialog.setRewardListener(new SingleActivityRewardDialog.RewardListener() {
                    @Override
                    public void onRewardGranted(String ecpm, String uuid, String codeId, boolean rewardBeh, String segmentName) {
                        // Reuses the outer activity, queue choice and listener. ecpm, uuid,
                        // codeId, rewardBeh and segmentName come from the dialog, and rewardBeh is
                        // turned back into 1 or 0.
                        showSingleRewardDialog(activity, isUseQueue, codeId, ecpm, uuid, rewardBeh ? 1 : 0, segmentName, listener);
                    }

                    @Override
                    public void onDialogDismiss() {
                        listener.onRewardResult(rewardBean);
                        listener.onDialogDismiss();
                    }
                });
                if (isUseQueue) {
                    DialogQueueManager.INSTANCE.addTask(activity, dialog, true);
                } else {
                    dialog.show();
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                // Network failure toasts the failure text and reports null.
                ToastUtils.toast(msg);
                listener.onRewardResult(null);
            }
        };
        AppExecutor.TaskExecutor.getInstance().execute(new AppExecutor.TaskCallback() {
            @Override
            public void work(Object... objects) {
                Map<String, Object> params = new HashMap<>();
                // ecpm is normalised by HttpParams.formatEcpm. The placement codeUuid is sent as
                // placeId and adUuid as uuid.
                params.put("ecpm", HttpParams.formatEcpm(ecpm));
                params.put("uuid", adUuid);
                params.put("placeId", codeUuid);
                params.put("rewardBeh", rewardBeh);
                params.put("segmentName", segmentName);
                // These four ad fields are read from QuickManager's shared state when the request
                // runs, not taken from this call's arguments.
                params.put("adp", QuickManager.INSTANCE.adp);
                params.put("adType", QuickManager.INSTANCE.adType);
                params.put("requestId", QuickManager.INSTANCE.requestId);
                params.put("adProviderKey", QuickManager.INSTANCE.adProviderKey);
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(ApiServices.class)
                        .getSingleActivityReward(HttpParams.buildEncryptedParams(params)), commonObserver);
            }
        });
    }

    /**
     * onNoNotice covers a server error, a missing bean and network failure. onDialogDismiss
     * follows close or don't-notice once the report has finished, whether it succeeded or failed.
     */
    public interface NoticeCallback {
        void onNoNotice();

        void onDialogDismiss();
    }

    /**
     * Fetches the splash message config and queues SplashNoticeDialog. Close and don't-notice
     * dismiss the dialog and report type 0 or 1 with the message id; the callback fires after that
     * report finishes. Clicking the picture dismisses the dialog and launches the bean's function
     * via QuickManager, with no report and no callback.
     */
    public void showSplashNotice(Activity activity, NoticeCallback callback) {
        CommonObserver<ResultBean> commonObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);

            }

            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                // A server error and a missing bean both end in onNoNotice with no toast.
                if (resultBean.getError()) {
                    if (callback != null) {
                        callback.onNoNotice();
                    }
                    return;
                }
                UserNoticeBean userNoticeBean = resultBean.getJavaBean(UserNoticeBean.class);
                if (userNoticeBean == null) {
                    if (callback != null) {
                        callback.onNoNotice();
                    }
                    return;
                }
                SplashNoticeDialog dialog = new SplashNoticeDialog(activity, userNoticeBean);
                dialog.setClickListener(new SplashNoticeDialog.DialogClickListener() {
                    @Override
                    public void onClickClose() {
                        dialog.dismiss();
                        // Type 0 records a close. The callback waits for the report and is called
                        // on success and failure alike.
                        reportNotice(0, userNoticeBean.getId(), new DataApi.SplashNoticeStatCallback() {
                            @Override
                            public void onSuccess() {
                                if (callback != null) {
                                    callback.onDialogDismiss();
                                }
                            }

                            @Override
                            public void onFail(String msg) {
                                if (callback != null) {
                                    callback.onDialogDismiss();
                                }
                            }
                        });
                    }

                    @Override
                    public void onClickNotNotice() {
                        dialog.dismiss();
                        // Type 1 records don't-notice, with the same wait-then-callback handling
                        // as close.
                        reportNotice(1, userNoticeBean.getId(), new DataApi.SplashNoticeStatCallback() {
                            @Override
                            public void onSuccess() {
                                if (callback != null) {
                                    callback.onDialogDismiss();
                                }
                            }

                            @Override
                            public void onFail(String msg) {
                                if (callback != null) {
                                    callback.onDialogDismiss();
                                }
                            }
                        });
                    }

                    @Override
                    public void onClickPic(UserNoticeBean userNoticeBean) {
                        dialog.dismiss();
                        // funcType, funcOpt and funcParam from the bean decide what QuickManager
                        // opens.
                        QuickManager.INSTANCE.start(activity, userNoticeBean.getFuncType(), userNoticeBean.getFuncOpt(), userNoticeBean.getFuncParam());
                    }
                });
                // Uses the two-argument addTask, unlike the other queued dialogs here, which pass
                // true.
                DialogQueueManager.INSTANCE.addTask(activity, dialog);
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                if (callback != null) {
                    callback.onNoNotice();
                }
            }
        };
        AppExecutor.TaskExecutor.getInstance().execute(new AppExecutor.TaskCallback() {
            @Override
            public void work(Object... objects) {
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(ApiServices.class)
                        .fetchMsgSplashConfig(HttpParams.buildEncryptedParams(null)), commonObserver);
            }
        });
    }

    /**
     * Sends type and splashMsgId. A server error passes the server message to callback.onFail, and
     * a network failure passes the failure text. A null callback is allowed on every path.
     */
    private void reportNotice(int type, int splashMsgId, DataApi.SplashNoticeStatCallback callback) {
        CommonObserver<ResultBean> commonObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);

            }

            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (resultBean.getError()) {
                    if (callback != null) {
                        callback.onFail(resultBean.getMsg());
                    }
                } else {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                if (callback != null) {
                    callback.onFail(msg);
                }
            }
        };
        AppExecutor.TaskExecutor.getInstance().execute(new AppExecutor.TaskCallback() {
            @Override
            public void work(Object... objects) {
                Map<String, Object> params = new HashMap<>();
                params.put("type", type);
                params.put("splashMsgId", splashMsgId);
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(ApiServices.class)
                        .reportMsgSplashStat(HttpParams.buildEncryptedParams(params)), commonObserver);
            }
        });
    }
}
