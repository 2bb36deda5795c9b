/*
 * Shows a progress header for a money reward and lets the user withdraw it, with two task-list
 * tabs underneath. getData asks the presenter for the config on a background task, and
 * getOneMoneyCfgResult turns the result into a hint, a progress text and an animated progress bar.
 * Once enough tasks are finished, the bar gives way to the withdraw button. A withdraw tap passes
 * a 10-second cooldown, a device block check and, when needed, login plus auth, then calls
 * applyReward. The presenter answers through the OneMoneyView callbacks, which hide loading and
 * queue a dialog.
 */
package com.hz.wzsdk.ui.ui.fragments.onemoney;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.TaskCallback;
import com.hz.sdk.core.TaskExecutor;
import com.hz.wzsdk.common.base.AutoInstantiate;
import com.hz.wzsdk.common.widget.CustomToolBar;
import com.hz.wzsdk.common.widget.NoScrollViewPager;
import com.hz.wzsdk.common.widget.tablayout.SlidingTabLayout;
import com.hz.wzsdk.core.api.LoginApi;
import com.hz.wzsdk.core.bll.AdLimitManager;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.dialog.DialogQueueManager;
import com.hz.wzsdk.core.bll.login.api.HZWzLogin;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.ui.adapter.base.TabPagerAdapter;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.core.ui.dialog.EarnWithdrawalSuccessDialog;
import com.hz.wzsdk.core.ui.dialog.WithdrawalPoorDialog;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.contract.onemoney.OneMoneyView;
import com.hz.wzsdk.ui.entity.onemoney.OneMoneyConfigBean;
import com.hz.wzsdk.ui.entity.onemoney.OneMoneyRewardBean;
import com.hz.wzsdk.ui.onemoney.OneMoneyPresenter;

public class OneMoneyFragment extends BaseCoreFragment implements OneMoneyView {
    private CustomToolBar toolBar;
    private SlidingTabLayout tabLayout;
    private String[] titles;
    @AutoInstantiate
    private OneMoneyPresenter mPresenter;
    private ImageView ivGameRecord;
    private ImageView ivTaskRecord;
    private ImageView ivWithdrawBtn;
    private TextView ctvTitleHint;
    private TextView ctvProgressShow;
    private RelativeLayout rlProgress;
    private ProgressBar pbMoney;
    /**
     * Percentage of finished tasks over required tasks, set in getOneMoneyCfgResult and read by
     * progressBarAnim; it can exceed 100 when the finished count passes the required count.
     */
    private int pbSetNum;
    private RelativeLayout rlHeadMain;
    /**
     * Set by an accepted withdraw tap and cleared 10 seconds later by resetClickCooldown.
     */
    private boolean isClickedCoolDown;


    private void onWithdrawClick(View v) {
        // The cooldown is checked before the block check, and it only starts when the device is
        // not blocked, so taps on a blocked device never start it.
        if (isClickedCoolDown) {
            ToastUtils.toast("点击过于频繁,请10秒后再试");
            return;
        }
        if (AdLimitManager.getInstance().isWithdrawBlocked()) {
            ToastUtils.toast("此设备异常，不允许提现");
            return;
        } else {
            isClickedCoolDown = true;
            // The cooldown starts before the login branch, so it runs even if login is later
            // cancelled or fails.
            postDelayed(this::resetClickCooldown, 10000);
        }
        if (!HZWzLogin.isAuthLoggedIn()) {
            HZWzLogin.OnLoginAuthListener listener = new HZWzLogin.OnLoginAuthListener() {

                // Login alone only refreshes user info; the withdrawal waits for auth.
                @Override
                public void onLoginSuccess() {
                    // 刷新用户信息
                    UserInfoManager.getInstance().refreshUserInfo();
                }

                @Override
                public void onAuthSuccess() {
                    //显示加载中
                    showLoading();
                    // 提现
                    mPresenter.applyReward();
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onFail(String desc) {
                    ToastUtils.toast(desc);
                }
            };
            LoginApi.getInstance().loginAndWxAuth(getActivity(), listener);
            // Returning here means the withdrawal happens only from onAuthSuccess.
            return;
        }
        //显示加载中
        showLoading();
        // 提现
        mPresenter.applyReward();
    }

    private void onTaskRecordClick(View v) {
        QuickManager.INSTANCE.startWithAndroid(getContext(), "TASK_PENDING_TASK");

    }

    private void onGameRecordClick(View v) {
        QuickManager.INSTANCE.startWithAndroid(getContext(), "GAME_PLAY_RECORD_ON");
    }

    public static OneMoneyFragment newInstance() {
        final OneMoneyFragment fragment = new OneMoneyFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_one_money;
    }


    @Override
    protected void initView() {
        toolBar = findViewById(R.id.tool_bar);
        tabLayout = findViewById(R.id.tab_layout);
        mViewPager = findViewById(R.id.nsv_one_money);
        ctvTitleHint = findViewById(R.id.ctv_title_hint);
        rlHeadMain = findViewById(R.id.rl_all_progress);

        // mFragments must be filled before the adapter below is built from it.
        initChildFragment();

        // Titles pair with mFragments by position, so index 0 is the type 2 tab and index 1 is the
        // type 1 tab.
        titles = ResUtils.getStringArray(R.array.one_money_task_type);
        mViewPager.setAdapter(new TabPagerAdapter<>(getChildFragmentManager(), mFragments, titles));
        tabLayout.setViewPager(mViewPager);
        // The limit equals the fragment count, so both tabs stay alive while switching.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mViewPager.setNoScroll(false);
        tabLayout.setCurrentTab(0);

        rlProgress = findViewById(R.id.rl_progress);
        pbMoney = findViewById(R.id.pb_money);
        ivWithdrawBtn = findViewById(R.id.iv_btn);
        ctvProgressShow = findViewById(R.id.tv_progress_show);
        ivGameRecord = findViewById(R.id.iv_game_record);
        ivTaskRecord = findViewById(R.id.iv_task_record);
    }

    public void initChildFragment() {
        // Clearing first keeps repeated calls from adding duplicate tabs.
        mFragments.clear();
        // OneMoneyTaskFragment.onItemClick branches on these type values: 2 opens task routes, 1
        // opens game details.
        mFragments.add(OneMoneyTaskFragment.newInstance(2));
        mFragments.add(OneMoneyTaskFragment.newInstance(1));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        super.initListener();
        ivWithdrawBtn.setOnClickListener(this::onWithdrawClick);
        toolBar.setOnBackClickListener(this::onBackClick);
        ivTaskRecord.setOnClickListener(this::onTaskRecordClick);
        ivGameRecord.setOnClickListener(this::onGameRecordClick);
        rlHeadMain.setOnClickListener(this::onHeadClick);
    }

    private void onHeadClick(View v) {
        // Taps within 3000 ms of the last accepted tap are ignored, so one reload runs per burst
        // of taps.
        if (ClickUtils.isFastDoubleClick(v, 3000)) {
            return;
        }
        getData();
    }

    private void onBackClick(ImageView view) {
        pop();
    }

    /**
     * 重置点击倒计时
     */
    private void resetClickCooldown() {
        isClickedCoolDown = false;
    }

    /**
     * The config loads off the main thread; its outcome comes back through getOneMoneyCfgResult or
     * onError.
     */
    protected void getData() {
        TaskExecutor.getInstance().execute(new TaskCallback() {
            @Override
            public void work(Object... params) {
                mPresenter.loadOneMoneyConfig();

            }
        });
    }

    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        //进度查询
        showLoading(null);
        getData();
    }

    @Override
    public void onSupportVisible(boolean isFirst) {
        super.onSupportVisible(isFirst);
        // The first visibility is covered by onFirstLoadRemoteData; every later return reloads the
        // progress.
        if (!isFirst) {
            getData();
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
    }

    @Override
    public void getOneMoneyApplyResult(OneMoneyRewardBean rewardBean) {
        //提现结果
        hideLoading();
        //提现成功
        final EarnWithdrawalSuccessDialog dialog = new EarnWithdrawalSuccessDialog(getActivity(), rewardBean.getShowRewardAmount());
        DialogQueueManager.INSTANCE.addTask(getActivity(), dialog, true);

        // Reloading after a success makes the header show the new progress.
        getData();
    }

    @Override
    public void getOneMoneyCfgResult(OneMoneyConfigBean oneMoneyConfigBean) {
        //进度查询结果
        hideLoading(null);
        // Old empty and error views are cleared before rendering, and a null bean leaves only the
        // empty view.
        hideEmptyView();
        hideErrorView();
        if (oneMoneyConfigBean == null) {
            showEmptyView();
            return;
        }
        // The fallbacks are "0.3" for an empty minimum amount and 3 for a zero task count; the 3
        // also keeps the divisor below from being zero.
        String taskMinAmount = !TextUtils.isEmpty(oneMoneyConfigBean.getTaskMinAmount()) ? oneMoneyConfigBean.getTaskMinAmount() : "0.3";
        int ruleDesc = oneMoneyConfigBean.getRuleDesc() != 0 ? oneMoneyConfigBean.getRuleDesc() : 3;
        ctvTitleHint.setText(String.format(ResUtils.getString(R.string.hzwz_one_money_title_hint), ruleDesc, taskMinAmount));
        // Example: 2 finished of 3 gives 2/3*100 = 66.67, truncated to 66; 3 of 3 gives 100.
        pbSetNum= (int) ((float)oneMoneyConfigBean.getTaskFinishNum()/ruleDesc*100);
        // Below 100, the progress row shows and the button hides; at 100 or more, the switch waits
        // for the animation end.
        if (pbSetNum < 100) {
            rlProgress.setVisibility(View.VISIBLE);
            ivWithdrawBtn.setVisibility(View.GONE);
        }
        ctvProgressShow.setText(String.format(ResUtils.getString(R.string.hzwz_one_money_progress), oneMoneyConfigBean.getTaskFinishNum(), ruleDesc));
        progressBarAnim();
    }

    @Override
    public void onError(String error) {
        hideLoading();
        // Both loading variants are hidden, since the withdraw tap uses showLoading() and the
        // first load uses showLoading(null).
        hideLoading(null);
        showErrorView(true);
    }

    public void progressBarAnim() {
        // Each call builds a new animator that runs the bar's progress from 0 to pbSetNum over 900
        // ms, after a 300 ms delay.
        ObjectAnimator progressAnimator = new ObjectAnimator();
        progressAnimator.setTarget(pbMoney);
        progressAnimator.setPropertyName("progress");
        progressAnimator.setIntValues(0, pbSetNum);
        progressAnimator.setDuration(900);

        progressAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The withdraw button appears only after the bar has finished filling.
                if(pbSetNum >= 100){
                    rlProgress.setVisibility(View.GONE);
                    ivWithdrawBtn.setVisibility(View.VISIBLE);
                }
            }
        });

        postDelayed(new TaskCallback() {
            @Override
            public void work(Object... params) {
                progressAnimator.start();
            }
        }, 300);
    }

    @Override
    public void onMoneyNotEnough() {
        // Unlike a success, a short balance queues its dialog without reloading the progress.
        hideLoading();
        //余额不足提示
        final WithdrawalPoorDialog poorDialog = new WithdrawalPoorDialog(getActivity());
        DialogQueueManager.INSTANCE.addTask(getActivity(), poorDialog, true);
    }

}
