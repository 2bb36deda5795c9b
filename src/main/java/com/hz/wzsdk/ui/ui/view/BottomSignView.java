/*
 * Shows today's sign-in reward, the list of sign-in sub-tasks and buttons to claim, decline or
 * close. bindSignData stores a SignListBean, picks the reward whose id equals the sign config id,
 * and fills the title, description, button text and task list. loadSignList reloads that data from
 * RewardTaskManager after certain task results. Both the claim button and the task rows first
 * report the pop-up status and do their real work in its callback. Claiming goes through login
 * (with loginAndWxAuth for receive type 2) before the reward is requested. setActivity and
 * setListener should be called before any click, because the callbacks call activityRef.get()
 * directly and one of them calls listener.onDismiss() without a check.
 */
package com.hz.wzsdk.ui.ui.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hz.lib.xutil.app.AppUtils;
import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.data.DateUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.utils.SdkLogger;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.api.LoginApi;
import com.hz.wzsdk.core.bll.AdLimitManager;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.dynamicconfig.DynamicConfigManager;
import com.hz.wzsdk.core.bll.dialog.DialogQueueManager;
import com.hz.wzsdk.core.bll.login.api.HZWzLogin;
import com.hz.wzsdk.core.bll.putStat.PutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.task.TaskRewardManager;
import com.hz.wzsdk.core.entity.assets.SignListBean;
import com.hz.wzsdk.core.ui.dialog.EarnWithdrawalSuccessDialog;
import com.hz.wzsdk.core.utils.CountdownTextManager;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.bll.EarnGuideManager;
import com.hz.wzsdk.ui.bll.OneKeyEarnManager;
import com.hz.wzsdk.ui.popup.dialog.RewardTaskManager;
import com.hz.wzsdk.ui.ui.adapter.earn.EarnSignTaskAdapter;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class BottomSignView extends LinearLayout {

    private ImageView closeImage;
    private MultipleTextView rewardTitleView;
    private TextView rewardDescView;
    private RecyclerView recyclerView;
    private TextView confirmButton;
    private TextView disinclineView;
    private EarnSignTaskAdapter adapter;
    /**
     * Held weakly, so get() can return null once the activity is gone; that value is passed
     * straight to login, dialogs and QuickManager.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Receives close, decline and, after a successful claim, dismiss events from this view.
     */
    private OneKeyEarnManager.PopCallback listener;

    /**
     * Stays null until bindSignData gets data; the claim button ignores clicks until then.
     */
    private SignListBean signBean = null;
    /**
     * Only assigned when a reward id matches, never cleared, so a later bind with no match keeps
     * the previous reward.
     */
    private SignListBean.SignReward selectedReward = null;

    /**
     * Preference keys used through SPUtils: the number of videos watched and the time that count
     * was last reset.
     */
    private final String maxNumKey = "watch_video_max_num";
    private final String maxNumTimeKey = "watch_video_max_num_time";

    public BottomSignView(Context context) {
        this(context, null);
    }

    public BottomSignView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as root attaches the layout's children here, so it must happen
        // before initViews looks them up.
        LayoutInflater.from(context).inflate(R.layout.layout_bottom_sign, this);
        initViews();
    }

    /**
     * Loads asynchronously; a null result is ignored, so the view keeps showing the last bound
     * data.
     */
    private void loadSignList() {
        RewardTaskManager.getInstance().loadSignConfig(new Function1<SignListBean, Unit>() {
            @Override
            public Unit invoke(SignListBean signListBean) {
                if (signListBean != null) bindSignData(signListBean);
                return null;
            }
        });
    }

    private void initViews() {
        closeImage = (ImageView) findViewById(R.id.iv_close);
        rewardTitleView = (MultipleTextView) findViewById(R.id.tv_reward_title);
        rewardDescView = (TextView) findViewById(R.id.tv_reward_desc);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        confirmButton = (TextView) findViewById(R.id.btn_get);
        disinclineView = (TextView) findViewById(R.id.tv_disincline);

        // Rows are SignCond items; the only child click handled is on R.id.tv_operate, set in
        // bindListeners.
        adapter = new EarnSignTaskAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        bindListeners();
    }

    private void bindListeners() {
        closeImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional for close and decline; without it these clicks do
                // nothing.
                if (listener != null) {
                    listener.onClickClose();
                }
            }
        });

        disinclineView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick();
                }
            }
        });

        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The claim logic runs inside this callback whatever Boolean it reports, so a
                // failed report still lets the claim go on.
                RewardTaskManager.getInstance().reportPopUpStatus(
                        OneKeyEarnManager.PopKey.ONE_KEY_SIGN_CASH.getKey(),
                        0,
                        1,
                        new Function1<Boolean, Unit>() {
                            @Override
                            public Unit invoke(Boolean aBoolean) {
                                //点击多次触发
                                if (signBean == null || ClickUtils.isFastDoubleClick(v)) {
                                    return null;
                                }
                                // Status 1 means tasks remain, 2 means claimable; any other value,
                                // such as 3 (claimed, per bindSignData), falls to the "already
                                // signed today" toast.
                                int todaySignStatus = signBean.getTodaySignStatus();
                                if (todaySignStatus == 1) {
                                    ToastUtils.showToast("请完成全部签到任务", Gravity.CENTER, 0);
                                    return null;
                                }
                                if (todaySignStatus == 2) {
                                    //检测是否屏蔽签到
                                    if (AdLimitManager.getInstance().isSignBlocked()) {
                                        ToastUtils.toast("此设备异常，不允许签到");
                                        return null;
                                    }
                                    // No reward matched the sign config id in bindSignData, so
                                    // there is nothing to claim.
                                    if (selectedReward == null) return null;
                                    // Receive type 2 needs login plus the extra auth step; the
                                    // reward is requested only in onAuthSuccess, not on plain
                                    // login success.
                                    if (selectedReward.getReceiveType() == 2) {
                                        HZWzLogin.OnLoginAuthListener authListener = new HZWzLogin.OnLoginAuthListener() {
                                            @Override
                                            public void onAuthSuccess() {
                                                UserInfoManager.getInstance().refreshUserInfo();
                                                RewardTaskManager.getInstance().receiveSignReward(selectedReward.getId(),
                                                        new Function1<String, Unit>() {
                                                            @Override
                                                            public Unit invoke(String s) {
                                                                UserInfoManager.getInstance().refreshUserInfo();
                                                                // The string returned by receiveSignReward is handed
                                                                // to the success dialog, which is queued rather than
                                                                // shown at once.
                                                                EarnWithdrawalSuccessDialog signSuccessDialog = new EarnWithdrawalSuccessDialog(activityRef.get(), s);
                                                                DialogQueueManager.INSTANCE.addTask(activityRef.get(), signSuccessDialog, true);
                                                                if (listener != null) listener.onDismiss();
                                                                return null;
                                                            }
                                                        });
                                            }

                                            @Override
                                            public void onFail(String msg) {
                                                ToastUtils.toast(msg);
                                            }

                                            @Override
                                            public void onLoginSuccess() {
                                                UserInfoManager.getInstance().refreshUserInfo();
                                            }

                                            @Override
                                            public void onCancel() {
                                            }
                                        };
                                        LoginApi.getInstance().loginAndWxAuth(activityRef.get(), authListener);
                                    } else {
                                        // Other receive types need only a normal login; the reward
                                        // is then requested through TaskRewardManager instead of
                                        // RewardTaskManager.
                                        HZWzLogin.OnUserLoginListener userLoginListener = new HZWzLogin.OnUserLoginListener() {
                                            @Override
                                            public void onVisitor() {

                                            }

                                            @Override
                                            public void onSuccess() {
                                                UserInfoManager.getInstance().refreshUserInfo();
                                                TaskRewardManager.getInstance().receiveSignRewardData(selectedReward.getId(),
                                                        new Function1<String, Unit>() {
                                                            @Override
                                                            public Unit invoke(String amount) {
                                                                UserInfoManager.getInstance().refreshUserInfo();
                                                                // The returned amount is shown as a balance toast,
                                                                // e.g. "0.3" becomes "0.3元已存入余额，请查收!~".
                                                                ToastUtils.toast(amount + "元已存入余额，请查收!~");
                                                                listener.onDismiss();
                                                                return null;
                                                            }
                                                        });
                                            }

                                            @Override
                                            public void onFail(String msg) {
                                                ToastUtils.toast(msg);
                                            }

                                            @Override
                                            public void onCancel() {

                                            }
                                        };
                                        LoginApi.getInstance().login(activityRef.get(), userLoginListener);
                                    }
                                } else {
                                    ToastUtils.toast(R.string.hzwz_tips_today_sign_complete);
                                }
                                return null;
                            }
                        });
            }
        });

        // Task row buttons go through the same pop-up status report before the task is handled.
        adapter.setOnItemChildClickListener(R.id.tv_operate, new RVAdapter.OnItemChildClickListener<SignListBean.SignCond>() {
            @Override
            public void onItemChildClick(final View view, final SignListBean.SignCond item, final int position) {
                RewardTaskManager.getInstance().reportPopUpStatus(
                        OneKeyEarnManager.PopKey.ONE_KEY_SIGN_CASH.getKey(),
                        0,
                        1,
                        new Function1<Boolean, Unit>() {
                            @Override
                            public Unit invoke(Boolean aBoolean) {
                                // The guide is marked as done on any task click, even when the
                                // task is already completed.
                                EarnGuideManager.getInstance().markSignTaskGuided();
                                if (item.getStatus() == 2) {
                                    ToastUtils.toast(R.string.hzwz_text_completed);
                                    return null;
                                }
                                // For product tasks whose target app is installed, the app is
                                // opened and the ad/task flow is skipped; if it is not installed,
                                // control falls through.
                                if (TextUtils.equals("PRODUCT_DETAIL", item.getFuncOpt()) && !TextUtils.isEmpty(item.getTargetAppPackageName())) {
                                    if (AppUtils.isInstallApp(item.getTargetAppPackageName())) {
                                        AppUtils.launchApp(item.getTargetAppPackageName());
                                        return null;
                                    }
                                }
                                if ("PRODUCT_DETAIL".equals(item.getFuncOpt())) {
                                    try {
                                        // funcParam is expected to be a numeric product id here; a
                                        // non-number is only logged and the task still proceeds.
                                        int productId = Integer.parseInt(item.getFuncParam());
                                        PutStatHelper.getInstance().enterLocation(productId, PutStatHelper.PutStatLocationEnumNew.LOC_EARN_SIGN_TASK.index);
                                    } catch (Exception e) {
                                        Log.e("JChan", "签到任务，参数异常：funcParam--" + item.getFuncParam());
                                        e.printStackTrace();
                                    }
                                }
                                // This option opens the earn-more dialog and ends the handling
                                // without calling handleTask.
                                if ("OPEN_ERAM_MORE".equals(item.getFuncOpt())) {
                                    DialogApi.getInstance().showEarmMoreDialog(activityRef.get(), null);
                                    return null;
                                }
                                // Row tasks always use adDayType 1 and the task type
                                // "SIGN_IN_TASKS", except where handleTask overrides the type.
                                handleTask(view,item.getFuncType(), item.getFuncOpt(), item.getFuncParam(),item.getTaskKey(),1,"SIGN_IN_TASKS");
                                return null;
                            }
                        });
            }
        });
    }

    /**
     * Applies a cooldown to video-type tasks, chooses an ad location, starts the task through
     * QuickManager, and on success updates the watched-video counter and may submit the task key
     * and reload the list.
     */
    public void handleTask(View view,int functype, String opt, String funcParam,String taskKey,int adDayType,String taskType){
        if (TextUtils.equals("OPERATE_VOICE_RED_POCKET", opt)||TextUtils.equals("OPERATE_WATCH_VIDEO", opt)) {//听视频领红包
            // The voice red pocket task uses its own option as the task type, so its last-watch
            // time is looked up separately from other sign-in tasks.
            if(TextUtils.equals("OPERATE_VOICE_RED_POCKET", opt)){
                taskType=opt;
            }
            SdkLogger.info2("pgaipc668",
                    "点击签到任务  funcOpt："+opt+"   funcParam:"+funcParam+"   taskKey:"+taskKey+"  taskType"+taskType);
            long watchVideoTime = QuickManager.INSTANCE.getWatchVideoTime(taskType); // 获取记录时间
            long intervalTime = QuickManager.INSTANCE.getIntervalTime(); // 获取间隔时间
            // 判断在点击领取签到任务的时候 是否到了间隔时间
            if ((System.currentTimeMillis() - watchVideoTime - intervalTime) < 0) {
                // The countdown runs on the clicked row's tv_operate, keyed by taskKey so each
                // task counts down on its own.
                CountdownTextManager.getInstance().addPending(taskKey);
                CountdownTextManager.getInstance().startCountdown(view.findViewById(R.id.tv_operate), taskKey,taskType);
                return;
            }
        }

        String adLocation;
        // Video options share one sign-in ad location from the base config; every other option
        // treats funcParam itself as the ad location.
        if (TextUtils.equals("OPERATE_VOICE_RED_POCKET", opt)||TextUtils.equals("OPERATE_NOVEL_VIDEO", opt)||TextUtils.equals("OPERATE_WATCH_VIDEO", opt)) {
            adLocation=ContentConfig.mBaseFinalBean.getHzAdLocation().getSIGNINTASK();
        }else {
            adLocation=funcParam;
        }
        QuickManager.INSTANCE.start(activityRef.get(), functype, opt, adLocation, taskType, new QuickManager.OperateListener() {
            @Override
            public void onSuccess(String modOpt) {
                // Read before the increment below; the counter is shared by all tasks through a
                // single preference key.
                int wachVidoNum = SPUtils.get(maxNumKey, 0);//每个视频免费记录
                int limitNum = DynamicConfigManager.getInstance().getConfig().getAppIn().getSingleAppWatchVideoDaylimit();

                if (TextUtils.equals("OPERATE_WATCH_VIDEO", modOpt)) {
                    // The list is reloaded whatever success flag comes back, so the row shows the
                    // server's current state.
                    RewardTaskManager.getInstance().submitTaskKey(taskKey, new Function1<Boolean, Unit>() {
                        @Override
                        public Unit invoke(Boolean success) {
                            loadSignList();
                            return null;
                        }
                    });
                }
                if (TextUtils.equals("OPERATE_NOVEL_VIDEO", modOpt)) {
                    RewardTaskManager.getInstance().submitTaskKey(taskKey, new Function1<Boolean, Unit>() {
                        @Override
                        public Unit invoke(Boolean success) {
                            loadSignList();
                            return null;
                        }
                    });
                }

                // Every successful task, of any option type, adds one to the stored count.
                SPUtils.put(maxNumKey, wachVidoNum + 1);
                //记录时间不是今天时，重新保存当前时间，次数重置为1
                if (adDayType == 2 || adDayType == 3) {
                    boolean isToday = DateUtils.isToday(SPUtils.get(maxNumTimeKey, 0l));
                    if (!isToday) {
                        SPUtils.put(maxNumTimeKey, System.currentTimeMillis());
                        SPUtils.put(maxNumKey, 1);
                    }
                }
                // Notification tasks reload the list without submitting a task key.
                if (TextUtils.equals("OPEN_NOTIFICATION", modOpt)) {
                    loadSignList();
                }
            }

            @Override
            public void onFail(String modOpt, String msg) {
                // Failures are only logged; the row state is left unchanged.
                SdkLogger.info2("pgaipc668",
                        "签到任务失败回调  modOpt："+modOpt+"   msg:"+msg);
            }

            @Override
            public void onRewardResult(boolean isVideoCompletion) {
                //看完视频倒计时 taskType id onAdClosed 下回调
                CountdownTextManager.getInstance().addPending(taskKey);
            }

            @Override
            public void onAdInfo(WzAdInfo adInfo) {

            }

            @Override
            public void onVideoPlayComplete() {

            }


        });
    }

    /**
     * Should be set before the claim button is used, since one success path calls onDismiss
     * without a null check.
     */
    public void setListener(OneKeyEarnManager.PopCallback listener) {
        this.listener = listener;
    }

    /**
     * Should be called before any click, since every handler reads activityRef.get() without
     * checking activityRef itself.
     */
    public void setActivity(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    /**
     * Null input is ignored so the current data stays; otherwise the bean replaces the one used by
     * the claim button.
     */
    public void bindSignData(SignListBean signBean) {
        if (signBean == null) return;
        this.signBean = signBean;

        // Example: signCfgId 3 with rewards of ids 1, 2 and 3 selects the third; the loop stops at
        // the first match, so duplicate ids resolve to the earliest.
        int dbId = signBean.getSignCfgId();
        //大红包当前id为dbId的reward
        for (SignListBean.SignReward reward : signBean.getRewards()) {
            if (dbId == reward.getId()) {
                selectedReward = reward;
                break;
            }
        }

        // Without a selected reward none of the texts, button state or task list below are
        // updated.
        if (selectedReward != null) {
            //领取方式 1-现金奖励，其他为直接提现
            if (selectedReward.getReceiveType() == 1) {
                rewardTitleView.setPrefixText("现");
                rewardTitleView.setContentText("金奖励");
                rewardDescView.setText("现金奖励");
                confirmButton.setText("领取" + selectedReward.getShowRewardAmount() + ResUtils.getString(R.string.hzwz_text_yuan));
            } else {
                rewardTitleView.setPrefixText("直");
                rewardTitleView.setContentText("接提现");
                rewardDescView.setText("直接提现");
                confirmButton.setText("提现" + selectedReward.getShowRewardAmount() + ResUtils.getString(R.string.hzwz_text_yuan));
            }
            //更新签到按钮状态
            if (signBean.getTodaySignStatus() == 2) {//可领取
                confirmButton.setSelected(true);
            } else {
                confirmButton.setSelected(false);
                if (signBean.getTodaySignStatus() == 3) {//已领取
                    String content = selectedReward.getReceiveType() == 1 ? "已领取" : "已提现";
                    confirmButton.setText(content);
                }
            }
            // The task list is refreshed only in this branch, so it stays empty or stale when no
            // reward matched.
            adapter.replaceAll(signBean.getSignConds());
        }
    }
}
