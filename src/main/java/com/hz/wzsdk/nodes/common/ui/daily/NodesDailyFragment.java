/*
 * Shows the daily-task screen: today's and total earnings, a new-user red packet entry and a list
 * of daily tasks. getData asks DailyTaskPresenter for user info and the task list. The presenter
 * answers through getUserInfoResult, getUserInfoFailed and updateDailyTask, which end the loading
 * and refresh indicators and update the views. A tap on a row's button is routed by the task's
 * status, and status 1 tasks go through handleTaskListAction. That method enforces a cooldown
 * shared with the adapter through CountdownTextManager before it starts the action through
 * QuickManager. Data is reloaded on the first remote load, on pull-to-refresh, on every resume
 * after the first, after a reward dialog closes and on an EventBus tag.
 */
package com.hz.wzsdk.nodes.common.ui.daily;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hz.lib.xutil.app.AppUtils;
import com.hz.lib.xutil.common.StringUtils;
import com.hz.lib.xutil.data.DateUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.utils.SdkLogger;
import com.hz.wzsdk.common.base.AutoInstantiate;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.widget.RollingColourText;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.bll.AdLimitManager;
import com.hz.wzsdk.core.bll.dialog.DialogManager;
import com.hz.wzsdk.core.bll.putStat.PutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.assets.DailyOrAchieveBean;
import com.hz.wzsdk.core.entity.assets.DailyOrAchieveListBean;
import com.hz.wzsdk.core.entity.reawrd.BonusResultBean;
import com.hz.wzsdk.core.entity.reawrd.RewardNoticeBean;
import com.hz.wzsdk.core.entity.window.SuspendInfo;
import com.hz.wzsdk.core.task.SuspendInfoPresenter;
import com.hz.wzsdk.core.task.TaskRewardManager;
import com.hz.wzsdk.core.LoginContract;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.core.ui.dialog.JoinWxGroupDialog;
import com.hz.wzsdk.core.utils.CountdownTextManager;
import com.hz.wzsdk.nodes.common.R;
import org.greenrobot.eventbus.EventBus;

public class NodesDailyFragment extends BaseCoreFragment implements DailyTaskView, LoginContract.HostView.SuspendView {
    private SwipeRefreshLayout mSwipe;
    private RelativeLayout mRlNewRed;
    private RollingColourText mCtvTodayearn;
    private RollingColourText mCtvAllearn;
    private RecyclerView mRvTask;
    private NodesDailyTaskAdapter mAdapter;
    @AutoInstantiate
    private DailyTaskPresenter mPresenter;
    @AutoInstantiate
    private SuspendInfoPresenter floatingNewReadPresenter;
    private boolean isRefresh;
    /**
     * Counts onResume calls so that only resumes after the first one reload data; the first load
     * is already requested from initView.
     */
    private int resumeCount = 0;

    /**
     * SPUtils keys for a count of successful task actions and the time that count was last reset.
     */
    private final String watchVideoMaxNum = "watch_video_max_num";
    private final String watchVideoMaxNumTime = "watch_video_max_num_time";

    /**
     * Starts two independent loads; each result arrives later through its own view callback, so no
     * ordering between them is assumed.
     */
    public void getData() {
        mPresenter.loadUserInfo();
        mPresenter.loadDailyTasks();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_nodes_daily;
    }

    /**
     * The new red packet entry is shown only when showFlag is 1 and risk control does not block
     * "noNewRedPacket". A null SuspendInfo leaves its visibility unchanged. Both hideLoading
     * overloads are called because this fragment shows loading through both showLoading() and
     * showLoading(null).
     */
    @Override
    public void getSuspendInfo(SuspendInfo suspendInfo) {
        hideLoading();
        hideLoading(null);
        if (suspendInfo != null) {
            if (suspendInfo.getShowFlag() != 1) {
                if (mRlNewRed != null) {
                    mRlNewRed.setVisibility(View.GONE);
                }
            } else {
                if (mRlNewRed != null) {
                    mRlNewRed.setVisibility(View.VISIBLE);
                }
                // The risk-control check runs after the VISIBLE branch, so a block overrides a
                // showFlag of 1.
                if (AdLimitManager.getInstance().isFuncBlocked("noNewRedPacket")) {
                    SdkLogger.errorMessage("风控不允许展示新人红包悬浮球");
                    if (mRlNewRed != null) {
                        mRlNewRed.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * On failure only the indicators are cleared; the earnings already shown stay as they are.
     */
    @Override
    public void getUserInfoFailed() {
        hideLoading();
        hideLoading(null);
        mSwipe.setRefreshing(false);
        isRefresh = false;
    }

    @Override
    public void getUserInfoResult(MineInfo result) {
        hideLoading();
        hideLoading(null);
        hideErrorView();
        mSwipe.setRefreshing(false);
        isRefresh = false;
        updateMineInfo(result);
    }

    /**
     * Runs a task row's action. Voice red pocket and watch-video tasks are first checked against a
     * cooldown. Ad-video operations get their funcParam replaced by an ad location chosen from
     * taskSource (2 daily, 3 achievement). The QuickManager callbacks then report the reward and
     * update the stored action count.
     */
    public void handleTaskListAction(View view, int funcType, String funcOpt, String funcParam, String taskKey, int taskSource, String taskType) {
        // For voice red pocket, taskType is replaced by funcOpt so the cooldown and countdown are
        // keyed by that operation rather than by the caller's task type.
        if (TextUtils.equals("OPERATE_VOICE_RED_POCKET", funcOpt) || TextUtils.equals("OPERATE_WATCH_VIDEO", funcOpt)) {
            if (TextUtils.equals("OPERATE_VOICE_RED_POCKET", funcOpt)) {
                taskType = funcOpt;
            }
            SdkLogger.trackEvent("pgaipc668", "点击签到任务  funcOpt：" + funcOpt + "   funcParam:" + funcParam + "   taskKey:" + taskKey + "  taskType" + taskType);

            //判断间隔时长
            long intervalTime = QuickManager.INSTANCE.getIntervalTime();
            long videoTime = QuickManager.INSTANCE.getWatchVideoTime(taskType);
            // A negative result means the cooldown has not passed. Example: interval 60000, last
            // watch at 1000000, now 1030000 gives 1030000 - 1000000 - 60000 = -30000, so a
            // countdown starts on the button and the action is not run.
            long cha = System.currentTimeMillis() - videoTime - intervalTime;
            if (cha < 0) {
                // Marking the key pending lets the adapter restart the countdown when this row is
                // bound again.
                CountdownTextManager.getInstance().addPending(taskKey);
                TextView textView = view.findViewById(R.id.tv_operate);
                CountdownTextManager.getInstance().startCountdown(textView, taskKey, taskType);
                return;
            }
        }
        // Other taskSource values keep the caller's funcParam; this fragment always passes 2.
        if (TextUtils.equals("OPERATE_VOICE_RED_POCKET", funcOpt) || TextUtils.equals("OPERATE_NOVEL_VIDEO", funcOpt) || TextUtils.equals("OPERATE_WATCH_VIDEO", funcOpt)) {
            if (taskSource == 2) {
                funcParam = ContentConfig.mBaseFinalBean.getHzAdLocation().getDAILYTASK();
            } else if (taskSource == 3) {
                funcParam = ContentConfig.mBaseFinalBean.getHzAdLocation().getACHIEVETASK();
            }
        } else {
            if (TextUtils.equals("DRAW_VIDEO", funcOpt)) {
                funcParam = "showToast";
            }
        }
        QuickManager.INSTANCE.start(getActivity(), funcType, funcOpt, funcParam, taskType, new QuickManager.OperateListener() {
            @Override
            public void onRewardResult(boolean isExecAction) {
                // Marks the task pending so its row shows the cooldown countdown the next time it
                // is bound.
                CountdownTextManager.getInstance().addPending(taskKey);
            }

            @Override
            public void onAdInfo(WzAdInfo adInfo) {

            }

            @Override
            public void onFail(String modOpt, String msg) {
                SdkLogger.trackEvent("pgaipc668", "签到任务失败回调  modOpt：" + modOpt + "   msg:" + msg);
            }

            @Override
            public void onSuccess(String modOpt) {
                // The count is read before the reports and stored incremented. For sources 2 and 3
                // it is reset to 1 when the stored time is not today. Example: the stored time is
                // yesterday and the count is 5, so 6 is written, then time becomes now and the
                // count becomes 1. On first use the time defaults to 0L, so the count starts at 1.
                int watchMaxNum = (int) SPUtils.get(watchVideoMaxNum, 0);
                if (TextUtils.equals("OPERATE_WATCH_VIDEO", modOpt)) {
                    // Watch-video completions are reported through the presenter, novel-video
                    // completions through TaskRewardManager; other operations report nothing here.
                    mPresenter.reportTaskReward(taskKey);
                }
                if (TextUtils.equals("OPERATE_NOVEL_VIDEO", modOpt)) {
                    TaskRewardManager.getInstance().doReportTask(taskKey);
                }

                SPUtils.put(watchVideoMaxNum, watchMaxNum + 1);
                if (taskSource == 2 || taskSource == 3) {
                    boolean today = DateUtils.isToday((long) SPUtils.get(watchVideoMaxNumTime, 0L));
                    if (!today) {
                        SPUtils.put(watchVideoMaxNumTime, System.currentTimeMillis());
                        SPUtils.put(watchVideoMaxNum, 1);
                    }
                }
                // Among the operations, only OPEN_NOTIFICATION reloads the screen immediately on
                // success.
                if (TextUtils.equals("OPEN_NOTIFICATION", modOpt)) {
                    getData();
                }
            }

            @Override
            public void onVideoPlayComplete() {

            }
        });
    }

    @Override
    protected void initView() {
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mSwipe = (SwipeRefreshLayout) findViewById(R.id.nodes_daily_swipe);
        mRlNewRed = (RelativeLayout) findViewById(R.id.rl_nodes_daily_newred);
        mCtvTodayearn = (RollingColourText) findViewById(R.id.ctv_nodes_daily_todayearn);
        mCtvTodayearn.setUnit(2);
        mCtvAllearn = (RollingColourText) findViewById(R.id.ctv_nodes_daily_allearn);
        mCtvAllearn.setUnit(2);
        mRvTask = (RecyclerView) findViewById(R.id.rv_nodes_daily_task);
        // "COOLING_DAILY_TASKS" is also the taskType passed to handleTaskListAction for status 1
        // rows, so the adapter's watch-video countdowns use the same cooldown key as the click
        // path.
        mAdapter = new NodesDailyTaskAdapter("COOLING_DAILY_TASKS");
        mRvTask.setLayoutManager(new LinearLayoutManager(mContext));
        mRvTask.setAdapter(mAdapter);
        floatingNewReadPresenter.loadSuspendInfo();// 获取悬浮控制配置
        getData();

        // Hides the entry before the suspend-info result arrives; getSuspendInfo repeats the same
        // check when it does.
        if (AdLimitManager.getInstance().isFuncBlocked("noNewRedPacket")) {
            SdkLogger.errorMessage("风控不允许展示新人红包悬浮球");
            mRlNewRed.setVisibility(View.GONE);
        }
        mRlNewRed.setOnClickListener(this::onNewRedPacketClick);
        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
        // Dispatches on status. -2 opens a QQ group through QuickManager or shows a WeChat dialog
        // using funcParam as the image URL. -1 starts funcOpt. 1 runs the task. 2 claims the
        // reward. 3 only toasts. Any other status does nothing.
        mAdapter.setOnItemChildClickListener(R.id.tv_operate, new RVAdapter.OnItemChildClickListener<DailyOrAchieveBean>() {
            @Override
            public void onItemChildClick(View view, DailyOrAchieveBean data, int position) {
                switch (data.getStatus()) {
                    case -2:
                        if (TextUtils.equals("JOIN_QQ_GROUP", data.getFuncOpt())) {
                            QuickManager.INSTANCE.startWithAndroid(getContext(), "JOIN_QQ_GROUP", data.getFuncParam());
                        } else {
                            // The cast requires the fragment's context to be an Activity.
                            JoinWxGroupDialog joinWxGroupDialog = new JoinWxGroupDialog((Activity) getContext());
                            joinWxGroupDialog.setImageUrl(data.getFuncParam());
                            joinWxGroupDialog.show();
                        }
                        break;
                    case -1:
                        QuickManager.INSTANCE.startWithAndroid(getContext(), data.getFuncOpt());
                        break;
                    case 1:
                        // If the target app is already installed it is launched directly, skipping
                        // the placement stat and the task action.
                        if (TextUtils.equals(data.getFuncOpt(), "PRODUCT_DETAIL") && !TextUtils.isEmpty(data.getTargetAppPackageName())) {
                            if (AppUtils.isInstallApp(data.getTargetAppPackageName())) {
                                AppUtils.launchApp(data.getTargetAppPackageName());
                                return;
                            }
                        }

                        if ("PRODUCT_DETAIL".equals(data.getFuncOpt())) {
                            PutStatHelper.getInstance().enterLocation(data.getTargetAppId(), PutStatHelper.PutStatLocationEnumNew.LOC_EARN_DAILY_TASK.index);
                        }
                        handleTaskListAction(view, data.getFuncType(), data.getFuncOpt(), data.getFuncParam(), data.getTaskKey(), 2, "COOLING_DAILY_TASKS");
                        break;
                    case 2:
                        // When daily tasks are blocked by risk control, the claim is refused
                        // before any dialog or loading is shown.
                        if (AdLimitManager.getInstance().isDailyTaskBlocked()){
                            ToastUtils.toast("此设备异常，无法领取奖励");
                            return;
                        }
                        // The claim parameter is the TASK reward-point value and the task id
                        // joined by "#".
                        String params = ContentConfig.mBaseFinalBean.getRewardpoints().getTASK() + "#" + data.getTaskId();
                        showRewardNotice(params);
                        break;
                    case 3:
                        ToastUtils.toast(R.string.hzwz_text_completed);
                        break;
                }
            }
        });
    }

    /**
     * A MineInfo event updates the earnings counters directly. A string equal to the configured
     * red-float tag triggers a full reload after 300 ms, posted on an earnings view.
     */
    @Override
    public void onEvent(Object result) {
        super.onEvent(result);
        if (result instanceof MineInfo) {
            updateMineInfo((MineInfo) result);
        }
        if (result instanceof String && TextUtils.equals((String) result, ContentConfig.mBaseFinalBean.getEventBusTag().getClickredfloat())) {
            mCtvTodayearn.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getData();
                }
            }, 300);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        showLoading(null);
        getData();
    }

    /**
     * Reloads behind the showLoading() indicator, which the data callbacks later clear.
     */
    @Override
    public void onReportReward() {
        showLoading();
        getData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (resumeCount > 0) {
            // Exceptions from the reload are printed and swallowed, and the counter is still
            // incremented.
            try {
                floatingNewReadPresenter.loadSuspendInfo();// 获取悬浮控制配置
                getData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        resumeCount++;
    }

    /**
     * A null bean or an empty daily list keeps the current rows instead of clearing them.
     */
    @Override
    public void updateDailyTask(DailyOrAchieveListBean bean) {
        hideLoading();
        hideLoading(null);
        if (mAdapter != null && bean != null) {
            if (bean.getDailyTask() != null && bean.getDailyTask().size() > 0) {
                mAdapter.replaceAll(bean.getDailyTask());
            }
        }
    }

    /**
     * Loading stays shown until the dialog reports a notice or a reward. Dismissing the dialog
     * reloads so the claimed task's new status appears.
     */
    private void showRewardNotice(String params) {
        showLoading();
        DialogApi.getInstance().showRewardNoticeDialog(getActivity(), params, 2, true, new DialogManager.OnRewardNoticeDialogCallback() {
            @Override
            public void onDialogDismiss() {
                showLoading();
                getData();
            }

            @Override
            public boolean onNoticeResult(RewardNoticeBean bean) {
                hideLoading();
                hideLoading(null);
                return true;
            }

            @Override
            public void onReward(BonusResultBean bonusResultBean) {
                hideLoading();
                hideLoading(null);
            }
        });
    }

    private void onNewRedPacketClick(View view) {
        QuickManager.INSTANCE.startWithAndroid(getContext(), "NOVICE_RED", "");
    }

    /**
     * Null is ignored. Both numbers are turned into strings by concatenation and animated into the
     * rolling counters.
     */
    private void updateMineInfo(MineInfo result) {
        if (result == null) {
            return;
        }
        mCtvAllearn.runWithAnimation(result.getTotalReward() + "");
        mCtvTodayearn.runWithAnimation(result.getReward() + "");
    }
}
