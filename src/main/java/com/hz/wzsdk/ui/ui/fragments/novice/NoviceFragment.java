/*
 * Runs a three-round newcomer task screen: it loads a task config through the presenter, then
 * draws round tabs, a progress bar, the reward amount and the task list for the selected round.
 * The user can start tasks, claim rewards, and either withdraw the balance or save it to the
 * balance. getData (called on first load, on later visibility, on pull-to-refresh and on some
 * events) asks the presenter for the config. The answer comes back in onNoviceCfgResult, which
 * stores mNoviceCfgBean and index. changeTab, onWithdrawClick and handleTaskClick all read that
 * stored state. Withdrawals and reward claims also go through the presenter and report back
 * through the NoviceView callbacks.
 */
package com.hz.wzsdk.ui.ui.fragments.novice;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Point;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hz.lib.xutil.app.AppUtils;
import com.hz.lib.xutil.common.NumberFormatUtils;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.AppExecutor;
import com.hz.sdk.core.utils.SdkLogger;
import com.hz.wzsdk.common.base.AutoInstantiate;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.common.widget.ColourTextView;
import com.hz.wzsdk.common.widget.CustomToolBar;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.api.LoginApi;
import com.hz.wzsdk.core.bll.AdLimitManager;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.dialog.DialogQueueManager;
import com.hz.wzsdk.core.bll.dynamic.inner.InnerActivityManager;
import com.hz.wzsdk.core.bll.login.api.HZWzLogin;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.bll.putStat.PutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.assets.NoviceCfgBean;
import com.hz.wzsdk.core.entity.assets.NoviceReceiveBean;
import com.hz.wzsdk.core.entity.assets.WithdrawalResultBean;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.core.ui.dialog.WithdrawalToBalanceDialog;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.ViewContracts;
import com.hz.wzsdk.ui.presenter.novice.NoviceTaskPresenter;
import com.hz.wzsdk.ui.ui.adapter.novice.NoviceTaskAdapter;
import com.hz.wzsdk.ui.ui.dialog.NoviceEndDialog;
import com.hz.wzsdk.ui.ui.dialog.NoviceExplainDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NoviceFragment extends BaseCoreFragment implements ViewContracts.NoviceContract.NoviceView {
    private static final int TOTAL_ROUND = 3;//总圈数
    @AutoInstantiate
    private NoviceTaskPresenter mNovicePresenter;
    private SwipeRefreshLayout swNovice;

    private CustomToolBar ctb;
    private LinearLayout mLlBullet;
    private LinearLayout mLlBullet2;
    private RelativeLayout rlCashEnter;//提现入口
    private RelativeLayout rlGoldEnter;//金币兑换
    private MultipleTextView mtvMoneyBalance;//余额
    private MultipleTextView mtvGoldBalance;//金币
    private MultipleTextView mtvCountDown;//倒计时

    private ImageView ivQm;//问号
    private RelativeLayout rlRoundOne;//第一轮
    private RelativeLayout rlRoundSec;//第二轮
    private RelativeLayout rlRoundTrd;//第三轮

    private ColourTextView ctvRoundOne;//第一轮
    private ColourTextView ctvRoundSec;//第二轮
    private ColourTextView ctvRoundTrd;//第三轮
    private MultipleTextView mtvRoundOne;//第一轮
    private MultipleTextView mtvRoundSec;//第二轮
    private MultipleTextView mtvRoundTrd;//第三轮
    private ImageView ivNovicePocket;//新手任务口袋图标
    private RelativeLayout rlNovicePocket;//新手任务口袋图标
    private ColourTextView ctvReward;
    private ProgressBar pbNovice;//新手任务进度条
    private ColourTextView mCtvNoviceDesc;//任务说明
    private View vSplitOne;
    private View vSplitTwo;
    private TextView tvWithdraw;
    /**
     * Completed-task percentage computed in onNoviceCfgResult and used by progressBarAnim as the
     * end value of the progress animation.
     */
    private int pbSetNum;
    private RecyclerView mRecycler;
    private NoviceTaskAdapter mNoviceTaskAdapter;
    /**
     * Last non-null config from the presenter; stays null until the first successful load, which
     * is why changeTab and onWithdrawClick return early when it is missing.
     */
    private NoviceCfgBean mNoviceCfgBean;
    private MineInfo mMineInfo;
    private NoviceExplainDialog mNoviceExplainDialog;
    private NoviceEndDialog dialog;
    private CountDownTimer noviceLifeTimer;
    private CountDownTimer roundSecTimer;
    private CountDownTimer roundTrdTimer;
    /**
     * Zero-based selected round tab; changeTab sets it, and a reward claim uses it to pick the
     * round type sent to the presenter.
     */
    private int index = 0;
    /**
     * These three lists are parallel and in round order, so position i in each one refers to the
     * same round.
     */
    private List<RelativeLayout> rlTabList;
    private List<ColourTextView> ctvTitleList;
    private List<MultipleTextView> mtvDescList;
    /**
     * Set once a null config has opened the end dialog; it stops the dialog from being queued
     * again and stops the red float from being shown again when leaving.
     */
    private boolean isFinished = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_novice;
    }

    @Override
    protected void initView() {
        swNovice = findViewById(R.id.sw_novice);
        ctb = findViewById(R.id.ctb);
        rlCashEnter = findViewById(R.id.rl_cash_enter);
        rlGoldEnter = findViewById(R.id.rl_gold_enter);
        mtvMoneyBalance = findViewById(R.id.mtv_money_balance);
        mtvGoldBalance = findViewById(R.id.mtv_gold_balance);
        mtvCountDown = findViewById(R.id.mtv_count_down);

        ivQm = findViewById(R.id.iv_qm);
        rlRoundOne = findViewById(R.id.rl_round_one);
        rlRoundSec = findViewById(R.id.rl_round_sec);
        rlRoundTrd = findViewById(R.id.rl_round_trd);
        ctvRoundOne = findViewById(R.id.ctv_round_one);
        ctvRoundSec = findViewById(R.id.ctv_round_sec);
        ctvRoundTrd = findViewById(R.id.ctv_round_trd);
        mtvRoundOne = findViewById(R.id.mtv_round_one);
        mtvRoundSec = findViewById(R.id.mtv_round_sec);
        mtvRoundTrd = findViewById(R.id.mtv_round_trd);
        vSplitOne = findViewById(R.id.v_split_one);
        vSplitTwo = findViewById(R.id.v_split_two);
        ivNovicePocket = findViewById(R.id.iv_novice_pocket);
        rlNovicePocket = findViewById(R.id.rl_novice_pocket);
        ctvReward = findViewById(R.id.ctv_reward);
        pbNovice = findViewById(R.id.pb_novice);
        mCtvNoviceDesc = findViewById(R.id.ctv_novice_desc);
        // Build the per-round lists in the order one, two, three, so changeTab can style views by
        // position instead of by name.
        rlTabList = new ArrayList<>();
        rlTabList.add(rlRoundOne);
        rlTabList.add(rlRoundSec);
        rlTabList.add(rlRoundTrd);
        ctvTitleList = new ArrayList<>();
        ctvTitleList.add(ctvRoundOne);
        ctvTitleList.add(ctvRoundSec);
        ctvTitleList.add(ctvRoundTrd);
        mtvDescList = new ArrayList<>();
        mtvDescList.add(mtvRoundOne);
        mtvDescList.add(mtvRoundSec);
        mtvDescList.add(mtvRoundTrd);

        mRecycler = findViewById(R.id.rcv);
        mNoviceTaskAdapter = new NoviceTaskAdapter();
        mRecycler.setAdapter(mNoviceTaskAdapter);
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        tvWithdraw = findViewById(R.id.tv_withdraw);
        // Created once here; its text is filled in from the rule description each time a config
        // arrives.
        mNoviceExplainDialog = new NoviceExplainDialog(getActivity());
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Pull-to-refresh reloads only the config; the spinner is cleared by hideAllCover when the
        // result or error comes back.
        swNovice.setOnRefreshListener(this::getData);
        ctb.setOnBackClickListener(this::onBackClick);
        rlCashEnter.setOnClickListener(this::onCashEnterClick);
        rlGoldEnter.setOnClickListener(this::onGoldEnterClick);
        ivQm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Queued through DialogQueueManager rather than shown directly.
                DialogQueueManager.INSTANCE.addTask(getActivity(), mNoviceExplainDialog, true);
            }
        });
        rlRoundOne.setOnClickListener(this::onRoundOneClick);
        rlRoundSec.setOnClickListener(this::onRoundSecClick);
        rlRoundTrd.setOnClickListener(this::onRoundTrdClick);
        tvWithdraw.setOnClickListener(this::onWithdrawClick);
        // Only the tv_btn child of a task row triggers handling, with the task and its row
        // position.
        mNoviceTaskAdapter.setOnItemChildClickListener(R.id.tv_btn, this::handleTaskClick);

    }

    /**
     * Clears both loading variants, the error view and the refresh spinner, so that no overlay is
     * left behind once any result arrives.
     */
    public void hideAllCover() {
        hideLoading();
        hideLoading((android.view.ViewGroup) null);
        hideErrorView();
        swNovice.setRefreshing(false);
    }

    @Override
    protected void initData() {
    }

    private void onBackClick(ImageView view) {//返回按钮
        pop();
    }

    private void onCashEnterClick(View view) {//提现入口
        QuickManager.INSTANCE.startWithAndroid(getContext(), "WITHDRAWAL");
    }

    private void onGoldEnterClick(View view) {//金币兑换
        QuickManager.INSTANCE.startWithAndroid(getContext(), "GOLD_EXCHANGE");
    }

    private void changeTab(int index) {
        // Without a config there are no task lists to show, so tab clicks before the first load do
        // nothing.
        if (mNoviceCfgBean == null) {
            return;
        }
        this.index = index;
        // The selected tab loses its background and gets dark text, while the other tabs get white
        // text and a drawable chosen by their position.
        rlTabList.get(index).setBackground(null);
        ctvTitleList.get(index).setTextColor(ResUtils.getColor(R.color.hzwz_color_1920));
        mtvDescList.get(index).setPrefixTextColor(ResUtils.getColor(R.color.hzwz_color_7175));
        mtvDescList.get(index).setContentTextColor(ResUtils.getColor(R.color.hzwz_color_7175));
        mtvDescList.get(index).setSuffixTextColor(ResUtils.getColor(R.color.hzwz_color_7175));

        // The split lines are set only while visiting unselected end tabs, so the last one visited
        // wins. With index 1, i=0 shows split one, then i=2 hides it and shows split two. With
        // index 0 only split two shows, and with index 2 only split one shows.
        for (int i = 0; i < rlTabList.size(); i++) {
            if (i != index) {
                if (i == 0) {
                    rlTabList.get(i).setBackground(ResUtils.getDrawable(R.drawable.shape_novice_task_head_bg3));
                    vSplitOne.setVisibility(View.VISIBLE);
                    vSplitTwo.setVisibility(View.INVISIBLE);
                } else if (i == rlTabList.size() - 1) {
                    rlTabList.get(i).setBackground(ResUtils.getDrawable(R.drawable.shape_novice_task_head_bg2));
                    vSplitOne.setVisibility(View.INVISIBLE);
                    vSplitTwo.setVisibility(View.VISIBLE);
                } else {
                    rlTabList.get(i).setBackground(ResUtils.getDrawable(R.drawable.shape_novice_task_head_bg1));
                }
                ctvTitleList.get(i).setTextColor(ResUtils.getColor(R.color.hzwz_color_ffff));
                mtvDescList.get(i).setPrefixTextColor(ResUtils.getColor(R.color.hzwz_color_ffff));
                mtvDescList.get(i).setContentTextColor(ResUtils.getColor(R.color.hzwz_color_ffff));
                mtvDescList.get(i).setSuffixTextColor(ResUtils.getColor(R.color.hzwz_color_ffff));
            }
        }
        // Needs index to be within the config's task info list; an index past its end throws.
        mNoviceTaskAdapter.replaceAll(mNoviceCfgBean.getTaskInfo().get(index).getTaskList());
    }

    private void onRoundOneClick(View view) {//第一轮
        changeTab(0);
    }

    private void onRoundSecClick(View view) {//第二轮
        changeTab(1);
    }

    private void onRoundTrdClick(View view) {//第三轮
        changeTab(2);
    }

    private void onWithdrawClick(View view) {//提现
        if (mNoviceCfgBean == null) {
            return;
        }
        // A blocked device stops here, before any login or request.
        if (AdLimitManager.getInstance().isNewerTaskBlocked()) {
            ToastUtils.toast("此设备异常，不允许操作");
            return;
        }
        // The 0.1 minimum is checked only when the label is not the save-to-balance text. For
        // example, a balance of 0.05 under the withdraw label shows a toast and stops, but the
        // same balance under save-to-balance goes ahead.
        if (!getResources().getString(R.string.hzwz_save_to_balance).equals(tvWithdraw.getText().toString()) && mNoviceCfgBean.getActBalance() < 0.1) {//保存到余额 不用判断提现金额
            ToastUtils.toast("提现金额小于0.1元，提现失败");
            return;
        }
        // After authorization succeeds it shows loading and requests the withdrawal; a plain login
        // success only refreshes user info, and cancel does nothing.
        HZWzLogin.OnLoginAuthListener callback = new HZWzLogin.OnLoginAuthListener() {
            @Override
            public void onAuthSuccess() {//授权登录成功
                showLoading();
                mNovicePresenter.requestWithdrawal(mNoviceCfgBean.getActBalance());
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
        // Withdrawing needs a login plus WeChat authorization first, while saving to balance skips
        // it; both paths send the full actBalance.
        if (!getResources().getString(R.string.hzwz_save_to_balance).equals(tvWithdraw.getText().toString())) {//不是保存余额，则登录授权后提现
            LoginApi.getInstance().loginAndWxAuth(getActivity(), callback);
        } else {
            showLoading();
            mNovicePresenter.requestWithdrawal(mNoviceCfgBean.getActBalance());
        }
    }

    @Override
    public void onSupportVisible(boolean isFirstVisible) {
        super.onSupportVisible(isFirstVisible);
        // The first visibility load comes from onFirstLoadRemoteData, so only later returns to the
        // screen reload here.
        if (!isFirstVisible) {
            getData();
        }
        // After 500 ms it records a throttled show stat and passes the hide-new-red-float tag to
        // the default EventBus.
        postDelayed(new AppExecutor.TaskCallback() {
            @Override
            public void work(Object... objects) {
                DelayPutStatHelper.getInstance().putThrottled(DelayPutStatHelper.DelayPutStatMnum.NEW_GIFT_SHOW.key, "");
                EventBus.getDefault().rQErlěrQErlઙě(ContentConfig.mBaseFinalBean.getEventBusTag().getHide_new_red_float());//隐藏新人红包悬浮窗
            }
        }, 500);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // On leaving, the new red float is shown again only if the tasks are not over and
        // InnerActivityManager does not report being in an activity; the state-update tag is sent
        // whenever that activity check is false.
        if (!isFinished && !InnerActivityManager.getInstance().isInActivity()) {
            EventBus.getDefault().rQErlěrQErlઙě(ContentConfig.mBaseFinalBean.getEventBusTag().getShow_new_red_float());
        }
        if (!InnerActivityManager.getInstance().isInActivity()) {
            EventBus.getDefault().rQErlěrQErlઙě(ContentConfig.mBaseFinalBean.getEventBusTag().getUpdate_new_red_float_state());
        }
    }

    private void handleTaskClick(View view, NoviceCfgBean.Task task, int position) {
        // Status 1 starts the task and status 2 claims its reward; any other status does nothing
        // here.
        if (task.getStatus() == 1) {//去完成
            if (TextUtils.equals(task.getFuncOpt(), "PRODUCT_DETAIL")) {
                // If the product's app is already installed it is launched directly, and the stat
                // and task start below are skipped.
                if (!TextUtils.isEmpty(task.getTargetAppPackageName()) && AppUtils.isInstallApp(task.getTargetAppPackageName())) {
                    AppUtils.launchApp(task.getTargetAppPackageName());
                    return;
                }
            }
            if (TextUtils.equals(task.getFuncOpt(), "PRODUCT_DETAIL")) {
                try {
                    // funcParam is parsed as a product id only for the stat; a non-numeric value
                    // is logged and the task still starts.
                    int productId = Integer.parseInt(task.getFuncParam());
                    PutStatHelper.getInstance().enterLocation(productId, PutStatHelper.PutStatLocationEnumNew.LOC_NEW_REDENVELOPES.index);
                } catch (Exception e) {
                    Log.e("JChan", "签到任务，参数异常：funcParam" + "--" + task.getFuncParam());
                    e.printStackTrace();
                }
            }
            // These operations have funcParam overwritten on the task object with the NEWTASK ad
            // location, and DRAW_VIDEO gets the "showToast" flag before it is started.
            if (TextUtils.equals("OPERATE_WATCH_VIDEO", task.getFuncOpt()) || TextUtils.equals("OPERATE_VOICE_RED_POCKET", task.getFuncOpt()) || TextUtils.equals("OPERATE_NOVEL_VIDEO", task.getFuncOpt())) {
                task.setFuncParam(ContentConfig.mBaseFinalBean.getHzAdLocation().getNEWTASK());
            } else if (TextUtils.equals("DRAW_VIDEO", task.getFuncOpt())) {
                task.setFuncParam("showToast");
            }
            QuickManager.INSTANCE.start(getActivity(), task.getFuncType(), task.getFuncOpt(), task.getFuncParam(), new QuickManager.OperateListener() {
                @Override
                public void onRewardResult(boolean isShow) {

                }

                @Override
                public void onAdInfo(WzAdInfo adInfo) {

                }

                @Override
                public void onSuccess(String operate) {
                    // Only the watch and novel video operations report the task; the presenter's
                    // answer comes back through onVideoReport, which reloads on success.
                    if (TextUtils.equals(operate, "OPERATE_WATCH_VIDEO") || TextUtils.equals(operate, "OPERATE_NOVEL_VIDEO")) {
                        mNovicePresenter.reportTask(task.getTaskKey());
                    } else if (TextUtils.equals(operate, "OPERATE_BIND_WECHAT") || TextUtils.equals(operate, "OPERATE_BIND_PHONE")) {
                        // For WeChat or phone binding, user info is refreshed on a 2000 ms timer
                        // rather than at once.
                        RxTimerUtils.get().timer(2000, new RxTimerUtils.OnRxTimer() {
                            @Override
                            public void doNext(long number) {
                                UserInfoManager.getInstance().refreshUserInfo();
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                    } else if (TextUtils.equals("OPEN_NOTIFICATION", operate)) {
                        getData();
                    }
                }

                @Override
                public void onVideoPlayComplete() {

                }

                @Override
                public void onFail(String errCode, String msg) {

                }
            }, 1, "NEWCOMER_TASKS");
        } else if (task.getStatus() == 2) {//领取奖励
            // The claim sends the round type of the currently selected tab, not of the round the
            // task list came from.
            if (AdLimitManager.getInstance().isNewerTaskBlocked()) {
                ToastUtils.toast("此设备异常，不允许操作");
                return;
            }
            showLoading();
            mNovicePresenter.receiveNoviceReward(task.getTaskKey(), task.getTaskId(), mNoviceCfgBean.getTaskInfo().get(index).getType());
        }
    }

    @Override
    public void onEvent(Object event) {
        super.onEvent(event);
        Log.d("Novice", "---onEvent---" + event);
        // A MineInfo event updates the balances and also reloads the config; a String event
        // reloads only if it equals the refresh-newer-red-data tag.
        if (event instanceof MineInfo) {
            onUserInfoResult((MineInfo) event);
            getData();
        } else if (event instanceof String) {
            if (TextUtils.equals(ContentConfig.mBaseFinalBean.getEventBusTag().getRefresh_newer_red_data(), (String) event)) {
                SdkLogger.error2(TAG, "通知弹窗定时===>REFRESH_NEWER_RED_DATA");
                getData();
            }
        }
    }

    @Override
    public void onVideoReport(boolean result) {
        // Reload only when the report succeeded, so the task status and progress reflect the
        // credited video.
        if (result) {
            getData();
        }
    }

    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        // Full-screen loading, then user info and config are requested together; whichever result
        // arrives first clears the overlays through hideAllCover.
        showLoading(null);
        mNovicePresenter.loadUserInfo();
        getData();
    }

    @Override
    public void onWithdrawalResult(boolean success, WithdrawalResultBean withdrawalResultBean, String errorMsg) {
        hideLoading();
        if (!success) {
            ToastUtils.toast(errorMsg);
        } else {
            // Success feedback is given only under the withdraw label. A reward type of 2 opens
            // the withdraw-to-balance dialog; a save-to-balance success shows nothing.
            if ("提现".equals(tvWithdraw.getText().toString())) {
                if (withdrawalResultBean.getRewardType() == 2) {
                    showWithdrawToBalanceDialog();
                } else {
                    ToastUtils.toast("提现成功");
                }
            }
        }
        // User info is refreshed on both success and failure so the balances shown stay current.
        UserInfoManager.getInstance().refreshUserInfo();
    }

    @Override
    public void onError(String message) {
        // Clears every overlay, including the refresh spinner, before showing the error view.
        hideAllCover();
        showErrorView(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (noviceLifeTimer != null) {
            noviceLifeTimer.cancel();
        }
        if (roundSecTimer != null) {
            roundSecTimer.cancel();
        }
        if (roundTrdTimer != null) {
            roundTrdTimer.cancel();
        }
    }

    private void showWithdrawToBalanceDialog() {
        new WithdrawalToBalanceDialog(_mActivity).show();
    }

    @Override
    public void onNoviceCfgResult(NoviceCfgBean result) {
        hideAllCover();
        // A null config means the newcomer tasks are over. The end dialog is queued only if none
        // is showing and isFinished is still false, and both of its buttons leave this screen and
        // open either withdrawal or earning.
        if (result == null) {
            if ((dialog == null || !dialog.isShowing()) && !isFinished) {
                isFinished = true;
                dialog = new NoviceEndDialog(getActivity(), new NoviceEndDialog.NoviceEndCallback() {
                    @Override
                    public void onWithdraw() {
                        pop();
                        QuickManager.INSTANCE.startWithAndroid(getContext(), "WITHDRAWAL");
                    }

                    @Override
                    public void onEarn() {
                        pop();
                        QuickManager.INSTANCE.startWithAndroid(getContext(), "TO_EARN");
                    }
                });
                DialogQueueManager.INSTANCE.addTask(getActivity(), dialog, true);
            }
            return;
        }
        // A real config clears the finished flag, so a later null result can show the end dialog
        // again.
        isFinished = false;
        mNoviceCfgBean = result;
        // All three labels are reset first, then marked by round; a round outside 1 to 3 leaves
        // all of them as not started.
        mtvRoundOne.setContentText("未开启");
        mtvRoundSec.setContentText("未开启");
        mtvRoundTrd.setContentText("未开启");
        switch (result.getRound()) {
            case 1:
                mtvRoundOne.setContentText("进行中");
                break;
            case 2:
                mtvRoundOne.setContentText("已完成");
                mtvRoundSec.setContentText("进行中");
                break;
            case 3:
                mtvRoundOne.setContentText("已完成");
                mtvRoundSec.setContentText("已完成");
                mtvRoundTrd.setContentText("进行中");
                break;
            default:
                break;
        }
        mCtvNoviceDesc.setText(getString(R.string.hzwz_withdrawal_title_text, mNoviceCfgBean.getTaskProsInfo().getTotalNum()));//新手任务
        // Float division truncated to an int; for example, 3 finished of 8 gives 0.375 * 100 =
        // 37.5, which becomes 37. A total of zero makes the division NaN or Infinity, so the check
        // below forces 100.
        pbSetNum = (int) (((float) mNoviceCfgBean.getTaskProsInfo().getFinishNum() / mNoviceCfgBean.getTaskProsInfo().getTotalNum()) * 100);
        if (mNoviceCfgBean.getTaskProsInfo().getTotalNum() == 0) {
            pbSetNum = 100;
        }
        // Fuller bars animate longer: 800 ms at 75 or more, 600 ms at 50 or more, otherwise 400
        // ms.
        if (pbSetNum >= 75) {
            progressBarAnim(800);
        } else if (pbSetNum >= 50) {
            progressBarAnim(600);
        } else {
            progressBarAnim(400);
        }

        mNoviceExplainDialog.setExplainText(mNoviceCfgBean.getTaskProsInfo().getRuleDes());//任务说明
        // A balance of exactly zero is shown as "0"; any other value is formatted to two decimals.
        String actBalance = (mNoviceCfgBean.getActBalance() == 0.0f) ? "0" : NumberFormatUtils.format(String.valueOf(mNoviceCfgBean.getActBalance()), 2);
        String reward = actBalance + ResUtils.getString(R.string.hzwz_text_yuan);//新手红包
        ctvReward.setText(reward);

        // Stores the current round as the zero-based tab and switches to it, so each reload jumps
        // back to the active round; a round below 1 would give a negative index.
        changeTab(index = mNoviceCfgBean.getRound() - 1);//当前轮数
        //判断是否所有任务都已完成
        List<NoviceCfgBean.TaskInfo> taskList = mNoviceCfgBean.getTaskInfo();
        // showWithdraw stays true only if every task in every non-null round has status 3; a null
        // or empty round list leaves it true.
        boolean showWithdraw = true;
        if (taskList != null && !taskList.isEmpty()) {
            outer:
            for (NoviceCfgBean.TaskInfo taskInfo : taskList) {
                if (taskInfo != null && !taskInfo.getTaskList().isEmpty()) {
                    for (NoviceCfgBean.Task task : taskInfo.getTaskList()) {
                        if (task.getStatus() != 3) {
                            showWithdraw = false;
                            break outer;
                        }
                    }
                }
            }
        }

        // The label and clickability are reset on every load, because the branches below only
        // switch them on for qualifying states.
        tvWithdraw.setText("提现");
        tvWithdraw.setClickable(false);
        if (showWithdraw) {//所有任务都完成了
            mtvRoundTrd.setContentText("已完成");
        }

        // The withdraw button is enabled only when the balance is at least 0.1 and the finished
        // count has reached the total; the pocket swing draws attention to it.
        if (mNoviceCfgBean.getActBalance() >= 0.1 && mNoviceCfgBean.getTaskProsInfo().getFinishNum() >= mNoviceCfgBean.getTaskProsInfo().getTotalNum()) {
            tvWithdraw.setClickable(true);
            tvWithdraw.setBackground(ResUtils.getDrawable(R.drawable.shape_novice_bg));
            pocketSwingAnim();
        } else {
            tvWithdraw.setBackground(ResUtils.getDrawable(R.drawable.shape_novice_bg2));
            // When every task is done but the first test failed, the label becomes save-to-balance
            // and is clickable only for a non-zero balance. For example, 0.05 with all tasks done
            // can be saved, but 0 cannot.
            if (showWithdraw) {
                tvWithdraw.setText(R.string.hzwz_save_to_balance);
                if (mNoviceCfgBean.getActBalance() != 0.0f) {
                    tvWithdraw.setClickable(true);
                    tvWithdraw.setBackground(ResUtils.getDrawable(R.drawable.shape_novice_bg));
                    pocketSwingAnim();
                } else {
                    tvWithdraw.setClickable(false);
                }
            }
        }
    }

    public void getData() {
        mNovicePresenter.loadNoviceConfig();
    }

    @Override
    public void onNoviceRewardReceiveSuccess(NoviceReceiveBean noviceReceiveBean, String msg) {
        // A null bean means the claim failed and msg carries the reason.
        if (noviceReceiveBean == null) {
            hideLoading();
            ToastUtils.toast(msg);
            return;
        }
        StringBuffer buffer = new StringBuffer();
        buffer.append(ResUtils.getString(R.string.hzwz_text_gongxi) + ResUtils.getString(
                R.string.hzwz_text_get));
        // Currency type 2 shows the cash amount with the yuan suffix; any other type shows gold.
        if (noviceReceiveBean.getCurrencyType() == 2) {
            buffer.append(noviceReceiveBean.getShowRewardAmount());
            buffer.append(
                    ResUtils.getString(R.string.hzwz_text_yuan));
        } else {
            buffer.append(noviceReceiveBean.getShowRewardGold());
            buffer.append(
                    ResUtils.getString(R.string.hzwz_text_gold));
        }
        ToastUtils.toast(buffer.toString());
        // Refreshing user info updates the balances after a claim.
        UserInfoManager.getInstance().refreshUserInfo();
    }

    @Override
    public void onNoviceRewardReceiveFailed(String msg) {
        hideLoading();
        ToastUtils.toast(msg);
    }

    @Override
    public void onUserInfoResult(MineInfo info) {
        // Overlays are cleared even when the info is null, so a failed load does not leave the
        // spinner running.
        hideAllCover();
        if (info == null) {
            return;
        }
        this.mMineInfo = info;
        mtvMoneyBalance.setContentText(String.valueOf(mMineInfo.getAmount()));
        mtvGoldBalance.setContentText(String.valueOf(mMineInfo.getGold()));
    }

    /**
     * 创建子弹动画
     *
     * @param target   设置动画的视图
     * @param duration 持续时间
     * @return 动画属性
     */
    public ValueAnimator crateBulletAnima(final ViewGroup target, long duration) {
        // getRealSize includes system decorations, so the bullet travels across the full physical
        // width.
        Point outSize = new Point();
        final Display display = getActivity().getWindowManager().getDefaultDisplay();
        display.getRealSize(outSize);
        // Moves translationX from the view's width to minus the screen width plus its width. For
        // example, a 1080 px screen and a 300 px view animate from 300 to -1380, so the view
        // starts off to the right and ends fully off to the left.
        final ValueAnimator bulletAnimator = ValueAnimator.ofInt(target.getWidth(), -(outSize.x + target.getWidth()));
        bulletAnimator.addUpdateListener(animation -> {
            int animatedValue = (int) animation.getAnimatedValue();
            target.setTranslationX(animatedValue);
        });
        bulletAnimator.setDuration(duration);
        bulletAnimator.setRepeatCount(ValueAnimator.INFINITE);
        bulletAnimator.setInterpolator(new LinearInterpolator());
        bulletAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);
                // On each repeat the content is swapped and the range is recomputed, because the
                // new text can change the view's width.
                setNewBulletContent(target); //替换上一个消失的子弹
                bulletAnimator.setIntValues(target.getWidth(), -(outSize.x + target.getWidth()));
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }
        });
        return bulletAnimator;
    }

    /**
     * 切换子弹的内容
     *
     * @param target 弹幕视图
     */
    public void setNewBulletContent(ViewGroup target) {
        // Expects child 0 to be an ImageView and child 1 to be a ColourTextView; any other layout
        // fails the casts.
        ImageView icon = (ImageView) target.getChildAt(0);
        ColourTextView content = (ColourTextView) target.getChildAt(1);
        content.setText("我是新的狗的啊");
    }

    //弹幕开始
    public void startBullet() {
        // The two lanes use different durations, 8 s and 10 s, so they drift apart instead of
        // moving in step.
        ValueAnimator bullet1 = crateBulletAnima(mLlBullet, 8000);
        ValueAnimator bullet2 = crateBulletAnima(mLlBullet2, 10000);
        bullet1.start();
        bullet2.start();
    }

    //口袋旋转
    public void pocketSwingAnim() {
        // A damped swing around the pivot (18, 13, 8 and 3 degrees each way) over 1600 ms, played
        // once after a 500 ms delay; each call builds a new animator.
        ObjectAnimator swingAnim = ObjectAnimator.ofFloat(rlNovicePocket, "rotation", 0f, 18f, -18f, 13f, -13f, 8f, -8f, 3f, -3f, 0f);
        swingAnim.setDuration(1600);
        swingAnim.setRepeatCount(0);
        postDelayed(new AppExecutor.TaskCallback() {
            @Override
            public void work(Object... objects) {
                swingAnim.start();
            }
        }, 500);
    }

    //进度条动画
    public void progressBarAnim(int duration) {
        // A negative percentage skips the animation and leaves the bar as it was.
        if (pbSetNum < 0) {
            return;
        }
        ObjectAnimator progressAnimator = new ObjectAnimator();
        progressAnimator.setTarget(pbNovice);
        progressAnimator.setPropertyName("progress");
        // The bar restarts from 0 on every config load and runs to pbSetNum after a 300 ms delay.
        progressAnimator.setIntValues(0, pbSetNum);
        progressAnimator.setDuration(duration);
        progressAnimator.setRepeatCount(0);
        postDelayed(new AppExecutor.TaskCallback() {
            @Override
            public void work(Object... objects) {
                progressAnimator.start();
            }
        }, 300);
    }
}
