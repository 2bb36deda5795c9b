/*
 * Shows the money-tree cash-out offer and sends the withdrawal request. The bottom button shows a
 * cooldown countdown that runs from a stored timestamp. Pressing withdraw closes this dialog.
 * Bound users go straight to the withdraw request. Unbound users first see AliPayAuthDialog, which
 * can instead store the cash in the balance. Each request runs on a background executor, and a
 * shared progress dialog is shown on the UI thread before it starts and dismissed when it ends.
 * Each path finishes in CommonWithdrawalSuccessDialog, whose buttons send the user back through
 * WithdrawCallback.
 */
package com.hz.wzsdk.wzactivities.moneytree.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.data.DateUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.AppExecutor;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.common.widget.dialogs.CustomProgressDialog;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.core.ui.dialog.CommonWithdrawalSuccessDialog;
import com.hz.wzsdk.core.utils.WithdrawalFormatter;
import com.hz.wzsdk.wzactivities.R;
import com.hz.wzsdk.wzactivities.api.ActivitiesApi;
import com.hz.wzsdk.wzactivities.collectluck.entity.CollectWithdrawResultBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/** 摇钱树提现弹窗，底部按钮按冷却状态切换为「继续施肥」或「明日再来」 */
public class MoneyTreeWithdrawalDialog extends AdDialog {
    /**
     * Kept apart from the dialog itself so that the auth, progress and result dialogs can still be
     * shown on the activity after this dialog has been dismissed.
     */
    private final Activity activity;
    private final float rewardAmount;
    /**
     * Zero means no more fertilising today: the button reads "明日再来", the ad icon is hidden and
     * result dialogs are told setNoMoreToday.
     */
    private int continueFlag;
    private TextView withdrawTips, continueText, tipsText;
    private RelativeLayout continueLayout;
    private TextView withdrawButton;
    private ImageView adImage;
    private WithdrawCallback callback;

    /**
     * The fields are assigned before the show call, so anything that call triggers already sees
     * the amount and the flag.
     */
    public MoneyTreeWithdrawalDialog(Activity context, float rewardAmount, int continueFlag) {
        super(context);
        this.activity = context;
        this.rewardAmount = rewardAmount;
        this.continueFlag = continueFlag;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        showWithGravity(Gravity.CENTER, 0.85f);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_money_tree_withdrawal;
    }


    /**
     * Later reads pick up the new value, such as the countdown's onComplete and the result
     * dialogs. A label that bindViews has already set is not changed by this call.
     */
    public void setContinueFlag(int continueFlag) {
        this.continueFlag = continueFlag;
    }
    /**
     * A single timer instance is reused so that only one countdown writes to the button label at a
     * time.
     */
    private RxTimerUtils timer;

    /**
     * Requests that rewardAmount go to the in-app balance rather than to Alipay. This path is
     * reached only from the auth dialog's onSaveToBalance, which has already shown the progress
     * dialog.
     */
    private void withdrawCash() {
        CommonObserver<ResultBean> commonObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean bean) {
                super.onSuccess(bean);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CustomProgressDialog.disMissDialog();
                    }
                });
                // A response marked as an error only shows its message; neither the result dialog
                // nor the user refresh happens.
                if (!bean.getError()) {
                    String title = "存入余额";
                    String money = WithdrawalFormatter.formatWithoutZeroDecimals(rewardAmount);
                    String alert = "提现失败，现金已存入余额";
                    CommonWithdrawalSuccessDialog successDialog = new CommonWithdrawalSuccessDialog(activity, title, money, alert, "继续施肥", "moneytree");
                    successDialog.setNoMoreToday(continueFlag == 0);
                    successDialog.setListener(new CommonWithdrawalSuccessDialog.OnNextClickListener() {
                        @Override
                        public void onNextClick() {
                            successDialog.dismiss();
                            if (null != callback) {
                                callback.onNext();
                            }
                        }
                    });
                    successDialog.show();
                    // The listener is attached after show but before any click, so pressing next
                    // runs onNext and then, through this dismissal, refreshData.
                    successDialog.setOnDismissListener(new OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (null != callback) {
                                callback.refreshData();
                                //刷新数据
                            }
                        }
                    });
                    //刷新用户数据
                    UserInfoManager.getInstance().refreshUserInfo();
                } else {
                    ToastUtils.toast(bean.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                ToastUtils.toast(msg);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CustomProgressDialog.disMissDialog();
                    }
                });
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }
        };
        // The parameters are built and the call is started off the main thread; the observer then
        // hops back to the UI thread to close the progress dialog.
        AppExecutor.TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("withdrawReward", rewardAmount);
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(ActivitiesApi.class)
                        .facaiWithdrawToBalance(HttpParams.buildEncryptedParams(params)), commonObserver);
            }
        });
    }


    /**
     * This dialog offers two ways forward: authorising Alipay retries requestWithdraw, and saving
     * to balance calls withdrawCash. Each shows the progress dialog first, since both observers
     * dismiss it. Cancel does nothing, so no request is sent and the callback is never called.
     */
    private void showAliPayAuthDialog() {
        AliPayAuthDialog aliPayAuthDialog = new AliPayAuthDialog(activity, rewardAmount, new AliPayAuthDialog.AuthCallback() {
            @Override
            public void onAuthSuccess() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CustomProgressDialog.show(activity);
                    }
                });
                requestWithdraw();
            }

            @Override
            public void onSaveToBalance() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CustomProgressDialog.show(activity);
                    }
                });
                withdrawCash();
            }

            @Override
            public void cancel() {

            }
        });
        aliPayAuthDialog.show();
    }

    /**
     * Sends the withdrawal to Alipay using rewardAmount. The caller must have shown the progress
     * dialog already, because both outcomes dismiss it.
     */
    private void requestWithdraw() {
        Map<String, Object> params = new HashMap<>();
        params.put("withdrawReward", rewardAmount);
        CommonObserver<ResultBean> commonObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean bean) {
                super.onSuccess(bean);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CustomProgressDialog.disMissDialog();
                    }
                });
                if (!bean.getError()) {
                    CollectWithdrawResultBean javaBean = bean.getJavaBean(CollectWithdrawResultBean.class);
                    // A reward type of zero sends the user back through Alipay authorisation. Any
                    // other type is handed to showWithdrawResult along with the amount the server
                    // reports, not rewardAmount.
                    if (javaBean.getRewardType() == 0) {
                        showAliPayAuthDialog();
                    } else {
                        showWithdrawResult(javaBean.getRewardType(), javaBean.getWithdrawMoney());
                    }
                    //刷新用户数据
                    UserInfoManager.getInstance().refreshUserInfo();
                } else {
                    ToastUtils.toast(bean.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                ToastUtils.toast(msg);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CustomProgressDialog.disMissDialog();
                    }
                });
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }
        };
        AppExecutor.TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(ActivitiesApi.class)
                        .facaiWithdraw(HttpParams.buildEncryptedParams(params)), commonObserver);
            }
        });
    }

    /**
     * 1：提现成功，2：存入余额
     */
    private void showWithdrawResult(int type, float amount) {
        // Any type other than 1 or 2 leaves the title and alert empty, and the dialog is still
        // shown.
        String title = "";
        String alert = "";
        String money = WithdrawalFormatter.formatWithoutZeroDecimals(amount);
        if (type == 1) {
            title = "提现成功";
            alert = "现金已经发送到您的现金账户~";
        } else if (type == 2) {
            title = "存入余额";
            alert = "提现失败，现金已存入余额";
        }
        CommonWithdrawalSuccessDialog successDialog = new CommonWithdrawalSuccessDialog(activity, title, money, alert, "继续施肥", "moneytree");
        successDialog.setNoMoreToday(continueFlag == 0);
        successDialog.setListener(new CommonWithdrawalSuccessDialog.OnNextClickListener() {
            @Override
            public void onNextClick() {
                successDialog.dismiss();
                if (null != callback) {
                    callback.onNext();
                }
            }
        });
        successDialog.show();
        // As in withdrawCash, refreshData runs on every dismissal, including the one that follows
        // onNext.
        successDialog.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (null != callback) {
                    callback.refreshData();
                    //刷新数据
                }
            }
        });
    }


    /**
     * These three overrides switch on features of the AdDialog base for this dialog: the close
     * button, interval display and countdown.
     */
    @Override
    protected boolean isCloseVisible() {
        return true;
    }

    @Override
    protected boolean shouldShowIntervals() {
        return true;
    }

    @Override
    protected boolean isCountdownEnabled() {
        return true;
    }

    @Override
    protected void initData() {
        continueLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label doubles as the state: while the countdown runs or after "明日再来" is set,
                // a click does nothing. Without a callback, the dialog also stays open.
                if (continueText.getText().toString().equals("继续施肥")) {
                    if (callback != null) {
                        callback.onNext();
                        dismiss();
                    }
                }
            }
        });

        withdrawButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Double taps are ignored so that two withdraw requests are not sent.
                if (ClickUtils.isFastDoubleClick(v)) {
                    return;
                }
                MineInfo mineInfo = UserInfoManager.getInstance().getUserInfo();
                // If user info is null or Alipay is not bound, the user goes through the auth
                // dialog first. Only alipayBind == 1 skips it.
                if (null != mineInfo && mineInfo.getAlipayBind() == 1) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CustomProgressDialog.show(activity);
                        }
                    });
                    requestWithdraw();
                } else {
                    showAliPayAuthDialog();
                }
                // The dialog closes in both branches, right after the request or the auth dialog
                // is started; results are shown in new dialogs on the activity.
                dismiss();
            }
        });
    }

    @Override
    protected void bindViews() {
        timer = RxTimerUtils.get();
        withdrawTips = (TextView) findViewById(R.id.tv_withdraw_tips);
        continueText = (TextView) findViewById(R.id.tv_continue);
        continueLayout = (RelativeLayout) findViewById(R.id.rl_continue);
        withdrawButton = (TextView) findViewById(R.id.tv_withdraw);
        tipsText = (TextView) findViewById(R.id.tv_tips);
        adImage = (ImageView) findViewById(R.id.iv_ad);

        // The label is set early for zero, and startCountdown4 then overwrites it with either the
        // final text or the countdown.
        if (continueFlag == 0) {
            continueText.setText("明日再来");
        }
        startCountdown4();

        // An amount of exactly 10 gets a fixed message and hides the extra tips. Any other amount,
        // for example 0.3, is trimmed by formatWithoutZeroDecimals and put into the string
        // resource, and the tips stay visible.
        if (rewardAmount == 10) {
            withdrawTips.setText("恭喜可提现10元~");
            tipsText.setVisibility(View.GONE);
        } else {
            tipsText.setVisibility(View.VISIBLE);
            String format = String.format(getContext().getResources().getString(R.string.hzwz_diaolog_money_tree_withdrawal), WithdrawalFormatter.formatWithoutZeroDecimals(rewardAmount));
            withdrawTips.setText(format);
        }
    }


    public void setCallback(WithdrawCallback callback) {
        this.callback = callback;
    }

    /**
     * The remaining cooldown is the QuickManager interval minus the time since the stored
     * timestamp. For example, with a 30000 ms interval and a last watch 10000 ms ago, leftTime is
     * 20000 and the label counts down from "20秒后施肥". If the key was never stored, the default of 0
     * makes the elapsed time the whole epoch offset, so the cooldown counts as over.
     */
    public void startCountdown4() {
        long lastTime = SPUtils.get("loop_watch_reward_time_moneytree", 0L);
        long currentTime = System.currentTimeMillis();
        long timeInterval = currentTime - lastTime;
        long leftTime = QuickManager.INSTANCE.getIntervalTime() - timeInterval;
        // 冷却已结束，直接显示按钮状态
        if (leftTime <= 0) {
            if (continueFlag == 0) {
                continueText.setText("明日再来");
                adImage.setVisibility(View.GONE);
            } else {
                continueText.setText("继续施肥");
                adImage.setVisibility(View.VISIBLE);
            }
            return;
        }

        // Past the check above, leftTime is positive, so its absolute value equals leftTime.
        long millisInFuture = Math.abs(leftTime);
        // Any running countdown is cancelled so that two timers do not write to the same label.
        if (timer != null) {
            timer.cancel();
        }
        if (timer == null) {
            timer = RxTimerUtils.get();
        }
        timer.countdown(millisInFuture, new RxTimerUtils.OnRxCountdown() {
            @Override
            public void doNext(long number) {
                // Each tick is formatted as milliseconds with the "ss" pattern. The ad icon stays
                // hidden until the cooldown ends.
                continueText.setText(DateUtils.millis2String(number, "ss") + "秒后施肥");
                adImage.setVisibility(View.GONE);
            }

            @Override
            public void onComplete() {
                // When the countdown ends, the label is chosen from continueFlag as it is at that
                // moment, so a setContinueFlag call made during the countdown takes effect here.
                if (continueFlag == 0) {
                    continueText.setText("明日再来");
                    adImage.setVisibility(View.GONE);
                } else {
                    continueText.setText("继续施肥");
                    adImage.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * The dialog's owner supplies this. onNext continues the fertilising flow. refreshData runs
     * whenever a result dialog closes.
     */
    public interface WithdrawCallback {
        void onNext();

        void refreshData();
    }
}
